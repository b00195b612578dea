/* Stand-in for the game (Minecraft 1.21.1): only the members the mod calls. */
package net.minecraft.world.level.block;

import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.material.FluidState;

/** A block kind: air, a fluid or a solid; some make a block entity. */
public class Block {
    public static final int UPDATE_CLIENTS = 2;

    public enum Kind { AIR, SOLID, THIN }

    private final Kind kind;
    private final BlockState defaultState;

    public Block(Kind kind) {
        this.kind = kind;
        this.defaultState = new BlockState(this, Map.of());
    }

    public BlockState defaultBlockState() { return defaultState; }
    public boolean isAir() { return kind == Kind.AIR; }
    public boolean isSolid() { return kind == Kind.SOLID; }
    public FluidState fluid() { return FluidState.EMPTY; }

    /** The block entity this block keeps at pos, or null. */
    public BlockEntity newBlockEntity(BlockPos pos, BlockState state) { return null; }

    @Override
    public String toString() {
        var id = BuiltInRegistries.BLOCK.getKey(this);
        return id == null ? "block" : id.toString();
    }
}
