/* Stand-in for the game (Minecraft 1.21.1): only the members the mod calls. */
package net.minecraft.core;

import net.minecraft.tags.TagKey;

public interface Holder<T> {
    T value();

    boolean is(TagKey<T> tag);

    default boolean is(net.minecraft.resources.ResourceKey<T> key) { return false; }

    /** A holder for a value with the tags it is in. */
    static <T> Holder<T> direct(T value, java.util.Set<TagKey<T>> tags) {
        return new Holder<>() {
            @Override public T value() { return value; }
            @Override public boolean is(TagKey<T> tag) { return tags.contains(tag); }
        };
    }
}
