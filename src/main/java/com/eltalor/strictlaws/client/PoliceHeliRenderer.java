/*
 * Builds the police helicopter each frame from stretched block models instead of an entity model.
 * The body and tail boom are white concrete, the cockpit is light-blue glass, the stripe is blue
 * and the blades are grey. The whole group is doubled in size and turned to the interpolated yaw.
 * The main and tail rotors spin by tick count plus partial tick. Every part is drawn inside its
 * own push/pop, so its translate and scale don't leak into the next part.
 */
package com.eltalor.strictlaws.client;

import com.eltalor.strictlaws.entity.PoliceHeliEntity;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.block.BlockRenderDispatcher;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.client.renderer.texture.TextureAtlas;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;

public class PoliceHeliRenderer extends EntityRenderer<PoliceHeliEntity> {

    public PoliceHeliRenderer(EntityRendererProvider.Context ctx) {
        super(ctx);
        this.shadowRadius = 1.2F;
    }

    @Override
    public void render(PoliceHeliEntity entity, float entityYaw, float partialTicks,
                       PoseStack ps, MultiBufferSource buffer, int light) {
        // The parent call comes before the invisibility check, so the parent's name-tag drawing
        // still runs for an invisible heli.
        super.render(entity, entityYaw, partialTicks, ps, buffer, light);
        if (entity.isInvisible()) return;

        BlockRenderDispatcher brd = Minecraft.getInstance().getBlockRenderer();
        // Blending yRotO toward the current yaw by the partial tick keeps turning smooth between
        // ticks.
        float yaw = Mth.lerp(partialTicks, entity.yRotO, entity.getYRot());
        // The fractional age drives the rotor angles. For example, at tick 10 with partialTicks
        // 0.5 the main rotor sits at 10.5 × 40 = 420°, which is one full turn plus 60°.
        float age = entity.tickCount + partialTicks;

        // パトヘリ: 白と青の塗装＋ローターを回す
        BlockState wall = Blocks.WHITE_CONCRETE.defaultBlockState();
        BlockState window = Blocks.LIGHT_BLUE_STAINED_GLASS.defaultBlockState();
        BlockState accent = Blocks.BLUE_CONCRETE.defaultBlockState();
        BlockState blade = Blocks.GRAY_CONCRETE.defaultBlockState();

        ps.pushPose();
        // All offsets below are in pre-scale units, so the 1.4 × 0.9 × 2.2 body ends up 2.8 × 1.8
        // × 4.4 blocks.
        ps.scale(2.0F, 2.0F, 2.0F);
        ps.mulPose(Axis.YP.rotationDegrees(-yaw));

        // 胴体
        ps.pushPose();
        // A block model spans 0 to 1 on each axis, so translating by minus half the width before
        // scaling centres the part; -0.7 with width 1.4 centres the body on X.
        ps.translate(-0.7, 0.15, -1.1);
        ps.scale(1.4F, 0.9F, 2.2F);
        brd.renderSingleBlock(wall, ps, buffer, light, OverlayTexture.NO_OVERLAY);
        ps.popPose();

        // コックピット (窓)
        ps.pushPose();
        ps.translate(-0.5, 0.35, -1.55);
        ps.scale(1.0F, 0.55F, 0.5F);
        brd.renderSingleBlock(window, ps, buffer, light, OverlayTexture.NO_OVERLAY);
        ps.popPose();

        // 側面の青ストライプ
        ps.pushPose();
        ps.translate(-0.72, 0.42, -1.12);
        ps.scale(1.44F, 0.18F, 2.24F);
        brd.renderSingleBlock(accent, ps, buffer, light, OverlayTexture.NO_OVERLAY);
        ps.popPose();

        // テールブーム
        ps.pushPose();
        ps.translate(-0.15, 0.45, 1.05);
        ps.scale(0.3F, 0.3F, 1.6F);
        brd.renderSingleBlock(wall, ps, buffer, light, OverlayTexture.NO_OVERLAY);
        ps.popPose();

        // メインローター (横回転)
        ps.pushPose();
        ps.translate(0.0, 1.25, 0.0);
        ps.mulPose(Axis.YP.rotationDegrees(age * 40.0F));
        // Two blades 90° apart form a cross, and each is shifted -2.1 on X so its 4.2-wide span is
        // centred on the hub.
        for (int i = 0; i < 2; i++) {
            ps.pushPose();
            ps.mulPose(Axis.YP.rotationDegrees(i * 90.0F));
            ps.translate(-2.1, 0.0, -0.12);
            ps.scale(4.2F, 0.06F, 0.24F);
            brd.renderSingleBlock(blade, ps, buffer, light, OverlayTexture.NO_OVERLAY);
            ps.popPose();
        }
        ps.popPose();

        // テールローター (縦回転)
        ps.pushPose();
        ps.translate(0.0, 0.6, 2.55);
        // Rolling about Z spins the tail rotor in a vertical plane at 60° per tick, against 40°
        // for the main rotor; the next shift centres the 1-wide blade on that axis.
        ps.mulPose(Axis.ZP.rotationDegrees(age * 60.0F));
        ps.translate(-0.5, -0.03, 0.0);
        ps.scale(1.0F, 0.06F, 0.08F);
        brd.renderSingleBlock(blade, ps, buffer, light, OverlayTexture.NO_OVERLAY);
        ps.popPose();

        ps.popPose();
    }

    @Override
    public ResourceLocation getTextureLocation(PoliceHeliEntity entity) {
        // Returns the block atlas, the texture sheet that the block models drawn above take their
        // textures from.
        return TextureAtlas.LOCATION_BLOCKS;
    }
}
