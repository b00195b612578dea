/* Stand-in for the game (Minecraft 1.21.1): only the members the mod calls. */
package net.minecraft.world.level.block.state;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.properties.Property;
import net.minecraft.world.level.material.FluidState;

/** A block with property values; setValue answers a new state. */
public final class BlockState {
    private final Block block;
    private final Map<Property<?>, Object> values;

    public BlockState(Block block, Map<Property<?>, Object> values) {
        this.block = block;
        this.values = values;
    }

    public Block getBlock() { return block; }
    public boolean is(Block b) { return block == b; }
    public boolean isAir() { return block.isAir(); }
    public FluidState getFluidState() { return block.fluid(); }
    public boolean isSolidRender(BlockGetter level, BlockPos pos) { return block.isSolid(); }

    /**
     * Any property is accepted and a missing one reads as null; the game throws
     * IllegalArgumentException for a property the block lacks.
     */
    public <T> BlockState setValue(Property<T> p, T v) {
        Map<Property<?>, Object> m = new HashMap<>(values);
        m.put(p, v);
        return new BlockState(block, m);
    }

    @SuppressWarnings("unchecked")
    public <T> T getValue(Property<T> p) { return (T) values.get(p); }

    @Override public String toString() { return block + (values.isEmpty() ? "" : values.toString()); }
    @Override public boolean equals(Object o) { return o instanceof BlockState s && s.block == block && s.values.equals(values); }
    @Override public int hashCode() { return block.hashCode() * 31 + values.hashCode(); }
}
