/* Stand-in for the game (Minecraft 1.21.1): only the members the mod calls. */
package net.minecraft.world.entity.projectile;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

/** Flies straight; the first living entity it passes (other than its owner) takes its damage. */
public abstract class Projectile extends Entity {
    private Entity owner;

    protected Projectile(EntityType<? extends Projectile> type, Level level) {
        super(type, level);
    }

    /** The owner while it is in the level; a removed owner is no longer found. */
    public Entity getOwner() { return owner == null || owner.isRemoved() ? null : owner; }
    public void setOwner(Entity owner) { this.owner = owner; }

    /** The damage a hit deals. */
    protected abstract float getDamage();

    public void shoot(double x, double y, double z, float velocity, float inaccuracy) {
        Vec3 dir = new Vec3(x, y, z).normalize().add(random.nextDouble() * 0.0075 * inaccuracy,
                random.nextDouble() * 0.0075 * inaccuracy, random.nextDouble() * 0.0075 * inaccuracy);
        setDeltaMovement(dir.scale(velocity));
    }

    @Override
    public void tick() {
        super.tick();
        Vec3 step = getDeltaMovement();
        int parts = Math.max(1, (int) Math.ceil(step.length() * 2));
        for (int i = 0; i < parts && !isRemoved(); i++) {
            setPos(getX() + step.x / parts, getY() + step.y / parts, getZ() + step.z / parts);
            BlockPos pos = blockPosition();
            if (level().getBlockState(pos).isSolidRender(level(), pos)) { discard(); return; }
            for (LivingEntity hit : level().getEntitiesOfClass(LivingEntity.class, getBoundingBox().inflate(0.3),
                    e -> e != owner && e.isAlive())) {
                hit.hurt(damageSources().thrown(this, getOwner()), getDamage());
                discard();
                return;
            }
        }
        if (tickCount > 100) discard();
    }

    @Override protected void defineSynchedData(SynchedEntityData.Builder builder) { }
    @Override protected void readAdditionalSaveData(CompoundTag tag) { }
    @Override protected void addAdditionalSaveData(CompoundTag tag) { }
}
