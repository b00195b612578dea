/* Stand-in for the game client (Minecraft 1.21.1): only the members the mod calls. */
package net.minecraft.client;

public interface DeltaTracker {
}
