/* Stand-in for the game client (Minecraft 1.21.1): only the members the mod calls. */
package net.minecraft.client.renderer.entity;

import net.minecraft.client.model.geom.ModelLayerLocation;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.renderer.ItemInHandRenderer;
import net.minecraft.world.entity.Entity;

@FunctionalInterface
public interface EntityRendererProvider<T extends Entity> {
    EntityRenderer<T> create(Context context);

    class Context {
        private final ItemInHandRenderer itemInHandRenderer = new ItemInHandRenderer();

        /**
         * Any layer gives a bare part at the origin, whereas the game bakes the registered model.
         */
        public ModelPart bakeLayer(ModelLayerLocation layer) { return new ModelPart(0, 0, 0); }
        public ItemInHandRenderer getItemInHandRenderer() { return itemInHandRenderer; }
    }
}
