package com.garretro.hyrstraitems;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.Property;
import net.minecraft.world.phys.Vec3;
import net.neoforged.fml.ModLoader;

/** The 21 trapdoors of the booted mod, and clicks that place them in each of the 36 placements. */
final class Trapdoors {
    static final List<Direction> HORIZONTAL = List.of(Direction.NORTH, Direction.EAST, Direction.SOUTH, Direction.WEST);
    static final BlockPos CLICKED = new BlockPos(0, 64, 0);
    /** The side of the board that the code calls "left", by clicked face. */
    private static final Map<Direction, Direction> LEFT = Map.of(Direction.NORTH, Direction.WEST, Direction.SOUTH, Direction.EAST,
            Direction.WEST, Direction.NORTH, Direction.EAST, Direction.SOUTH);

    private Trapdoors() {
    }

    static List<Block> all() {
        ModLoader.load();
        return BuiltInRegistries.BLOCK.keySet().stream().filter(id -> id.getNamespace().equals("hyrstraitems"))
                .map(BuiltInRegistries.BLOCK::getValue).toList();
    }

    /** A click on a face of CLICKED, at a hit point relative to it, the placement it should give and the side its board lies on. */
    record Click(Direction face, Vec3 hit, Direction facing, String placement, Direction boardSide) {
        BlockPos target() {
            return CLICKED.relative(face);
        }
    }

    /** The point on a face of a block, moved 0.4 towards a side of it (or not, for null). */
    static Vec3 hit(Direction face, Direction towards, double height) {
        double x = 0.5 + 0.5 * face.getStepX() + (towards == null ? 0 : 0.4 * towards.getStepX());
        double z = 0.5 + 0.5 * face.getStepZ() + (towards == null ? 0 : 0.4 * towards.getStepZ());
        return new Vec3(x, face.getAxis() == Direction.Axis.Y ? 0.5 + 0.5 * face.getStepY() : height, z);
    }

    static List<Click> floorAndCeilingClicks() {
        List<Click> clicks = new ArrayList<>();
        for (Direction d : HORIZONTAL) {
            clicks.add(new Click(Direction.UP, hit(Direction.UP, null, 0), d, "floor_" + d.getName() + "_flat", Direction.DOWN));
            clicks.add(new Click(Direction.DOWN, hit(Direction.DOWN, null, 0), d, "ceiling_" + d.getName() + "_flat", Direction.UP));
            clicks.add(new Click(Direction.UP, hit(Direction.UP, d, 0), Direction.NORTH, "floor_" + d.getName() + "_edge", d));
            clicks.add(new Click(Direction.DOWN, hit(Direction.DOWN, d, 0), Direction.SOUTH, "ceiling_" + d.getName() + "_edge", d));
        }
        return clicks;
    }

    /** Low on a face is "top" and high is "bottom" in the code's words; the board lies where the click was. */
    static List<Click> wallClicks() {
        List<Click> clicks = new ArrayList<>();
        for (Direction face : HORIZONTAL) {
            String wall = "wall_" + face.getName() + "_";
            Direction facing = face.getClockWise().getClockWise();
            clicks.add(new Click(face, hit(face, null, 0.5), facing, wall + "center", facing));
            clicks.add(new Click(face, hit(face, null, 0.1), facing, wall + "top", Direction.DOWN));
            clicks.add(new Click(face, hit(face, null, 0.9), facing, wall + "bottom", Direction.UP));
            for (Direction side : List.of(face.getClockWise(), facing.getClockWise())) {
                clicks.add(new Click(face, hit(face, side, 0.5), facing, wall + (side == LEFT.get(face) ? "left" : "right"), side));
            }
        }
        return clicks;
    }

    static List<Click> everyPlacement() {
        List<Click> clicks = new ArrayList<>(floorAndCeilingClicks());
        clicks.addAll(wallClicks());
        return clicks;
    }

    /** Uses the block's item as the click says; the state placed, or null. */
    static BlockState place(ServerLevel level, Block block, Click click) {
        Vec3 location = new Vec3(CLICKED.getX() + click.hit().x, CLICKED.getY() + click.hit().y, CLICKED.getZ() + click.hit().z);
        block.asItem().useOn(new UseOnContext(level, CLICKED, click.face(), location, click.facing()));
        return level.getBlockState(click.target());
    }

    /** The serialized value of the state's property of that name, such as "wall_north_left" for "placement". */
    static String value(BlockState state, String name) {
        return serialized(state, state.getProperties().stream().filter(p -> p.getName().equals(name)).findFirst().orElseThrow());
    }

    private static <T extends Comparable<T>> String serialized(BlockState state, Property<T> property) {
        return property.getName(state.getValue(property));
    }
}
