/* Stand-in for the game (Minecraft 1.21.1): only the members the mod calls. */
package net.minecraft;

public enum ChatFormatting {
    DARK_AQUA, DARK_RED, GOLD, GRAY, GREEN, AQUA, RED, YELLOW, WHITE, BOLD, ITALIC
}
