/*
 * Defines a Vindicator-based police mob whose targeting rests on one static predicate over a
 * player's wanted, jail and disguise state. That predicate is shared by the target goal and by the
 * periodic despawn check in tick. Each server tick, after the vanilla tick, an armed officer may
 * fire through a compatibility helper. Every 100 ticks the officer discards itself if laws are
 * abolished, or, for non-guards, if no criminal is within 64 blocks. Elite status is synced to
 * clients, while the guard flag, gun type and guard home are saved to NBT and restored on load. On
 * death the server swaps the mob for a corpse entity.
 */
package com.eltalor.strictlaws.entity;

import com.eltalor.strictlaws.registry.ModEntities;
import com.eltalor.strictlaws.state.JailData;
import com.eltalor.strictlaws.state.WantedState;
import com.eltalor.strictlaws.util.SbwCompat;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.FloatGoal;
import net.minecraft.world.entity.ai.goal.LookAtPlayerGoal;
import net.minecraft.world.entity.ai.goal.MeleeAttackGoal;
import net.minecraft.world.entity.ai.goal.RandomLookAroundGoal;
import net.minecraft.world.entity.ai.goal.WaterAvoidingRandomStrollGoal;
import net.minecraft.world.entity.ai.goal.target.NearestAttackableTargetGoal;
import net.minecraft.world.entity.monster.Vindicator;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

/**
 * PoliceEntity — a Vindicator acting as a police officer.
 *
 * Behaviour:
 *  - Targets players with a wanted level who are not disguised, or jailed
 *    players who are outside their cell.
 *  - Officers may carry a Superb Warfare gun (pistol or SMG) and shoot.
 *  - On death: spawns a PoliceCorpse and removes itself.
 */
public class PoliceEntity extends Vindicator {

    /** Server-synced: whether this officer is an Elite. */
    private static final EntityDataAccessor<Boolean> DATA_ELITE =
            SynchedEntityData.defineId(PoliceEntity.class, EntityDataSerializers.BOOLEAN);

    /**
     * Writes through synced entity data so clients see the value; readAdditionalSaveData restores
     * it from the SLElite tag.
     */
    public void setElite(boolean elite) { this.entityData.set(DATA_ELITE, elite); }
    public boolean isElite() { return this.entityData.get(DATA_ELITE); }

    @Override
    protected void defineSynchedData(SynchedEntityData.Builder builder) {
        super.defineSynchedData(builder);
        // Defaults to false; DATA_ELITE has to be defined here before setElite or isElite can read
        // or write it.
        builder.define(DATA_ELITE, false);
    }

    /** Guard flag: guards are fixed to their station. */
    private boolean guard = false;
    /** 0 = melee cop, 1 = pistol officer, otherwise SMG officer. */
    private int gunType = 0;

    public PoliceEntity(EntityType<? extends Vindicator> type, Level level) {
        super(type, level);
        // Every officer starts with an iron axe that never drops; setGunType may replace it later.
        this.setItemSlot(EquipmentSlot.MAINHAND, new ItemStack(Items.IRON_AXE));
        this.setDropChance(EquipmentSlot.MAINHAND, 0.0F);
        // Officers never despawn on their own.
        this.setPersistenceRequired();
    }

    /** Arm this officer with a firearm (1 = pistol, otherwise SMG). */
    public void setGunType(int type) {
        this.gunType = type;
        // Type 1 looks up a pistol under two candidate ids; any other value, 0 included, asks for
        // the SMG.
        Item gun = type == 1
                ? SbwCompat.findItem("glock_17", "glock")
                : SbwCompat.findItem("mp_5", "mp5");
        // If neither id is found the axe stays in hand, but gunType is already stored, so tickGun
        // still shoots.
        if (gun != null) {
            this.setItemSlot(EquipmentSlot.MAINHAND, new ItemStack(gun));
            // Unlike the axe, a gun drops on death with a 25% chance.
            this.setDropChance(EquipmentSlot.MAINHAND, 0.25F);
        }
    }

