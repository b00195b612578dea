/* Stand-in for the game (Minecraft 1.21.1): only the members the mod calls. */
package net.minecraft.core;

public enum Direction {
    DOWN, UP, NORTH, SOUTH, WEST, EAST
}
