/*
 * Holds server-wide law state as a single SavedData in the overworld's data storage, so every
 * dimension shares the instance returned by get(server). Jails, shops, radius, jail level, the
 * abolished flag and the Library plan are public mutable fields. load and save map them one for
 * one to NBT keys, and missing keys fall back to defaults. addJail and ensureLibraryPlanned call
 * setDirty so the data is written on the next save; callers that edit the public fields directly
 * must call setDirty themselves. Two land searches sample the generator's biome source to pick
 * spots away from water.
 */
package com.eltalor.strictlaws.state;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.core.HolderLookup;
import net.minecraft.core.Vec3i;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.Tag;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.tags.BiomeTags;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.biome.BiomeSource;
import net.minecraft.world.level.biome.Climate;
import net.minecraft.world.level.saveddata.SavedData;

/** Server-wide state, stored with the overworld:
 *  - jails marked per dimension
 *  - radius and jail level
 *  - whether laws are abolished
 *  - the planned/built Library position and the shops */
public class JailData extends SavedData {
    private static final String NAME = "strictlaws_jail";

    /**
     * The dimension id is kept as a string, and lookups compare it with equals, so callers must
     * pass the same string form every time.
     */
    public static class Jail {
        public final BlockPos pos;
        public final String dim;

        public Jail(BlockPos pos, String dim) {
            this.pos = pos;
            this.dim = dim;
        }
    }

    /**
     * Kept in insertion order; findNearest keeps the earliest jail when distances tie, because it
     * only replaces on a strictly smaller distance.
     */
    public final List<Jail> jails = new ArrayList<>();
    /**
     * These defaults match the fallbacks in load, so a new world and a save without these keys get
     * the same 30 and 1.
     */
    public int radius = 30;
    public int jailLevel = 1;
    public boolean lawsAbolished = false;
    /** Library location: planned once, built later. */
    public boolean libraryPlanned = false;
    public boolean libraryBuilt = false;
    /**
     * Stays at ZERO until a spot is planned; libraryPlanned, not this value, tells whether the
     * position is meaningful.
     */
    public BlockPos libraryPos = BlockPos.ZERO;

    /** A shop: pos = its spot; village = the village it belongs to. */
    public static class Shop {
        /**
         * pos can be reassigned and built can flip, while the owning village is fixed at
         * construction.
         */
        public BlockPos pos;
        public final BlockPos village;
        public boolean built;

        public Shop(BlockPos pos, BlockPos village, boolean built) {
            this.pos = pos;
            this.village = village;
            this.built = built;
        }
    }

    public final List<Shop> shops = new ArrayList<>();

    /**
     * computeIfAbsent reads the saved file on first access, or creates an empty instance if there
     * is none, and returns the same cached object on later calls.
     */
    public static JailData get(MinecraftServer server) {
        return server.overworld().getDataStorage()
                .computeIfAbsent(new SavedData.Factory<>(JailData::new, JailData::load), NAME);
    }

    /**
     * radius and jailLevel check contains first, so a stored 0 stays 0 while a missing key becomes
     * the default. Booleans and library coordinates simply read as false and 0 when absent.
     */
    public static JailData load(CompoundTag tag, HolderLookup.Provider registries) {
        JailData d = new JailData();
        d.radius = tag.contains("radius") ? tag.getInt("radius") : 30;
        d.jailLevel = tag.contains("jailLevel") ? tag.getInt("jailLevel") : 1;
        d.lawsAbolished = tag.getBoolean("lawsAbolished");
        d.libraryPlanned = tag.getBoolean("libraryPlanned");
        d.libraryBuilt = tag.getBoolean("libraryBuilt");
        d.libraryPos = new BlockPos(tag.getInt("libX"), tag.getInt("libY"), tag.getInt("libZ"));
        // TAG_COMPOUND selects compound entries; a missing list reads as empty, so no shops are
        // added.
        ListTag shopList = tag.getList("shops", Tag.TAG_COMPOUND);
        for (int i = 0; i < shopList.size(); i++) {
            CompoundTag t = shopList.getCompound(i);
            d.shops.add(new Shop(new BlockPos(t.getInt("x"), t.getInt("y"), t.getInt("z")),
                    new BlockPos(t.getInt("vx"), t.getInt("vy"), t.getInt("vz")),
                    t.getBoolean("built")));
        }
        // Jails use the key jails3 on both load and save; the two must stay in step.
        ListTag list = tag.getList("jails3", Tag.TAG_COMPOUND);
        for (int i = 0; i < list.size(); i++) {
            CompoundTag j = list.getCompound(i);
            d.jails.add(new Jail(new BlockPos(j.getInt("x"), j.getInt("y"), j.getInt("z")), j.getString("dim")));
        }
        return d;
    }

    @Override
    public CompoundTag save(CompoundTag tag, HolderLookup.Provider registries) {
        tag.putInt("radius", radius);
        tag.putInt("jailLevel", jailLevel);
        tag.putBoolean("lawsAbolished", lawsAbolished);
        tag.putBoolean("libraryPlanned", libraryPlanned);
        tag.putBoolean("libraryBuilt", libraryBuilt);
        tag.putInt("libX", libraryPos.getX());
        tag.putInt("libY", libraryPos.getY());
        tag.putInt("libZ", libraryPos.getZ());
        ListTag shopList = new ListTag();
        for (Shop sh : shops) {
            CompoundTag t = new CompoundTag();
            t.putInt("x", sh.pos.getX());
            t.putInt("y", sh.pos.getY());
            t.putInt("z", sh.pos.getZ());
            t.putInt("vx", sh.village.getX());
            t.putInt("vy", sh.village.getY());
            t.putInt("vz", sh.village.getZ());
            t.putBoolean("built", sh.built);
            shopList.add(t);
        }
        tag.put("shops", shopList);
        ListTag list = new ListTag();
        for (Jail j : jails) {
            CompoundTag t = new CompoundTag();
            t.putInt("x", j.pos.getX());
            t.putInt("y", j.pos.getY());
            t.putInt("z", j.pos.getZ());
            t.putString("dim", j.dim);
            list.add(t);
        }
        tag.put("jails3", list);
        return tag;
    }

