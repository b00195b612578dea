/* Stand-in for the game (Minecraft 1.21.1): only the members the mod calls. */
package net.minecraft.world.level.biome;

public final class Climate {
    private Climate() {
    }

    /** The noise the biome source reads; the stand-in's biome source needs none. */
    public static class Sampler {
    }
}
