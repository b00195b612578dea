/*
 * Implements a Warden-based boss whose boss bar follows entity tracking. It is kept from burrowing
 * away by refusing the DIGGING pose, refusing DISCARDED removal while alive and refreshing the dig
 * cooldown. Every 40 ticks it also raises anger at the nearest eligible player within 24 blocks.
 * Below half health a tick counter issues a random debuff or lightning law to players within 48
 * blocks every 300 ticks. On death it marks laws abolished in the server's JailData and clears the
 * wanted and jailed state of every online player.
 */
package com.eltalor.strictlaws.entity;

import com.eltalor.strictlaws.network.Network;
import com.eltalor.strictlaws.state.JailData;
import com.eltalor.strictlaws.state.WantedState;
import com.eltalor.strictlaws.util.Msg;

import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerBossEvent;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.Unit;
import net.minecraft.world.BossEvent;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LightningBolt;
import net.minecraft.world.entity.Pose;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.memory.MemoryModuleType;
import net.minecraft.world.entity.monster.warden.Warden;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

/**
 * 法の王 — Warden を基にした最終ボス。5000 HP。
 * HP が半分を切ると 15 秒ごとに新しい法を発布し、プレイヤーにデバフを与える。
 * 倒すと全ての法律が消滅する。
 */
public class LawKingEntity extends Warden {
    private final ServerBossEvent bossEvent = new ServerBossEvent(
            Component.translatable("entity.strictlaws.law_king"),
            BossEvent.BossBarColor.WHITE, BossEvent.BossBarOverlay.PROGRESS);
    /**
     * Counts aiStep calls only while health is below half, and is reset to 0 each time a law is
     * proclaimed.
     */
    private int lawTimer = 0;

    public LawKingEntity(EntityType<? extends Warden> type, Level level) {
        super(type, level);
        this.setPersistenceRequired();
    }

    public static AttributeSupplier.Builder createAttributes() {
        return Warden.createAttributes()
                .add(Attributes.MAX_HEALTH, 5000.0)
                .add(Attributes.ATTACK_DAMAGE, 13.0);
    }

    @Override
    public void startSeenByPlayer(ServerPlayer player) {
        super.startSeenByPlayer(player);
        // Players are added when their client starts tracking the boss and removed when tracking
        // stops, so the bar shows for everyone in tracking range.
        bossEvent.addPlayer(player);
    }

    @Override
    public void stopSeenByPlayer(ServerPlayer player) {
        super.stopSeenByPlayer(player);
        bossEvent.removePlayer(player);
    }

    /** 遠く離れても消えない。 */
    @Override
    public boolean removeWhenFarAway(double dist) { return false; }

    /** DIGGING ポーズへの変更を拒否し、地中に潜らせない。 */
    @Override
    public void setPose(Pose pose) {
        // Ignoring DIGGING keeps the Warden from entering its burrowing pose.
        if (pose == Pose.DIGGING) return;
        super.setPose(pose);
    }

    @Override
    public void remove(Entity.RemovalReason reason) {
        // A discard while alive is ignored, and the dig cooldown is refreshed for 1200 ticks
        // instead; removals for any other reason, or after death, proceed.
        if (reason == Entity.RemovalReason.DISCARDED && this.isAlive()) {
            // 生存中の DISCARDED による消滅は拒否し、掘削クールダウンだけ更新する。
            this.getBrain().setMemoryWithExpiry(MemoryModuleType.DIG_COOLDOWN, Unit.INSTANCE, 1200L);
            return;
        }
        super.remove(reason);
    }

