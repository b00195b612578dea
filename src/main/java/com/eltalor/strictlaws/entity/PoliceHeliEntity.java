/*
 * Implements a server-driven flying police unit with no AI goals. Each server tick it picks the
 * nearest player within 80 blocks who is not jailed and has wanted level 5 or more, then orbits
 * above that player and fires in bursts. Projectile and helicopter body types are found by
 * scanning the entity registry for the superbwarfare namespace; each lookup runs once and its
 * result is cached in static fields. When a body type exists, manageBody spawns one body, tracks
 * it by UUID and moves it under this invisible entity every tick, and losing the body or having it
 * boarded ends this entity. Removal discards an unboarded body, and death adds a small explosion
 * and extra loot.
 */
package com.eltalor.strictlaws.entity;

import com.eltalor.strictlaws.state.WantedState;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.UUID;

import javax.annotation.Nullable;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.FlyingMob;
import net.minecraft.world.entity.MoverType;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

/**
 * Police helicopter — a flying entity that hunts players at wanted level 5
 * or higher. When Superb Warfare is present it spawns one of its helicopter
 * entities as a visible body, turns itself invisible and drags the body
 * along. It orbits above the target and fires Superb Warfare projectiles
 * (if available) plus direct damage when in line of sight. It despawns once
 * no target remains.
 */
public class PoliceHeliEntity extends FlyingMob {

    /**
     * Static caches shared by all helicopters; the resolved flags also keep a null result, so the
     * registry is scanned at most once for each type.
     */
    private static EntityType<?> cachedBullet;
    private static boolean bulletResolved;
    private static EntityType<?> cachedHeliType;
    private static boolean heliResolved;

    /**
     * Counts consecutive server ticks without a target; reset to 0 whenever a target is found.
     */
    private int idleTicks;
    /** UUID of the spawned helicopter body (null if none). */
    @Nullable private UUID bodyId;
    /**
     * Set on the first manageBody call, so a body is attempted only once per entity, even if
     * creating it fails.
     */
    private boolean bodyTried;

    public PoliceHeliEntity(EntityType<? extends FlyingMob> type, Level level) {
        super(type, level);
        // With no gravity, all vertical motion comes from the orbit pull in tick.
        this.setNoGravity(true);
        this.setPersistenceRequired();
    }

    public static AttributeSupplier.Builder createAttributes() {
        // Full knockback resistance keeps hits from pushing it off its orbit; the 80-block follow
        // range matches the target search radius.
        return FlyingMob.createMobAttributes()
                .add(Attributes.MAX_HEALTH, 80.0)
                .add(Attributes.MOVEMENT_SPEED, 0.6)
                .add(Attributes.FLYING_SPEED, 0.6)
                .add(Attributes.FOLLOW_RANGE, 80.0)
                .add(Attributes.KNOCKBACK_RESISTANCE, 1.0);
    }

    /**
     * No goals: movement, targeting and attacks are all driven from tick.
     */
    @Override protected void registerGoals() {}
    @Override public boolean removeWhenFarAway(double d) { return false; }

    // ── Superb Warfare entity lookup (registry) ──────────────────────────────

    /** First Superb Warfare entity whose id contains one of the needles. */
    private static EntityType<?> resolveBullet() {
        if (bulletResolved) return cachedBullet;
        bulletResolved = true;
        List<String> ids = new ArrayList<>();
        for (var e : BuiltInRegistries.ENTITY_TYPE.entrySet()) {
            if (e.getKey().location().getNamespace().equals("superbwarfare")) {
                ids.add(e.getKey().location().getPath());
            }
        }
        // Sorting makes the pick predictable: for each needle in order, the alphabetically first
        // id containing it wins, so ids [a_bullet, b_projectile] give b_projectile.
        Collections.sort(ids);
        for (String needle : new String[]{"projectile", "bullet", "shell"}) {
            for (String id : ids) {
                if (id.contains(needle)) {
                    cachedBullet = BuiltInRegistries.ENTITY_TYPE.get(
                            ResourceLocation.fromNamespaceAndPath("superbwarfare", id));
                    return cachedBullet;
                }
            }
        }
        return null;
    }

