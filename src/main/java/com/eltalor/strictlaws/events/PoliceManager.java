/*
 * Drives the wanted system from a once-per-second player tick. Each second it lowers cooldowns
 * stored through WantedState, charges the library toll, and tries building generation one second
 * in five. It then checks home intrusion and weapon crimes through Crimes, spawns, buffs or
 * dismisses police, and lowers the wanted level over time. Server-wide JailData holds the
 * abolition flag, recorded jails, the library position and planned shops, and every part reads and
 * writes it. Separate handlers carry wanted data across player cloning, return jailed players to
 * their cell on respawn, block monster spawns in the built library and cap police dog bites.
 */
package com.eltalor.strictlaws.events;

import com.eltalor.strictlaws.entity.ArmsDealerEntity;
import com.eltalor.strictlaws.entity.LawKingEntity;
import com.eltalor.strictlaws.entity.PoliceEntity;
import com.eltalor.strictlaws.entity.PoliceHeliEntity;
import com.eltalor.strictlaws.network.Network;
import com.eltalor.strictlaws.registry.ModEntities;
import com.eltalor.strictlaws.state.JailData;
import com.eltalor.strictlaws.state.WantedState;
import com.eltalor.strictlaws.util.JailPrefab;
import com.eltalor.strictlaws.util.LibraryPrefab;
import com.eltalor.strictlaws.util.Msg;
import com.eltalor.strictlaws.util.ShopPrefab;

import java.util.List;
import java.util.Locale;

import net.minecraft.ChatFormatting;
import net.minecraft.core.BlockPos;
import net.minecraft.core.component.DataComponents;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.village.poi.PoiManager;
import net.minecraft.world.entity.ai.village.poi.PoiTypes;
import net.minecraft.world.entity.animal.Wolf;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.npc.Villager;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.item.AxeItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.ProjectileWeaponItem;
import net.minecraft.world.item.SwordItem;
import net.minecraft.world.item.TridentItem;
import net.minecraft.world.item.component.DyedItemColor;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.ChestBlockEntity;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.phys.AABB;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.entity.living.FinalizeSpawnEvent;
import net.neoforged.neoforge.event.entity.living.LivingIncomingDamageEvent;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;
import net.neoforged.neoforge.event.tick.PlayerTickEvent;

/**
 * The wanted-system heart. For every server player, once per second:
 *  - runs crime witness checks (home intrusion, carrying weapons),
 *  - de-escalates the wanted level over time,
 *  - spawns or culls police based on the current level,
 *  - generates buildings: jails near meeting points, the library, shops near villages,
 *  - handles disguise detection,
 *  - handles jail persistence and respawn.
 */
@EventBusSubscriber(modid = "strictlaws")
public class PoliceManager {

    // Police count near a wanted player, by wanted level.
    private static final int[] TARGET_COUNT = {0, 1, 3, 5, 7, 9};

    @SubscribeEvent
    public static void onPlayerTick(PlayerTickEvent.Post event) {
        // Runs in the Post phase of each player tick. The ServerPlayer pattern skips client-side
        // players.
        if (!(event.getEntity() instanceof ServerPlayer player)) return;
        // tickCount belongs to each player entity, so players reach tickSecond on different ticks,
        // each about once per second.
        if (player.tickCount % 20 != 0) return; // once per second
        // Spectators get no crime checks, cooldown changes or toll.
        if (player.isSpectator()) return;
        tickSecond(player);
    }

