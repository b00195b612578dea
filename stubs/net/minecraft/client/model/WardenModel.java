/* Stand-in for the game client (Minecraft 1.21.1): only the members the mod calls. */
package net.minecraft.client.model;

import net.minecraft.client.model.geom.ModelPart;

public class WardenModel<T extends net.minecraft.world.entity.monster.warden.Warden> extends EntityModel<T> {

    public WardenModel(ModelPart root) {
        super(root);
    }

}