    private static EntityType<?> resolveHeliType() {
        if (heliResolved) return cachedHeliType;
        heliResolved = true;
        List<String> ids = new ArrayList<>();
        for (var e : BuiltInRegistries.ENTITY_TYPE.entrySet()) {
            if (e.getKey().location().getNamespace().equals("superbwarfare")) {
                ids.add(e.getKey().location().getPath());
            }
        }
        Collections.sort(ids);
        // Needles are tried in this order, so an id containing helicopter beats one matching only
        // heli, and the later fallbacks apply only when no earlier needle matches any id.
        for (String needle : new String[]{"helicopter", "heli", "ah_6", "ah6", "little_bird"}) {
            for (String id : ids) {
                if (id.contains(needle)) {
                    cachedHeliType = BuiltInRegistries.ENTITY_TYPE.get(
                            ResourceLocation.fromNamespaceAndPath("superbwarfare", id));
                    return cachedHeliType;
                }
            }
        }
        return null;
    }

    @Nullable
    private Entity getBody() {
        // UUID lookup works only on the server level; on the client, or with no body, this returns
        // null.
        if (bodyId == null || !(level() instanceof ServerLevel sl)) return null;
        return sl.getEntity(bodyId);
    }

    /** Spawns the helicopter body once and keeps it attached to this entity. */
    private void manageBody() {
        if (!bodyTried) {
            bodyTried = true;
            EntityType<?> t = resolveHeliType();
            if (t != null) {
                Entity heli = t.create(level());
                if (heli != null) {
                    // The body spawns at this entity's position, and this entity becomes invisible
                    // only once a body has actually been created.
                    heli.setPos(getX(), getY(), getZ());
                    heli.setYRot(getYRot());
                    level().addFreshEntity(heli);
                    bodyId = heli.getUUID();
                    setInvisible(true);
                }
            }
        }
        if (bodyId == null) return; // no body → plain flying entity

        Entity heli = getBody();
        if (heli == null) {
            // Body is gone: drop salvage and despawn, after a short grace
            // period following spawn.
            if (tickCount > 40) {
                spawnAtLocation(new ItemStack(Items.EMERALD, 10 + random.nextInt(11)));
                spawnAtLocation(new ItemStack(Items.IRON_INGOT, 4 + random.nextInt(5)));
                discard();
            }
            return;
        }
        if (heli.isVehicle()) {
            // Someone boarded the body: release it and despawn.
            bodyId = null;
            discard();
            return;
        }
        // Keep the body just below the invisible platform.
        heli.setPos(getX(), getY() - 0.5, getZ());
        heli.setYRot(getYRot());
        // Zeroing motion and fall distance every tick keeps the body from drifting under its own
        // physics or building up fall damage.
        heli.setDeltaMovement(Vec3.ZERO);
        heli.fallDistance = 0;
    }

    @Override
    public void addAdditionalSaveData(CompoundTag tag) {
        super.addAdditionalSaveData(tag);
        if (bodyId != null) tag.putUUID("Body", bodyId);
    }

    @Override
    public void readAdditionalSaveData(CompoundTag tag) {
        super.readAdditionalSaveData(tag);
        // A loaded body is the one already tried, so manageBody attaches it instead of a new one.
        if (tag.hasUUID("Body")) {
            bodyId = tag.getUUID("Body");
            bodyTried = true;
        }
    }

    @Override
    public boolean hurt(DamageSource src, float amount) {
        // While a body exists, the invisible platform can't be damaged.
        if (getBody() != null) return false;
        return super.hurt(src, amount);
    }

    @Override
    public void remove(RemovalReason reason) {
        if (!level().isClientSide) {
            Entity heli = getBody();
            // A boarded body is left alone.
            if (heli != null && !heli.isVehicle()) heli.discard();
        }
        super.remove(reason);
    }

    // ── Target search (server-side, native wanted state) ─────────────────────

    private ServerPlayer findTarget() {
        ServerPlayer best = null;
        // Starts at the squared 80-block radius, so only players closer than 80 blocks can win;
        // squared distances avoid square roots.
        double bestDist = 80.0 * 80.0;
        for (Player pl : level().players()) {
            if (!(pl instanceof ServerPlayer p)) continue;
            if (p.isCreative() || p.isSpectator()) continue;
            // Only players at wanted level 5 or higher are hunted, and jailed players never are.
            if (WantedState.getWanted(p) < 5 || WantedState.isJailed(p)) continue;
            double d = p.distanceToSqr(this);
            if (d < bestDist) { bestDist = d; best = p; }
        }
        return best;
    }

