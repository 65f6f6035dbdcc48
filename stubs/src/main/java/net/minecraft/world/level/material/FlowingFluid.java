// Stand-in (stubs/) for the game class of this name: written for this project from its callers, not the game's code.
package net.minecraft.world.level.material;

public class FlowingFluid extends Fluid {
    FlowingFluid(String id) {
        super(id);
    }

    /** The source state; the stand-in has no falling water, so both answers are the same. */
    public FluidState getSource(boolean falling) {
        return defaultFluidState();
    }
}
