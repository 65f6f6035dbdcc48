// Stand-in (stubs/) for the game class of this name: written for this project from its callers, not the game's code.
package net.minecraft.world.level.block;

import net.minecraft.core.Direction;

/** LEFT_RIGHT flips the Z axis (north and south), FRONT_BACK the X axis (east and west). */
public enum Mirror {
    NONE(null),
    LEFT_RIGHT(Direction.Axis.Z),
    FRONT_BACK(Direction.Axis.X);

    private final Direction.Axis flippedAxis;

    Mirror(Direction.Axis flippedAxis) {
        this.flippedAxis = flippedAxis;
    }

    /** The turn that mirrors a thing facing that way: half a turn on the flipped axis, else none. */
    public Rotation getRotation(Direction direction) {
        return direction.getAxis() == flippedAxis ? Rotation.CLOCKWISE_180 : Rotation.NONE;
    }
}
