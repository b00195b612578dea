/* Stand-in for the game (Minecraft 1.21.1): only the members the mod calls. */
package net.minecraft.tags;

import net.minecraft.resources.ResourceLocation;

public record TagKey<T>(ResourceLocation location) {
}
