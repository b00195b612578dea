/* Stand-in for the game (Minecraft 1.21.1): only the members the mod calls. */
package net.minecraft.world.item;

import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

public final class CreativeModeTabs {
    private static final ResourceKey<Registry<CreativeModeTab>> TABS =
            ResourceKey.createRegistryKey(ResourceLocation.fromNamespaceAndPath("minecraft", "creative_mode_tab"));
    public static final ResourceKey<CreativeModeTab> COMBAT = ResourceKey.create(TABS, ResourceLocation.fromNamespaceAndPath("minecraft", "combat"));
    public static final ResourceKey<CreativeModeTab> SPAWN_EGGS = ResourceKey.create(TABS, ResourceLocation.fromNamespaceAndPath("minecraft", "spawn_eggs"));

    private CreativeModeTabs() {
    }
}