    /** Find a random land spot about baseDist blocks from spawn, skipping ocean, river and beach biomes.
     *  Falls back to baseDist blocks east of spawn if no land is found. */
    public static BlockPos findLandSpotFrom(ServerLevel lvl, Vec3i spawn, int baseDist, int spread) {
        // Predicts biomes from the generator's biome source and noise sampler, so no chunks have
        // to be loaded or generated.
        BiomeSource source = lvl.getChunkSource().getGenerator().getBiomeSource();
        Climate.Sampler sampler = lvl.getChunkSource().randomState().sampler();
        // The starting value is the fallback result: baseDist blocks east of spawn.
        int x = spawn.getX() + baseDist, z = spawn.getZ();
        for (int i = 0; i < 80; i++) {
            double ang = lvl.random.nextDouble() * Math.PI * 2.0;
            // Every 20 tries the ring moves 200 blocks out. With baseDist 500 and spread 100, try
            // 0 picks 500..599 and try 79 picks 1100..1199. spread must be positive for nextInt.
            int dist = baseDist + lvl.random.nextInt(spread) + (i / 20) * 200;
            int cx = spawn.getX() + (int) (Math.cos(ang) * dist);
            int cz = spawn.getZ() + (int) (Math.sin(ang) * dist);
            // Noise biomes use quarter coordinates, so block x and z are shifted right by 2; quart
            // y 16 samples block height 64.
            Holder<Biome> b = source.getNoiseBiome(cx >> 2, 16, cz >> 2, sampler);
            if (b.is(BiomeTags.IS_OCEAN) || b.is(BiomeTags.IS_DEEP_OCEAN)
                    || b.is(BiomeTags.IS_RIVER) || b.is(BiomeTags.IS_BEACH)) {
                continue;
            }
            x = cx;
            z = cz;
            break;
        }
        // The y of the result is always 0, so it carries only a horizontal position.
        return new BlockPos(x, 0, z);
    }

    /** Plan the Library location if not already planned; far from world spawn, preferring land. */
    public BlockPos ensureLibraryPlanned(ServerLevel lvl) {
        // The search runs at most once; afterwards the stored spot is returned even if a different
        // level is passed.
        if (!libraryPlanned) {
            BlockPos spawn = lvl.getSharedSpawnPos();
            BiomeSource source = lvl.getChunkSource().getGenerator().getBiomeSource();
            Climate.Sampler sampler = lvl.getChunkSource().randomState().sampler();
            // Fallback if all 80 tries hit water: 1000 blocks east of spawn.
            int x = spawn.getX() + 1000, z = spawn.getZ();
            for (int i = 0; i < 80; i++) {
                double ang = lvl.random.nextDouble() * Math.PI * 2.0;
                // every 20 tries the search ring moves 250 blocks further out
                int dist = 950 + lvl.random.nextInt(150) + (i / 20) * 250;
                int cx = spawn.getX() + (int) (Math.cos(ang) * dist);
                int cz = spawn.getZ() + (int) (Math.sin(ang) * dist);
                // skip ocean, river and beach biomes
                Holder<Biome> b = source.getNoiseBiome(cx >> 2, 16, cz >> 2, sampler);
                if (b.is(BiomeTags.IS_OCEAN) || b.is(BiomeTags.IS_DEEP_OCEAN)
                        || b.is(BiomeTags.IS_RIVER) || b.is(BiomeTags.IS_BEACH)) {
                    continue;
                }
                x = cx;
                z = cz;
                break;
            }
            libraryPos = new BlockPos(x, 0, z);
            libraryPlanned = true;
            // Marking dirty makes the chosen spot persist, so the plan survives a restart.
            setDirty();
        }
        return libraryPos;
    }

    public void addJail(BlockPos pos, String dim) {
        // immutable() stops a mutable position passed in from changing the stored jail later; the
        // same position can be added more than once.
        jails.add(new Jail(pos.immutable(), dim));
        setDirty();
    }

    /** Nearest jail in the same dimension, or null. */
    @Nullable
    public Jail findNearest(String dim, BlockPos from) {
        Jail best = null;
        double bestDist = Double.MAX_VALUE;
        for (Jail j : jails) {
            if (!j.dim.equals(dim)) {
                continue;
            }
            // Squared distances order the same way as real distances and skip the square root.
            double d = j.pos.distSqr(from);
            if (d < bestDist) {
                bestDist = d;
                best = j;
            }
        }
        return best;
    }

    /**
     * range is in blocks and is squared to match distSqr. With range 10, a jail 10 blocks away
     * counts (100 <= 100) but one 11 away does not. Returns on the first match, not the nearest.
     */
    public boolean hasJailNear(String dim, BlockPos pos, double range) {
        for (Jail j : jails) {
            if (j.dim.equals(dim) && j.pos.distSqr(pos) <= range * range) {
                return true;
            }
        }
        return false;
    }
}