    /**
     * The order of steps matters. Cooldowns drop first, so the checks below see this second's
     * values. The local wanted is re-read after each step that can change it, and the final value
     * is sent to the client with the jailed flag.
     */
    private static void tickSecond(ServerPlayer player) {
        // While laws are abolished, clear any wanted state and stop
        // all generation/enforcement.
        JailData data = JailData.get(player.getServer());
        // A player with heat or a jail flag is reset and notified once; after that both conditions
        // are false, so no packet is resent each second. Nothing after the return runs, so
        // cooldowns stop counting too.
        if (data.lawsAbolished) {
            if (WantedState.getHeat(player) > 0 || WantedState.isJailed(player)) {
                WantedState.setHeat(player, 0);
                WantedState.setJailed(player, false);
                Network.sendWanted(player, 0, false, "");
            }
            return;
        }

        // Each cooldown drops by one per second, and every check below treats any value at or
        // below zero as expired.
        WantedState.setCrimeCd(player, WantedState.getCrimeCd(player) - 1);
        WantedState.setWeaponCd(player, WantedState.getWeaponCd(player) - 1);
        WantedState.setBlownCd(player, WantedState.getBlownCd(player) - 1);

        // Spawn delay: counts down, blocks police spawns.
        int spawnDelay = WantedState.tag(player).getInt("spawnDelay");
        // The local spawnDelay keeps the value read before this decrement, and the spawning below
        // uses it. With a stored 1, the tag becomes 0 but police wait until the next second.
        if (spawnDelay > 0) WantedState.tag(player).putInt("spawnDelay", spawnDelay - 1);

        // Library entry toll: 100 emeralds or refused entry.
        libraryToll(player);

        // Building generation every 5 seconds.
        if (player.tickCount % 100 < 20) {
            // tickCount is already a multiple of 20 here, so this holds only when it is a multiple
            // of 100. For example, tick 300 passes and ticks 320 through 380 do not.
            maybeGenerateJail(player);
            maybeGenerateLibrary(player);
            maybeGenerateShop(player);
        }

        int wanted = WantedState.getWanted(player);
        boolean jailed = WantedState.isJailed(player);
        // A disguise counts only once the blown cooldown has run out. After detection sets it to
        // 30, the disguise has no effect for 30 seconds, in both the weapon check and the decay.
        boolean disguised = WantedState.isDisguised(player) && WantedState.getBlownCd(player) <= 0;

        // Crime: entering a villager's home.
        boolean inHome = player.serverLevel().getPoiManager()
                .findClosest(h -> h.is(PoiTypes.HOME), player.blockPosition(), 4, PoiManager.Occupancy.ANY)
                .isPresent();
        // The stored flag turns the home test into an entry edge. A report can happen only on the
        // second the player goes from having no HOME POI within 4 blocks to having one, not on
        // every second spent inside.
        boolean wasInHome = WantedState.tag(player).getBoolean("inHome");
        if (inHome && !wasInHome && !jailed && !player.isCreative()
                && WantedState.getCrimeCd(player) <= 0 && Crimes.witnessed(player)) {
            // The 10-second cooldown keeps quick repeated entries from stacking reports.
            WantedState.setCrimeCd(player, 10);
            Crimes.report(player, "\u4e0d\u6cd5\u4fb5\u5165", 50, false);
        }
        // Written every second, even when jailed or in creative, so leaving creative while inside
        // a home does not count as a fresh entry.
        WantedState.tag(player).putBoolean("inHome", inHome);

        // Crime: carrying a weapon (sword, axe, bow, trident, gun).
        int weaponKind = weaponKind(player);
        // Unlike the home check, this is not edge-triggered. Holding a weapon in view of a witness
        // reports again each time the 30-second cooldown expires, unless an active disguise
        // suppresses it.
        if (!player.isCreative() && !jailed && !disguised && WantedState.getWeaponCd(player) <= 0
                && weaponKind > 0 && Crimes.witnessed(player)) {
            WantedState.setWeaponCd(player, 30);
            // Firearms (kind 2) are reported with 120 instead of 80.
            Crimes.report(player, "\u9283\u5200\u6cd5\u9055\u53cd", weaponKind == 2 ? 120 : 80, false);
            // Re-read because the report may have raised the level that police spawning below
            // depends on.
            wanted = WantedState.getWanted(player);
        }

        // Jailed and creative players get no police activity and no decay, so their level stays as
        // it is until they leave those states.
        if (wanted > 0 && !jailed && !player.isCreative()) {
            // Disguise: a disguised player at up to 2\u2605 makes nearby police leave.
            if (disguised && wanted <= 2) {
                // At 1 or 2 stars, a disguise replaces spawning entirely. Police within 40 blocks
                // are removed, and no officers, dogs or helicopter are added.
                ArrestManager.despawnPoliceAround(player, 40.0);
            } else if (spawnDelay <= 0) {
                // Each of these adds at most one entity per second; dogs start at 4 stars and the
                // helicopter at 5.
                spawnPoliceIfNeeded(player, wanted);
                maybeSpawnPoliceDogs(player, wanted);
                maybeSpawnHeli(player, wanted);
            }
            // Disguise detection by 3-4\u2605 police.
            if (disguised && (wanted == 3 || wanted == 4) && policeWithin(player, 3)) {
                // Detection needs a police entity within 3 blocks of the player's box. Heat 150 is
                // added, and the blown cooldown switches the disguise off for 30 seconds.
                WantedState.addHeat(player, 150);
                WantedState.setBlownCd(player, 30);
                Msg.title(player,
                        Component.literal("\u6b63\u4f53\u304c\u30d0\u30ec\u305f!").withStyle(ChatFormatting.RED, ChatFormatting.BOLD),
                        Component.literal("\u5909\u88c5\u3092\u898b\u7834\u3089\u308c\u305f \u6307\u540d\u624b\u914d \u2605+1").withStyle(ChatFormatting.YELLOW));
                player.playNotifySound(SoundEvents.VILLAGER_NO, SoundSource.MASTER, 1f, 0.8f);
                // Cleared locally so the faster disguised decay below does not apply in this same
                // second.
                disguised = false;
                wanted = WantedState.getWanted(player);
            }
            // De-escalation: wanted decays over time.
            applyPoliceBuffs(player, wanted);
            // esc counts seconds at the current level. A disguised player at 1 or 2 stars gets 1
            // plus 1 per second, so a level drops after 15 seconds instead of 30.
            int esc = WantedState.getEsc(player) + 1;
            if (disguised && wanted <= 2) esc += 1; // decays faster while disguised
            // Reaching 30 resets the counter and lowers the level by one. For example, 3 stars
            // from esc 0, with no report in between, reaches 0 after 90 seconds.
            if (esc >= 30) { // 30 seconds lowers the level
                esc = 0;
                WantedState.setWanted(player, wanted - 1);
                // The level is read back from WantedState rather than assuming wanted - 1, so the
                // stored value decides whether the hunt is over. At zero, police within 96 blocks
                // are removed.
                if (WantedState.getWanted(player) <= 0) {
                    Msg.actionbar(player, Component.literal("\u624b\u914d\u304c\u89e3\u9664\u3055\u308c\u305f").withStyle(ChatFormatting.GREEN));
                    player.playNotifySound(SoundEvents.PLAYER_LEVELUP, SoundSource.MASTER, 0.7f, 1.4f);
                    ArrestManager.despawnPoliceAround(player, 96.0);
                } else {
                    Msg.actionbar(player, Component.literal("\u624b\u914d\u5ea6\u304c\u4e0b\u304c\u3063\u305f\u2026").withStyle(ChatFormatting.AQUA));
                }
            }
            // Stored every second the block runs. It is left untouched while wanted is 0, jailed
            // or creative, so any count carries over to the next hunt.
            WantedState.setEsc(player, esc);
        }

        // Escape detection for jailed players.
        if (jailed) {
            JailData jail = JailData.get(player.getServer());
            BlockPos jp = WantedState.getJailPos(player);
            // A missing cell position counts as an escape, as does standing farther than
            // jail.radius from the cell. The test compares squares, so radius 10 allows a squared
            // distance up to 100.
            if (jp == null || player.blockPosition().distSqr(jp) > (double) jail.radius * jail.radius) {
                onEscape(player, jail);
            }
        }

        wanted = WantedState.getWanted(player);
        // Sent every second even when nothing changed, so the client display is refreshed
        // regularly.
        Network.sendWanted(player, wanted, WantedState.isJailed(player), "");
    }

