// Stand-in (stubs/) for the game class of this name: written for this project from its callers, not the game's code.
package net.minecraft.world.level.block;

/** Marks a block that can hold water; the blocks keep it in their WATERLOGGED property. */
public interface SimpleWaterloggedBlock {
}
