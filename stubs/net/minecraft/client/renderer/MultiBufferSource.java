/* Stand-in for the game client (Minecraft 1.21.1): only the members the mod calls. */
package net.minecraft.client.renderer;

/** Where vertices go; the stand-in renderers keep what they were asked to draw instead. */
public interface MultiBufferSource {
}
