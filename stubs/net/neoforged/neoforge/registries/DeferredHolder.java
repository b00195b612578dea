/* Stand-in for the loader (NeoForge 21.1): only the members the mod calls. */
package net.neoforged.neoforge.registries;

import java.util.function.Supplier;

import net.minecraft.core.Holder;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.tags.TagKey;

/** A value that resolves from its registry once registration has run. */
public class DeferredHolder<R, T extends R> implements Holder<R>, Supplier<T> {
    private final ResourceKey<R> key;

    protected DeferredHolder(ResourceKey<R> key) {
        this.key = key;
    }


    @Override
    @SuppressWarnings("unchecked")
    public T get() {
        Registry<R> registry = BuiltInRegistries.byKey(ResourceKey.createRegistryKey(key.registry()));
        if (registry == null || !registry.containsKey(key.location())) throw new NullPointerException("Registry object not present: " + key.location());
        return (T) registry.get(key.location());
    }

    @Override public R value() { return get(); }
    /**
     * This stub always returns false, so no tag ever matches, whereas a real holder reports
     * whether its bound value is in the tag.
     */
    @Override public boolean is(TagKey<R> tag) { return false; }
    @Override public boolean is(ResourceKey<R> other) { return key.equals(other); }
    @Override public String toString() { return "DeferredHolder{" + key.location() + "}"; }
}
