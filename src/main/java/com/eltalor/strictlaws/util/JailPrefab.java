/*
 * Builds a fixed three-storey jail, with a lookout tower and escape routes, at a corner origin in
 * a server level. It also gives the offsets other code uses to find cells, guard posts and
 * evidence chests. buildAt first empties the old lectern and copies out and clears the evidence
 * chests. It then places floors, hollows each storey, walls it, adds furniture, cells, tunnels and
 * a ladder shaft up to the terrain, and finally replaces the chests and refills them. Every block
 * goes through box or set, which place blocks relative to the origin with flag 2. The position
 * helpers do only offset math, so they match the building only when given the same origin buildAt
 * used.
 */
package com.eltalor.strictlaws.util;

import com.eltalor.strictlaws.state.JailData;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.component.DataComponents;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.network.Filterable;
import net.minecraft.world.Container;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.component.WrittenBookContent;
import net.minecraft.world.level.block.BedBlock;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.entity.LecternBlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.BedPart;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.DoubleBlockHalf;
import net.minecraft.world.level.levelgen.Heightmap;

/** 拘置所の建造物。 */
public final class JailPrefab {
    private JailPrefab() {}

    /**
     * X offsets of the four basement-one cells, each centred between the partition walls at x=6,
     * 12 and 18. cellPos indexes it with star-1, and buildAt puts each cell's bed at x-1 and its
     * lantern at x+1.
     */
    private static final int[] CELL_X = {3, 9, 15, 21};

    public static BlockPos cellPos(BlockPos o, int star) {
        // Clamps star to 1..5. For example, star 0 becomes 1 and gives offset (3,-3,10), while
        // star 7 becomes 5 and gives (12,-7,10), inside the solitary cell hollowed out at x10-14,
        // z10-11 on the lowest storey.
        int s = Math.max(1, Math.min(5, star));
        if (s == 5) return o.offset(12, -7, 10);
        return o.offset(CELL_X[s - 1], -3, 10);
    }

    /** 衛兵の立ち位置。 */
    public static BlockPos[] guardPosts(BlockPos o) {
        // Six origin-relative spots: two standing on the front porch floor (y=1, z=-2), two on the
        // first floor (y=1), one in basement one on the guard side of the bars at z=8, and one at
        // x26, z18 outside the east wall near the escape shaft.
        return new BlockPos[]{
            o.offset(10, 1, -2), o.offset(14, 1, -2), o.offset(6, 1, 6),
            o.offset(17, 1, 7), o.offset(12, -3, 4), o.offset(26, 0, 18)};
    }

    /** 押収品のチェスト位置。 */
    public static List<BlockPos> evidenceChests(BlockPos o) {
        // Two adjacent spots against the first-floor back wall. buildAt saves and refills them in
        // this list order.
        return List.of(o.offset(1, 1, 15), o.offset(2, 1, 15));
    }

    /** stand から(-12,0,-8)ずらした位置を建物の角として建てる。 */
    public static BlockPos build(ServerLevel s, BlockPos stand) {
        // Shifting the origin by (-12,0,-8) puts stand at local (12,0,8), the middle of the
        // 25-by-17 footprint at first-floor floor height. The return value is the computed origin.
        return buildAt(s, stand.offset(-12, 0, -8));
    }