    /**
     * The jailed flag is cleared first, so a single escape is handled once. Police within 12
     * blocks count as witnesses only when no disguise is active. Any awake villager within 10
     * blocks counts regardless of disguise.
     */
    private static void onEscape(ServerPlayer player, JailData jail) {
        WantedState.setJailed(player, false);
        // Escaping sets 2\u2605 if seen by police (unless disguised) or by an awake villager.
        boolean disguisedNow = WantedState.isDisguised(player) && WantedState.getBlownCd(player) <= 0;
        boolean seen = (!disguisedNow && !player.serverLevel()
                .getEntitiesOfClass(PoliceEntity.class, player.getBoundingBox().inflate(12)).isEmpty())
                || !player.serverLevel().getEntitiesOfClass(Villager.class,
                player.getBoundingBox().inflate(10), v -> !v.isSleeping()).isEmpty();
        if (seen) {
            // Escaping escalates directly to 2★. The level is set rather than raised, so a player
            // with any earlier level returns at exactly 2.
            WantedState.setWanted(player, 2);
            // jailLevel on the shared JailData grows with each seen escape. setDirty marks the
            // saved data for writing.
            jail.jailLevel++;
            jail.setDirty();
            Msg.title(player,
                    Component.literal("\u8131\u7344!").withStyle(ChatFormatting.DARK_RED, ChatFormatting.BOLD),
                    Component.literal("\u8131\u7344\u7f6a\u3067\u6307\u540d\u624b\u914d \u2605\u2605").withStyle(ChatFormatting.YELLOW));
            player.playNotifySound(SoundEvents.WITHER_SPAWN, SoundSource.MASTER, 1f, 1f);
        } else {
            Msg.actionbar(player, Component.literal("\u8ab0\u306b\u3082\u898b\u3089\u308c\u305a\u306b\u8131\u7344\u3057\u305f\u2026").withStyle(ChatFormatting.AQUA));
        }
    }

    /** 0 = unarmed, 1 = sword/axe/bow/trident, 2 = firearm. */
    private static int weaponKind(ServerPlayer player) {
        ItemStack stack = player.getMainHandItem();
        if (stack.isEmpty()) return 0;
        Item item = stack.getItem();
        // Firearms are recognised by the item's runtime class name, lowercased with Locale.ROOT so
        // the match does not depend on the server locale. getName includes the package, so a match
        // there counts too.
        String cls = item.getClass().getName().toLowerCase(Locale.ROOT);
        // This name test runs before the instanceof checks, so a firearm class that extends a
        // vanilla weapon type still returns 2.
        if (cls.contains("gun") || cls.contains("rifle") || cls.contains("launcher")) return 2;
        // ProjectileWeaponItem covers bows and crossbows. Tridents are tested on their own because
        // TridentItem is not one.
        if (item instanceof SwordItem || item instanceof AxeItem
                || item instanceof ProjectileWeaponItem || item instanceof TridentItem) return 1;
        return 0;
    }

    private static boolean policeWithin(ServerPlayer player, double range) {
        // The test grows the player's bounding box by range on every side, so it is a box check,
        // not a sphere.
        return !player.serverLevel().getEntitiesOfClass(PoliceEntity.class, player.getBoundingBox().inflate(range)).isEmpty();
    }

