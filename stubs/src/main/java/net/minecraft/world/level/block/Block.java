// Stand-in (stubs/) for the game class of this name: written for this project from its callers, not the game's code.
package net.minecraft.world.level.block;

import java.util.HashMap;
import java.util.Map;
import java.util.function.Function;

import org.jetbrains.annotations.Nullable;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.item.HoneycombItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.Property;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;
import net.neoforged.neoforge.common.ItemAbilities;
import net.neoforged.neoforge.common.ItemAbility;

public class Block extends BlockBehaviour implements ItemLike {
    protected final StateDefinition<Block, BlockState> stateDefinition;
    private BlockState defaultState;

    public Block(BlockBehaviour.Properties properties) {
        super(properties);
        StateDefinition.Builder<Block, BlockState> builder = new StateDefinition.Builder<>();
        createBlockStateDefinition(builder);
        Map<Map<Property<?>, Comparable<?>>, BlockState> states = new HashMap<>();
        this.stateDefinition = builder.create(values -> {
            BlockState state = new BlockState(this, values, states);
            states.put(values, state);
            return state;
        });
        registerDefaultState(stateDefinition.any());
    }

    protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) {
    }

    protected final void registerDefaultState(BlockState state) {
        this.defaultState = state;
    }

    public final BlockState defaultBlockState() {
        return defaultState;
    }

    public BlockState getStateForPlacement(BlockPlaceContext context) {
        return defaultBlockState();
    }

    /** A box given in pixels, 0 to 16 across the block. */
    public static VoxelShape box(double minX, double minY, double minZ, double maxX, double maxY, double maxZ) {
        return Shapes.box(minX / 16, minY / 16, minZ / 16, maxX / 16, maxY / 16, maxZ / 16);
    }

    /**
     * Computes the shape of every state once. States that differ only in the ignored properties
     * share the shape of the one that has the default state's values there.
     */
    protected Function<BlockState, VoxelShape> getShapeForEachState(Function<BlockState, VoxelShape> shapeForState, Property<?>... ignored) {
        Map<BlockState, VoxelShape> shapes = new HashMap<>();
        for (BlockState state : stateDefinition.getPossibleStates()) {
            BlockState shared = state;
            for (Property<?> property : ignored) {
                shared = copyValue(property, defaultBlockState(), shared);
            }
            shapes.put(state, shapeForState.apply(shared));
        }
        return shapes::get;
    }

    /** This block's default state with every property that the given state also has set to its value. */
    public BlockState withPropertiesOf(BlockState state) {
        BlockState result = defaultBlockState();
        for (Property<?> property : state.getProperties()) {
            if (result.hasProperty(property)) {
                result = copyValue(property, state, result);
            }
        }
        return result;
    }

    private static <T extends Comparable<T>> BlockState copyValue(Property<T> property, BlockState from, BlockState to) {
        return to.setValue(property, from.getValue(property));
    }

    /**
     * The state a tool turns this one into, or null: an axe scrape gives the previous weathering
     * stage, taking wax off gives the unwaxed block.
     */
    public @Nullable BlockState getToolModifiedState(BlockState state, UseOnContext context, ItemAbility ability, boolean simulate) {
        if (ability == ItemAbilities.AXE_SCRAPE) {
            return WeatheringCopper.getPrevious(state).orElse(null);
        }
        if (ability == ItemAbilities.AXE_WAX_OFF) {
            Block unwaxed = HoneycombItem.WAX_OFF_BY_BLOCK.get(this);
            return unwaxed == null ? null : unwaxed.withPropertiesOf(state);
        }
        return null;
    }

    @Override
    public Item asItem() {
        return Item.BY_BLOCK.get(this);
    }

    @Override
    public String toString() {
        return "Block{" + BuiltInRegistries.BLOCK.getKey(this) + "}";
    }
}
