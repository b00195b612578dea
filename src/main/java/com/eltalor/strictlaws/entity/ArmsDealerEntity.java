/*
 * Implements a stationary merchant villager that sells items from the superbwarfare registry for
 * emeralds and becomes a turret when hurt. hurt records the attacker's UUID and a synced angry
 * flag. Each server tick then re-resolves that UUID, faces the target and fires projectiles plus
 * periodic direct damage, and endCombat clears everything once the target is dead. The home
 * position, set on the first server tick or loaded from save data, anchors both the leash teleport
 * and the return after combat. Item, projectile and sound lookups scan the registries by path
 * substring; the projectile and sound results are cached in static fields after one attempt.
 */
package com.eltalor.strictlaws.entity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerBossEvent;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.BossEvent;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.AgeableMob;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.npc.AbstractVillager;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.trading.ItemCost;
import net.minecraft.world.item.trading.MerchantOffer;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

/**
 * 武器商 NPC。装備を売る。攻撃されると敵対化してミニガンで反撃する。
 * ホーム座標から離されると引き戻される。
 */
public class ArmsDealerEntity extends AbstractVillager {

    /**
     * Synced to clients so client-side code can read isAngry; server code sets it together with
     * angryAt in hurt, endCombat and readAdditionalSaveData.
     */
    private static final EntityDataAccessor<Boolean> DATA_ANGRY =
            SynchedEntityData.defineId(ArmsDealerEntity.class, EntityDataSerializers.BOOLEAN);

    /** ホームから離れたときに引き戻す半径。 */
    private static final double HOME_LEASH = 3.0;

    /** ミニガンスタックのキャッシュ。 */
    private static ItemStack cachedMinigun;

    /** ホームポジション。初回 tick で設定され、離れるとここへ引き戻される。 */
    @Nullable
    private BlockPos home;

    /** 敵対化した相手のUUID（null = 平和的）。 */
    @Nullable
    private UUID angryAt;

    /** boss bar — 敵対中は攻撃したプレイヤーを登録して見せる。 */
    private final ServerBossEvent bossEvent = new ServerBossEvent(
            Component.translatable("entity.strictlaws.arms_dealer"),
            BossEvent.BossBarColor.RED,
            BossEvent.BossBarOverlay.PROGRESS);

    public ArmsDealerEntity(EntityType<? extends AbstractVillager> type, Level level) {
        super(type, level);
        // Together with removeWhenFarAway returning false, this keeps the dealer from being
        // despawned.
        this.setPersistenceRequired();
    }

    /** 1000 HP / 移動 0 / 追尾 48。 */
    public static AttributeSupplier.Builder createAttributes() {
        // Zero movement speed and full knockback resistance keep the dealer in place; the 48
        // follow range matches the firing distance checked in tick.
        return AbstractVillager.createMobAttributes()
                .add(Attributes.MAX_HEALTH, 1000.0D)
                .add(Attributes.MOVEMENT_SPEED, 0.0D)
                .add(Attributes.FOLLOW_RANGE, 48.0D)
                .add(Attributes.KNOCKBACK_RESISTANCE, 1.0D);
    }

    @Override
    protected void defineSynchedData(SynchedEntityData.Builder builder) {
        super.defineSynchedData(builder);
        // Starts peaceful; readAdditionalSaveData later sets it from whether an AngryAt UUID was
        // stored.
        builder.define(DATA_ANGRY, false);
    }

    /** レンダラが敵対調整済み体勢を選択するため。 */
    public boolean isAngry() {
        return this.entityData.get(DATA_ANGRY);
    }

    /** ミニガン ItemStack をキャッシュして返す。 */
    public static ItemStack getMinigunStack() {
        // Resolved once and then returned as the same ItemStack instance on each call, so every
        // caller shares one stack.
        if (cachedMinigun == null) {
            Item mg = find("minigun");
            // Falls back to a vanilla crossbow when no superbwarfare item path equals or contains
            // "minigun".
            cachedMinigun = (mg != null) ? new ItemStack(mg) : new ItemStack(Items.CROSSBOW);
        }
        return cachedMinigun;
    }

    // ===== ゴール（静的・攻撃 AI なし）=====