    /**
     * Counts police within 48 blocks of the player's box. When there are fewer than the level's
     * target, it adds one officer per call. For example, a 5-star player with none nearby gains
     * one per second until 9 are near.
     */
    private static void spawnPoliceIfNeeded(ServerPlayer player, int wanted) {
        ServerLevel level = player.serverLevel();
        List<PoliceEntity> nearby = level.getEntitiesOfClass(PoliceEntity.class,
                player.getBoundingBox().inflate(48));
        // The clamp keeps any level inside the array: 7 uses index 5 and -1 uses index 0.
        int target = TARGET_COUNT[Math.min(5, Math.max(0, wanted))];
        if (nearby.size() >= target) return;

        RandomSource r = level.random;
        // Up to 12 random points on a ring 15 to 25 blocks from the player are tried. The first
        // with a standing height is used; if none fit, nothing spawns this second.
        for (int attempt = 0; attempt < 12; attempt++) {
            double a = r.nextDouble() * Math.PI * 2;
            double dist = 15 + r.nextDouble() * 10;
            // Example: angle 0 and distance 20 from x 100.3 gives floor(120.3) = 120, and the
            // officer is placed at the block centre, 120.5.
            int x = (int) Math.floor(player.getX() + Math.cos(a) * dist);
            int z = (int) Math.floor(player.getZ() + Math.sin(a) * dist);
            int y = findSpawnY(level, x, player.blockPosition().getY(), z);
            if (y == Integer.MIN_VALUE) continue;

            PoliceEntity police = ModEntities.POLICE.get().create(level);
            // A failed create ends the whole call instead of trying another point.
            if (police == null) return;
            police.moveTo(x + 0.5, y, z + 0.5, r.nextFloat() * 360, 0);
            // equipPolice runs after finalizeSpawn, so its armour, health and name are applied on
            // top of the entity's spawn setup.
            police.finalizeSpawn(level, level.getCurrentDifficultyAt(police.blockPosition()),
                    MobSpawnType.MOB_SUMMONED, null);
            equipPolice(police, wanted);
            // Higher tiers may carry guns.
            if (wanted >= 4 && r.nextFloat() < 0.35f) {
                police.setGunType(2);
            } else if (wanted >= 3 && r.nextFloat() < 0.4f) {
                police.setGunType(1);
            }
            level.addFreshEntity(police);
            return;
        }
    }

    /**
     * Scans outward from the player's height in the order 0, +1, -1, +2, -2 up to ±8, checking 17
     * heights in all. It returns the first y with two air blocks above a solid-rendering block, so
     * higher spots win at equal distance. Integer.MIN_VALUE means no height fit.
     */
    private static int findSpawnY(ServerLevel level, int x, int playerY, int z) {
        for (int dy = 0; dy <= 8; dy++) {
            for (int sign : dy == 0 ? new int[]{0} : new int[]{dy, -dy}) {
                int y = playerY + sign;
                BlockPos pos = new BlockPos(x, y, z);
                if (level.getBlockState(pos).isAir() && level.getBlockState(pos.above()).isAir()
                        && level.getBlockState(pos.below()).isSolidRender(level, pos.below())) {
                    return y;
                }
            }
        }
        return Integer.MIN_VALUE;
    }

    /**
     * From 2★, police near the player get speed, reapplied every second;
     * at 5★ they also get strength.
     */
    private static void applyPoliceBuffs(ServerPlayer player, int wanted) {
        // Below 2 stars nothing is added, and effects given earlier simply run out.
        if (wanted < 2) return;
        List<PoliceEntity> nearby = player.serverLevel().getEntitiesOfClass(PoliceEntity.class,
                player.getBoundingBox().inflate(48));
        for (PoliceEntity police : nearby) {
            // Each effect lasts 60 ticks and is renewed every second. Police within 48 blocks keep
            // it without gaps and lose it within 3 seconds of leaving range or the level dropping.
            // Amplifier 0 is the first level, and particles are hidden.
            police.addEffect(new MobEffectInstance(MobEffects.MOVEMENT_SPEED, 60, 0, false, false));
            if (wanted >= 5) {
                police.addEffect(new MobEffectInstance(MobEffects.DAMAGE_BOOST, 60, 0, false, false));
            }
        }
    }

    // ------------------------------------------------------------------
    // Persistence + respawn
    // ------------------------------------------------------------------

    @SubscribeEvent
    public static void onClone(PlayerEvent.Clone event) {
        // Passes the old and new player objects to WantedState.copy. onRespawn relies on the new
        // object afterwards to read the jailed flag and cell position.
        WantedState.copy(event.getOriginal(), event.getEntity());
    }

    @SubscribeEvent
    public static void onRespawn(PlayerEvent.PlayerRespawnEvent event) {
        // Players who are not jailed, or have no stored cell, respawn as normal.
        if (!(event.getEntity() instanceof ServerPlayer player)) return;
        if (!WantedState.isJailed(player)) return;
        BlockPos jp = WantedState.getJailPos(player);
        if (jp == null) return;
        // Jailed players respawn inside their cell.
        player.teleportTo(player.serverLevel(), jp.getX() + 0.5, jp.getY(), jp.getZ() + 0.5,
                player.getYRot(), player.getXRot());
        Msg.title(player,
                Component.literal("BUSTED!").withStyle(ChatFormatting.RED, ChatFormatting.BOLD),
                Component.literal("\u902e\u6355\u3055\u308c\u305f\u2026").withStyle(ChatFormatting.GRAY));
        player.playNotifySound(SoundEvents.IRON_GOLEM_HURT, SoundSource.MASTER, 1f, 0.7f);
    }

    // ------------------------------------------------------------------
    // Buildings
    // ------------------------------------------------------------------