    /**
     * Returns o unchanged. A rebuild over an existing jail only overwrites the shapes listed here,
     * so the evidence chest contents are the only state carried across.
     */
    public static BlockPos buildAt(ServerLevel s, BlockPos o) {
        // 既存の書見台から古い法典を外しておく
        BlockPos oldBookPos = o.offset(10, 1, 4);
        // The lectern at this spot is overwritten further down. Emptying it first means no old law
        // book is left in it when the fresh book is inserted.
        if (s.getBlockEntity(oldBookPos) instanceof LecternBlockEntity oldLectern) {
            oldLectern.setBook(ItemStack.EMPTY);
        }
        // 押収品チェストの中身を退避しておく（再建後に戻す）
        List<ItemStack> savedLoot = new ArrayList<>();
        // Copies every non-empty stack, first chest then second, before clearing them. The copies
        // are needed because clearContent empties the originals, and clearing means the later
        // setBlock over the chest has nothing left inside.
        for (BlockPos cp : evidenceChests(o)) {
            if (s.getBlockEntity(cp) instanceof Container ev) {
                for (int i = 0; i < ev.getContainerSize(); i++)
                    if (!ev.getItem(i).isEmpty()) savedLoot.add(ev.getItem(i).copy());
                ev.clearContent();
            }
        }

        BlockState w = Blocks.DEEPSLATE_BRICKS.defaultBlockState();
        BlockState corner = Blocks.POLISHED_DEEPSLATE.defaultBlockState();   // 縁取りを濃い石材に
        BlockState f = Blocks.SMOOTH_STONE.defaultBlockState();
        BlockState roof = Blocks.DEEPSLATE_TILES.defaultBlockState();
        BlockState bar = Blocks.IRON_BARS.defaultBlockState();
        BlockState weakEasy = Blocks.CRACKED_STONE_BRICKS.defaultBlockState();
        BlockState weakHard = Blocks.CRACKED_DEEPSLATE_BRICKS.defaultBlockState();
        BlockState lamp = Blocks.SEA_LANTERN.defaultBlockState();
        BlockState air = Blocks.AIR.defaultBlockState();
        // 外殻：各階の床と屋根
        box(s, o, 0, -10, 0, 24, -9, 16, Blocks.DEEPSLATE.defaultBlockState()); // 基礎
        // Floors at y -8, -4 and 0 and the roof at 4 leave three storeys of three open blocks
        // each: -7..-5, -3..-1 and 1..3.
        box(s, o, 0, -8, 0, 24, -8, 16, f);     // 地下二階の床
        box(s, o, 0, -4, 0, 24, -4, 16, f);     // 地下一階の床
        box(s, o, 0, 0, 0, 24, 0, 16, f);       // 1Fの床
        box(s, o, 0, 4, 0, 24, 4, 16, roof);    // 屋根
        // 内側の空間
        box(s, o, 1, -7, 1, 23, -5, 15, air);
        box(s, o, 1, -3, 1, 23, -1, 15, air);
        box(s, o, 1, 1, 1, 23, 3, 15, air);
        // 側壁と柱、角を濃い石材に
        for (int[] yy : new int[][]{{-7, -5}, {-3, -1}, {1, 3}}) {
            // The four boxes cover the north, south, west and east faces (z=0, z=16, x=0, x=24)
            // for each storey height pair in the loop.
            box(s, o, 0, yy[0], 0, 24, yy[1], 0, w);
            box(s, o, 0, yy[0], 16, 24, yy[1], 16, w);
            box(s, o, 0, yy[0], 0, 0, yy[1], 16, w);
            box(s, o, 24, yy[0], 0, 24, yy[1], 16, w);
        }
        // Corner trim is placed only on the first floor. The blue band at y=3 later overwrites its
        // top block.
        box(s, o, 0, 1, 0, 0, 3, 0, corner);
        box(s, o, 24, 1, 0, 24, 3, 0, corner);
        box(s, o, 0, 1, 16, 0, 3, 16, corner);
        box(s, o, 24, 1, 16, 24, 3, 16, corner);
        // 正面壁(z=0, x=12)に鉄の扉と外側のボタン、両脇に鉄格子の窓
        set(s, o, 12, 1, 0, air); set(s, o, 12, 2, 0, air);
        // The door goes in the front wall at x=12, lower half first and then UPPER. The stone
        // button outside at (11,2,-1) is the way to open an iron door from the street.
        BlockState ldoor = Blocks.IRON_DOOR.defaultBlockState().setValue(BlockStateProperties.HORIZONTAL_FACING, Direction.NORTH);
        set(s, o, 12, 1, 0, ldoor);
        set(s, o, 12, 2, 0, ldoor.setValue(BlockStateProperties.DOUBLE_BLOCK_HALF, DoubleBlockHalf.UPPER));
        set(s, o, 11, 2, -1, Blocks.STONE_BUTTON.defaultBlockState().setValue(BlockStateProperties.HORIZONTAL_FACING, Direction.NORTH));
        set(s, o, 6, 2, 0, bar);
        set(s, o, 18, 2, 0, bar);
        // カウンターと法典を載せた書見台
        box(s, o, 9, 1, 3, 11, 1, 3, corner); box(s, o, 13, 1, 3, 15, 1, 3, corner);
        set(s, o, 10, 1, 4, Blocks.LECTERN.defaultBlockState().setValue(BlockStateProperties.HORIZONTAL_FACING, Direction.NORTH).setValue(BlockStateProperties.HAS_BOOK, true));
        // The lectern block is set with HAS_BOOK true first. Placing it creates its block entity,
        // so this lookup at the same spot finds it and receives the book.
        if (s.getBlockEntity(o.offset(10, 1, 4)) instanceof LecternBlockEntity lectern) lectern.setBook(makeLawBook(s));
        // 大広間に家具
        for (int x = 3; x <= 5; x++) {
            set(s, o, x, 1, 2, Blocks.OAK_STAIRS.defaultBlockState().setValue(BlockStateProperties.HORIZONTAL_FACING, Direction.SOUTH));
            set(s, o, x, 1, 3, Blocks.RED_CARPET.defaultBlockState());
        }
        // 作業台と製図台
        set(s, o, 2, 1, 8, Blocks.CRAFTING_TABLE.defaultBlockState());
        set(s, o, 2, 1, 9, Blocks.CARTOGRAPHY_TABLE.defaultBlockState());
        // 机・椅子と本棚
        set(s, o, 5, 1, 10, Blocks.OAK_FENCE.defaultBlockState());
        set(s, o, 5, 2, 10, Blocks.OAK_PRESSURE_PLATE.defaultBlockState());
        set(s, o, 6, 1, 10, Blocks.OAK_STAIRS.defaultBlockState().setValue(BlockStateProperties.HORIZONTAL_FACING, Direction.EAST));
        // A 1-wide, 2-high, 2-long bookshelf against the west wall at z12-13.
        box(s, o, 1, 1, 12, 1, 2, 13, Blocks.BOOKSHELF.defaultBlockState());
        set(s, o, 16, 1, 2, Blocks.POTTED_CORNFLOWER.defaultBlockState());
        // 台所（燻製器・樽・大釜）とベッド2つ
        set(s, o, 22, 1, 1, Blocks.SMOKER.defaultBlockState().setValue(BlockStateProperties.HORIZONTAL_FACING, Direction.SOUTH));
        set(s, o, 23, 1, 1, Blocks.BARREL.defaultBlockState());
        set(s, o, 21, 1, 1, corner);
        set(s, o, 23, 1, 2, Blocks.CAULDRON.defaultBlockState());
        // placeBed puts the foot at the given z and the head at z+1, so these beds occupy z14-15.
        placeBed(s, o, 20, 1, 14); placeBed(s, o, 22, 1, 14);
        // 1Fの天井照明
        int[][] lights1f = {{6, 6}, {12, 6}, {18, 6}, {6, 12}, {12, 12}, {18, 12}};
        // Glowstone is embedded in the roof layer (y=4), so it lights the first floor from its
        // ceiling.
        for (int[] lp : lights1f) set(s, o, lp[0], 4, lp[1], Blocks.GLOWSTONE.defaultBlockState());
        // 入口付近の吊りランタン
        set(s, o, 12, 3, 3, Blocks.LANTERN.defaultBlockState().setValue(BlockStateProperties.HANGING, true));
        // はしごの縦穴：地下二階から1Fまで
        box(s, o, 3, -7, 2, 3, 3, 2, w); // はしごを掛ける壁
        set(s, o, 3, 0, 3, air); set(s, o, 3, -4, 3, air); // 各階の床に穴を開ける
        // The ladder faces south onto the wall column built at z=2. It runs from y=-7 to 3 at x3,
        // z3, through the holes just cut in the floors at y=0 and -4.
        BlockState ladder = Blocks.LADDER.defaultBlockState().setValue(BlockStateProperties.HORIZONTAL_FACING, Direction.SOUTH);
        for (int y = -7; y <= 3; y++) set(s, o, 3, y, 3, ladder);
        // 地下一階：z=8に鉄格子を張って牢屋区画を仕切る
        box(s, o, 1, -3, 8, 23, -1, 8, bar);
        // 地下一階の机・椅子と樽
        set(s, o, 11, -3, 3, Blocks.OAK_FENCE.defaultBlockState());
        set(s, o, 11, -2, 3, Blocks.OAK_PRESSURE_PLATE.defaultBlockState());
        set(s, o, 10, -3, 3, Blocks.OAK_STAIRS.defaultBlockState().setValue(BlockStateProperties.HORIZONTAL_FACING, Direction.EAST));
        set(s, o, 22, -3, 1, Blocks.BARREL.defaultBlockState());
        // 4つの牢屋の仕切り壁と奥の壁
        box(s, o, 6, -3, 9, 6, -1, 13, w); box(s, o, 12, -3, 9, 12, -1, 13, w); box(s, o, 18, -3, 9, 18, -1, 13, w);
        // The bars at z=8 and this back wall at z=13 enclose the four cells, which span z9..12.
        box(s, o, 1, -3, 13, 23, -1, 13, w);
        // For example, cell 0 gets its bed foot at (2,-3,11) with the head at z=12, and its
        // lantern hangs from the ceiling at (4,-1,9).
        for (int i = 0; i < 4; i++) { placeBed(s, o, CELL_X[i] - 1, -3, 11); set(s, o, CELL_X[i] + 1, -1, 9, Blocks.LANTERN.defaultBlockState().setValue(BlockStateProperties.HANGING, true)); } // 各房にベッドと吊りランタン
        // 奥の壁(z=13)の一部をひび割れたブロックにする
        set(s, o, 3, -3, 13, weakEasy); set(s, o, 3, -2, 13, weakEasy);
        set(s, o, 9, -3, 13, weakEasy); set(s, o, 9, -2, 13, weakEasy);
        set(s, o, 10, -3, 13, weakEasy);
        set(s, o, 15, -3, 13, weakHard); set(s, o, 15, -2, 13, weakHard);
        set(s, o, 21, -3, 13, weakHard); set(s, o, 21, -2, 13, weakHard);
        set(s, o, 20, -3, 13, weakHard);
        // 奥の壁の裏の通路(z=14-15)
        box(s, o, 1, -3, 14, 23, -1, 15, air);
        // The passage behind the back wall runs along z14-15. The cracked blocks set just above in
        // wall z=13 are the parts that open onto it.
        box(s, o, 1, -4, 14, 23, -4, 15, f);
        // 通路の灯り
        for (int x = 4; x <= 20; x += 8) set(s, o, x, -3, 15, Blocks.SOUL_TORCH.defaultBlockState());
        // 通路を東の縦穴(x=26)まで延ばす
        box(s, o, 24, -3, 15, 26, -1, 15, air); box(s, o, 24, -4, 15, 26, -4, 15, f);
        // 1Fの床に埋めたシーランタン（地下一階の照明）
        int[][] lightsB1 = {{4, 4}, {12, 4}, {20, 4}, {4, 11}, {12, 11}, {20, 11}, {12, 14}};
        // Sea lanterns embedded in the first-floor floor (y=0) light basement one from above. The
        // one at (12,0,14) is over the passage.
        for (int[] lp : lightsB1) set(s, o, lp[0], 0, lp[1], lamp);
        // 地下二階の柱
        box(s, o, 6, -7, 5, 6, -5, 5, corner); box(s, o, 18, -7, 5, 18, -5, 5, corner);
        // Pillars on the lowest storey at x6 and 18, z5 and 13.
        box(s, o, 6, -7, 13, 6, -5, 13, corner); box(s, o, 18, -7, 13, 18, -5, 13, corner);
        // 地下一階の床に埋めたシーランタン（地下二階の照明）
        int[][] lightsB2 = {{4, 4}, {12, 4}, {20, 4}, {4, 12}, {20, 12}, {12, 14}};
        // Same method one floor down: lanterns in the y=-4 floor light the lowest storey.
        for (int[] lp : lightsB2) set(s, o, lp[0], -4, lp[1], lamp);
        // 地下二階の独房：北面は鉄格子、他の三面は壁
        box(s, o, 10, -7, 9, 14, -5, 9, bar);                  // 北面の鉄格子
        box(s, o, 10, -7, 12, 14, -5, 12, w);                  // 南面：石壁
        box(s, o, 9, -7, 9, 9, -5, 12, w); box(s, o, 15, -7, 9, 15, -5, 12, w); // 西・東面
        box(s, o, 10, -7, 10, 14, -5, 11, air);                // 内部を空洞に
        placeBed(s, o, 13, -7, 10);                            // 寝床
        set(s, o, 10, -5, 10, Blocks.SOUL_LANTERN.defaultBlockState().setValue(BlockStateProperties.HANGING, true)); // 天井から下げた灯り
        // 独房の南面の一部をひび割れた深層岩レンガにする
        set(s, o, 12, -7, 12, weakHard); set(s, o, 12, -6, 12, weakHard); set(s, o, 13, -7, 12, weakHard); set(s, o, 13, -6, 12, weakHard);

        // 独房の裏から東の縦穴へ続くトンネル
        box(s, o, 12, -7, 13, 14, -6, 14, air);
        // Starting behind the cracked blocks at z=12, the tunnel goes south to z=14 and then east
        // to x=26 at y -7..-6. It gets its own floor at y=-8 where it leaves the footprint.
        box(s, o, 14, -7, 14, 26, -6, 14, air);
        box(s, o, 14, -8, 14, 26, -8, 14, f);
        set(s, o, 26, -7, 15, air); set(s, o, 26, -6, 15, air);
        // トンネルの灯り
        for (int x = 16; x <= 24; x += 8) set(s, o, x, -7, 14, Blocks.SOUL_TORCH.defaultBlockState());

        // トンネル端(x=26, z=15)から地表までのはしごの縦穴
        int surfaceY = s.getHeight(Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, o.getX() + 26, o.getZ() + 15);
        // surfaceY is the first free y above the top motion-blocking, non-leaf block at x26, z15.
        // For example, with origin y=64 and surfaceY=70, shaftTop is 6 and the ladder runs from -7
        // to 6. The max keeps the shaft reaching at least y=1 when the terrain there is lower.
        int shaftTop = Math.max(surfaceY - o.getY(), 1); // 地形の高さまで伸びるはしご
        BlockState ladderW = Blocks.LADDER.defaultBlockState().setValue(BlockStateProperties.HORIZONTAL_FACING, Direction.WEST);
        // Each level is cleared, backed with stone at x=27, then given a west-facing ladder, which
        // hangs on the block to its east.
        for (int y = -7; y <= shaftTop; y++) {
            set(s, o, 26, y, 15, air);
            set(s, o, 27, y, 15, Blocks.STONE.defaultBlockState()); // はしごの裏の石
            set(s, o, 26, y, 15, ladderW);
        }

        // 外装
        BlockState blue = Blocks.BLUE_CONCRETE.defaultBlockState(), tile = Blocks.DEEPSLATE_TILES.defaultBlockState();
        BlockState gold = Blocks.GOLD_BLOCK.defaultBlockState();
        // The blue band at y=3 circles all four outer faces and overwrites the top row of wall and
        // corner trim.
        box(s, o, 0, 3, 0, 24, 3, 0, blue); box(s, o, 0, 3, 16, 24, 3, 16, blue); // 外壁の青い帯
        box(s, o, 0, 3, 0, 0, 3, 16, blue); box(s, o, 24, 3, 0, 24, 3, 16, blue);
        // Porch floor x8..16, z-3..-1 at ground level, with a tile canopy one row out from the
        // door at y=3.
        box(s, o, 8, 0, -3, 16, 0, -1, f); box(s, o, 9, 3, -1, 15, 3, -1, tile); // 地上玄関の床・ひさし
        set(s, o, 12, 4, -1, gold); // 地上玄関のシンボル（金ブロックで目印）
        // 玄関両脇の柱とランタン
        for (int x : new int[]{7, 17}) {
            // Porch pillars two blocks high at x7 and x17, each topped with a lantern.
            box(s, o, x, 1, -2, x, 2, -2, corner);
            set(s, o, x, 3, -2, Blocks.LANTERN.defaultBlockState());
        }
        // 側面と背面の鉄格子の窓
        for (int z : new int[]{4, 8, 12}) { set(s, o, 0, 2, z, bar); set(s, o, 24, 2, z, bar); }
        // Back-wall windows at z=16. The loop above places the side windows at x=0 and 24.
        for (int x : new int[]{4, 8, 16, 20}) set(s, o, x, 2, 16, bar); // 背面
        // 屋根の縁取り
        box(s, o, -1, 4, -1, 25, 4, -1, corner); box(s, o, -1, 4, 17, 25, 4, 17, corner);
        // The roof rim sits one block outside the walls (x -1..25, z -1..17) at roof height.
        box(s, o, -1, 4, -1, -1, 4, 17, corner); box(s, o, 25, 4, -1, 25, 4, 17, corner);
        // 屋上の胸壁
        for (int x = 0; x <= 24; x += 2) { set(s, o, x, 5, 0, w); set(s, o, x, 5, 16, w); }
        // Battlements on every even coordinate of the roof edge at y=5.
        for (int z = 0; z <= 16; z += 2) { set(s, o, 0, 5, z, w); set(s, o, 24, 5, z, w); }
        // 屋上の見張り台
        box(s, o, 19, 5, 11, 23, 8, 11, w); box(s, o, 19, 5, 15, 23, 8, 15, w);
        // The lookout tower is a hollow shell at x19..23, z11..15 and y5..8, with a window in the
        // middle of each face.
        box(s, o, 19, 5, 12, 19, 8, 14, w); box(s, o, 23, 5, 12, 23, 8, 14, w);
        box(s, o, 20, 5, 12, 22, 8, 14, air); set(s, o, 21, 7, 11, bar); set(s, o, 21, 7, 15, bar); set(s, o, 19, 7, 13, bar); set(s, o, 23, 7, 13, bar); // 見張り窓
        // The tower roof at y=9 carries a standing lantern at its centre.
        box(s, o, 19, 9, 11, 23, 9, 15, tile); set(s, o, 21, 10, 13, Blocks.LANTERN.defaultBlockState());
        // 見張り台へのはしご
        BlockState towerLadder = Blocks.LADDER.defaultBlockState().setValue(BlockStateProperties.HORIZONTAL_FACING, Direction.WEST);
        // The ladder is outside the tower's west wall (x=18) and faces west, so it rests on that
        // wall.
        for (int ly = 5; ly <= 9; ly++) set(s, o, 18, ly, 13, towerLadder);
        BlockState chest=Blocks.CHEST.defaultBlockState().setValue(BlockStateProperties.HORIZONTAL_FACING,Direction.NORTH);
        // Chests are placed only after everything else, from the default single-chest state, so
        // the two stay separate containers. The following refill puts saved stacks into slots from
        // 0 upward, first chest then second. Gaps from the old slots are closed up: for example,
        // 30 saved stacks fill all 27 slots of the first chest and 3 of the second.
        for(BlockPos cp: evidenceChests(o)) s.setBlock(cp,chest,Block.UPDATE_CLIENTS);
        // 退避した押収品を戻す
        int idx=0; for(BlockPos cp: evidenceChests(o)){ if(idx>=savedLoot.size())break; if(s.getBlockEntity(cp) instanceof Container ev2){ for(int i=0;i<ev2.getContainerSize()&&idx<savedLoot.size();i++) ev2.setItem(i,savedLoot.get(idx++)); } }

        // Returns the same origin so callers can pass it to cellPos and the other helpers.
        return o;
    }

