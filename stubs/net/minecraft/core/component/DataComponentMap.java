/* Stand-in for the game (Minecraft 1.21.1): only the members the mod calls. */
package net.minecraft.core.component;

import java.util.LinkedHashMap;
import java.util.Map;

public final class DataComponentMap {
    private final Map<DataComponentType<?>, Object> values = new LinkedHashMap<>();

    @SuppressWarnings("unchecked")
    public <T> T get(DataComponentType<T> type) { return (T) values.get(type); }

    /**
     * The game's DataComponentMap has no setters, but this stub's map can be changed.
     */
    public <T> void set(DataComponentType<T> type, T value) { values.put(type, value); }

    public void setAll(DataComponentMap other) { values.putAll(other.values); }

    @Override public String toString() { return values.toString(); }
}
