/* Stand-in for the game (Minecraft 1.21.1): only the members the mod calls. */
package net.minecraft.world.effect;

public class MobEffect {
    private final String name;

    public MobEffect(String name) {
        this.name = name;
    }

    @Override public String toString() { return name; }
}