    @Override
    public void aiStep() {
        super.aiStep();
        if (level().isClientSide) return;
        bossEvent.setProgress(getHealth() / getMaxHealth());
        // 2 秒に 1 回掘削クールダウンを更新し、近くのプレイヤーへの怒りを上げる。
        if (tickCount % 40 == 0) {
            // The 1200-tick expiry far outlasts the 40-tick refresh interval, so the cooldown does
            // not run out while the boss keeps ticking.
            getBrain().setMemoryWithExpiry(MemoryModuleType.DIG_COOLDOWN, Unit.INSTANCE, 1200L);
            Player near = level().getNearestPlayer(this, 24.0);
            if (near != null && !near.isCreative() && !near.isSpectator()) {
                this.increaseAngerAt(near);
            }
        }
        // Short-circuiting means lawTimer advances only while below half health: with 5000 max HP
        // that is under 2500, and 300 ticks is 15 seconds at 20 ticks per second.
        if (getHealth() < getMaxHealth() / 2.0f && ++lawTimer >= 300) {
            lawTimer = 0;
            proclaimLaw();
        }
    }

    private void proclaimLaw() {
        ServerLevel srv = (ServerLevel) level();
        List<ServerPlayer> nearby = srv.getEntitiesOfClass(ServerPlayer.class,
                getBoundingBox().inflate(48.0),
                p -> !p.isCreative() && !p.isSpectator());
        // With no eligible player nearby nothing happens, but the timer is already reset, so the
        // next attempt comes 300 ticks later.
        if (nearby.isEmpty()) return;

        // Laws 0 to 2 apply a status effect to every nearby player; law 3 has no case in the
        // effect switch and strikes one random nearby player with lightning instead.
        int law = random.nextInt(4);
        for (ServerPlayer p : nearby) {
            switch (law) {
                case 0 -> p.addEffect(new MobEffectInstance(MobEffects.LEVITATION, 60, 1));
                case 1 -> p.addEffect(new MobEffectInstance(MobEffects.MOVEMENT_SLOWDOWN, 160, 2));
                case 2 -> p.addEffect(new MobEffectInstance(MobEffects.DARKNESS, 160, 0));
            }
        }
        String lawName = switch (law) {
            case 0 -> "重力法違反";
            case 1 -> "歩行制限令";
            case 2 -> "灯火禁止令";
            default -> "天罰";
        };
        if (law == 3) {
            ServerPlayer pick = nearby.get(random.nextInt(nearby.size()));
            // create can return null, in which case no bolt is spawned.
            LightningBolt bolt = EntityType.LIGHTNING_BOLT.create(srv);
            if (bolt != null) { bolt.moveTo(pick.getX(), pick.getY(), pick.getZ()); srv.addFreshEntity(bolt); }
        }
        for (ServerPlayer p : nearby) {
            Msg.title(p,
                Component.literal("新法発布!").withStyle(ChatFormatting.GOLD, ChatFormatting.BOLD),
                Component.literal("【" + lawName + "】").withStyle(ChatFormatting.RED));
            p.playNotifySound(SoundEvents.WARDEN_ROAR, SoundSource.HOSTILE, 1.0f, 1.2f);
        }
    }

    @Override
    public void die(DamageSource source) {
        super.die(source);
        if (level().isClientSide) return;
        bossEvent.removeAllPlayers();
        ServerLevel srv = (ServerLevel) level();
        JailData data = JailData.get(srv.getServer());
        // Marking the data dirty after setting the flag makes the abolition persist with the saved
        // data.
        data.lawsAbolished = true;
        data.setDirty();
        srv.sendParticles(ParticleTypes.TOTEM_OF_UNDYING,
                getX(), getY() + 1.5, getZ(), 300, 3.0, 3.0, 3.0, 0.6);
        // Covers every online player, not only those near the boss.
        for (ServerPlayer p : srv.getServer().getPlayerList().getPlayers()) {
            WantedState.setHeat(p, 0);
            WantedState.setJailed(p, false);
            // Sends the same zeroed state to the client.
            Network.sendWanted(p, 0, false, "");
            Msg.title(p,
                Component.literal("全ての法律が消滅した").withStyle(ChatFormatting.GOLD, ChatFormatting.BOLD),
                Component.literal("この世界は自由になった").withStyle(ChatFormatting.GREEN));
            p.playNotifySound(SoundEvents.UI_TOAST_CHALLENGE_COMPLETE, SoundSource.MASTER, 1.0f, 1.0f);
        }
    }
}
