/* Stand-in for the game (Minecraft 1.21.1): only the members the mod calls. */
package net.minecraft.world.level.block.state.properties;

import net.minecraft.core.Direction;

/**
 * Properties here are bare names without the game's fixed value sets.
 */
public final class BlockStateProperties {
    public static final Property<Direction> HORIZONTAL_FACING = new Property<>("facing");
    public static final Property<DoubleBlockHalf> DOUBLE_BLOCK_HALF = new Property<>("half");
    public static final Property<Boolean> HAS_BOOK = new Property<>("has_book");
    public static final Property<Boolean> HANGING = new Property<>("hanging");
    public static final Property<BedPart> BED_PART = new Property<>("part");

    private BlockStateProperties() {
    }
}
