/* Stand-in for the game client (Minecraft 1.21.1): only the members the mod calls. */
package net.minecraft.client.model;

import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.world.entity.Entity;

/** A baked model. */
public abstract class EntityModel<T extends Entity> {

    protected EntityModel(ModelPart root) {
    }

}
