/*
 * Places each of the mod's trapdoors with the 36 clicks from Trapdoors.everyPlacement and with
 * hand-picked tie cases, then reads the state's placement and waterlogged values, its shape and
 * its fluid. board gives the expected 3-pixel box for a side, while turned and mirrored work out
 * what a rotated or mirrored state should name and where its board should lie, which assertTurned
 * checks.
 */
package com.garretro.hyrstraitems;

import static com.garretro.hyrstraitems.Trapdoors.everyPlacement;
import static com.garretro.hyrstraitems.Trapdoors.place;
import static com.garretro.hyrstraitems.Trapdoors.value;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.junit.jupiter.api.Test;

import com.garretro.hyrstraitems.Trapdoors.Click;

import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Mirror;
import net.minecraft.world.level.block.Rotation;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.material.Fluids;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

/** Placement, shapes, water, rotation and mirroring, each over all 21 trapdoors. */
class PlacementTest {
    static final List<Block> TRAPDOORS = Trapdoors.all();

    @Test
    void floorCeilingAndWallClicksGiveThePlacementOfTheSpotClicked() {
        for (Block block : TRAPDOORS) {
            for (Click click : everyPlacement()) {
                BlockState state = place(new ServerLevel(0), block, click);
                assertEquals(click.placement(), value(state, "placement"), block + " " + click);
                // The level is dry, so no placement may come out waterlogged.
                assertEquals("false", value(state, "waterlogged"), block + " " + click);
            }
        }
    }

    /** Clicks near corners and at the flat zone's rim: ties go north, south, west on the floor and top, bottom, left on a wall. */
    @Test
    void cornerAndRimClicksFollowTheTieRules() {
        // Each case is a clicked face, a hit point within the clicked block and the expected
        // placement, with the player facing east throughout. The first two floor points are as
        // near north as west or east and go north; at x 0.05, z 0.2 west is nearer and wins. The
        // ceiling point at 11/16 on both axes is an edge, the floor point just short of 11/16
        // stays flat, and the east wall point at 5/16 is still center. On the north wall y 0.05 is
        // low and near the west side, and top wins.
        Object[][] cases = {
                {Direction.UP, new Vec3(0.05, 1, 0.05), "floor_north_edge"},
                {Direction.UP, new Vec3(0.95, 1, 0.05), "floor_north_edge"},
                {Direction.UP, new Vec3(0.95, 1, 0.95), "floor_south_edge"},
                {Direction.UP, new Vec3(0.05, 1, 0.2), "floor_west_edge"},
                {Direction.DOWN, new Vec3(0.6875, 0, 0.6875), "ceiling_south_edge"},
                {Direction.DOWN, new Vec3(0.3, 0, 0.5), "ceiling_west_edge"},
                {Direction.UP, new Vec3(0.3125, 1, 0.6875 - 0.001), "floor_east_flat"},
                {Direction.NORTH, new Vec3(0.05, 0.05, 0), "wall_north_top"},
                {Direction.NORTH, new Vec3(0.95, 0.95, 0), "wall_north_bottom"},
                {Direction.NORTH, new Vec3(0.05, 0.2, 0), "wall_north_left"},
                {Direction.EAST, new Vec3(1, 0.3125, 0.3125), "wall_east_center"},
        };
        for (Block block : TRAPDOORS) {
            for (Object[] c : cases) {
                // The board side is null because only the placement is compared here.
                Click click = new Click((Direction) c[0], (Vec3) c[1], Direction.EAST, (String) c[2], null);
                assertEquals(click.placement(), value(place(new ServerLevel(0), block, click), "placement"), block + " " + c[1].toString());
            }
        }
    }

    /** The 3-pixel board against one side of the block. */
    static AABB board(Direction side) {
        double[] min = {0, 0, 0};
        double[] max = {1, 1, 1};
        // The axis ordinal indexes the arrays, which holds because Axis lists X, Y, Z in that
        // order. For EAST the step is positive, so min x becomes 13/16 and the box runs 13/16 to
        // 1; for DOWN it is negative, so max y becomes 3/16.
        int axis = side.getAxis().ordinal();
        if (side.getStepX() + side.getStepY() + side.getStepZ() > 0) {
            min[axis] = 13 / 16.0;
        } else {
            max[axis] = 3 / 16.0;
        }
        return new AABB(min[0], min[1], min[2], max[0], max[1], max[2]);
    }