    private static void maybeGenerateJail(ServerPlayer player) {
        ServerLevel level = player.serverLevel();
        // The closest MEETING POI within 48 blocks serves as the village anchor. No jail is built
        // if JailData reports one within 120 blocks of it in the same dimension id.
        var meeting = level.getPoiManager().findClosest(h -> h.is(PoiTypes.MEETING),
                player.blockPosition(), 48, PoiManager.Occupancy.ANY);
        if (meeting.isEmpty()) return;
        JailData jail = JailData.get(player.getServer());
        String dim = level.dimension().location().toString();
        if (jail.hasJailNear(dim, meeting.get(), 120)) return;

        BlockPos site = findBuildSite(level, meeting.get());
        if (site == null) return;
        // JailPrefab.build returns the cell position. That position, not the build site, is
        // recorded and guarded.
        BlockPos cell = JailPrefab.build(level, site);
        jail.addJail(cell, dim);
        ArrestManager.ensureGuards(level, cell);
    }

    /**
     * Tries eight points in order: 28 blocks out along each axis, then 20 on both axes diagonally.
     * A point is rejected when its leaf-ignoring surface is more than 8 blocks above or below the
     * anchor, as with anchor y 64 and surface 73. It is also rejected within 4 blocks of the world
     * bottom. Null means no jail this time.
     */
    private static BlockPos findBuildSite(ServerLevel level, BlockPos meeting) {
        // Try several surface spots a short distance away.
        int[][] offsets = {{28, 0}, {-28, 0}, {0, 28}, {0, -28}, {20, 20}, {-20, 20}, {20, -20}, {-20, -20}};
        for (int[] off : offsets) {
            int x = meeting.getX() + off[0];
            int z = meeting.getZ() + off[1];
            int y = level.getHeight(Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, x, z);
            // Skip spots far from the village Y (e.g. cliffs across a valley).
            if (Math.abs(y - meeting.getY()) > 8) continue;
            if (y > level.getMinBuildHeight() + 4) return new BlockPos(x, y, z);
        }
        return null;
    }

    /**
     * Plans the library site and builds it when a player comes within 160 blocks;
     * once built, a player who paid the toll summons the Law King when near it.
     */
    private static void maybeGenerateLibrary(ServerPlayer player) {
        // Library logic runs only in the overworld.
        if (!player.level().dimension().equals(Level.OVERWORLD)) return;
        ServerLevel level = player.serverLevel();
        JailData data = JailData.get(player.getServer());
        // Runs every five seconds. libraryPos is dereferenced right after, so this step has to
        // leave it non-null.
        data.ensureLibraryPlanned(level);
        if (!data.libraryBuilt) {
            long dx = player.getBlockX() - data.libraryPos.getX();
            long dz = player.getBlockZ() - data.libraryPos.getZ();
            // Squared horizontal distance against 160 × 160. Long arithmetic keeps the squares
            // from overflowing for distant coordinates.
            if (dx * dx + dz * dz < 25600) { // within 160 blocks — build on contact
                int y = level.getHeight(Heightmap.Types.MOTION_BLOCKING_NO_LEAVES,
                        data.libraryPos.getX(), data.libraryPos.getZ());
                // Prefab origin relative to the planned position.
                BlockPos origin = new BlockPos(data.libraryPos.getX() - 22, y - 1, data.libraryPos.getZ() + 3);
                // The prefab origin is 22 blocks toward negative x and 3 toward positive z from
                // the planned point, one block below the surface height.
                LibraryPrefab.build(level, origin);
                // libraryPos takes the surface height. From then on its y anchors the toll box,
                // the spawn ban and the king's seat.
                data.libraryPos = new BlockPos(data.libraryPos.getX(), y, data.libraryPos.getZ());
                data.libraryBuilt = true;
                data.setDirty();
            }
        } else if (!data.lawsAbolished) {
            // Toll paid: the Law King appears when the player is within 100 blocks.
            BlockPos c = data.libraryPos;
            long dx = player.getBlockX() - c.getX();
            long dz = player.getBlockZ() - c.getZ();
            // 10000 is 100 squared. summonKing returns early when a Law King is already within 120
            // blocks of the seat, so this five-second call adds one only when none is there.
            if (dx * dx + dz * dz < 10000 && WantedState.tag(player).getBoolean("libPaid")) {
                summonKing(player, data, false);
            }
        }
    }

    /**
     * The seat is 2 blocks above libraryPos and 57 toward positive z, and the king faces yaw 180.
     * dramatic is true only on the toll payment path, which adds the title and sound.
     */
    private static void summonKing(ServerPlayer player, JailData data, boolean dramatic) {
        ServerLevel level = player.serverLevel();
        BlockPos c = data.libraryPos;
        BlockPos seat = new BlockPos(c.getX(), c.getY() + 2, c.getZ() + 57);
        if (!level.getEntitiesOfClass(LawKingEntity.class,
                new AABB(seat).inflate(120)).isEmpty()) return;
        var king = ModEntities.LAW_KING.get().create(level);
        if (king == null) return;
        king.moveTo(seat.getX() + 0.5, seat.getY(), seat.getZ() + 0.5, 180, 0);
        king.finalizeSpawn(level, level.getCurrentDifficultyAt(seat),
                MobSpawnType.TRIGGERED, null);
        level.addFreshEntity(king);
        if (dramatic) {
            Msg.title(player,
                    Component.literal("\u6cd5\u5f8b\u306e\u738b\u304c\u76ee\u3092\u899a\u307e\u3057\u305f").withStyle(ChatFormatting.WHITE, ChatFormatting.BOLD),
                    Component.literal("\u9759\u7c9b\u306b\u3002").withStyle(ChatFormatting.GRAY));
            player.playNotifySound(SoundEvents.WARDEN_EMERGE, SoundSource.HOSTILE, 2f, 1f);
        }
    }

