/* Stand-in for the game (Minecraft 1.21.1): only the members the mod calls. */
package net.minecraft.world.entity.monster.warden;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.util.Unit;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Pose;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.MeleeAttackGoal;
import net.minecraft.world.entity.ai.goal.target.NearestAttackableTargetGoal;
import net.minecraft.world.entity.ai.memory.MemoryModuleType;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.level.Level;

/** Attacks what it is angry at; with no target and no dig cooldown left, it digs down and is gone. */
public class Warden extends Monster {
    private final Map<UUID, Integer> anger = new HashMap<>();

    public Warden(EntityType<? extends Monster> type, Level level) {
        super(type, level);
        getBrain().setMemoryWithExpiry(MemoryModuleType.DIG_COOLDOWN, Unit.INSTANCE, 1200L);
    }

    public static AttributeSupplier.Builder createAttributes() {
        return Monster.createMonsterAttributes().add(Attributes.MAX_HEALTH, 500.0).add(Attributes.MOVEMENT_SPEED, 0.3)
                .add(Attributes.KNOCKBACK_RESISTANCE, 1.0).add(Attributes.ATTACK_DAMAGE, 30.0);
    }

    /**
     * Anger here only grows by 35 for each call; in the game it is capped and decays over time.
     */
    public void increaseAngerAt(Entity entity) { anger.merge(entity.getUUID(), 35, Integer::sum); }
    public int getAngerLevel(Entity entity) { return anger.getOrDefault(entity.getUUID(), 0); }

    @Override
    protected void registerGoals() {
        goalSelector.addGoal(1, new MeleeAttackGoal(this, 1.0, true));
        targetSelector.addGoal(1, new NearestAttackableTargetGoal<>(this, LivingEntity.class, 1, false, false,
                e -> getAngerLevel(e) >= 80));
    }

    @Override
    public void aiStep() {
        super.aiStep();
        if (getTarget() == null && !getBrain().hasMemoryValue(MemoryModuleType.DIG_COOLDOWN)) {
            setPose(Pose.DIGGING);
            // Leaves on the same tick; in the game the warden plays a digging animation for
            // several seconds before it is gone.
            remove(RemovalReason.DISCARDED);
        }
    }
}
