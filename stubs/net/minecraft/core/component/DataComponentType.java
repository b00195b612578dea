/* Stand-in for the game (Minecraft 1.21.1): only the members the mod calls. */
package net.minecraft.core.component;

public record DataComponentType<T>(String name) {
    @Override public String toString() { return "minecraft:" + name; }
}
