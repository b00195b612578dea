/*
 * Implements a motionless, silent, persistent corpse mob that gives out one police uniform on
 * right-click, vanishes in a puff of particles when hurt or after 1200 ticks, and saves whether
 * its uniform is still available.
 */
package com.eltalor.strictlaws.entity;

import com.eltalor.strictlaws.registry.ModItems;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.monster.Vindicator;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

/**
 * 警察の死骸。右クリックで警察の制服を一度だけ剥ぎ取れる。
 */
public class PoliceCorpseEntity extends Vindicator {
    private boolean hasUniform = true;

    public PoliceCorpseEntity(EntityType<? extends Vindicator> type, Level level) {
        super(type, level);
        // No AI and no goals keep the corpse still; tick also clears its horizontal motion.
        this.setNoAi(true);
        this.setSilent(true);
        this.setPersistenceRequired();
    }

    @Override
    protected void registerGoals() {}

    @Override
    public boolean canJoinRaid() { return false; }

    @Override
    public InteractionResult mobInteract(Player player, InteractionHand hand) {
        // The client only reports success; the server decides whether a uniform is given.
        if (level().isClientSide) return InteractionResult.SUCCESS;
        if (hasUniform) {
            hasUniform = false;
            ItemStack stack = new ItemStack(ModItems.POLICE_UNIFORM.get());
            // When the inventory has no room, the uniform is dropped at the player instead.
            if (!player.addItem(stack)) player.drop(stack, false);
            playSound(SoundEvents.ITEM_PICKUP, 1f, 1f);
            return InteractionResult.CONSUME;
        }
        // Once the uniform is taken, later clicks return PASS.
        return InteractionResult.PASS;
    }

    @Override
    public boolean hurt(DamageSource src, float amt) {
        // どんなダメージを受けても死骸は消える。
        if (!level().isClientSide) { poof(); discard(); }
        // Returning false reports no damage taken. The mob is discarded rather than killed, so the
        // superclass damage and death handling never run.
        return false;
    }

    @Override
    public void tick() {
        // Horizontal velocity is cleared before the superclass tick, so the corpse can only fall.
        setDeltaMovement(getDeltaMovement().multiply(0, 1, 0));
        super.tick();
        // 1200 ticks is 60 seconds at 20 ticks per second.
        if (!level().isClientSide && tickCount > 1200) {
            poof();
            discard();
        }
    }

    private void poof() {
        if (level() instanceof ServerLevel srv) {
            srv.sendParticles(ParticleTypes.POOF,
                    getX(), getY() + 0.3, getZ(), 8, 0.3, 0.2, 0.3, 0.01);
        }
    }

    @Override
    public void addAdditionalSaveData(CompoundTag tag) {
        super.addAdditionalSaveData(tag);
        tag.putBoolean("HasUniform", hasUniform);
    }

    @Override
    public void readAdditionalSaveData(CompoundTag tag) {
        super.readAdditionalSaveData(tag);
        // A tag without the key keeps the default true, so the uniform is still available.
        if (tag.contains("HasUniform")) hasUniform = tag.getBoolean("HasUniform");
    }
}