    /**
     * Natural, chunk-generation and spawner monsters never spawn inside the
     * library area once it is built.
     */
    @SubscribeEvent
    public static void onMobSpawn(FinalizeSpawnEvent event) {
        // Only Monster subclasses are affected, and only for natural, chunk-generation and spawner
        // spawns. Other spawn types still work inside the library.
        if (!(event.getEntity() instanceof Monster)) return;
        var type = event.getSpawnType();
        if (type != MobSpawnType.NATURAL
                && type != MobSpawnType.CHUNK_GENERATION
                && type != MobSpawnType.SPAWNER) return;
        if (!(event.getLevel() instanceof ServerLevel level)) return;
        JailData data = JailData.get(level.getServer());
        if (!data.libraryBuilt) return;
        BlockPos c = data.libraryPos;
        double x = event.getX(), y = event.getY(), z = event.getZ();
        // The library footprint.
        if (x >= c.getX() - 24 && x <= c.getX() + 24
                && z >= c.getZ() - 2 && z <= c.getZ() + 65
                && y >= c.getY() - 8 && y <= c.getY() + 20) {
            // The ban box spans x ±24, z from 2 below to 65 above libraryPos, and y from 8 below
            // to 20 above, all inclusive. It starts 6 blocks further toward negative z than the
            // toll box.
            event.setSpawnCancelled(true);
        }
    }

    /** Entry toll: 100 emeralds in inventory, or you are refused. */
    private static void libraryToll(ServerPlayer player) {
        if (player.isCreative() || player.isSpectator()) return;
        if (!player.level().dimension().equals(Level.OVERWORLD)) return;
        JailData data = JailData.get(player.getServer());
        if (!data.libraryBuilt) return;
        // Payment is remembered in the player tag, so each player is charged once.
        // maybeGenerateLibrary also reads this flag before summoning the king.
        if (WantedState.tag(player).getBoolean("libPaid")) return;
        BlockPos c = data.libraryPos;
        double x = player.getX(), y = player.getY(), z = player.getZ();
        // The toll box starts 4 blocks past libraryPos in z. A refused player teleported to
        // libraryPos lands outside it and is not caught again the next second.
        boolean inside = x >= c.getX() - 24 && x <= c.getX() + 24
                && z >= c.getZ() + 4 && z <= c.getZ() + 65
                && y >= c.getY() - 8 && y <= c.getY() + 20;
        if (!inside) return;

        Inventory inv = player.getInventory();
        // Counts emeralds across every slot the Inventory container exposes.
        int count = 0;
        for (int i = 0; i < inv.getContainerSize(); i++) {
            if (inv.getItem(i).is(Items.EMERALD))
                count += inv.getItem(i).getCount();
        }
        // Nothing is taken unless the full 100 is present. Example: stacks of 64, 20 and 30 total
        // 114; the loop takes 64, then 20, then 16, leaving 14 in the third stack.
        if (count >= 100) {
            int remain = 100;
            for (int i = 0; i < inv.getContainerSize() && remain > 0; i++) {
                ItemStack st = inv.getItem(i);
                if (st.is(Items.EMERALD)) {
                    int take = Math.min(remain, st.getCount());
                    st.shrink(take);
                    remain -= take;
                }
            }
            // The flag is set before the king is summoned, so later toll calls return early.
            WantedState.tag(player).putBoolean("libPaid", true);
            Msg.title(player,
                    Component.literal("\u5165\u9928\u6599\u3092\u652f\u6255\u3063\u305f").withStyle(ChatFormatting.GREEN, ChatFormatting.BOLD),
                    Component.literal("\u30a8\u30e1\u30e9\u30eb\u30c9 \u00d7100 \u2026\u5965\u3067\u4f55\u304b\u304c\u52d5\u304d\u51fa\u3057\u305f").withStyle(ChatFormatting.GRAY));
            player.playNotifySound(SoundEvents.VILLAGER_YES, SoundSource.MASTER, 1f, 1f);
            summonKing(player, data, true);
        } else {
            // Turned away: sent back to the library position.
            player.teleportTo(player.serverLevel(), c.getX() + 0.5, c.getY(), c.getZ() + 0.5,
                    player.getYRot(), player.getXRot());
            // Refused players see their current count next to the required 100.
            Msg.actionbar(player, Component.literal("\u5165\u9928\u306b\u306f\u30a8\u30e1\u30e9\u30eb\u30c9\u304c100\u500b\u5fc5\u8981 ("
                    + count + "/100)").withStyle(ChatFormatting.RED));
            player.playNotifySound(SoundEvents.VILLAGER_NO, SoundSource.MASTER, 1f, 1f);
        }
    }

