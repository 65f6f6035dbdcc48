// Stand-in (stubs/) for the game class of this name: written for this project from its callers, not the game's code.
package net.minecraft.world.level.block.state;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.stream.Collectors;

import org.jetbrains.annotations.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Mirror;
import net.minecraft.world.level.block.Rotation;
import net.minecraft.world.level.block.state.properties.Property;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.VoxelShape;
import net.neoforged.neoforge.common.ItemAbility;

/** One combination of a block's property values; setValue finds the block's state with the changed value. */
public final class BlockState {
    private final Block owner;
    private final Map<Property<?>, Comparable<?>> values;
    private final Map<Map<Property<?>, Comparable<?>>, BlockState> statesOfBlock;

    public BlockState(Block owner, Map<Property<?>, Comparable<?>> values, Map<Map<Property<?>, Comparable<?>>, BlockState> statesOfBlock) {
        this.owner = owner;
        this.values = values;
        this.statesOfBlock = statesOfBlock;
    }

    public Block getBlock() {
        return owner;
    }

    public Collection<Property<?>> getProperties() {
        return values.keySet();
    }

    public boolean hasProperty(Property<?> property) {
        return values.containsKey(property);
    }

    public <T extends Comparable<T>> T getValue(Property<T> property) {
        Comparable<?> value = values.get(property);
        if (value == null) {
            throw new IllegalArgumentException("Cannot get property " + property.getName() + " as it does not exist in " + owner);
        }
        return property.getValueClass().cast(value);
    }

    public <T extends Comparable<T>, V extends T> BlockState setValue(Property<T> property, V value) {
        if (!values.containsKey(property)) {
            throw new IllegalArgumentException("Cannot set property " + property.getName() + " as it does not exist in " + owner);
        }
        if (!property.getPossibleValues().contains(value)) {
            throw new IllegalArgumentException("Cannot set property " + property.getName() + " to " + value + " on " + owner);
        }
        Map<Property<?>, Comparable<?>> changed = new LinkedHashMap<>(values);
        changed.put(property, value);
        return statesOfBlock.get(changed);
    }

    public FluidState getFluidState() {
        return owner.getFluidState(this);
    }

    public VoxelShape getShape(BlockGetter level, BlockPos pos) {
        return owner.getShape(this, level, pos, CollisionContext.empty());
    }

    public BlockState rotate(Rotation rotation) {
        return owner.rotate(this, rotation);
    }

    public BlockState mirror(Mirror mirror) {
        return owner.mirror(this, mirror);
    }

    public boolean isRandomlyTicking() {
        return owner.isRandomlyTicking(this);
    }

    public void randomTick(ServerLevel level, BlockPos pos, RandomSource random) {
        owner.randomTick(this, level, pos, random);
    }

    public @Nullable BlockState getToolModifiedState(UseOnContext context, ItemAbility ability, boolean simulate) {
        // Asks the block directly, where NeoForge first posts a BlockToolModificationEvent whose
        // listeners can change the result, and asks the block only when they leave it unchanged.
        return owner.getToolModifiedState(this, context, ability, simulate);
    }

    /** For example hyrstraitems:locked_oak_trapdoor[placement=floor_north_flat,waterlogged=false]. */
    @Override
    public String toString() {
        // Starts with the registry id and always adds brackets, so a block without properties
        // prints as id[]; the game's StateHolder starts with the block's own toString, Block{id},
        // and leaves the brackets out when there are no properties.
        return BuiltInRegistries.BLOCK.getKey(owner) + values.entrySet().stream()
                .map(entry -> entry.getKey().getName() + "=" + serialized(entry.getKey(), entry.getValue()))
                .collect(Collectors.joining(",", "[", "]"));
    }

    @SuppressWarnings("unchecked")
    private static <T extends Comparable<T>> String serialized(Property<T> property, Comparable<?> value) {
        return property.getName((T) value);
    }
}
