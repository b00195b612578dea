/* Stand-in for the game client (Minecraft 1.21.1): only the members the mod calls. */
package net.minecraft.client.model;

import net.minecraft.client.model.geom.ModelPart;

public class VillagerModel<T extends net.minecraft.world.entity.Entity> extends EntityModel<T> {
    private final ModelPart head = new ModelPart(0, 0, 0);

    public VillagerModel(ModelPart root) {
        super(root);
    }

    public ModelPart getHead() { return head; }
}
