/*
 * Finds items, sounds and a projectile entity type registered under the superbwarfare namespace
 * using only their registry paths. Each lookup tries its needles in order. In the substring search
 * it scans that namespace's paths in sorted order and takes the first match. Results, misses
 * included, are kept in static fields for later calls, and fireBullet spawns an entity of the
 * resolved type.
 */
package com.eltalor.strictlaws.util;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Nullable;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.Items;
import net.minecraft.world.phys.Vec3;

/**
 * Runtime lookups into the superbwarfare mod's registries by path. Every lookup
 * returns null (or does nothing) when no matching item/sound/entity is registered.
 */
public final class SbwCompat {
    private static final String NS = "superbwarfare";

    /**
     * Both caches are keyed by the first needle only and store null for misses. As a result, calls
     * that share a first needle get the same answer even if their later needles differ.
     */
    private static final Map<String, Item> ITEM_CACHE = new HashMap<>();
    private static final Map<String, SoundEvent> SOUND_CACHE = new HashMap<>();
    private static EntityType<?> bulletType;
    /**
     * This is set before the scan, so the entity type is searched at most once. If nothing
     * matches, bulletType stays null and every later fireBullet does nothing.
     */
    private static boolean bulletResolved;

    private SbwCompat() {
    }

    @Nullable
    public static Item findItem(String... needles) {
        // needles must hold at least one element, or this index throws.
        String key = needles[0];
        // This checks containsKey rather than testing get for null, so a cached miss still
        // short-circuits.
        if (ITEM_CACHE.containsKey(key)) {
            return ITEM_CACHE.get(key);
        }
        Item found = null;
        // Exact candidate paths first (cheap, no registry iteration).
        for (String needle : needles) {
            Item exact = BuiltInRegistries.ITEM.get(ResourceLocation.fromNamespaceAndPath(NS, needle));
            // The item registry returns air for an unknown id, so both null and air count as not
            // found.
            if (exact != null && exact != Items.AIR) {
                found = exact;
                break;
            }
        }
        if (found == null) {
            // Substring fallback over the whole superbwarfare item namespace.
            List<String> paths = new ArrayList<>();
            for (var e : BuiltInRegistries.ITEM.entrySet()) {
                if (e.getKey().location().getNamespace().equals(NS)) {
                    paths.add(e.getKey().location().getPath());
                }
            }
            // Sorting makes the pick repeatable. For each needle in turn, the alphabetically first
            // path containing it wins; for example, with needles {"a", "b"} a path containing "a"
            // beats an earlier path containing only "b".
            Collections.sort(paths);
            outer:
            for (String needle : needles) {
                for (String path : paths) {
                    if (path.contains(needle)) {
                        found = BuiltInRegistries.ITEM.get(ResourceLocation.fromNamespaceAndPath(NS, path));
                        break outer;
                    }
                }
            }
        }
        ITEM_CACHE.put(key, found);
        return found;
    }

    @Nullable
    public static SoundEvent findSound(String... needles) {
        // Unlike findItem, there is no exact-path pass, so every uncached call scans the whole
        // sound registry.
        String key = needles[0];
        if (SOUND_CACHE.containsKey(key)) {
            return SOUND_CACHE.get(key);
        }
        SoundEvent found = null;
        List<String> paths = new ArrayList<>();
        for (var e : BuiltInRegistries.SOUND_EVENT.entrySet()) {
            if (e.getKey().location().getNamespace().equals(NS)) {
                paths.add(e.getKey().location().getPath());
            }
        }
        Collections.sort(paths);
        outer:
        for (String needle : needles) {
            for (String path : paths) {
                if (path.contains(needle)) {
                    found = BuiltInRegistries.SOUND_EVENT.get(ResourceLocation.fromNamespaceAndPath(NS, path));
                    break outer;
                }
            }
        }
        SOUND_CACHE.put(key, found);
        return found;
    }

    /** Fires an SBW bullet from the shooter; no-op if SBW's projectile can't be resolved. */
    public static void fireBullet(LivingEntity shooter, Vec3 dir, float speed, float spread) {
        if (!bulletResolved) {
            bulletResolved = true;
            List<String> paths = new ArrayList<>();
            for (var e : BuiltInRegistries.ENTITY_TYPE.entrySet()) {
                if (e.getKey().location().getNamespace().equals(NS)) {
                    paths.add(e.getKey().location().getPath());
                }
            }
            Collections.sort(paths);
            String[] needles = {"projectile", "bullet", "shell"};
            outer:
            for (String needle : needles) {
                for (String path : paths) {
                    if (path.contains(needle)) {
                        bulletType = BuiltInRegistries.ENTITY_TYPE.get(ResourceLocation.fromNamespaceAndPath(NS, path));
                        break outer;
                    }
                }
            }
        }
        if (bulletType == null) {
            return;
        }
        // create may return null. A result that is not a Projectile is discarded instead of being
        // added to the level.
        Entity bullet = bulletType.create(shooter.level());
        if (bullet instanceof Projectile projectile) {
            projectile.setOwner(shooter);
            // The spawn point is the shooter's x and z shifted by the horizontal parts of dir, at
            // 0.1 below eye height.
            projectile.setPos(shooter.getX() + dir.x, shooter.getEyeY() - 0.1D, shooter.getZ() + dir.z);
            projectile.shoot(dir.x, dir.y, dir.z, speed, spread);
            shooter.level().addFreshEntity(projectile);
        } else if (bullet != null) {
            bullet.discard();
        }
    }
}
