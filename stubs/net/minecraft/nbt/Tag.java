/* Stand-in for the game (Minecraft 1.21.1): only the members the mod calls. */
package net.minecraft.nbt;

public interface Tag {
    int TAG_COMPOUND = 10;

    byte getId();

    Tag copy();
}
