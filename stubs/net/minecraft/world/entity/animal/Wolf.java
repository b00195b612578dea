/* Stand-in for the game (Minecraft 1.21.1): only the members the mod calls. */
package net.minecraft.world.entity.animal;

import java.util.UUID;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.MeleeAttackGoal;
import net.minecraft.world.entity.ai.goal.target.NearestAttackableTargetGoal;
import net.minecraft.world.level.Level;

/** A neutral mob: while its anger time lasts it hunts the entity it is angry at. */
public class Wolf extends PathfinderMob {
    private int remainingPersistentAngerTime;
    private UUID persistentAngerTarget;

    public Wolf(EntityType<? extends Wolf> type, Level level) {
        super(type, level);
    }

    public static AttributeSupplier.Builder createAttributes() {
        return createMobAttributes().add(Attributes.MOVEMENT_SPEED, 0.3).add(Attributes.MAX_HEALTH, 8.0)
                .add(Attributes.ATTACK_DAMAGE, 4.0);
    }

    public void setRemainingPersistentAngerTime(int ticks) { remainingPersistentAngerTime = ticks; }
    public void setPersistentAngerTarget(UUID target) { persistentAngerTarget = target; }

    public boolean isAngryAt(LivingEntity e) {
        return remainingPersistentAngerTime > 0 && e.getUUID().equals(persistentAngerTarget);
    }

    @Override
    protected void registerGoals() {
        // Only the attack and anger-target goals are registered; the game's wolf also sits,
        // follows its owner, begs, strolls and more.
        goalSelector.addGoal(5, new MeleeAttackGoal(this, 1.0, true));
        targetSelector.addGoal(3, new NearestAttackableTargetGoal<>(this, LivingEntity.class, 1, false, false, this::isAngryAt));
    }

    @Override
    public void aiStep() {
        if (remainingPersistentAngerTime > 0 && --remainingPersistentAngerTime == 0) setTarget(null);
        super.aiStep();
    }
}
