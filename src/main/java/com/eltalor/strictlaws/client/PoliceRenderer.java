/*
 * Renders police as vindicator-model illagers, with a normal or elite texture chosen per entity by
 * isElite. An item-in-hand layer draws held items only while the entity is aggressive. As a result
 * the weapon appears in combat and is hidden otherwise.
 */
package com.eltalor.strictlaws.client;

import com.eltalor.strictlaws.entity.PoliceEntity;
import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.model.IllagerModel;
import net.minecraft.client.model.geom.ModelLayers;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.IllagerRenderer;
import net.minecraft.client.renderer.entity.layers.ItemInHandLayer;
import net.minecraft.resources.ResourceLocation;

public class PoliceRenderer extends IllagerRenderer<PoliceEntity> {

    private static final ResourceLocation TEXTURE =
            ResourceLocation.fromNamespaceAndPath("strictlaws", "textures/entity/police.png");
    private static final ResourceLocation ELITE_TEXTURE =
            ResourceLocation.fromNamespaceAndPath("strictlaws", "textures/entity/police_elite.png");

    public PoliceRenderer(EntityRendererProvider.Context ctx) {
        // 0.5F is the shadow radius.
        super(ctx, new IllagerModel<>(ctx.bakeLayer(ModelLayers.VINDICATOR)), 0.5F);
        // Overriding render and calling super only when aggressive gates the stock held-item
        // drawing without changing how the items are positioned.
        this.addLayer(new ItemInHandLayer<PoliceEntity, IllagerModel<PoliceEntity>>(this, ctx.getItemInHandRenderer()) {
            @Override
            public void render(PoseStack poseStack, MultiBufferSource buffer, int light, PoliceEntity entity,
                               float limbSwing, float limbSwingAmount, float partialTick,
                               float ageInTicks, float netHeadYaw, float headPitch) {
                if (entity.isAggressive()) {
                    super.render(poseStack, buffer, light, entity, limbSwing, limbSwingAmount,
                            partialTick, ageInTicks, netHeadYaw, headPitch);
                }
            }
        });
    }

    @Override
    public ResourceLocation getTextureLocation(PoliceEntity entity) {
        // The texture is chosen on every call, so an entity whose elite flag changes switches skin
        // on the next frame.
        return entity.isElite() ? ELITE_TEXTURE : TEXTURE;
    }
}
