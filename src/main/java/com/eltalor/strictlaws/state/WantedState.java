/*
 * Stores each player's law state in a strictlaws compound inside the player's persistent NBT and
 * creates that compound on first access. Heat in 0..1000 is what is actually stored; star levels
 * are computed from it, and setting stars writes that level's base heat. Cooldown and counter
 * setters clamp at 0. copy moves the whole compound, so any field added here is carried over with
 * no extra code.
 */
package com.eltalor.strictlaws.state;

import com.eltalor.strictlaws.registry.ModItems;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.player.Player;

/** Reads/writes the player's wanted state inside the player's persistent NBT. Everything starts at 0. */
public final class WantedState {
    private static final String KEY = "strictlaws";

    private WantedState() {
    }

    /**
     * Returns the live child compound, so writes through it change the player's data directly.
     */
    public static CompoundTag tag(Player p) {
        CompoundTag root = p.getPersistentData();
        if (!root.contains(KEY)) {
            root.put(KEY, new CompoundTag());
        }
        return root.getCompound(KEY);
    }

    // Heat: 0..1000. Stars are derived from it; STAR_BASE holds the base heat of each star level.
    private static final int[] STAR_BASE = { 0, 100, 250, 450, 700, 1000 };

    public static int getHeat(Player p) { return tag(p).getInt("heat"); }
    /**
     * Clamps to 0..1000: addHeat(p, 50) at heat 980 stores 1000, and a total below 0 stores 0.
     */
    public static void setHeat(Player p, int v) { tag(p).putInt("heat", Math.max(0, Math.min(1000, v))); }
    public static void addHeat(Player p, int v) { setHeat(p, getHeat(p) + v); }

    /** Stars derived from heat. */
    public static int getWanted(Player p) {
        // The thresholds equal the STAR_BASE entries: heat 449 gives 2 stars and 450 gives 3, so
        // setWanted followed by getWanted returns the same star count.
        int h = getHeat(p);
        if (h >= 1000) return 5;
        if (h >= 700) return 4;
        if (h >= 450) return 3;
        if (h >= 250) return 2;
        if (h >= 100) return 1;
        return 0;
    }
    /** Set via a star level -> its base heat. */
    public static void setWanted(Player p, int stars) { setHeat(p, STAR_BASE[Math.max(0, Math.min(5, stars))]); }

    /** Escape counter. */
    public static int getEsc(Player p) { return tag(p).getInt("esc"); }
    /**
     * Negative values clamp to 0, as do the cooldown setters below.
     */
    public static void setEsc(Player p, int v) { tag(p).putInt("esc", Math.max(0, v)); }

    /** True while the player is jailed. */
    public static boolean isJailed(Player p) { return tag(p).getBoolean("jailed"); }
    public static void setJailed(Player p, boolean v) { tag(p).putBoolean("jailed", v); }

    /** Crime cooldown. */
    public static int getCrimeCd(Player p) { return tag(p).getInt("cd"); }
    public static void setCrimeCd(Player p, int v) { tag(p).putInt("cd", Math.max(0, v)); }

    public static int getWeaponCd(Player p) { return tag(p).getInt("wcd"); }
    public static void setWeaponCd(Player p, int v) { tag(p).putInt("wcd", Math.max(0, v)); }
    public static int getBlownCd(Player p) { return tag(p).getInt("bcd"); }
    public static void setBlownCd(Player p, int v) { tag(p).putInt("bcd", Math.max(0, v)); }

    /** Position of the jail the player is held in. */
    public static void setJailPos(Player p, BlockPos pos) {
        CompoundTag t = tag(p);
        t.putInt("jx", pos.getX());
        t.putInt("jy", pos.getY());
        t.putInt("jz", pos.getZ());
    }

    @Nullable
    public static BlockPos getJailPos(Player p) {
        CompoundTag t = tag(p);
        // Only jx is checked; null means setJailPos was never called for this player.
        if (!t.contains("jx")) {
            return null;
        }
        return new BlockPos(t.getInt("jx"), t.getInt("jy"), t.getInt("jz"));
    }

    /** Disguised: wearing the Police Uniform in the chest slot. */
    public static boolean isDisguised(Player p) {
        // Looks only at the chest slot and matches by item type; a uniform anywhere else does not
        // count.
        return p.getItemBySlot(EquipmentSlot.CHEST)
                .is(ModItems.POLICE_UNIFORM.get());
    }

    /** Copy all wanted data from one player onto another. */
    public static void copy(Player from, Player to) {
        // Replaces the target's whole strictlaws compound with a copy, so later edits to one
        // player do not affect the other; other keys in persistent data stay untouched.
        to.getPersistentData().put(KEY, tag(from).copy());
    }
}