    /**
     * Firearm officers shoot at a visible target within range; melee
     * officers rely on their attack goal.
     */
    private void tickGun() {
        if (this.gunType == 0) return;
        LivingEntity target = this.getTarget();
        if (target == null || !target.isAlive()) return;
        // Needs both a range of 24 blocks or less and a clear line of sight; otherwise the officer
        // keeps closing in through MeleeAttackGoal.
        if (this.distanceTo(target) > 24 || !this.hasLineOfSight(target)) return;
        boolean pistol = this.gunType == 1;
        // Fire rate: a pistol shoots on ticks divisible by 20 (once a second at 20 ticks per
        // second), an SMG on ticks divisible by 4 (five shots a second).
        if (!(pistol ? this.tickCount % 20 == 0 : this.tickCount % 4 == 0)) return;

        // Unit vector from this officer's eyes to the target's eyes; a target 3 blocks east and 4
        // blocks up gives (0.6, 0.8, 0).
        Vec3 dir =
                target.getEyePosition().subtract(this.getEyePosition()).normalize();
        SbwCompat.fireBullet(this, dir, 4.0F, 2.0F);
        SoundEvent snd = pistol
                ? SbwCompat.findSound("glock")
                : SbwCompat.findSound("mp_5", "mp5");
        // Uses the vanilla crossbow sound when the gun sound lookup returns null.
        this.playSound(snd != null ? snd : SoundEvents.CROSSBOW_SHOOT,
                1.0F, 1.2F);
        // Damage is applied directly, whatever the bullet does: 3 per pistol shot and 1.5 per SMG
        // shot, so an SMG deals 7.5 a second against 3 for a pistol.
        target.hurt(this.damageSources().mobAttack(this), pistol ? 3.0F : 1.5F);
    }

    // ── Guard API ────────────────────────────────────────────────────────────

    /** Pin this officer as a station guard at the given home position. */
    public void setGuardHome(BlockPos home) {
        this.guard = true;
        // Limits wandering to a 6-block radius around home; addAdditionalSaveData later saves this
        // restrict center as the home.
        this.restrictTo(home, 6);
    }

    public boolean isGuard() { return guard; }

    @Override
    public void addAdditionalSaveData(CompoundTag tag) {
        super.addAdditionalSaveData(tag);
        tag.putBoolean("SLGuard", guard);
        tag.putBoolean("SLElite", isElite());
        tag.putInt("SLGun", gunType);
        // Home coordinates are written only for guards, and the read side looks for them only when
        // SLGuard is true.
        if (guard) {
            BlockPos home = this.getRestrictCenter();
            tag.putInt("SLHomeX", home.getX());
            tag.putInt("SLHomeY", home.getY());
            tag.putInt("SLHomeZ", home.getZ());
        }
    }

    @Override
    public void readAdditionalSaveData(CompoundTag tag) {
        super.readAdditionalSaveData(tag);
        setElite(tag.getBoolean("SLElite"));
        // Only the number comes back here; the held weapon is restored with the vanilla equipment
        // data that super reads.
        gunType = tag.getInt("SLGun");
        if (tag.getBoolean("SLGuard")) {
            // Applies the 6-block restriction again, which also sets guard back to true.
            setGuardHome(new BlockPos(tag.getInt("SLHomeX"),
                    tag.getInt("SLHomeY"), tag.getInt("SLHomeZ")));
        }
    }

    // ── Attributes ───────────────────────────────────────────────────────────

    public static AttributeSupplier.Builder createAttributes() {
        // Starts from the vanilla Vindicator values and overrides health, speed and damage, with a
        // 48-block follow range.
        return Vindicator.createAttributes()
                .add(Attributes.MAX_HEALTH,      30.0)
                .add(Attributes.MOVEMENT_SPEED,  0.30)
                .add(Attributes.ATTACK_DAMAGE,   4.0)
                .add(Attributes.FOLLOW_RANGE,    48.0);
    }

    // ── Goals ────────────────────────────────────────────────────────────────

    @Override
    protected void registerGoals() {
        // Lower numbers take priority: floating in water first, then chasing at normal speed, then
        // idle strolling and looking around.
        goalSelector.addGoal(0, new FloatGoal(this));
        goalSelector.addGoal(4, new MeleeAttackGoal(this, 1.0, false));
        goalSelector.addGoal(8, new WaterAvoidingRandomStrollGoal(this, 0.8));
        goalSelector.addGoal(9, new LookAtPlayerGoal(this, Player.class, 8.0f));
        goalSelector.addGoal(10, new RandomLookAroundGoal(this));

        // Target the nearest player that counts as a criminal.
        targetSelector.addGoal(1, new NearestAttackableTargetGoal<>(
                this, Player.class, 10, true, false,
                PoliceEntity::isCriminal));
    }

