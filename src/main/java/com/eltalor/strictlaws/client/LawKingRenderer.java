/*
 * Renders the law king with the vanilla warden model and baked warden layer, using one mod texture
 * for every instance.
 */
package com.eltalor.strictlaws.client;

import com.eltalor.strictlaws.entity.LawKingEntity;

import net.minecraft.client.model.WardenModel;
import net.minecraft.client.model.geom.ModelLayers;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.MobRenderer;
import net.minecraft.resources.ResourceLocation;

public class LawKingRenderer extends MobRenderer<LawKingEntity, WardenModel<LawKingEntity>> {

    private static final ResourceLocation TEXTURE =
            ResourceLocation.fromNamespaceAndPath("strictlaws", "textures/entity/law_king.png");

    public LawKingRenderer(EntityRendererProvider.Context ctx) {
        // The 0.9F shadow radius is wider than the 0.5F used here for villager-shaped mobs, to fit
        // the larger warden body.
        super(ctx, new WardenModel<>(ctx.bakeLayer(ModelLayers.WARDEN)), 0.9F);
    }

    @Override
    public ResourceLocation getTextureLocation(LawKingEntity entity) {
        return TEXTURE;
    }
}
