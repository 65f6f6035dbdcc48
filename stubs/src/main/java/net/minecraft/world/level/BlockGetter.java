// Stand-in (stubs/) for the game class of this name: written for this project from its callers, not the game's code.
package net.minecraft.world.level;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.material.FluidState;

public interface BlockGetter {
    /** The state at pos, or null where no block stands. */
    BlockState getBlockState(BlockPos pos);

    FluidState getFluidState(BlockPos pos);
}
