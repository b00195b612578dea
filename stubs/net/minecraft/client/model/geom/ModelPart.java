/* Stand-in for the game client (Minecraft 1.21.1): only the members the mod calls. */
package net.minecraft.client.model.geom;

import com.mojang.blaze3d.vertex.PoseStack;

/** A part of a model at an offset from its parent, in 1/16 blocks. */
public class ModelPart {
    public float x, y, z;

    public ModelPart(float x, float y, float z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public void translateAndRotate(PoseStack pose) { pose.translate(x / 16.0F, y / 16.0F, z / 16.0F); }
}
