/*
 * Draws the arms dealer with the vanilla villager model and the plain villager skin, with the
 * weaponsmith profession texture laid over it. A second layer is shown only while the entity
 * reports it is angry. It poses a minigun item at the head bone, so the weapon follows head turns.
 * Both layers skip drawing when the entity is invisible.
 */
package com.eltalor.strictlaws.client;

import com.eltalor.strictlaws.entity.ArmsDealerEntity;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;

import net.minecraft.client.model.VillagerModel;
import net.minecraft.client.model.geom.ModelLayers;
import net.minecraft.client.renderer.ItemInHandRenderer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.MobRenderer;
import net.minecraft.client.renderer.entity.layers.RenderLayer;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemDisplayContext;

public class ArmsDealerRenderer extends MobRenderer<ArmsDealerEntity, VillagerModel<ArmsDealerEntity>> {

    /**
     * Vanilla textures are reused: BASE is the skin returned by getTextureLocation, and PROFESSION
     * is drawn on top of it by the first layer.
     */
    private static final ResourceLocation BASE =
            ResourceLocation.fromNamespaceAndPath("minecraft", "textures/entity/villager/villager.png");
    private static final ResourceLocation PROFESSION =
            ResourceLocation.fromNamespaceAndPath("minecraft", "textures/entity/villager/profession/weaponsmith.png");

    /**
     * Taken from the context once so the angry layer can draw the minigun item each frame.
     */
    private final ItemInHandRenderer itemInHandRenderer;

    public ArmsDealerRenderer(EntityRendererProvider.Context ctx) {
        // 0.5F is the shadow radius.
        super(ctx, new VillagerModel<>(ctx.bakeLayer(ModelLayers.VILLAGER)), 0.5F);
        this.itemInHandRenderer = ctx.getItemInHandRenderer();
        this.addLayer(new RenderLayer<ArmsDealerEntity, VillagerModel<ArmsDealerEntity>>(this) {
            @Override
            public void render(PoseStack poseStack, MultiBufferSource buffer, int light, ArmsDealerEntity entity,
                               float limbSwing, float limbSwingAmount, float partialTick,
                               float ageInTicks, float netHeadYaw, float headPitch) {
                if (entity.isInvisible()) return;
                // Draws the same parent model a second time with the profession texture; -1 is an
                // opaque white tint, so the texture colours are left unchanged.
                renderColoredCutoutModel(this.getParentModel(), PROFESSION, poseStack, buffer, light, entity, -1);
            }
        });

        this.addLayer(new RenderLayer<ArmsDealerEntity, VillagerModel<ArmsDealerEntity>>(this) {
            @Override
            public void render(PoseStack poseStack, MultiBufferSource buffer, int light, ArmsDealerEntity entity,
                               float limbSwing, float limbSwingAmount, float partialTick,
                               float ageInTicks, float netHeadYaw, float headPitch) {
                if (!entity.isAngry() || entity.isInvisible()) return;
                poseStack.pushPose();
                // 攻撃的: 銃を構える
                this.getParentModel().getHead().translateAndRotate(poseStack);
                // Shifts the gun 0.55 on Y and -0.55 on Z from the head pivot, then rotates it
                // -90° about X and 180° about Y; swapping the translate and the rotations would
                // change the point they turn around.
                poseStack.translate(0.0, 0.55, -0.55);
                poseStack.mulPose(Axis.XP.rotationDegrees(-90.0F));
                poseStack.mulPose(Axis.YP.rotationDegrees(180.0F));
                // getMinigunStack is static, so every angry dealer shows the same item; the
                // right-hand display context selects that item model's held transform.
                itemInHandRenderer.renderItem(entity, ArmsDealerEntity.getMinigunStack(),
                        ItemDisplayContext.THIRD_PERSON_RIGHT_HAND, false, poseStack, buffer, light);
                // Must match the push above, or the head transform would carry into later layers.
                poseStack.popPose();
            }
        });
    }

    @Override
    public ResourceLocation getTextureLocation(ArmsDealerEntity entity) {
        return BASE;
    }
}
