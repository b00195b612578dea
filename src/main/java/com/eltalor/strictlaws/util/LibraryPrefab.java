/*
 * Places a fixed library building block by block into a server level, taking every coordinate as
 * an offset from the origin corner o. The hall spans x 0..W and z 0..Z, with the entrance wall at
 * z=0. The build method writes in a set order: the foundation and shell, the interior fittings,
 * the aisle and dais, the portico outside z=0, and then the exterior trim and the roof lantern.
 * Where placements overlap, later ones overwrite earlier ones. All writes go through two helpers,
 * box for inclusive cuboids and set for single blocks, and build returns a standing position
 * beside the lectern.
 */
package com.eltalor.strictlaws.util;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;

/**
 * Builds the library: a quartz hall lined with bookshelves around a central carpeted
 * aisle, with a lectern dais at the far end and a portico in front of the entrance.
 */
public final class LibraryPrefab {
    private LibraryPrefab() {
    }

    /**
     * Overwrites whatever occupies the footprint. It returns a world position on the upper dais
     * one block on the entrance side of the lectern.
     */
    public static BlockPos build(ServerLevel lvl, BlockPos o) {
        BlockState quartz = Blocks.QUARTZ_BRICKS.defaultBlockState();
        BlockState quartzPillar = Blocks.QUARTZ_PILLAR.defaultBlockState();
        BlockState quartzChiseled = Blocks.CHISELED_QUARTZ_BLOCK.defaultBlockState();
        BlockState smoothQuartz = Blocks.SMOOTH_QUARTZ.defaultBlockState();
        BlockState bookshelf = Blocks.BOOKSHELF.defaultBlockState();
        BlockState darkPlanks = Blocks.DARK_OAK_PLANKS.defaultBlockState();
        BlockState railing = Blocks.DARK_OAK_FENCE.defaultBlockState();
        BlockState carpet = Blocks.RED_CARPET.defaultBlockState();
        BlockState polishedDeepslate = Blocks.POLISHED_DEEPSLATE.defaultBlockState();
        BlockState goldBlock = Blocks.GOLD_BLOCK.defaultBlockState();
        BlockState stainedGlass = Blocks.WHITE_STAINED_GLASS.defaultBlockState();
        BlockState glowstone = Blocks.GLOWSTONE.defaultBlockState();
        BlockState seaLantern = Blocks.SEA_LANTERN.defaultBlockState();
        BlockState chain = Blocks.CHAIN.defaultBlockState();
        BlockState sculk = Blocks.SCULK.defaultBlockState();
        BlockState air = Blocks.AIR.defaultBlockState();

        // W and Z are inclusive outer extents, so the footprint is 45 by 61 blocks. Layout values
        // below are derived from them, for example W - 18 = 26 for the right door pillar.
        int W = 44; // x
        int Z = 60; // z, entrance at z=0

        // foundation
        box(lvl, o, 0, -2, 0, W, -1, Z, Blocks.DEEPSLATE.defaultBlockState());
        box(lvl, o, 0, 0, 0, W, 0, Z, smoothQuartz);

        // shell
        box(lvl, o, 1, 1, 1, W - 1, 14, Z - 1, air);
        // The interior air box placed just before this line removes leftover terrain. The walls
        // then run from y 1 to 14, and the roof is the y=15 layer.
        box(lvl, o, 0, 1, 0, W, 14, 0, quartz);
        box(lvl, o, 0, 1, Z, W, 14, Z, quartz);
        box(lvl, o, 0, 1, 0, 0, 14, Z, quartz);
        box(lvl, o, W, 1, 0, W, 14, Z, quartz);
        box(lvl, o, 0, 15, 0, W, 15, Z, smoothQuartz);

        // pillars down the side walls
        for (int z = 0; z <= Z; z += 10) {
            box(lvl, o, 0, 1, z, 0, 14, z, quartzPillar);
            box(lvl, o, W, 1, z, W, 14, z, quartzPillar);
        }
        // high windows (white stained glass), only on side walls
        for (int z = 6; z <= Z - 6; z += 8) {
            // Openings start at z = 6, 14, ..., 54 and are two blocks wide (z and z+1). The lower
            // window loop further down reuses the same z positions.
            box(lvl, o, 0, 11, z, 0, 13, z + 1, stainedGlass);
            box(lvl, o, W, 11, z, W, 13, z + 1, stainedGlass);
        }

        // entrance doorway on the entrance wall (z=0)
        box(lvl, o, 19, 1, 0, 25, 5, 0, air);
        box(lvl, o, 19, 6, 0, 25, 6, 0, quartzChiseled);
        box(lvl, o, 18, 1, 0, 18, 6, 0, quartzPillar);
        box(lvl, o, W - 18, 1, 0, W - 18, 6, 0, quartzPillar);
        box(lvl, o, 20, 8, 0, 24, 10, 0, stainedGlass);

        // --- side bookshelf walls, broken by quartz pillars every 8 blocks ---
        for (int z = 2; z <= Z - 2; z++) {
            boolean spine = (z % 8 == 0);
            for (int y = 1; y <= 11; y++) {
                if (y == 7) {
                    continue; // catwalk deck
                }
                // Over y 1..11 with 7 skipped, y % 4 == 3 matches only y=3 and y=11, so those rows
                // are dark planks and the rest are bookshelves. Rows where z is a multiple of 8
                // are pillars at every height.
                BlockState shelf = spine ? quartzPillar : ((y % 4 == 3) ? darkPlanks : bookshelf);
                set(lvl, o, 1, y, z, shelf);
                set(lvl, o, W - 1, y, z, shelf);
            }
        }
        // entrance-side wall shelves
        for (int x = 2; x <= W - 2; x++) {
            if (x >= 18 && x <= W - 18) {
                continue; // door
            }
            for (int y = 1; y <= 5; y++) {
                set(lvl, o, x, y, 1, (y % 4 == 3) ? darkPlanks : bookshelf);
            }
        }
        // far wall behind the dais - shelves studded with gold
        for (int x = 15; x <= W - 15; x++) {
            // Gold goes where both x and y are multiples of 4, which is x 16, 20, 24, 28 by y 4,
            // 8, 12. That gives twelve gold blocks in the wall at z = Z-1.
            for (int y = 1; y <= 12; y++) {
                set(lvl, o, x, y, Z - 1, (x % 4 == 0 && y % 4 == 0) ? goldBlock : bookshelf);
            }
        }
        // columns down the aisle
        for (int z = 10; z <= Z - 10; z += 8) {
            for (int x : new int[]{12, W - 12}) {
                set(lvl, o, x, 1, z, quartzChiseled);
                box(lvl, o, x, 2, z, x, 13, z, quartzPillar);
                set(lvl, o, x, 14, z, quartzChiseled);
            }
        }

        // catwalk decks and rails
        box(lvl, o, 1, 7, 1, 8, 7, Z - 1, darkPlanks);
        // The decks fill y=7 from x=1 to 8 and from W-8 to W-1, which also closes the y=7 gap left
        // in the shelf walls. The rails stand on the inner deck edges at x=8 and x=36.
        box(lvl, o, W - 8, 7, 1, W - 1, 7, Z - 1, darkPlanks);
        box(lvl, o, 8, 8, 2, 8, 8, Z - 2, railing);
        box(lvl, o, W - 8, 8, 2, W - 8, 8, Z - 2, railing);
        // ladders up to the catwalks near the entrance corners
        BlockState ladderE = Blocks.LADDER.defaultBlockState().setValue(BlockStateProperties.HORIZONTAL_FACING, Direction.EAST);
        // A ladder facing east hangs on the block to its west, so ladderE at x=1 rests on the x=0
        // wall and ladderW rests on the x=W wall. Both replace the shelves at z=3.
        BlockState ladderW = Blocks.LADDER.defaultBlockState().setValue(BlockStateProperties.HORIZONTAL_FACING, Direction.WEST);
        // The ladders run up through y=9: they replace the deck block at y=7, which leaves each one
        // as an opening onto its catwalk, and the shelves at y=8 and 9 above it, so a climber can
        // step off onto the deck.
        for (int y = 1; y <= 9; y++) {
            set(lvl, o, 1, y, 3, ladderE);
            set(lvl, o, W - 1, y, 3, ladderW);
        }
        set(lvl, o, 1, 7, 3, air);
        set(lvl, o, 1, 7, 3, ladderE);
        set(lvl, o, W - 1, 7, 3, air);
        set(lvl, o, W - 1, 7, 3, ladderW);

        // lanterns along the catwalk
        for (int z = 6; z <= Z - 6; z += 8) {
            set(lvl, o, 8, 9, z, Blocks.LANTERN.defaultBlockState());
            set(lvl, o, W - 8, 9, z, Blocks.LANTERN.defaultBlockState());
        }

        // --- central aisle: deepslate gutters, red carpet, hanging chain lamps ---
        box(lvl, o, 20, 0, 3, 20, 0, Z - 11, polishedDeepslate);
        box(lvl, o, 24, 0, 3, 24, 0, Z - 11, polishedDeepslate);
        // Z-11 = 49 is also the row of the first dais step, which is placed later and replaces the
        // carpet in that row.
        for (int z = 3; z <= Z - 11; z++) {
            set(lvl, o, 21, 1, z, carpet);
            set(lvl, o, 22, 1, z, carpet);
            set(lvl, o, 23, 1, z, carpet);
        }
        for (int z = 12; z <= Z - 12; z += 12) {
            set(lvl, o, 22, 14, z, chain);
            set(lvl, o, 22, 13, z, chain);
            set(lvl, o, 22, 12, z, glowstone);
        }
        // sea lanterns in the ceiling grid
        for (int x : new int[]{8, 16, 28, W - 8}) {
            for (int z = 10; z <= Z - 10; z += 10) {
                set(lvl, o, x, 15, z, seaLantern);
            }
        }

        // --- the lectern dais at the far end ---
        box(lvl, o, 16, 1, Z - 10, 28, 1, Z - 2, polishedDeepslate);
        // The dais has two tiers: y=1 over x 16..28, z 50..58, and y=2 over x 18..26, z 52..58.
        // South-facing quartz stairs at z=49 and z=51 climb onto each tier from the entrance side.
        box(lvl, o, 18, 2, Z - 8, 26, 2, Z - 2, polishedDeepslate);
        BlockState stairsSouth = Blocks.QUARTZ_STAIRS.defaultBlockState().setValue(BlockStateProperties.HORIZONTAL_FACING, Direction.SOUTH);
        box(lvl, o, 19, 1, Z - 11, 25, 1, Z - 11, stairsSouth);
        box(lvl, o, 19, 2, Z - 9, 25, 2, Z - 9, stairsSouth);
        // This y=3 row at z=56 backs the lectern at z=55, which faces north toward the entrance.
        // The sculk blocks placed after it replace tier blocks at y=2.
        box(lvl, o, 19, 3, Z - 4, 25, 3, Z - 4, polishedDeepslate);
        set(lvl, o, 22, 3, Z - 5, Blocks.LECTERN.defaultBlockState().setValue(BlockStateProperties.HORIZONTAL_FACING, Direction.NORTH));
        set(lvl, o, 18, 3, Z - 8, goldBlock);
        set(lvl, o, 26, 3, Z - 8, goldBlock);
        set(lvl, o, 17, 2, Z - 10, goldBlock);
        set(lvl, o, 27, 2, Z - 10, goldBlock);
        // sculk patch around the lectern
        set(lvl, o, 20, 2, Z - 6, sculk);
        set(lvl, o, 24, 2, Z - 4, sculk);
        set(lvl, o, 21, 2, Z - 3, sculk);
        set(lvl, o, 23, 2, Z - 7, sculk);
        set(lvl, o, 20, 3, Z - 6, Blocks.SCULK_SENSOR.defaultBlockState());
        set(lvl, o, 24, 3, Z - 6, Blocks.SCULK_SENSOR.defaultBlockState());

        // --- entrance portico ---
        box(lvl, o, 14, 0, -6, 30, 0, -1, smoothQuartz);
        for (int z = -5; z <= -1; z++) {
            set(lvl, o, 21, 1, z, carpet);
            set(lvl, o, 22, 1, z, carpet);
            set(lvl, o, 23, 1, z, carpet);
        }
        for (int x : new int[]{16, 20, 24, 28}) {
            set(lvl, o, x, 1, -4, quartzChiseled);
            box(lvl, o, x, 2, -4, x, 6, -4, quartzPillar);
        }
        // This roof slab reaches z=0, so it replaces that row of the entrance wall at y=7. The
        // three quartz layers above it narrow by two blocks per side at each step (16..28, 18..26,
        // 20..24), and gold caps the centre at y=11.
        box(lvl, o, 15, 7, -5, 29, 7, 0, smoothQuartz);
        box(lvl, o, 16, 8, -5, 28, 8, -1, quartz);
        box(lvl, o, 18, 9, -5, 26, 9, -1, quartz);
        box(lvl, o, 20, 10, -5, 24, 10, -1, quartz);
        set(lvl, o, 22, 11, -3, goldBlock);
        // lamp posts at the portico flanks
        for (int x : new int[]{14, W - 14}) {
            box(lvl, o, x, 1, -3, x, 3, -3, quartzPillar);
            set(lvl, o, x, 4, -3, Blocks.LANTERN.defaultBlockState());
        }

        // --- side windows lower ---
        for (int z = 6; z <= Z - 6; z += 8) {
            // These run after the shelf walls and cut y 3..9 of both outer walls at the same z
            // pairs as the high windows. A chiseled band at y=10 sits between the lower and upper
            // openings.
            box(lvl, o, 0, 3, z, 0, 9, z + 1, stainedGlass);
            box(lvl, o, 0, 10, z, 0, 10, z + 1, quartzChiseled);
            box(lvl, o, W, 3, z, W, 9, z + 1, stainedGlass);
            box(lvl, o, W, 10, z, W, 10, z + 1, quartzChiseled);
        }

        // exterior buttresses
        for (int z = 10; z <= Z - 10; z += 8) {
            box(lvl, o, -1, 1, z, -1, 7, z, quartz);
            set(lvl, o, -1, 8, z, quartzChiseled);
            box(lvl, o, W + 1, 1, z, W + 1, 7, z, quartz);
            set(lvl, o, W + 1, 8, z, quartzChiseled);
        }
        // crown
        box(lvl, o, -1, 14, -1, W + 1, 14, -1, quartzChiseled);
        box(lvl, o, -1, 14, Z + 1, W + 1, 14, Z + 1, quartzChiseled);
        box(lvl, o, -1, 14, -1, -1, 14, Z + 1, quartzChiseled);
        box(lvl, o, W + 1, 14, -1, W + 1, 14, Z + 1, quartzChiseled);
        // roof parapet
        for (int x = 0; x <= W; x += 2) {
            set(lvl, o, x, 16, 0, quartz);
            set(lvl, o, x, 16, Z, quartz);
        }
        for (int z = 0; z <= Z; z += 2) {
            set(lvl, o, 0, 16, z, quartz);
            set(lvl, o, W, 16, z, quartz);
        }

        // glass lantern on the roof with a skylight into the hall
        box(lvl, o, 16, 16, 24, 28, 18, 36, stainedGlass);
        box(lvl, o, 16, 16, 24, 16, 18, 24, quartzPillar);
        box(lvl, o, 28, 16, 24, 28, 18, 24, quartzPillar);
        box(lvl, o, 16, 16, 36, 16, 18, 36, quartzPillar);
        box(lvl, o, 28, 16, 36, 28, 18, 36, quartzPillar);
        box(lvl, o, 16, 19, 24, 28, 19, 36, smoothQuartz);
        // The skylight replaces roof blocks at y=15 over x 18..26, z 26..34, inside the footprint
        // of the solid glass lantern box above it.
        box(lvl, o, 18, 15, 26, W - 18, 15, Z - 26, stainedGlass);

        // Z-6 = 54 puts this spot on top of the y=2 tier, one block north of the lectern at z=55.
        return o.offset(22, 3, Z - 6); // standing spot in front of the lectern
    }

    private static void box(ServerLevel lvl, BlockPos o, int x1, int y1, int z1, int x2, int y2, int z2, BlockState state) {
        // betweenClosed covers both corners inclusively in any order, but it reuses a single
        // mutable position, so each position is made immutable before it is stored. Flag 2 sends
        // the change to clients without neighbour block updates.
        for (BlockPos p : BlockPos.betweenClosed(o.offset(x1, y1, z1), o.offset(x2, y2, z2))) {
            lvl.setBlock(p.immutable(), state, Block.UPDATE_CLIENTS);
        }
    }

    private static void set(ServerLevel lvl, BlockPos o, int x, int y, int z, BlockState state) {
        lvl.setBlock(o.offset(x, y, z), state, Block.UPDATE_CLIENTS);
    }
}
