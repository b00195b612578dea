/* Stand-in for the game (Minecraft 1.21.1): only the members the mod calls. */
package net.minecraft.core;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

/** A registry keeps entries by id; get answers the default value (may be null) for an unknown id. */
public class Registry<T> {
    private final ResourceKey<? extends Registry<T>> key;
    private final Map<ResourceKey<T>, T> byKey = new LinkedHashMap<>();
    private final Map<T, ResourceLocation> ids = new java.util.IdentityHashMap<>();
    private final String defaultPath;

    public Registry(ResourceKey<? extends Registry<T>> key, String defaultPath) {
        this.key = key;
        this.defaultPath = defaultPath;
    }

    public ResourceKey<? extends Registry<T>> key() { return key; }

    public <V extends T> V register(ResourceLocation id, V value) {
        byKey.put(ResourceKey.create(key, id), value);
        ids.put(value, id);
        return value;
    }

    public T get(ResourceLocation id) {
        T v = byKey.get(ResourceKey.create(key, id));
        if (v == null && defaultPath != null) {
            v = byKey.get(ResourceKey.create(key, ResourceLocation.fromNamespaceAndPath("minecraft", defaultPath)));
        }
        return v;
    }

    /**
     * An unregistered value gives null here even when a default is set, unlike the game's
     * defaulted registries, which answer the default id.
     */
    public ResourceLocation getKey(T value) { return ids.get(value); }

    public boolean containsKey(ResourceLocation id) { return byKey.containsKey(ResourceKey.create(key, id)); }

    public Set<Map.Entry<ResourceKey<T>, T>> entrySet() { return byKey.entrySet(); }

    public Set<ResourceLocation> keySet() {
        Set<ResourceLocation> out = new java.util.LinkedHashSet<>();
        for (ResourceKey<T> k : byKey.keySet()) out.add(k.location());
        return out;
    }
}
