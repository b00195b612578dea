/* Stand-in for the game (Minecraft 1.21.1): only the members the mod calls. */
package net.minecraft.world.damagesource;

import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;

/** What dealt damage: its kind, the entity that hit (a projectile, say) and the entity behind it. */
public class DamageSource {
    private final String type;
    private final Entity directEntity;
    private final Entity causingEntity;

    public DamageSource(String type, Entity directEntity, Entity causingEntity) {
        this.type = type;
        this.directEntity = directEntity;
        this.causingEntity = causingEntity;
    }

    public Component getLocalizedDeathMessage(LivingEntity victim) { return Component.translatable("death.attack." + type); }
    public Entity getEntity() { return causingEntity; }
    public Entity getDirectEntity() { return directEntity; }

    @Override public String toString() { return type + (causingEntity == null ? "" : " by " + causingEntity); }
}