    // ── Targeting predicate ───────────────────────────────────────────────────

    public static boolean isCriminal(LivingEntity entity) {
        // Creative and spectator players are never criminals.
        if (!(entity instanceof Player player)) return false;
        if (player.isCreative() || player.isSpectator()) return false;
        int wanted = WantedState.getWanted(player);
        // Jailed players go through their own branch, which returns before the general check
        // below, so the disguise exemption has to be repeated inside it.
        if (WantedState.isJailed(player)) {
            // An unblown disguise at a low wanted level hides the player.
            if (WantedState.isDisguised(player)
                    && WantedState.getBlownCd(player) <= 0
                    && wanted <= 2) {
                return false;
            }
            BlockPos cell = WantedState.getJailPos(player);
            // A squared distance of 16 means within 4 blocks of the cell; a null cell counts as
            // outside, so a jailed player with no cell is a target unless the disguise rule
            // applies.
            boolean inCell = cell != null
                    && player.blockPosition().distSqr(cell) <= 16.0D;
            // Outside the cell, or still wanted while inside, counts as criminal.
            return !inCell || wanted > 0;
        }
        // A free player needs a wanted level above zero.
        if (wanted <= 0) return false;
        // Disguised players whose cover isn't blown stay invisible to cops,
        // but only up to wanted level 2.
        if (WantedState.isDisguised(player)
                && WantedState.getBlownCd(player) <= 0
                && wanted <= 2) {
            return false;
        }
        return true;
    }

    /**
     * Keeps officers out of raids, which Vindicators can normally join.
     */
    @Override public boolean canJoinRaid() { return false; }
    /**
     * On death the officer is replaced by a corpse entity and removed.
     */
    @Override
    public void die(DamageSource source) {
        // Dropping leader status before super.die stops the vanilla patrol-captain death handling
        // from running.
        setPatrolLeader(false);

        // Clear the head slot so nothing worn there drops.
        this.setItemSlot(EquipmentSlot.HEAD, ItemStack.EMPTY);
        super.die(source);
        // Killing an officer must not leave the killer with Bad Omen.
        if (source.getEntity() instanceof ServerPlayer sp) {
            sp.removeEffect(MobEffects.BAD_OMEN);
        }
        // Spawn the corpse in place of the officer.
        if (!this.level().isClientSide) {
            // If create returns null, no corpse appears but the officer is still discarded.
            PoliceCorpseEntity corpse = ModEntities.POLICE_CORPSE.get().create(this.level());
            if (corpse != null) {
                corpse.moveTo(this.getX(), this.getY(), this.getZ(),
                        this.getYRot(), 0.0F);
                this.level().addFreshEntity(corpse);
            }
            // Discarding right after super.die removes the body at once instead of leaving it for
            // the vanilla death animation.
            this.discard();
        }
    }

    @Override
    public boolean removeWhenFarAway(double distSquared) {
        // Never despawn by distance; removal is handled in tick().
        return false;
    }

    @Override
    public void tick() {
        super.tick();
        // Shooting is server-side only.
        if (!this.level().isClientSide) tickGun();
        // Reads lawsAbolished from the world-wide jail data every 100 ticks (5 seconds); this
        // branch is checked first, so it removes guards too.
        if (!this.level().isClientSide && this.tickCount % 100 == 0
                && JailData.get(this.getServer()).lawsAbolished) {
            // Laws abolished: every officer, guards included, disappears.
            this.discard();
        } else if (!this.level().isClientSide && !this.guard
                && this.tickCount % 100 == 0) {
            // Non-guard cops vanish once no criminal is within 64 blocks.
            Player nearest =
                    this.level().getNearestPlayer(this, 64);
            // The nearest-player shortcut skips the full scan only when that player is a criminal;
            // otherwise every player is tested, because a criminal can be farther away than a
            // non-criminal and still be inside 64 blocks.
            if (nearest == null || !isCriminal(nearest)) {
                boolean anyCriminalNear = this.level().players().stream()
                        .anyMatch(pl -> isCriminal(pl)
                                && pl.distanceTo(this) < 64);
                if (!anyCriminalNear) this.discard();
            }
        }
    }

}
