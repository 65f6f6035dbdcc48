// Stand-in (stubs/) for the game class of this name: written for this project from its callers, not the game's code.
package net.minecraft.world.level.material;

/** The stand-in has still water sources alone. */
public final class Fluids {
    public static final Fluid EMPTY = new Fluid("minecraft:empty");
    public static final FlowingFluid WATER = new FlowingFluid("minecraft:water");

    private Fluids() {
    }
}
