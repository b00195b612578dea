/* Stand-in for the game (Minecraft 1.21.1): only the members the mod calls. */
package net.minecraft.world.level.block;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;

/**
 * Every block here starts from a default state with no property values, so getValue on it gives
 * null until setValue adds one, unlike the game, where a block's default state already holds a
 * value for each of its properties. Here only the kind decides whether a block renders solid,
 * SOLID giving true and THIN false for every state, where the game works it out per state from the
 * block's shape.
 */
public final class Blocks {
    public static final Block AIR = register("air", new Block(Block.Kind.AIR));
    public static final Block CHEST = register("chest", new ChestBlock());
    public static final Block BARREL = register("barrel", new BarrelBlock());
    public static final Block LECTERN = register("lectern", new LecternBlock());
    public static final Block BLUE_BED = register("blue_bed", new BedBlock());
    public static final Block WHITE_BED = register("white_bed", new BedBlock());
    public static final Block BLUE_CONCRETE = register("blue_concrete", new Block(Block.Kind.SOLID));
    public static final Block BOOKSHELF = register("bookshelf", new Block(Block.Kind.SOLID));
    public static final Block CARTOGRAPHY_TABLE = register("cartography_table", new Block(Block.Kind.SOLID));
    public static final Block CHISELED_QUARTZ_BLOCK = register("chiseled_quartz_block", new Block(Block.Kind.SOLID));
    public static final Block CRACKED_DEEPSLATE_BRICKS = register("cracked_deepslate_bricks", new Block(Block.Kind.SOLID));
    public static final Block CRACKED_STONE_BRICKS = register("cracked_stone_bricks", new Block(Block.Kind.SOLID));
    public static final Block CRAFTING_TABLE = register("crafting_table", new Block(Block.Kind.SOLID));
    public static final Block DARK_OAK_PLANKS = register("dark_oak_planks", new Block(Block.Kind.SOLID));
    public static final Block DEEPSLATE = register("deepslate", new Block(Block.Kind.SOLID));
    public static final Block DEEPSLATE_BRICKS = register("deepslate_bricks", new Block(Block.Kind.SOLID));
    public static final Block DEEPSLATE_TILES = register("deepslate_tiles", new Block(Block.Kind.SOLID));
    public static final Block GLOWSTONE = register("glowstone", new Block(Block.Kind.SOLID));
    public static final Block GOLD_BLOCK = register("gold_block", new Block(Block.Kind.SOLID));
    public static final Block GRAY_CONCRETE = register("gray_concrete", new Block(Block.Kind.SOLID));
    public static final Block POLISHED_DEEPSLATE = register("polished_deepslate", new Block(Block.Kind.SOLID));
    public static final Block QUARTZ_BRICKS = register("quartz_bricks", new Block(Block.Kind.SOLID));
    public static final Block QUARTZ_PILLAR = register("quartz_pillar", new Block(Block.Kind.SOLID));
    public static final Block SCULK = register("sculk", new Block(Block.Kind.SOLID));
    public static final Block SEA_LANTERN = register("sea_lantern", new Block(Block.Kind.SOLID));
    public static final Block SMITHING_TABLE = register("smithing_table", new Block(Block.Kind.SOLID));
    public static final Block SMOKER = register("smoker", new Block(Block.Kind.SOLID));
    public static final Block SMOOTH_QUARTZ = register("smooth_quartz", new Block(Block.Kind.SOLID));
    public static final Block SMOOTH_STONE = register("smooth_stone", new Block(Block.Kind.SOLID));
    public static final Block STONE = register("stone", new Block(Block.Kind.SOLID));
    public static final Block TNT = register("tnt", new Block(Block.Kind.SOLID));
    public static final Block WHITE_CONCRETE = register("white_concrete", new Block(Block.Kind.SOLID));
    public static final Block GRASS_BLOCK = register("grass_block", new Block(Block.Kind.SOLID));
    public static final Block DIRT = register("dirt", new Block(Block.Kind.SOLID));
    public static final Block BEDROCK = register("bedrock", new Block(Block.Kind.SOLID));
    public static final Block CAULDRON = register("cauldron", new Block(Block.Kind.THIN));
    public static final Block CHAIN = register("chain", new Block(Block.Kind.THIN));
    public static final Block DARK_OAK_FENCE = register("dark_oak_fence", new Block(Block.Kind.THIN));
    public static final Block GRINDSTONE = register("grindstone", new Block(Block.Kind.THIN));
    public static final Block IRON_BARS = register("iron_bars", new Block(Block.Kind.THIN));
    public static final Block IRON_DOOR = register("iron_door", new Block(Block.Kind.THIN));
    public static final Block LADDER = register("ladder", new Block(Block.Kind.THIN));
    public static final Block LANTERN = register("lantern", new Block(Block.Kind.THIN));
    public static final Block LIGHT_BLUE_STAINED_GLASS = register("light_blue_stained_glass", new Block(Block.Kind.THIN));
    public static final Block OAK_FENCE = register("oak_fence", new Block(Block.Kind.THIN));
    public static final Block OAK_PRESSURE_PLATE = register("oak_pressure_plate", new Block(Block.Kind.THIN));
    public static final Block OAK_STAIRS = register("oak_stairs", new Block(Block.Kind.THIN));
    public static final Block POTTED_CORNFLOWER = register("potted_cornflower", new Block(Block.Kind.THIN));
    public static final Block QUARTZ_STAIRS = register("quartz_stairs", new Block(Block.Kind.THIN));
    public static final Block RED_CARPET = register("red_carpet", new Block(Block.Kind.THIN));
    public static final Block SCULK_SENSOR = register("sculk_sensor", new Block(Block.Kind.THIN));
    public static final Block SOUL_LANTERN = register("soul_lantern", new Block(Block.Kind.THIN));
    public static final Block SOUL_TORCH = register("soul_torch", new Block(Block.Kind.THIN));
    public static final Block STONE_BUTTON = register("stone_button", new Block(Block.Kind.THIN));
    public static final Block WHITE_STAINED_GLASS = register("white_stained_glass", new Block(Block.Kind.THIN));
    public static final Block BELL = register("bell", new Block(Block.Kind.THIN));

    private static Block register(String path, Block block) {
        return BuiltInRegistries.BLOCK.register(ResourceLocation.fromNamespaceAndPath("minecraft", path), block);
    }

    private Blocks() {
    }
}