    /**
     * Works in two phases each call: it first plans a shop for a nearby village not yet covered,
     * then builds any unbuilt planned shop the player is near.
     */
    private static void maybeGenerateShop(ServerPlayer player) {
        if (!player.level().dimension().equals(Level.OVERWORLD)) return;
        ServerLevel level = player.serverLevel();
        JailData data = JailData.get(player.getServer());
        // Plan a weapon shop near any newly found village.
        var meeting = level.getPoiManager().findClosest(h -> h.is(PoiTypes.MEETING),
                player.blockPosition(), 48, PoiManager.Occupancy.ANY);
        if (meeting.isPresent()) {
            BlockPos bell = meeting.get();
            boolean exists = false;
            // 90000 is 300 squared. An anchor within 300 blocks of a recorded shop village,
            // measured in 3D, counts as already served.
            for (JailData.Shop shop : data.shops) if (shop.village.distSqr(bell) < 90000) { exists = true; break; }
            if (!exists) {
                // The shop is recorded and saved as unbuilt before anything is built. Notes with
                // its coordinates go into village chests right away.
                BlockPos spot = JailData.findLandSpotFrom(level, bell, 480, 60);
                JailData.Shop shop = new JailData.Shop(spot, bell.immutable(), false);
                data.shops.add(shop);
                data.setDirty();
                placeShopPaper(level, bell, spot);
            }
        }
        // Build a planned shop when a player approaches within ~120 blocks.
        for (JailData.Shop shop : data.shops) {
            if (shop.built) continue;
            long dx = player.getBlockX() - shop.pos.getX();
            long dz = player.getBlockZ() - shop.pos.getZ();
            // 14400 is 120 squared.
            if (dx * dx + dz * dz < 14400) {
                int y = level.getHeight(Heightmap.Types.MOTION_BLOCKING_NO_LEAVES,
                        shop.pos.getX(), shop.pos.getZ());
                // Never build above water: pick a new land spot instead.
                if (!level.getBlockState(new BlockPos(shop.pos.getX(), y - 1, shop.pos.getZ())).getFluidState().isEmpty()) {
                    // Water one block below the surface moves the plan to a fresh land spot from
                    // the same village. Building then waits until the player is within 120 blocks
                    // of the new position.
                    shop.pos = JailData.findLandSpotFrom(level, shop.village, 480, 60);
                    data.setDirty();
                    continue;
                }
                // The prefab origin is 5 blocks toward negative x and 2 toward positive z from the
                // planned point, one block below the surface.
                BlockPos origin = new BlockPos(shop.pos.getX() - 5, y - 1, shop.pos.getZ() + 2);
                // ShopPrefab.build returns where the dealer stands, and the dealer is placed at
                // that block's centre facing yaw 180.
                BlockPos dealerPos = ShopPrefab.build(level, origin);
                ArmsDealerEntity dealer =
                        ModEntities.ARMS_DEALER.get().create(level);
                if (dealer != null) {
                    dealer.moveTo(dealerPos.getX() + 0.5, dealerPos.getY(), dealerPos.getZ() + 0.5, 180, 0);
                    level.addFreshEntity(dealer);
                }
                // The stored y becomes the surface height, and built keeps this shop out of later
                // build passes.
                shop.pos = new BlockPos(shop.pos.getX(), y, shop.pos.getZ());
                shop.built = true;
                data.setDirty();
            }
        }
    }

