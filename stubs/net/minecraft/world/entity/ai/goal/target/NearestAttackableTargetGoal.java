/* Stand-in for the game (Minecraft 1.21.1): only the members the mod calls. */
package net.minecraft.world.entity.ai.goal.target;

import java.util.Comparator;
import java.util.function.Predicate;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.player.Player;

/** Every interval ticks, picks the nearest entity of the class that the selector accepts. */
public class NearestAttackableTargetGoal<T extends LivingEntity> extends Goal {
    private final Mob mob;
    private final Class<T> targetType;
    private final int interval;
    private final boolean mustSee;
    private final Predicate<LivingEntity> selector;

    /**
     * mustReach is ignored; the game also checks that a path to the candidate exists.
     */
    public NearestAttackableTargetGoal(Mob mob, Class<T> targetType, int interval, boolean mustSee,
                                       boolean mustReach, Predicate<LivingEntity> selector) {
        this.mob = mob;
        this.targetType = targetType;
        this.interval = interval;
        this.mustSee = mustSee;
        this.selector = selector;
    }

    @Override
    public void tick() {
        double range = mob.getAttributeValue(Attributes.FOLLOW_RANGE);
        LivingEntity current = mob.getTarget();
        if (current != null && (!current.isAlive() || mob.distanceTo(current) > range
                || current instanceof Player p && (p.isCreative() || p.isSpectator()))) {
            mob.setTarget(null);
        }
        // Searches on every interval-th tick; the game searches at random, with a chance of 1 in
        // interval.
        if (mob.getTarget() != null || mob.tickCount % interval != 0) return;
        mob.level().getEntitiesOfClass(targetType, mob.getBoundingBox().inflate(range),
                        e -> e != mob && e.isAlive() && (selector == null || selector.test(e))
                                && (!mustSee || mob.hasLineOfSight(e)))
                .stream().min(Comparator.comparingDouble(mob::distanceToSqr))
                .ifPresent(mob::setTarget);
    }
}
