// Stand-in (stubs/) for the game class of this name: written for this project from its callers, not the game's code.
package net.minecraft.server.level;

import net.minecraft.core.BlockPos;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;

public class ServerLevel extends Level {
    private final RandomSource random;

    public ServerLevel(long seed) {
        this.random = RandomSource.create(seed);
    }

    /** One random tick at pos, given to the block there when it asks for random ticks. */
    public void randomTick(BlockPos pos) {
        BlockState state = getBlockState(pos);
        if (state != null && state.isRandomlyTicking()) {
            state.randomTick(this, pos, random);
        }
    }
}
