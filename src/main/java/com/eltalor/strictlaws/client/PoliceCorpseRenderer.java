/*
 * Draws the police corpse as a vindicator-shaped illager in the police texture, laid on its side
 * instead of standing.
 */
package com.eltalor.strictlaws.client;

import com.eltalor.strictlaws.entity.PoliceCorpseEntity;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;

import net.minecraft.client.model.IllagerModel;
import net.minecraft.client.model.geom.ModelLayers;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.IllagerRenderer;
import net.minecraft.resources.ResourceLocation;

public class PoliceCorpseRenderer extends IllagerRenderer<PoliceCorpseEntity> {

    private static final ResourceLocation TEXTURE =
            ResourceLocation.fromNamespaceAndPath("strictlaws", "textures/entity/police.png");

    public PoliceCorpseRenderer(EntityRendererProvider.Context ctx) {
        super(ctx, new IllagerModel<>(ctx.bakeLayer(ModelLayers.VINDICATOR)), 0.3F);
    }

    /**
     * Does not call the parent, so the base yaw and death-pose handling are replaced. The body is
     * raised 0.28, turned to its yaw and rolled -90° about Z to lie sideways. It is then shifted
     * -0.95 along the rolled Y axis, which now runs horizontally.
     */
    @Override
    protected void setupRotations(PoliceCorpseEntity entity, PoseStack poseStack,
                                  float ageInTicks, float rotationYaw, float partialTicks, float scale) {
        poseStack.translate(0.0, 0.28, 0.0);
        poseStack.mulPose(Axis.YP.rotationDegrees(-rotationYaw));
        poseStack.mulPose(Axis.ZP.rotationDegrees(-90.0F));
        poseStack.translate(0.0, -0.95, 0.0);
    }

    @Override
    public ResourceLocation getTextureLocation(PoliceCorpseEntity entity) {
        return TEXTURE;
    }
}