    @Override
    protected void registerGoals() {
        // 意図的に空。攻撃 AI は敵対化 NPC の tick() が手動で担当する。
    }

    /** 押し出され無効。 */
    @Override public boolean isPushable() { return false; }

    /** 消えない。 */
    @Override
    public boolean removeWhenFarAway(double dist) { return false; }

    // ===== SBW item ヘルパ =====

    /** 完全一致、次に部分一致で superbwarfare のアイテムを探し、最初に見つかったものを返す。 */
    private static Item find(String... paths) {
        // First pass: exact path match, trying the names in the given order; an AIR result counts
        // as not found.
        for (String p : paths) {
            Item i = BuiltInRegistries.ITEM.get(
                    ResourceLocation.fromNamespaceAndPath("superbwarfare", p));
            if (i != null && i != Items.AIR) return i;
        }
        // Second pass collects every superbwarfare item path and sorts it, so substring matching
        // picks the same result regardless of registry order.
        List<String> all = new ArrayList<>();
        for (Map.Entry<ResourceKey<Item>, Item> e : BuiltInRegistries.ITEM.entrySet()) {
            if (e.getKey().location().getNamespace().equals("superbwarfare")) {
                all.add(e.getKey().location().getPath());
            }
        }
        Collections.sort(all);
        // The outer loop runs over names, so an earlier name wins even if a later name would match
        // an alphabetically earlier path. For example, with ("rpg_7", "rpg7", "rpg") and no exact
        // hit, a path containing "rpg_7" is chosen before any path that merely contains "rpg".
        for (String p : paths) {
            for (String path : all) {
                if (path.contains(p)) {
                    return BuiltInRegistries.ITEM.get(
                            ResourceLocation.fromNamespaceAndPath("superbwarfare", path));
                }
            }
        }
        // Null when nothing matches; addOffer and dropCustomDeathLoot both check for it.
        return null;
    }

    // ===== 取引 =====

    private void addOffer(Item buy, int emeralds, int count) {
        // Skips the trade when find returned null, so unresolved items simply drop out of the
        // shop.
        if (buy == null) return;
        // Each offer takes the given emeralds for count items, allows 999 uses, gives 0 villager
        // XP and uses a 0 price multiplier.
        this.getOffers().add(new MerchantOffer(
                new ItemCost(Items.EMERALD, emeralds), new ItemStack(buy, count), 999, 0, 0.0f));
    }

    @Override
    protected void updateTrades() {
        // Each find call lists alternate paths from most to least specific, so an item with a
        // differently shaped path can still resolve through the substring pass.
        addOffer(find("rifle_ammo_box", "rifle_ammo"),    3,   1);
        addOffer(find("ak_47", "ak47", "ak"),            20,   1);
        addOffer(find("minigun"),                          40,   1);
        addOffer(find("sniper_ammo_box", "sniper_ammo"),   5,   1);
        addOffer(find("svd", "dragunov"),                 30,   1);
        addOffer(find("rpg_rocket", "rocket"),            3,    1);
        addOffer(find("rpg_7", "rpg7", "rpg"),            64,   1);
        // TNT: 3 エメラルドで 1 個
        this.getOffers().add(new MerchantOffer(
                new ItemCost(Items.EMERALD, 3), new ItemStack(Items.TNT, 1), 999, 0, 0.0f));
    }

    @Override
    public InteractionResult mobInteract(Player player, InteractionHand hand) {
        // Trading opens only on the server, for a living dealer with no current trade partner and
        // no angryAt target; an angry dealer falls through to the superclass behaviour.
        if (this.isAlive() && !this.isTrading() && this.angryAt == null && !this.level().isClientSide) {
            if (!this.getOffers().isEmpty()) {
                this.setTradingPlayer(player);
                // The final argument 1 is the merchant level shown in the trading screen.
                this.openTradingScreen(player, this.getDisplayName(), 1);
            }
            // CONSUME is returned even when the offer list is empty, so the click is used up
            // without opening a screen.
            return InteractionResult.CONSUME;
        }
        return super.mobInteract(player, hand);
    }

    /**
     * Empty, so completed trades grant no experience.
     */
    @Override
    protected void rewardTradeXp(MerchantOffer offer) {}

