/*
 * Listens to game events to detect crimes and passes each one to `Crimes.report` with a crime name
 * and a heat amount. Most handlers first check a per-player crime cooldown from `WantedState` and
 * a villager witness, and set the cooldown before reporting so that bursts of the same action
 * count once. Beyond crimes, the class turns deaths caused by police into arrests and makes
 * villagers panic at mod projectiles. It also replaces each dead villager with a new one placed
 * away from any jail.
 */
package com.eltalor.strictlaws.events;

import com.eltalor.strictlaws.entity.PoliceEntity;
import com.eltalor.strictlaws.entity.PoliceHeliEntity;
import com.eltalor.strictlaws.registry.ModItems;
import com.eltalor.strictlaws.state.JailData;
import com.eltalor.strictlaws.state.WantedState;

import java.util.Locale;

import net.minecraft.core.BlockPos;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.ai.memory.MemoryModuleType;
import net.minecraft.world.entity.animal.Wolf;
import net.minecraft.world.entity.npc.Villager;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.PotionItem;
import net.minecraft.world.item.component.CustomData;
import net.minecraft.world.level.block.BarrelBlock;
import net.minecraft.world.level.block.ChestBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.Heightmap;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.entity.EntityJoinLevelEvent;
import net.neoforged.neoforge.event.entity.living.LivingDeathEvent;
import net.neoforged.neoforge.event.entity.living.LivingEntityUseItemEvent;
import net.neoforged.neoforge.event.entity.living.LivingIncomingDamageEvent;
import net.neoforged.neoforge.event.entity.player.AttackEntityEvent;
import net.neoforged.neoforge.event.entity.player.PlayerInteractEvent;
import net.neoforged.neoforge.event.level.BlockEvent;

/** 犯罪の検知: 個別罪 + 銃/警察/村人死亡 **/
@EventBusSubscriber(modid = "strictlaws")
public class CrimeEvents {

    /* ── 建造物損壊罪: 目撃あり時のみ ── */
    @SubscribeEvent
    public static void onBlockBreak(BlockEvent.BreakEvent event) {
        // Only server-side players are judged; the cooldown (3 here) is checked before the witness
        // search so a player spamming the action skips the entity scan.
        if (!(event.getPlayer() instanceof ServerPlayer p)) return;
        if (WantedState.getCrimeCd(p) > 0) return;
        if (!Crimes.witnessed(p)) return;
        WantedState.setCrimeCd(p, 3);
        Crimes.report(p, "建造物損壊罪", 40, false);
    }

    /* ── 窃盗罪: 目撃ありでチェスト/樽を開けた ── */
    @SubscribeEvent
    public static void onOpenContainer(PlayerInteractEvent.RightClickBlock event) {
        if (!(event.getEntity() instanceof ServerPlayer p)) return;
        BlockState state = event.getLevel().getBlockState(event.getPos());
        // Any right-click on a chest or barrel counts, whether or not it actually opens.
        if (!(state.getBlock() instanceof ChestBlock) && !(state.getBlock() instanceof BarrelBlock)) return;
        if (WantedState.getCrimeCd(p) > 0) return;
        if (!Crimes.witnessed(p)) return;
        WantedState.setCrimeCd(p, 5);
        Crimes.report(p, "窃盗罪", 80, false);
    }

    /* ── 覚醒剤取締法違反: 目撃ありでポーションを飲んだ ── */
    @SubscribeEvent
    public static void onDrink(LivingEntityUseItemEvent.Finish event) {
        if (!(event.getEntity() instanceof ServerPlayer p)) return;
        // Finishing any `PotionItem` counts, regardless of its effect.
        if (!(event.getItem().getItem() instanceof PotionItem)) return;
        if (WantedState.getCrimeCd(p) > 0) return;
        if (!Crimes.witnessed(p)) return;
        WantedState.setCrimeCd(p, 3);
        Crimes.report(p, "覚せい剤取締法違反", 80, false);
    }

