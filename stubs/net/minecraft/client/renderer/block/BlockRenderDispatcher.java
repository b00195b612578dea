/* Stand-in for the game client (Minecraft 1.21.1): only the members the mod calls. */
package net.minecraft.client.renderer.block;

import java.util.ArrayList;
import java.util.List;

import org.joml.Vector3f;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.world.level.block.state.BlockState;

/** Draws single blocks; the stand-in keeps each block drawn with where its corner lands. */
public class BlockRenderDispatcher {
    public record Drawn(BlockState state, Vector3f corner) { }

    public final List<Drawn> drawn = new ArrayList<>();

    public void renderSingleBlock(BlockState state, PoseStack pose, MultiBufferSource buffer, int light, int overlay) {
        drawn.add(new Drawn(state, pose.last().transformPosition(new Vector3f())));
    }
}