    /**
     * Scans the 5 × 5 chunks around the bell's chunk. It puts one note into the first empty slot
     * of each chest within 48 blocks of the bell, stopping after 3 chests. A chest with no empty
     * slot gets nothing, and chests are visited in the chunk map's iteration order.
     */
    private static void placeShopPaper(ServerLevel level, BlockPos bell, BlockPos shopPos) {
        ItemStack paper = new ItemStack(Items.PAPER);
        paper.set(DataComponents.CUSTOM_NAME,
                Component.literal("\u6b66\u5668\u5c4b\u306e\u5834\u6240: X=" + shopPos.getX() + " Z=" + shopPos.getZ()));
        int placed = 0;
        ChunkPos center = new ChunkPos(bell);
        for (int cx = -2; cx <= 2 && placed < 3; cx++) {
            for (int cz = -2; cz <= 2 && placed < 3; cz++) {
                // getChunk returns a full chunk, loading it if needed, so one call can touch up to
                // 25 chunks.
                var chunk = level.getChunk(center.x + cx, center.z + cz);
                for (BlockEntity be : chunk.getBlockEntities().values()) {
                    if (placed >= 3) break;
                    if (be instanceof ChestBlockEntity chest && be.getBlockPos().distSqr(bell) < 48 * 48) {
                        for (int i = 0; i < chest.getContainerSize(); i++) {
                            if (chest.getItem(i).isEmpty()) {
                                // Each chest gets its own copy, so the stacks are independent.
                                chest.setItem(i, paper.copy());
                                placed++;
                                break;
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Equipment builds up by level: a vest at 2 stars, an iron helmet at 3, elite at 4, and at 5 a
     * netherite axe, 60 max health and a name. Each item set here has drop chance 0.
     */
    private static void equipPolice(PoliceEntity police, int wanted) {
        // Dyed leather vest from 2★.
        if (wanted >= 2) {
            ItemStack vest = new ItemStack(Items.LEATHER_CHESTPLATE);
            vest.set(DataComponents.DYED_COLOR,
                    new DyedItemColor(0x24427C, true));
            police.setItemSlot(EquipmentSlot.CHEST, vest);
            police.setDropChance(EquipmentSlot.CHEST, 0f);
        }
        if (wanted >= 3) {
            police.setItemSlot(EquipmentSlot.HEAD,
                    new ItemStack(Items.IRON_HELMET));
            police.setDropChance(EquipmentSlot.HEAD, 0f);
        }
        if (wanted >= 4) {
            police.setElite(true);
        }
        if (wanted >= 5) {
            // 5★: named riot police with a netherite axe and 60 health.
            police.setItemSlot(EquipmentSlot.MAINHAND,
                    new ItemStack(Items.NETHERITE_AXE));
            police.setDropChance(EquipmentSlot.MAINHAND, 0f);
            var health = police.getAttribute(Attributes.MAX_HEALTH);
            if (health != null) {
                // Current health is set to match, since changing only the base maximum would leave
                // current health unchanged.
                health.setBaseValue(60);
                police.setHealth(60);
            }
            police.setCustomName(Component.literal("機動隊").withStyle(ChatFormatting.DARK_AQUA));
        }
    }

    // ------------------------------------------------------------------
    // Police dogs — tagged wolves angered at wanted players from 4★.
    // ------------------------------------------------------------------

    private static void maybeSpawnPoliceDogs(ServerPlayer player, int wanted) {
        // Dogs are recognised only by the sl_police_dog tag. Every second, tagged wolves within 48
        // blocks get 600 ticks of anger at this player, so they keep chasing while the level stays
        // at 4 or more. That anger ends 30 seconds after renewal stops.
        if (wanted < 4) return;
        ServerLevel level = player.serverLevel();
        List<Wolf> dogs = level.getEntitiesOfClass(
                Wolf.class, player.getBoundingBox().inflate(48),
                w -> w.getTags().contains("sl_police_dog"));
        for (Wolf dog : dogs) {
            dog.setRemainingPersistentAngerTime(600);
            dog.setPersistentAngerTarget(player.getUUID());
        }
        // At most one dog is added per second until two are near.
        if (dogs.size() >= 2) return;
        RandomSource r = level.random;
        for (int attempt = 0; attempt < 8; attempt++) {
            double a = r.nextDouble() * Math.PI * 2;
            // The ring runs 15 to 21 blocks out, narrower than the police ring.
            double dist = 15 + r.nextDouble() * 6;
            int x = (int) Math.floor(player.getX() + Math.cos(a) * dist);
            int z = (int) Math.floor(player.getZ() + Math.sin(a) * dist);
            int y = findSpawnY(level, x, player.blockPosition().getY(), z);
            if (y == Integer.MIN_VALUE) continue;
            Wolf dog =
                    EntityType.WOLF.create(level);
            if (dog == null) return;
            dog.moveTo(x + 0.5, y, z + 0.5, r.nextFloat() * 360, 0);
            dog.addTag("sl_police_dog");
            // Persistence keeps spawned dogs from despawning when the player moves away.
            dog.setPersistenceRequired();
            dog.setCustomName(Component.literal("警察犬"));
            dog.setRemainingPersistentAngerTime(600);
            dog.setPersistentAngerTarget(player.getUUID());
            level.addFreshEntity(dog);
            return;
        }
    }

    // ------------------------------------------------------------------
    // Police helicopter at 5★.
    // ------------------------------------------------------------------

    private static void maybeSpawnHeli(ServerPlayer player, int wanted) {
        // Only one helicopter per 96-block box around the player. A new one appears 30 blocks out
        // horizontally in a random direction and 25 blocks above the player, with no ground or
        // space check.
        if (wanted < 5) return;
        ServerLevel level = player.serverLevel();
        List<PoliceHeliEntity> helis = level.getEntitiesOfClass(
                PoliceHeliEntity.class,
                player.getBoundingBox().inflate(96));
        if (!helis.isEmpty()) return;
        PoliceHeliEntity heli =
                ModEntities.POLICE_HELI.get().create(level);
        if (heli == null) return;
        double a = level.random.nextDouble() * Math.PI * 2;
        heli.moveTo(player.getX() + Math.cos(a) * 30, player.getY() + 25, player.getZ() + Math.sin(a) * 30, 0, 0);
        level.addFreshEntity(heli);
    }

    /** Police dog bites deal at most 1 damage and slow the player. */
    @SubscribeEvent
    public static void onDogBite(LivingIncomingDamageEvent event) {
        // Applies only to damage from a tagged wolf to a server player. The amount is capped at 1
        // with particles-on slowness at amplifier 1 for 40 ticks, and smaller amounts pass
        // unchanged.
        if (!(event.getEntity() instanceof ServerPlayer p)) return;
        if (!(event.getSource().getEntity() instanceof Wolf wolf)) return;
        if (!wolf.getTags().contains("sl_police_dog")) return;
        event.setAmount(Math.min(event.getAmount(), 1.0f));
        p.addEffect(new MobEffectInstance(MobEffects.MOVEMENT_SLOWDOWN, 40, 1, false, true));
    }
}
