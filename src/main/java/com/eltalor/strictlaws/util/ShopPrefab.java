/*
 * Places a fixed 11 by 9 stall into a server level, taking every coordinate as an offset from the
 * corner o. Writes happen in sequence, so later placements overwrite the walls laid before them,
 * for example the corner posts, the door opening and the window bars. build returns a floor-level
 * position inside the stall.
 */
package com.eltalor.strictlaws.util;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;

/**
 * Builds a small shop stall by direct block placement: walls, door, barred windows,
 * barrels, TNT, a smithing table, grindstone and lanterns.
 */
public final class ShopPrefab {
    private ShopPrefab() {
    }

    /** Builds the stall with {@code o} as its floor corner and returns an anchor position inside it. */
    public static BlockPos build(ServerLevel lvl, BlockPos o) {
        BlockState wall = Blocks.DARK_OAK_PLANKS.defaultBlockState();
        BlockState trim = Blocks.POLISHED_DEEPSLATE.defaultBlockState();
        BlockState floor = Blocks.DEEPSLATE_TILES.defaultBlockState();
        BlockState bars = Blocks.IRON_BARS.defaultBlockState();
        BlockState air = Blocks.AIR.defaultBlockState();

        // Footprint 11x9 (x 0..10, z 0..8), interior height 3.
        // Foundation, floor and cleared interior.
        box(lvl, o, 0, -2, 0, 10, -1, 8, Blocks.DEEPSLATE.defaultBlockState());
        box(lvl, o, 0, 0, 0, 10, 0, 8, floor);
        // Clearing x 1..9, y 1..3, z 1..7 first removes terrain inside the stall. The walls laid
        // next cover the outer ring.
        box(lvl, o, 1, 1, 1, 9, 3, 7, air);

        // Walls (interior 1..3). Door cut into the z=0 wall.
        box(lvl, o, 0, 1, 0, 10, 3, 0, wall);
        box(lvl, o, 0, 1, 8, 10, 3, 8, wall);
        box(lvl, o, 0, 1, 0, 0, 3, 8, wall);
        box(lvl, o, 10, 1, 0, 10, 3, 8, wall);
        // The four corner columns are redone in polished deepslate, replacing the plank corners
        // just placed.
        for (int[] c : new int[][]{{0, 0}, {10, 0}, {0, 8}, {10, 8}}) {
            box(lvl, o, c[0], 1, c[1], c[0], 3, c[1], trim);
        }
        // The roof is a full plank layer at y=4 covering the whole footprint.
        box(lvl, o, 0, 4, 0, 10, 4, 8, wall);

        // Door opening (z=0 wall, x 5, y 1..2) and barred window slits.
        set(lvl, o, 5, 1, 0, air);
        set(lvl, o, 5, 2, 0, air);
        set(lvl, o, 2, 2, 0, bars);
        set(lvl, o, 8, 2, 0, bars);
        set(lvl, o, 0, 2, 4, bars);
        set(lvl, o, 10, 2, 4, bars);

        // Platform + furnishings (floor y=1).
        box(lvl, o, 2, 1, 4, 8, 1, 4, trim); // raised platform
        set(lvl, o, 1, 1, 7, Blocks.BARREL.defaultBlockState());
        set(lvl, o, 1, 2, 7, Blocks.BARREL.defaultBlockState());
        set(lvl, o, 9, 1, 7, Blocks.BARREL.defaultBlockState());
        set(lvl, o, 2, 1, 7, Blocks.TNT.defaultBlockState());
        set(lvl, o, 8, 1, 6, Blocks.SMITHING_TABLE.defaultBlockState());
        set(lvl, o, 2, 1, 5, Blocks.GRINDSTONE.defaultBlockState());

        // Lighting.
        set(lvl, o, 5, 3, 2, Blocks.LANTERN.defaultBlockState().setValue(BlockStateProperties.HANGING, true));
        set(lvl, o, 5, 3, 6, Blocks.SOUL_LANTERN.defaultBlockState().setValue(BlockStateProperties.HANGING, true));
        set(lvl, o, 1, 4, -1, Blocks.SOUL_LANTERN.defaultBlockState());
        set(lvl, o, 9, 4, -1, Blocks.SOUL_LANTERN.defaultBlockState());

        // (5, 1, 6) is a floor-level block between the platform row at z=4 and the back barrels at
        // z=7. It lies directly below the hanging soul lantern at y=3.
        return o.offset(5, 1, 6); // anchor position inside the stall
    }

    /**
     * This fills an inclusive cuboid. The iterator from betweenClosed reuses one position, hence
     * the immutable() call, and flag 2 updates clients without neighbour updates.
     */
    private static void box(ServerLevel lvl, BlockPos o, int x1, int y1, int z1, int x2, int y2, int z2, BlockState state) {
        for (BlockPos p : BlockPos.betweenClosed(o.offset(x1, y1, z1), o.offset(x2, y2, z2))) {
            lvl.setBlock(p.immutable(), state, Block.UPDATE_CLIENTS);
        }
    }

    private static void set(ServerLevel lvl, BlockPos o, int x, int y, int z, BlockState state) {
        lvl.setBlock(o.offset(x, y, z), state, Block.UPDATE_CLIENTS);
    }
}
