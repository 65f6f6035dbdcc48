// Stand-in (stubs/) for the game class of this name: written for this project from its callers, not the game's code.
package net.minecraft.world.level;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.level.material.Fluids;

/** Block states and water sources by position; every other position is air. */
public class Level implements BlockGetter {
    private final Map<BlockPos, BlockState> states = new HashMap<>();
    private final Set<BlockPos> waterSources = new HashSet<>();

    @Override
    public BlockState getBlockState(BlockPos pos) {
        return states.get(pos);
    }

    /** A block placed where water stands replaces it; a waterlogged block holds its own. */
    public void setBlockAndUpdate(BlockPos pos, BlockState state) {
        states.put(pos, state);
        waterSources.remove(pos);
    }

    /** Puts a water source in an air position; false where a block stands. */
    public boolean setWaterSource(BlockPos pos) {
        if (states.containsKey(pos)) {
            return false;
        }
        waterSources.add(pos);
        return true;
    }

    @Override
    public FluidState getFluidState(BlockPos pos) {
        BlockState state = states.get(pos);
        if (state != null) {
            return state.getFluidState();
        }
        return waterSources.contains(pos) ? Fluids.WATER.getSource(false) : Fluids.EMPTY.defaultFluidState();
    }
}
