/* Stand-in for the game client (Minecraft 1.21.1): only the members the mod calls. */
package net.minecraft.client.renderer.entity;

import java.util.ArrayList;
import java.util.List;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.model.EntityModel;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.layers.RenderLayer;
import net.minecraft.world.entity.LivingEntity;

/** Turns the pose for the entity, draws its model with its texture, then each layer. */
public abstract class LivingEntityRenderer<T extends LivingEntity, M extends EntityModel<T>> extends EntityRenderer<T>
        implements RenderLayerParent<T, M> {
    protected final M model;
    protected final List<RenderLayer<T, M>> layers = new ArrayList<>();

    protected LivingEntityRenderer(EntityRendererProvider.Context context, M model, float shadowRadius) {
        super(context);
        this.model = model;
        this.shadowRadius = shadowRadius;
    }

    public final boolean addLayer(RenderLayer<T, M> layer) { return layers.add(layer); }
    @Override public M getModel() { return model; }

    /**
     * Empty here, whereas the game turns the pose to the body's yaw.
     */
    protected void setupRotations(T entity, PoseStack pose, float ageInTicks, float rotationYaw, float partialTicks, float scale) {
    }

    @Override
    public void render(T entity, float entityYaw, float partialTicks, PoseStack pose, MultiBufferSource buffer, int light) {
        pose.pushPose();
        setupRotations(entity, pose, entity.tickCount + partialTicks, entityYaw, partialTicks, 1.0F);
        for (RenderLayer<T, M> layer : layers) {
            // Layers get zero limb swing and head angles, and no model is drawn first, unlike in
            // the game.
            layer.render(pose, buffer, light, entity, 0, 0, partialTicks, entity.tickCount + partialTicks, 0, 0);
        }
        pose.popPose();
        super.render(entity, entityYaw, partialTicks, pose, buffer, light);
    }
}
