// Stand-in (stubs/) for the game class of this name: written for this project from its callers, not the game's code.
package net.minecraft.world.phys;

/** A box in block units, 0 to 1 across one block. */
public record AABB(double minX, double minY, double minZ, double maxX, double maxY, double maxZ) {
}
