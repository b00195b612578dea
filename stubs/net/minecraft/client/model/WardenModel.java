/* Stand-in for the game client (Minecraft 1.21.1): only the members the mod calls. */
package net.minecraft.client.model;

import net.minecraft.client.model.geom.ModelPart;

public class WardenModel<T extends net.minecraft.world.entity.monster.warden.Warden> extends EntityModel<T> {
    private final ModelPart head = new ModelPart(0, 0, 0);

    public WardenModel(ModelPart root) {
        super(root);
    }

    public ModelPart getHead() { return head; }
}
