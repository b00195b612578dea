/* Stand-in for the game (Minecraft 1.21.1): only the members the mod calls. */
package net.minecraft.util;

public final class Mth {
    public static int floor(double v) { return (int) Math.floor(v); }
    public static float lerp(float t, float a, float b) { return a + t * (b - a); }

    private Mth() {
    }
}
