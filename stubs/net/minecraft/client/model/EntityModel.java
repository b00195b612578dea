/* Stand-in for the game client (Minecraft 1.21.1): only the members the mod calls. */
package net.minecraft.client.model;

import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.world.entity.Entity;

/** A baked model; the stand-in keeps the root part and the textures it was drawn with. */
public abstract class EntityModel<T extends Entity> {
    private final ModelPart root;
    public final java.util.List<net.minecraft.resources.ResourceLocation> drawnTextures = new java.util.ArrayList<>();

    protected EntityModel(ModelPart root) {
        this.root = root;
    }

    public ModelPart root() { return root; }
}