    // 書見台に置く法典を作る。最終ページに大図書館の座標を載せる。
    private static ItemStack makeLawBook(ServerLevel s) {
        // ensureLibraryPlanned supplies a position from JailData. The book prints it shifted 57
        // blocks on z, so p=(100,64,200) shows X = 100, Z = 257.
        BlockPos p = JailData.get(s.getServer()).ensureLibraryPlanned(s); // 大図書館の座標を確保
        BlockPos libPos = p.offset(0, 0, 57);
        ItemStack book = new ItemStack(Items.WRITTEN_BOOK);
        String[] texts = {
            "【この国の法律】\n\n第一条\n村人に目撃された行いのみを罪とする。\n\n第二条\n眠る者は目撃者たりえない。",
            "第三条 罪の一覧\n\n・建造物損壊罪\n・不法侵入\n・窃盗罪\n・銃刀法違反\n・覚せい剤取締法違反\n・暴行罪\n・発砲罪\n・公務執行妨害\n・殺人罪\n・脱獄罪",
            "第四条\n逮捕された者の持ち物は押収し、一階に保管する。\n\n第五条\n全ての法律は『王』が定める。",
            "法律についてはここまで。\n\n続きは大図書館にて…\n\nX = " + libPos.getX() + "\nZ = " + libPos.getZ()
        };
        List<Filterable<Component>> pages = new ArrayList<>();
        for (String t : texts) pages.add(Filterable.passThrough(Component.literal(t)));
        // The WrittenBookContent arguments are title, author, generation 0 and the four plain-text
        // pages, and resolved is true, so the pages are shown as given.
        book.set(DataComponents.WRITTEN_BOOK_CONTENT, new WrittenBookContent(
            Filterable.passThrough("この国の法律"), "法律の王", 0, pages, true));
        return book;
    }