    /* ── 村人への直接攻撃 → 暴行罪。警察官への直接攻撃 → 公務執行妨害 ── */
    @SubscribeEvent
    public static void onAttack(AttackEntityEvent event) {
        if (!(event.getEntity() instanceof ServerPlayer p)) return;
        // Hitting a villager needs no witness, since the victim itself counts; police assault
        // carries more heat (150 against 120).
        if (event.getTarget() instanceof Villager) {
            if (WantedState.getCrimeCd(p) > 0) return;
            WantedState.setCrimeCd(p, 5);
            Crimes.report(p, "暴行罪", 120, false);
        } else if (event.getTarget() instanceof PoliceEntity) {
            if (WantedState.getCrimeCd(p) > 0) return;
            WantedState.setCrimeCd(p, 5);
            Crimes.report(p, "公務執行妨害", 150, false);
        }
    }

    /* ── 村人殺し → 殺人罪(厳罰1000) ＋ 報酬 / 警察殺し → 公務執行妨害 ＋ 報酬 ── */
    @SubscribeEvent
    public static void onDeath(LivingDeathEvent event) {
        // The source entity is the responsible player even for projectile kills, so ranged kills
        // reach this handler too.
        if (!(event.getSource().getEntity() instanceof ServerPlayer p)) return;
        if (event.getEntity() instanceof Villager dead) {
            // 村人討伐でエメラルドを落とす
            dead.spawnAtLocation(new ItemStack(Items.EMERALD, 2 + dead.getRandom().nextInt(3)));
            // 他の村人が目撃していれば殺人罪
            boolean witnessed = !p.serverLevel().getEntitiesOfClass(Villager.class,
                    p.getBoundingBox().inflate(10), v -> v != dead && v.isAlive() && !v.isSleeping()).isEmpty();
            if (witnessed) Crimes.report(p, "殺人罪", 1000, true);
        } else if (event.getEntity() instanceof PoliceEntity police) {
            police.spawnAtLocation(new ItemStack(Items.EMERALD, 3 + police.getRandom().nextInt(3)));
            // Police kills bypass the cooldown but still need a villager witness.
            if (Crimes.witnessed(p)) Crimes.report(p, "公務執行妨害", 150, false);
        }
    }

    /* ── 発砲罪: 飛び道具などの間接攻撃で致命傷でないダメージを与えた時に評価。
       サプレッサー使用時は10ブロックより遠い村人への命中を対象外とする ── */
    @SubscribeEvent
    public static void onShot(LivingIncomingDamageEvent event) {
        if (!(event.getSource().getEntity() instanceof ServerPlayer p)) return;
        // For melee the direct entity is the player, and that case belongs to `onAttack`;
        // projectiles arrive with the projectile as the direct entity.
        if (event.getSource().getDirectEntity() == p) return;           // 殴っただけは AttackEntityEvent 側
        // With 5 damage against 4 health the hit is lethal and is left to the death handlers, so
        // one shot is not counted twice.
        boolean lethal = event.getAmount() >= event.getEntity().getHealth();
        // 致命傷は死亡イベント側で扱う
        if (lethal) return;
        if (event.getEntity() instanceof Villager victim) {
            // サプレッサー付きなら遠距離の命中は気づかれない
            if (isSuppressed(p) && p.distanceToSqr(victim) > 100) return;
            if (WantedState.getCrimeCd(p) > 0) return;
            WantedState.setCrimeCd(p, 5);
            Crimes.report(p, "発砲罪", 150, false);
        } else if (event.getEntity() instanceof PoliceEntity) {
            if (WantedState.getCrimeCd(p) > 0) return;
            WantedState.setCrimeCd(p, 5);
            Crimes.report(p, "公務執行妨害", 150, false);
        }
    }

