// Stand-in (stubs/) for the game class of this name: written for this project from its callers, not the game's code.
package net.minecraft.core;

public enum Direction {
    DOWN(0, -1, 0),
    UP(0, 1, 0),
    NORTH(0, 0, -1),
    SOUTH(0, 0, 1),
    WEST(-1, 0, 0),
    EAST(1, 0, 0);

    private final int stepX;
    private final int stepY;
    private final int stepZ;

    Direction(int stepX, int stepY, int stepZ) {
        this.stepX = stepX;
        this.stepY = stepY;
        this.stepZ = stepZ;
    }

    public int getStepX() {
        return stepX;
    }

    public int getStepY() {
        return stepY;
    }

    public int getStepZ() {
        return stepZ;
    }

    public Axis getAxis() {
        return stepX != 0 ? Axis.X : stepY != 0 ? Axis.Y : Axis.Z;
    }

    /** Seen from above: north, east, south, west, north. */
    public Direction getClockWise() {
        return switch (this) {
            case NORTH -> EAST;
            case EAST -> SOUTH;
            case SOUTH -> WEST;
            case WEST -> NORTH;
            default -> throw new IllegalStateException("Unable to get Y-rotated facing of " + this);
        };
    }

    public String getName() {
        return name().toLowerCase(java.util.Locale.ROOT);
    }

    public enum Axis {
        X, Y, Z
    }
}