    @Override
    public AgeableMob getBreedOffspring(ServerLevel lvl, AgeableMob other) { return null; }

    /** 取引画面のレベル進捗バーを表示しない。 */
    @Override public boolean showProgressBar() { return false; }

    // ===== ダメージ＋敵対化 =====

    @Override
    public boolean hurt(DamageSource src, float amt) {
        // Anger is applied only when the superclass accepted the damage, so blocked or
        // invulnerable hits do not start combat.
        boolean hit = super.hurt(src, amt);
        if (hit && this.isAlive() && !this.level().isClientSide
                && src.getEntity() instanceof LivingEntity attacker
                && !(attacker instanceof ArmsDealerEntity)) {
            // A later attacker overwrites angryAt, so the dealer fights only the most recent one.
            // The boss bar keeps every player added so far until endCombat or die clears it, or
            // that player stops seeing the dealer.
            this.angryAt = attacker.getUUID();
            this.entityData.set(DATA_ANGRY, true);
            // Closes any open trade, so a player cannot keep trading with a hostile dealer.
            this.stopTrading();
            // 攻撃者がプレイヤーならボスバーを表示する。
            if (attacker instanceof ServerPlayer sp) {
                this.bossEvent.addPlayer(sp);
            }
        }
        return hit;
    }

    @Override
    public void startSeenByPlayer(ServerPlayer player) {
        super.startSeenByPlayer(player);
        // The target coming back into view sees the bar again.
        if (player.getUUID().equals(this.angryAt)) this.bossEvent.addPlayer(player);
    }

    @Override
    public void stopSeenByPlayer(ServerPlayer player) {
        super.stopSeenByPlayer(player);
        // Out of view (walked away, unloaded or discarded) takes the bar off that player.
        this.bossEvent.removePlayer(player);
    }

    @Nullable
    private LivingEntity resolveTarget() {
        if (this.angryAt == null) return null;
        // Called only from the server branch of tick, which is why the level can be cast to
        // ServerLevel.
        Entity e = ((ServerLevel) this.level()).getEntity(this.angryAt);
        // An unloaded or non-living entity yields null but leaves angryAt set, so the dealer stays
        // hostile and resumes once the target resolves again.
        if (!(e instanceof LivingEntity le)) return null;
        // A dead target ends combat; besides loading a save without AngryAt, this is the only path
        // back to the peaceful state.
        if (!le.isAlive()) {
            endCombat();
            return null;
        }
        return le;
    }

    private void endCombat() {
        this.angryAt = null;
        this.entityData.set(DATA_ANGRY, false);
        this.bossEvent.removeAllPlayers();
        // ホームへ戻す。見た目のアイドルヨーを正面向きにリセット。
        if (this.home != null) {
            // Teleports to the centre of the home block, adding 0.5 on X and Z.
            this.teleportTo(this.home.getX() + 0.5, this.home.getY(), this.home.getZ() + 0.5);
        }
        // Yaw 180 faces negative Z, the same idle facing that tick applies while peaceful.
        this.setYRot(180.0f);
        this.yBodyRot = 180.0f;
        this.yHeadRot = 180.0f;
    }

    // ===== tick — 射程内なら常時 lookAt＋ミニガンレート =====