    @Override
    public void tick() {
        super.tick();
        if (level().isClientSide) return;

        ServerPlayer target = findTarget();
        if (target == null) {
            // After more than 100 ticks in a row without a target (over 5 seconds), it leaves in a
            // puff of cloud particles.
            if (++idleTicks > 100) {
                // Puff out when no longer needed.
                if (level() instanceof ServerLevel sl) {
                    sl.sendParticles(ParticleTypes.CLOUD,
                            getX(), getY(), getZ(), 20, 1.0, 0.5, 1.0, 0.05);
                }
                discard();
            }
            return;
        }
        idleTicks = 0;

        // Spawn/attach the body; bail if this entity was removed.
        manageBody();
        // manageBody may have discarded this entity, so the rest of the tick must not run.
        if (isRemoved()) return;

        // ── Orbit above the target ───────────────────────────────────────────
        double t = tickCount * 0.03;
        // The anchor circles the target at radius 10, 13 blocks up; t grows by 0.03 radians a
        // tick, so one lap takes about 209 ticks (2π / 0.03).
        Vec3 anchor = target.position().add(
                Math.cos(t) * 10.0, 13.0, Math.sin(t) * 10.0);
        // Moves 6% of the remaining gap each tick, capped at 0.7 blocks: 20 blocks away gives a
        // pull of 1.2, cut to 0.7, while 5 blocks gives 0.3.
        Vec3 pull =
                anchor.subtract(position()).scale(0.06);
        if (pull.length() > 0.7) pull = pull.normalize().scale(0.7);
        setDeltaMovement(pull);
        move(MoverType.SELF, getDeltaMovement());
        double dx = target.getX() - getX();
        double dz = target.getZ() - getZ();
        // atan2 measures from +X; subtracting 90 turns that into game yaw, where 0 faces +Z, so a
        // target due south (dx = 0, dz > 0) gives 90 − 90 = 0.
        float yaw = (float) (Math.atan2(dz, dx) * (180.0 / Math.PI)) - 90.0f;
        setYRot(yaw);
        this.yBodyRot = yaw;
        this.yHeadRot = yaw;

        // Rotor sound.
        if (tickCount % 6 == 0) {
            playSound(SoundEvents.PHANTOM_FLAP, 2.0f, 0.5f);
        }

        // Fires in bursts during ticks 0–3 of every 16-tick cycle, four shots per burst.
        if (tickCount % 16 < 4) {
            Vec3 dir = target.getEyePosition()
                    .subtract(position().add(0, -0.4, 0)).normalize();
            EntityType<?> bt = resolveBullet();
            if (bt != null) {
                Entity b = bt.create(level());
                if (b instanceof Projectile proj) {
                    proj.setOwner(this);
                    // Spawns one block toward the target horizontally and 0.4 below the entity's
                    // position, the same origin used to compute dir.
                    proj.setPos(getX() + dir.x, getY() - 0.4, getZ() + dir.z);
                    proj.shoot(dir.x, dir.y, dir.z, 4.0F, 2.0F);
                    level().addFreshEntity(proj);
                } else if (b != null) {
                    // An entity that is not a Projectile can't be aimed, so it is discarded
                    // instead of being added to the level.
                    b.discard();
                }
            }
            playSound(SoundEvents.CROSSBOW_SHOOT, 0.8f, 1.8f);
            // Direct damage when in line of sight (also without Superb Warfare).
            if (tickCount % 16 == 0 && hasLineOfSight(target)) {
                // Only the first tick of each burst deals 2 direct damage, and only with line of
                // sight.
                target.hurt(damageSources().mobAttack(this), 2.0f);
            }
        }
    }

    @Override
    public void die(DamageSource source) {
        super.die(source);
        if (!level().isClientSide) {
            // Power 1.5 with interaction NONE hurts and pushes nearby entities but breaks no
            // blocks.
            level().explode(this, getX(), getY(), getZ(), 1.5F,
                    Level.ExplosionInteraction.NONE);
        }
    }

    @Override
    protected void dropCustomDeathLoot(ServerLevel level,
                                       DamageSource source, boolean recentlyHit) {
        super.dropCustomDeathLoot(level, source, recentlyHit);
        // Same salvage amounts as a lost body, 10–20 emeralds and 4–8 iron ingots, on top of the
        // vanilla death loot.
        spawnAtLocation(new ItemStack(Items.EMERALD, 10 + random.nextInt(11)));
        spawnAtLocation(new ItemStack(Items.IRON_INGOT, 4 + random.nextInt(5)));
    }
}
