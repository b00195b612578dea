/* Stand-in for the game (Minecraft 1.21.1): only the members the mod calls. */
package net.minecraft.world.entity.ai.goal;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

/** Walks straight at the target over flat ground and hits it once a second when in reach. */
public class MeleeAttackGoal extends Goal {
    private final PathfinderMob mob;
    private final double speed;
    private int cooldown;

    public MeleeAttackGoal(PathfinderMob mob, double speed, boolean followEvenIfNotSeen) {
        this.mob = mob;
        this.speed = speed;
    }

    @Override
    public void tick() {
        LivingEntity target = mob.getTarget();
        if (cooldown > 0) cooldown--;
        if (target == null || !target.isAlive()) {
            mob.setAggressive(false);
            return;
        }
        mob.setAggressive(true);
        // Reach is a fixed two blocks, movement is a straight step, and followEvenIfNotSeen is
        // ignored; the game pathfinds and measures reach from hitboxes.
        if (mob.distanceToSqr(target) <= 4.0) {
            if (cooldown <= 0) {
                cooldown = 20;
                mob.doHurtTarget(target);
            }
            return;
        }
        Vec3 to = target.position().subtract(mob.position());
        Vec3 step = new Vec3(to.x, 0, to.z).normalize().scale(speed * mob.getAttributeValue(Attributes.MOVEMENT_SPEED));
        Level level = mob.level();
        double x = mob.getX() + step.x, z = mob.getZ() + step.z, y = mob.getY();
        BlockPos feet = BlockPos.containing(x, y, z);
        if (level.getBlockState(feet).isSolidRender(level, feet)) y += 1;
        else if (!level.getBlockState(feet.below()).isSolidRender(level, feet.below())) y -= 1;
        mob.setPos(x, y, z);
    }
}