    private static void placeBed(ServerLevel s,BlockPos o,int x,int y,int z){
        // The bed faces south, so the HEAD part must sit at z+1 for the two halves to form one
        // bed.
        BlockState foot=Blocks.BLUE_BED.defaultBlockState().setValue(BlockStateProperties.HORIZONTAL_FACING,Direction.SOUTH);
        set(s,o,x,y,z,foot); set(s,o,x,y,z+1,foot.setValue(BedBlock.PART,BedPart.HEAD)); // 頭は南(+z)側
    }

    private static void box(ServerLevel s, BlockPos o, int x1, int y1, int z1, int x2, int y2, int z2, BlockState b) {
        // betweenClosed covers both corners inclusive and reuses one mutable position, so each is
        // made immutable before use. For example, (9,1,3)..(11,1,3) places three blocks. Flag 2
        // sends changes to clients without neighbour updates.
        for (BlockPos p : BlockPos.betweenClosed(o.offset(x1, y1, z1), o.offset(x2, y2, z2))) s.setBlock(p.immutable(), b, Block.UPDATE_CLIENTS);
    }

    private static void set(ServerLevel s, BlockPos o, int x, int y, int z, BlockState b) {
        // Single-block counterpart of box, with the same origin offset and flag 2.
        s.setBlock(o.offset(x, y, z), b, Block.UPDATE_CLIENTS);
    }
}