    /* ── 発砲疑い → 周囲の村人が 10 秒間警戒。サプレッサー使用時は警戒しない ── */
    @SubscribeEvent
    public static void onGunshot(EntityJoinLevelEvent event) {
        if (event.getLevel().isClientSide()) return;
        if (!(event.getEntity() instanceof Projectile proj)) return;
        if (!(proj.getOwner() instanceof ServerPlayer p)) return;
        // バニラ弓矢（minecraft名前空間）は除外。モッド武器の投射物のみ対象
        ResourceLocation key = BuiltInRegistries.ENTITY_TYPE.getKey(proj.getType());
        // Only projectiles from non-vanilla namespaces raise the alarm, so vanilla arrows and
        // tridents never do.
        if (key == null || key.getNamespace().equals("minecraft")) return;
        if (isSuppressed(p)) return;                 // サプレッサー使用時は村人が警戒しない
        // Villagers within 20 blocks get a hurt-by-player memory that expires after 200 ticks (10
        // seconds), which drives their panic reaction without any damage.
        p.serverLevel().getEntitiesOfClass(Villager.class,
                p.getBoundingBox().inflate(20))
                .forEach(v -> v.getBrain().setMemoryWithExpiry(
                        MemoryModuleType.HURT_BY_ENTITY, p, 200L));
    }

    /** サプレッサー判定: オフハンドに専用サイレンサーを持つか、
       メインハンドのアイテムのコンポーネント/NBTに silencer・suppressor・muffle を含むか **/
    private static boolean isSuppressed(ServerPlayer p) {
        // オフハンドに専用サイレンサーを持っていれば常に無音
        if (p.getOffhandItem().is(ModItems.SILENCER.get())) return true;
        // The check is a lowercase substring search over the main-hand item's component map text
        // plus its custom data tag, so any of the three words appearing anywhere there counts.
        ItemStack stack = p.getMainHandItem();
        StringBuilder sb = new StringBuilder(stack.getComponents().toString());
        CustomData custom = stack.get(DataComponents.CUSTOM_DATA);
        if (custom != null) sb.append(custom.copyTag());
        String nbt = sb.toString().toLowerCase(Locale.ROOT);
        return nbt.contains("silencer") || nbt.contains("suppressor") || nbt.contains("muffle");
    }

    /* ── 警察(警官・ヘリ・警察犬)に倒されたプレイヤーは死亡せず逮捕される。
       法律廃止中は通常どおり死亡する ── */
    @SubscribeEvent
    public static void onKilledByPolice(LivingDeathEvent event) {
        if (!(event.getEntity() instanceof ServerPlayer p)) return;
        Entity killer = event.getSource().getEntity();
        // Tagged police dogs count alongside officers and helicopters; any other killer leaves the
        // death untouched.
        boolean police = killer instanceof PoliceEntity
                || killer instanceof PoliceHeliEntity
                || (killer instanceof Wolf wolf
                    && wolf.getTags().contains("sl_police_dog"));
        if (!police) return;
        if (JailData.get(p.getServer()).lawsAbolished) return;
        // Cancelling the death keeps the player alive; with 20 max health they resume at 10, with
        // a full food bar and no fire, before being arrested.
        event.setCanceled(true);            // 死亡を取り消し、体力半分で逮捕
        p.setHealth(p.getMaxHealth() * 0.5f);
        p.getFoodData().setFoodLevel(20);
        p.clearFire();
        ArrestManager.arrest(p);
    }

