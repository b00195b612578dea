/* Stand-in for the game client (Minecraft 1.21.1): only the members the mod calls. */
package net.minecraft.client.model;

import net.minecraft.client.model.geom.ModelPart;

public class IllagerModel<T extends net.minecraft.world.entity.monster.AbstractIllager> extends EntityModel<T> {

    public IllagerModel(ModelPart root) {
        super(root);
    }

}
