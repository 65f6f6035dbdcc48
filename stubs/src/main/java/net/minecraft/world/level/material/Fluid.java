// Stand-in (stubs/) for the game class of this name: written for this project from its callers, not the game's code.
package net.minecraft.world.level.material;

public class Fluid {
    private final String id;
    private final FluidState defaultState = new FluidState(this);

    Fluid(String id) {
        this.id = id;
    }

    public FluidState defaultFluidState() {
        return defaultState;
    }

    @Override
    public String toString() {
        return id;
    }
}