    @Override
    public void tick() {
        super.tick();
        // Everything below runs only on the server; clients only see the synced flag and position.
        if (this.level().isClientSide) return;

        if (this.home == null) {
            // The first server tick captures the current block as home, unless
            // readAdditionalSaveData already restored one.
            this.home = this.blockPosition().immutable();
        }

        // Progress is the health fraction, e.g. 250 of 1000 HP gives 0.25.
        this.bossEvent.setProgress(this.getHealth() / this.getMaxHealth());

        // ホームリーシュ（他エンティティから押し出された場合）。
        if (this.blockPosition().distSqr(this.home) > HOME_LEASH * HOME_LEASH) {
            // Squared block distance over 9 means more than 3 blocks. An offset of (3, 0, 0) gives
            // 9 and stays; (3, 0, 1) gives 10 and teleports back to the home block centre.
            this.teleportTo(this.home.getX() + 0.5, this.home.getY(), this.home.getZ() + 0.5);
        }

        // ターゲット決定: 敵対時のみ angryAt を解決する。
        LivingEntity target = this.angryAt != null ? resolveTarget() : null;
        // Beyond 48 blocks an angry dealer neither turns nor fires and keeps its last facing,
        // because the idle branch requires angryAt to be null.
        if (target != null && this.distanceTo(target) < 48.0f) {
            // 毎 tick でターゲットを向く。ここで yaw を直接上書きする。
            double dx = target.getX() - this.getX();
            double dz = target.getZ() - this.getZ();
            // atan2 gives the angle from +X toward +Z; subtracting 90 converts it to Minecraft
            // yaw, where 0 faces +Z. A target straight along +Z gives atan2 = 90 and yaw 0, and
            // one along +X gives 0 - 90 = -90.
            float yaw = (float) (Math.atan2(dz, dx) * (180.0 / Math.PI)) - 90.0f;
            this.setYRot(yaw);
            // Body and head rotations are overwritten too, since no goals drive them.
            this.yBodyRot = yaw;
            this.yHeadRot = yaw;

            // 2 tick 毎に 1 発撃ち、4 tick 毎に視線が通れば直接ダメージを与える。
            if (this.tickCount % 2 == 0) {
                // Aim runs eye to eye, so a height difference gives the shot a vertical component.
                Vec3 dir = target.getEyePosition().subtract(this.getEyePosition()).normalize();
                fireMinigun(dir);
                // Direct damage is dealt regardless of any projectile hit. At 20 ticks per second
                // that is 10 shots and up to 5 hits of 3.0, or 15 damage, per second while the
                // target is in view.
                if (this.tickCount % 4 == 0 && this.hasLineOfSight(target)) {
                    target.hurt(this.damageSources().mobAttack(this), 3.0f);
                }
            }
        } else if (this.angryAt == null) {
            // アイドル時のホーム向きを正面に（ゼロ度ではなく）。
            this.setYRot(180.0f);
            this.yBodyRot = 180.0f;
            this.yHeadRot = 180.0f;
        }
    }

    // ===== ミニガンヘルパ =====

    private static EntityType<?> cachedBullet;
    private static boolean bulletResolved;

    private static EntityType<?> resolveBullet() {
        if (!bulletResolved) {
            // The flag is set before searching, so a failed search is not retried and null stays
            // cached.
            bulletResolved = true;
            List<String> all = new ArrayList<>();
            for (Map.Entry<ResourceKey<EntityType<?>>, EntityType<?>> e :
                 BuiltInRegistries.ENTITY_TYPE.entrySet()) {
                if (e.getKey().location().getNamespace().equals("superbwarfare")) {
                    all.add(e.getKey().location().getPath());
                }
            }
            Collections.sort(all);
            // Keywords are tried in priority order, each against the sorted paths, so any path
            // containing "projectile" beats one containing only "bullet".
            for (String k : new String[]{"projectile", "bullet", "shell"}) {
                for (String p : all) {
                    if (p.contains(k)) {
                        cachedBullet = BuiltInRegistries.ENTITY_TYPE.get(
                                ResourceLocation.fromNamespaceAndPath("superbwarfare", p));
                        return cachedBullet;
                    }
                }
            }
        }
        return cachedBullet;
    }

    private static SoundEvent cachedFireSound;
    private static boolean soundResolved;

    private static SoundEvent resolveFireSound() {
        if (!soundResolved) {
            // Uses the same single-attempt caching as resolveBullet.
            soundResolved = true;
            List<String> all = new ArrayList<>();
            for (Map.Entry<ResourceKey<SoundEvent>, SoundEvent> e :
                 BuiltInRegistries.SOUND_EVENT.entrySet()) {
                if (e.getKey().location().getNamespace().equals("superbwarfare")) {
                    all.add(e.getKey().location().getPath());
                }
            }
            Collections.sort(all);
            // The most specific keyword goes first, so a path containing "minigun_fire_3p" is
            // preferred over other minigun sounds.
            for (String k : new String[]{"minigun_fire_3p", "minigun_fire", "minigun"}) {
                for (String p : all) {
                    if (p.contains(k)) {
                        cachedFireSound = BuiltInRegistries.SOUND_EVENT.get(
                                ResourceLocation.fromNamespaceAndPath("superbwarfare", p));
                        return cachedFireSound;
                    }
                }
            }
        }
        return cachedFireSound;
    }

