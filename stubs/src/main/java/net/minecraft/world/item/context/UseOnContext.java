// Stand-in (stubs/) for the game class of this name: written for this project from its callers, not the game's code.
package net.minecraft.world.item.context;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

/** An item used on a face of the block at clickedPos, hit at a point in world coordinates. */
public class UseOnContext {
    private final Level level;
    private final BlockPos clickedPos;
    private final Direction clickedFace;
    private final Vec3 clickLocation;
    private final Direction horizontalDirection;

    public UseOnContext(Level level, BlockPos clickedPos, Direction clickedFace, Vec3 clickLocation, Direction horizontalDirection) {
        this.level = level;
        this.clickedPos = clickedPos;
        this.clickedFace = clickedFace;
        this.clickLocation = clickLocation;
        this.horizontalDirection = horizontalDirection;
    }

    public Level getLevel() {
        return level;
    }

    public BlockPos getClickedPos() {
        return clickedPos;
    }

    public Direction getClickedFace() {
        return clickedFace;
    }

    public Vec3 getClickLocation() {
        return clickLocation;
    }

    /** The horizontal direction the player faces. */
    public Direction getHorizontalDirection() {
        return horizontalDirection;
    }
}
