/*
 * Defines a placement enum with 36 values and exposes it as a block-state property named
 * "placement". It also copies matching property values from one block state onto another.
 * copyProperties pairs source and target properties by name and carries each value across as its
 * serialized string, so the two properties need not be the same object or type. The private
 * generic helpers recover the type parameter that the wildcard-typed properties hide, so values
 * can be read and set.
 */
package com.garretro.hyrstraitems.block;

import java.util.Optional;

import net.minecraft.util.StringRepresentable;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.EnumProperty;
import net.minecraft.world.level.block.state.properties.Property;

final class LockedCopperTrapdoorBlockHelper {
    /**
     * Holds 36 values: floor and ceiling each pair four directions with flat or edge, and walls
     * pair four directions with center, top, bottom, left or right. Renaming a constant's string
     * changes the value text that saved block states and blockstate files are matched against.
     */
    enum PlacementMode implements StringRepresentable {
        FLOOR_NORTH_FLAT("floor_north_flat"),
        FLOOR_EAST_FLAT("floor_east_flat"),
        FLOOR_SOUTH_FLAT("floor_south_flat"),
        FLOOR_WEST_FLAT("floor_west_flat"),
        FLOOR_NORTH_EDGE("floor_north_edge"),
        FLOOR_EAST_EDGE("floor_east_edge"),
        FLOOR_SOUTH_EDGE("floor_south_edge"),
        FLOOR_WEST_EDGE("floor_west_edge"),
        CEILING_NORTH_FLAT("ceiling_north_flat"),
        CEILING_EAST_FLAT("ceiling_east_flat"),
        CEILING_SOUTH_FLAT("ceiling_south_flat"),
        CEILING_WEST_FLAT("ceiling_west_flat"),
        CEILING_NORTH_EDGE("ceiling_north_edge"),
        CEILING_EAST_EDGE("ceiling_east_edge"),
        CEILING_SOUTH_EDGE("ceiling_south_edge"),
        CEILING_WEST_EDGE("ceiling_west_edge"),
        WALL_NORTH_CENTER("wall_north_center"),
        WALL_EAST_CENTER("wall_east_center"),
        WALL_SOUTH_CENTER("wall_south_center"),
        WALL_WEST_CENTER("wall_west_center"),
        WALL_NORTH_TOP("wall_north_top"),
        WALL_EAST_TOP("wall_east_top"),
        WALL_SOUTH_TOP("wall_south_top"),
        WALL_WEST_TOP("wall_west_top"),
        WALL_NORTH_BOTTOM("wall_north_bottom"),
        WALL_EAST_BOTTOM("wall_east_bottom"),
        WALL_SOUTH_BOTTOM("wall_south_bottom"),
        WALL_WEST_BOTTOM("wall_west_bottom"),
        WALL_NORTH_LEFT("wall_north_left"),
        WALL_EAST_LEFT("wall_east_left"),
        WALL_SOUTH_LEFT("wall_south_left"),
        WALL_WEST_LEFT("wall_west_left"),
        WALL_NORTH_RIGHT("wall_north_right"),
        WALL_EAST_RIGHT("wall_east_right"),
        WALL_SOUTH_RIGHT("wall_south_right"),
        WALL_WEST_RIGHT("wall_west_right");

        /**
         * Lowercase text form of this value, fixed at construction.
         */
        private final String name;

        PlacementMode(String name) {
            this.name = name;
        }

        @Override
        public String getSerializedName() {
            return this.name;
        }
    }

    /**
     * Its allowed values are every PlacementMode constant, so a block that adds this property gets
     * 36 states for it, multiplied by its other properties.
     */
    static final EnumProperty<PlacementMode> PLACEMENT = EnumProperty.create("placement", PlacementMode.class);

    /**
     * Holds only static members.
     */
    private LockedCopperTrapdoorBlockHelper() {
    }

    /**
     * Starts from target, so target properties with no same-named source property keep their
     * values, and an empty source returns target unchanged. Example: a source with facing=north
     * and open=true onto a target with facing and powered sets facing to north and leaves powered
     * as it was. A source value that the target's property does not accept is skipped silently,
     * not raised as an error.
     */
    static BlockState copyProperties(BlockState source, BlockState target) {
        BlockState result = target;

        for (Property<?> sourceProperty : source.getProperties()) {
            for (Property<?> targetProperty : target.getProperties()) {
                if (!sourceProperty.getName().equals(targetProperty.getName())) {
                    continue;
                }

                // Turns the value into text using the source property's own mapping, e.g. a
                // Direction becomes "north".
                String serializedValue = getSerializedValue(sourceProperty, source.getValue(sourceProperty));
                // Parses that text with the target property; the result is empty when the target
                // does not list the value, such as "edge"-style strings meeting a boolean.
                Optional<?> targetValue = targetProperty.getValue(serializedValue);
                if (targetValue.isPresent()) {
                    result = setProperty(result, targetProperty, targetValue.get());
                }
                // Only the first target property with a matching name is used, which also ends
                // this inner scan early.
                break;
            }
        }

        return result;
    }

    // Unchecked bridges so values of wildcard-typed properties can be serialized and applied.
    private static String getSerializedValue(Property<?> property, Object value) {
        // Binds the wildcard to a named type T so the property can accept the value.
        return getSerializedValueUnchecked(property, value);
    }

    @SuppressWarnings("unchecked")
    private static <T extends Comparable<T>> String getSerializedValueUnchecked(
            Property<T> property,
            Object value
    ) {
        // The cast to T is erased, so a value of the wrong type would fail inside getName, not
        // here. Callers pass the value read from this same property.
        return property.getName((T) value);
    }

    @SuppressWarnings({ "rawtypes", "unchecked" })
    private static BlockState setProperty(BlockState state, Property property, Object value) {
        // setValue throws if the property is not on the state or the value is not allowed. Here
        // the property comes from target's own list and the value from that property's parser, so
        // both checks pass.
        return (BlockState) state.setValue(property, (Comparable) value);
    }
}