    private void fireMinigun(Vec3 dir) {
        EntityType<?> bullet = resolveBullet();
        if (bullet != null) {
            // create may return null or a non-projectile; only a Projectile is aimed and spawned.
            Entity b = bullet.create(this.level());
            if (b instanceof Projectile proj) {
                proj.setOwner(this);
                // Spawns at the muzzle point: one block out along the horizontal aim direction and
                // 0.1 below eye height.
                proj.setPos(this.getX() + dir.x, this.getEyeY() - 0.1, this.getZ() + dir.z);
                // Speed 4.0 with inaccuracy 1.5 spreads the shots slightly around dir.
                proj.shoot(dir.x, dir.y, dir.z, 4.0f, 1.5f);
                this.level().addFreshEntity(proj);
            } else if (b != null) {
                b.discard();
            }
        }
        SoundEvent fs = resolveFireSound();
        if (fs != null) {
            this.playSound(fs, 1.0f, 1.0f);
        } else {
            // Without a resolved sound, a quieter, higher-pitched crossbow shot plays instead.
            this.playSound(SoundEvents.CROSSBOW_SHOOT, 0.6f, 1.6f);
        }
        if (this.level() instanceof ServerLevel sl) {
            // One smoke particle at the muzzle point per shot.
            sl.sendParticles(ParticleTypes.SMOKE,
                    this.getX() + dir.x, this.getEyeY(), this.getZ() + dir.z,
                    1, 0, 0, 0, 0.01);
        }
    }

    // ===== 死亡 =====

    @Override
    public void die(DamageSource src) {
        super.die(src);
        // Clears the boss bar, which otherwise keeps the players added in hurt.
        this.bossEvent.removeAllPlayers();
    }

    @Override
    protected void dropCustomDeathLoot(ServerLevel lvl, DamageSource src, boolean recentlyHit) {
        super.dropCustomDeathLoot(lvl, src, recentlyHit);
        // A creative ammo box is preferred; only if none resolves does the dealer drop two rifle
        // ammo boxes instead.
        Item creativeBox = find("creative_ammo_box", "creative_ammo", "creative");
        if (creativeBox != null) {
            this.spawnAtLocation(new ItemStack(creativeBox, 1));
        } else {
            Item box = find("rifle_ammo_box", "rifle_ammo");
            if (box != null) this.spawnAtLocation(new ItemStack(box, 2));
        }
        // nextInt(8) yields 0 to 7, so 8 to 15 emeralds drop.
        this.spawnAtLocation(new ItemStack(Items.EMERALD,
                8 + this.random.nextInt(8)));
    }

    // ===== セーブ =====

    @Override
    public void addAdditionalSaveData(CompoundTag tag) {
        super.addAdditionalSaveData(tag);
        // Keys are written only when set; readAdditionalSaveData treats their absence as peaceful
        // and as having no home.
        if (this.angryAt != null) tag.putUUID("AngryAt", this.angryAt);
        if (this.home != null) {
            tag.putInt("HomeX", this.home.getX());
            tag.putInt("HomeY", this.home.getY());
            tag.putInt("HomeZ", this.home.getZ());
        }
    }

    @Override
    public void readAdditionalSaveData(CompoundTag tag) {
        super.readAdditionalSaveData(tag);
        this.angryAt = tag.hasUUID("AngryAt") ? tag.getUUID("AngryAt") : null;
        // Restores the synced flag from the loaded state, so clients see a saved hostile dealer as
        // angry.
        this.entityData.set(DATA_ANGRY, this.angryAt != null);
        // Presence is checked through HomeX alone; without it home stays null and tick sets it
        // from the current position.
        if (tag.contains("HomeX")) {
            this.home = new BlockPos(tag.getInt("HomeX"), tag.getInt("HomeY"), tag.getInt("HomeZ"));
        }
    }

    // 名前は常に翻訳キーから返す。
    @Override public Component getName() {
        return Component.translatable("entity.strictlaws.arms_dealer");
    }
}
