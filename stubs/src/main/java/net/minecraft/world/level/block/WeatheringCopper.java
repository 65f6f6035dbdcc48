// Stand-in (stubs/) for the game class of this name: written for this project from its callers, not the game's code.
package net.minecraft.world.level.block;

import java.util.HashMap;
import java.util.Map;
import java.util.Optional;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.block.state.BlockState;

/** A block that weathers into the next stage that the oxidizables data map names for it. */
public interface WeatheringCopper {
    /** Filled by the host from the data maps, next stage by block and its inverse. */
    Map<Block, Block> NEXT_BY_BLOCK = new HashMap<>();
    Map<Block, Block> PREVIOUS_BY_BLOCK = new HashMap<>();
    /** The chance that one random tick moves a block on a stage. */
    float CHANCE_PER_TICK = 0.05688889F;

    static Optional<Block> getNext(Block block) {
        return Optional.ofNullable(NEXT_BY_BLOCK.get(block));
    }

    static Optional<Block> getPrevious(Block block) {
        return Optional.ofNullable(PREVIOUS_BY_BLOCK.get(block));
    }

    static Optional<BlockState> getPrevious(BlockState state) {
        return getPrevious(state.getBlock()).map(block -> block.withPropertiesOf(state));
    }

    default Optional<BlockState> getNext(BlockState state) {
        return getNext(state.getBlock()).map(block -> block.withPropertiesOf(state));
    }

    WeatherState getAge();

    default Optional<BlockState> getNextState(BlockState state, ServerLevel level, BlockPos pos, RandomSource random) {
        return getNext(state);
    }

    /** Rolls the chance and, when it comes up, sets the next state there is. */
    default void changeOverTime(BlockState state, ServerLevel level, BlockPos pos, RandomSource random) {
        if (random.nextFloat() < CHANCE_PER_TICK) {
            getNextState(state, level, pos, random).ifPresent(next -> level.setBlockAndUpdate(pos, next));
        }
    }

    enum WeatherState {
        UNAFFECTED,
        EXPOSED,
        WEATHERED,
        OXIDIZED
    }
}
