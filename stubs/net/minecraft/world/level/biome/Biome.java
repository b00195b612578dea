/* Stand-in for the game (Minecraft 1.21.1): only the members the mod calls. */
package net.minecraft.world.level.biome;

public class Biome {
    private final String name;

    public Biome(String name) {
        this.name = name;
    }

    @Override public String toString() { return name; }
}
