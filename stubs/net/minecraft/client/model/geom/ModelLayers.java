/* Stand-in for the game client (Minecraft 1.21.1): only the members the mod calls. */
package net.minecraft.client.model.geom;

import net.minecraft.resources.ResourceLocation;

public class ModelLayers {
    public static final ModelLayerLocation VILLAGER = main("villager");
    public static final ModelLayerLocation VINDICATOR = main("vindicator");
    public static final ModelLayerLocation WARDEN = main("warden");

    private static ModelLayerLocation main(String name) {
        return new ModelLayerLocation(ResourceLocation.fromNamespaceAndPath("minecraft", name), "main");
    }
}