    @Test
    void eachPlacementsShapeIsTheThreePixelBoardItsModeNames() {
        for (Block block : TRAPDOORS) {
            for (Click click : everyPlacement()) {
                ServerLevel level = new ServerLevel(0);
                BlockState state = place(level, block, click);
                // The shape must be exactly one box, the board on the side the click names.
                assertEquals(List.of(board(click.boardSide())), state.getShape(level, click.target()).toAabbs(), block + " " + click);
            }
        }
    }

    @Test
    void placedIntoAWaterSourceATrapdoorIsWaterloggedAndHoldsStillWater() {
        // The first click is floor_north_flat; one placement is enough to test water for each
        // block.
        Click click = everyPlacement().get(0);
        for (Block block : TRAPDOORS) {
            ServerLevel wet = new ServerLevel(0);
            wet.setWaterSource(click.target());
            assertEquals("true", value(place(wet, block, click), "waterlogged"), block.toString());
            assertSame(Fluids.WATER, wet.getFluidState(click.target()).getType(), block.toString());

            ServerLevel dry = new ServerLevel(0);
            place(dry, block, click);
            assertSame(Fluids.EMPTY, dry.getFluidState(click.target()).getType(), block.toString());
        }
    }

    /** The placement's kind and direction words with the direction turned, as in "wall_east_" for "wall_north_left". */
    static String turned(String placement, Direction to) {
        // The mode word after the direction is not compared; the board's side is checked through
        // the shape instead.
        return placement.split("_")[0] + "_" + to.getName() + "_";
    }

    /** A side seen in a mirror that flips that axis. */
    static Direction mirrored(Direction side, Direction.Axis flipped) {
        // Flipping an axis turns a side on it to its opposite by two clockwise steps; UP and DOWN
        // lie on Y, which is never flipped here, so they pass unchanged and never reach
        // getClockWise, which throws for them.
        return side.getAxis() == flipped ? side.getClockWise().getClockWise() : side;
    }

    /** The state keeps its kind and water, faces the turned direction, and its board lies on the turned side. */
    static void assertTurned(Click click, Direction to, Direction boardSide, BlockState state, String how) {
        String message = state.getBlock() + " " + click + " " + how;
        assertTrue(value(state, "placement").startsWith(turned(click.placement(), to)), message + " gave " + value(state, "placement"));
        assertEquals(List.of(board(boardSide)), state.getShape(new ServerLevel(0), click.target()).toAabbs(), message);
        assertEquals("true", value(state, "waterlogged"), message);
    }

    @Test
    void rotatingAndMirroringTurnTheDirectionAndMoveTheBoardWithItKeepingKindAndWater() {
        for (Block block : TRAPDOORS) {
            for (Click click : everyPlacement()) {
                ServerLevel level = new ServerLevel(0);
                level.setWaterSource(click.target());
                BlockState state = place(level, block, click);
                // The second word of the placement is the direction, as WEST from
                // "ceiling_west_edge".
                Direction direction = Direction.valueOf(click.placement().split("_")[1].toUpperCase());
                for (Rotation rotation : Rotation.values()) {
                    assertTurned(click, rotation.rotate(direction), rotation.rotate(click.boardSide()), state.rotate(rotation), rotation.toString());
                }
                assertEquals(click.placement(), value(state.mirror(Mirror.NONE), "placement"), block + " " + click);
                // LEFT_RIGHT is expected to swap north and south, flipping Z, and FRONT_BACK to
                // swap east and west, flipping X.
                assertTurned(click, mirrored(direction, Direction.Axis.Z), mirrored(click.boardSide(), Direction.Axis.Z), state.mirror(Mirror.LEFT_RIGHT), "left_right");
                assertTurned(click, mirrored(direction, Direction.Axis.X), mirrored(click.boardSide(), Direction.Axis.X), state.mirror(Mirror.FRONT_BACK), "front_back");
            }
        }
    }
}
