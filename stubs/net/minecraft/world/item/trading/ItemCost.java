/* Stand-in for the game (Minecraft 1.21.1): only the members the mod calls. */
package net.minecraft.world.item.trading;

import net.minecraft.world.item.ItemLike;

public record ItemCost(ItemLike item, int count) {
}
