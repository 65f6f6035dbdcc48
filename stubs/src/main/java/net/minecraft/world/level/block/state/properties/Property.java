// Stand-in (stubs/) for the game class of this name: written for this project from its callers, not the game's code.
package net.minecraft.world.level.block.state.properties;

import java.util.List;
import java.util.Optional;

/** A named state property with a fixed list of values, each with a serialized name. */
public abstract class Property<T extends Comparable<T>> {
    private final String name;
    private final Class<T> valueClass;

    protected Property(String name, Class<T> valueClass) {
        this.name = name;
        this.valueClass = valueClass;
    }

    public String getName() {
        return name;
    }

    public Class<T> getValueClass() {
        return valueClass;
    }

    public abstract List<T> getPossibleValues();

    public abstract String getName(T value);

    /** The value of that serialized name, or empty. */
    public Optional<T> getValue(String name) {
        return getPossibleValues().stream().filter(value -> getName(value).equals(name)).findFirst();
    }
}