    /* ── 死んだ村人 → 近くの地上(刑務所付近以外)に新しい村人を生成 ── */
    @SubscribeEvent
    public static void onVillagerDeath(LivingDeathEvent event) {
        // The exact-class comparison skips Villager subclasses, so only plain villagers are
        // replaced.
        if (event.getEntity().getClass() != Villager.class) return;
        var dead = (Villager) event.getEntity();
        if (!(dead.level() instanceof ServerLevel lvl)) return;
        var center = dead.blockPosition();
        RandomSource r = lvl.random;
        BlockPos spawnPos = null;                           // null = 適地が見つからない
        // Each try picks a distance from 6 up to just under 20 blocks in a random direction; the
        // int cast truncates toward zero.
        for (int i = 0; i < 16; i++) {                      // 最大16回、6〜20ブロック先の地点を探す
            double angle = r.nextDouble() * Math.PI * 2;
            double dist = 6 + r.nextDouble() * 14;
            int x = center.getX() + (int) (Math.cos(angle) * dist);
            int z = center.getZ() + (int) (Math.sin(angle) * dist);
            // The heightmap gives the first position above the surface, ignoring leaves, so the
            // villager lands on top of the terrain.
            int y = lvl.getHeight(Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, x, z);
            var pos = new BlockPos(x, y, z);
            // 適地: 足元が液体でなく、その場所が空気で、刑務所付近でない
            if (lvl.getBlockState(pos.below()).getFluidState().isEmpty()
                    && lvl.getBlockState(pos).isAir()
                    && !nearJail(lvl, pos)) { spawnPos = pos; break; }
        }
        // 見つからなければ死亡地点の地表（刑務所付近なら外へ押し出す）
        if (spawnPos == null) {
            // The fallback moves a jail-side death point out of the jail area and then snaps it to
            // the surface.
            var base = nearJail(lvl, center) ? pushOutOfJail(lvl, center) : center;
            int y = lvl.getHeight(Heightmap.Types.MOTION_BLOCKING_NO_LEAVES,
                    base.getX(), base.getZ());
            spawnPos = new BlockPos(base.getX(), y, base.getZ());
        }
        var fp = spawnPos;
        // 死亡イベントの外で生成する
        lvl.getServer().execute(() -> {
            var fresh = EntityType.VILLAGER.create(lvl);
            if (fresh == null) return;
            fresh.moveTo(fp.getX() + 0.5, fp.getY(), fp.getZ() + 0.5, r.nextFloat() * 360f, 0f);
            fresh.finalizeSpawn(lvl, lvl.getCurrentDifficultyAt(fp), MobSpawnType.EVENT, null);
            // Persistence keeps the replacement villager from despawning.
            fresh.setPersistenceRequired();
            lvl.addFreshEntity(fresh);
        });
    }

    /** 同じ次元の登録済み刑務所から40ブロック以内か **/
    private static boolean nearJail(ServerLevel lvl, BlockPos pos) {
        var data = JailData.get(lvl.getServer());
        String dim = lvl.dimension().location().toString();
        for (var jail : data.jails) {
            // 1600 is 40 squared, so the radius is 40 blocks and only jails registered in the same
            // dimension count.
            if (jail.dim.equals(dim) && jail.pos.distSqr(pos) < 1600) return true;
        }
        return false;
    }

    /** 最寄り刑務所の中心から外向きに45ブロック飛ばした位置 **/
    private static BlockPos pushOutOfJail(ServerLevel lvl, BlockPos pos) {
        var data = JailData.get(lvl.getServer());
        String dim = lvl.dimension().location().toString();
        JailData.Jail nearest = null;
        double best = Double.MAX_VALUE;
        for (var jail : data.jails) {
            if (!jail.dim.equals(dim)) continue;
            double d = jail.pos.distSqr(pos);
            if (d < best) { best = d; nearest = jail; }
        }
        // With no jail in this dimension the position is returned unchanged.
        if (nearest == null) return pos;
        double dx = pos.getX() - nearest.pos.getX(), dz = pos.getZ() - nearest.pos.getZ();
        double len = Math.sqrt(dx * dx + dz * dz);
        // A point exactly on the jail centre has no direction, so it is pushed along +X.
        if (len < 0.01) { dx = 1; dz = 0; len = 1; }
        // A point 10 blocks east of the jail (dx 10, len 10) ends 45 blocks east, just outside the
        // 40-block jail radius; the Y is recomputed by the caller from the heightmap.
        int nx = nearest.pos.getX() + (int) (dx / len * 45);
        int nz = nearest.pos.getZ() + (int) (dz / len * 45);
        return new BlockPos(nx, nearest.pos.getY(), nz);
    }
}
