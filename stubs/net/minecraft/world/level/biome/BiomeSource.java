/* Stand-in for the game (Minecraft 1.21.1): only the members the mod calls. */
package net.minecraft.world.level.biome;

import java.util.function.BiFunction;

import net.minecraft.core.Holder;

/** Answers the biome at quarter-block coordinates from a map of the world. */
public class BiomeSource {
    private final BiFunction<Integer, Integer, Holder<Biome>> map;

    public BiomeSource(BiFunction<Integer, Integer, Holder<Biome>> map) {
        this.map = map;
    }

    public Holder<Biome> getNoiseBiome(int x, int y, int z, Climate.Sampler sampler) { return map.apply(x, z); }
}
