/* Stand-in for the game (Minecraft 1.21.1): only the members the mod calls. */
package net.minecraft.tags;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.biome.Biome;

public final class BiomeTags {
    public static final TagKey<Biome> IS_OCEAN = tag("is_ocean");
    public static final TagKey<Biome> IS_DEEP_OCEAN = tag("is_deep_ocean");
    public static final TagKey<Biome> IS_RIVER = tag("is_river");
    public static final TagKey<Biome> IS_BEACH = tag("is_beach");

    private static TagKey<Biome> tag(String path) {
        // This key holds no registry, while the game's TagKey holds one.
        return new TagKey<>(ResourceLocation.fromNamespaceAndPath("minecraft", path));
    }

    private BiomeTags() {
    }
}
