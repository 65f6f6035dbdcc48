/*
 * Makes a waterloggable block whose single thin panel can sit on a floor, on a ceiling or at one
 * of five spots on a side face, using 36 placement modes chosen from the clicked face and the
 * click point. getStateForPlacement turns the hit point into pixel coordinates 0..15 and picks a
 * mode and the waterlogged flag. getShape reads a per-state shape cache that the constructor
 * builds once from getShapeForPlacement, wall and edge. rotate and mirror rewrite only the
 * PLACEMENT value: each mode is split into its kind, direction and label, then rebuilt through the
 * rotate helpers, and mirror first derives a rotation from the mode's direction with getDirection.
 */
package com.garretro.hyrstraitems.block;

import java.util.function.Function;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.util.StringRepresentable;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Mirror;
import net.minecraft.world.level.block.Rotation;
import net.minecraft.world.level.block.SimpleWaterloggedBlock;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.BooleanProperty;
import net.minecraft.world.level.block.state.properties.EnumProperty;
import net.minecraft.world.level.block.state.properties.NoteBlockInstrument;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.level.material.Fluids;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;

/**
 * The only instance field is the shape cache; everything that varies per block lives in the
 * PLACEMENT and WATERLOGGED state properties.
 */
public class LockedBambooTrapdoorBlock extends Block implements SimpleWaterloggedBlock {
    /**
     * Reuses the standard waterlogged property, so SimpleWaterloggedBlock's default methods and
     * getFluidState here read the same flag.
     */
    public static final BooleanProperty WATERLOGGED = BlockStateProperties.WATERLOGGED;

    /**
     * Each constant packs a surface kind (floor, ceiling or wall), a horizontal direction and, for
     * walls, a position label. Flat floor and ceiling modes differ only in direction, which
     * changes how they rotate and mirror but not their shape.
     */
    public enum PlacementMode implements StringRepresentable {
        FLOOR_NORTH_FLAT("floor_north_flat"),
        FLOOR_EAST_FLAT("floor_east_flat"),
        FLOOR_SOUTH_FLAT("floor_south_flat"),
        FLOOR_WEST_FLAT("floor_west_flat"),
        FLOOR_NORTH_EDGE("floor_north_edge"),
        FLOOR_EAST_EDGE("floor_east_edge"),
        FLOOR_SOUTH_EDGE("floor_south_edge"),
        FLOOR_WEST_EDGE("floor_west_edge"),
        CEILING_NORTH_FLAT("ceiling_north_flat"),
        CEILING_EAST_FLAT("ceiling_east_flat"),
        CEILING_SOUTH_FLAT("ceiling_south_flat"),
        CEILING_WEST_FLAT("ceiling_west_flat"),
        CEILING_NORTH_EDGE("ceiling_north_edge"),
        CEILING_EAST_EDGE("ceiling_east_edge"),
        CEILING_SOUTH_EDGE("ceiling_south_edge"),
        CEILING_WEST_EDGE("ceiling_west_edge"),
        WALL_NORTH_CENTER("wall_north_center"),
        WALL_EAST_CENTER("wall_east_center"),
        WALL_SOUTH_CENTER("wall_south_center"),
        WALL_WEST_CENTER("wall_west_center"),
        WALL_NORTH_TOP("wall_north_top"),
        WALL_EAST_TOP("wall_east_top"),
        WALL_SOUTH_TOP("wall_south_top"),
        WALL_WEST_TOP("wall_west_top"),
        WALL_NORTH_BOTTOM("wall_north_bottom"),
        WALL_EAST_BOTTOM("wall_east_bottom"),
        WALL_SOUTH_BOTTOM("wall_south_bottom"),
        WALL_WEST_BOTTOM("wall_west_bottom"),
        WALL_NORTH_LEFT("wall_north_left"),
        WALL_EAST_LEFT("wall_east_left"),
        WALL_SOUTH_LEFT("wall_south_left"),
        WALL_WEST_LEFT("wall_west_left"),
        WALL_NORTH_RIGHT("wall_north_right"),
        WALL_EAST_RIGHT("wall_east_right"),
        WALL_SOUTH_RIGHT("wall_south_right"),
        WALL_WEST_RIGHT("wall_west_right");

        /**
         * The serialized name is the text stored for this property in saved block states and
         * matched by blockstate model files, so renaming one makes existing data and models stop
         * matching.
         */
        private final String name;

        PlacementMode(String name) {
            this.name = name;
        }

        @Override
        public String getSerializedName() {
            return this.name;
        }
    }

    /**
     * Built from every enum constant, so each state carries exactly one of the 36 modes.
     */
    public static final EnumProperty<PlacementMode> PLACEMENT = EnumProperty.create("placement", PlacementMode.class);

    /**
     * Filled once per block instance by makeShapes; getShape only applies it.
     */
    private final Function<BlockState, VoxelShape> shapes;

    /**
     * Forces wood sound, destroy time 1.0, explosion resistance 10.0, no occlusion, no redstone
     * conduction, lava ignition and the bass instrument onto the properties passed in, replacing
     * any of those the caller had set.
     */
    public LockedBambooTrapdoorBlock(BlockBehaviour.Properties properties) {
        super(properties.sound(SoundType.WOOD).strength(1.0f, 10.0f)
                .noOcclusion().isRedstoneConductor((state, level, pos) -> false)
                .ignitedByLava().instrument(NoteBlockInstrument.BASS));
        // Must run after super, because the state definition that the shape cache walks is built
        // from createBlockStateDefinition inside the Block constructor.
        this.shapes = makeShapes();
        // Placement begins from this state (a dry WALL_NORTH_CENTER) and always overwrites both
        // properties.
        this.registerDefaultState(this.stateDefinition.any()
                .setValue(PLACEMENT, PlacementMode.WALL_NORTH_CENTER)
                .setValue(WATERLOGGED, false));
    }

    /**
     * Maps a wall direction and a label to a 3-pixel-thick panel in 0..16 block units. "top" and
     * "bottom" give the same horizontal slab for every direction, while "center", "left" and
     * "right" give vertical panels whose side depends on the direction; for NORTH, center is the z
     * 13..16 panel and left is the west panel at x 0..3. Any other label or a vertical direction
     * falls back to a full cube.
     */
    private VoxelShape wall(Direction dir, String position) {
        return switch (dir) {
            case NORTH -> switch (position) {
                case "center" -> box(0, 0, 13, 16, 16, 16);
                case "top" -> box(0, 0, 0, 16, 3, 16);
                case "bottom" -> box(0, 13, 0, 16, 16, 16);
                case "left" -> box(0, 0, 0, 3, 16, 16);
                case "right" -> box(13, 0, 0, 16, 16, 16);
                default -> Shapes.block();
            };
            case SOUTH -> switch (position) {
                case "center" -> box(0, 0, 0, 16, 16, 3);
                case "top" -> box(0, 0, 0, 16, 3, 16);
                case "bottom" -> box(0, 13, 0, 16, 16, 16);
                case "left" -> box(13, 0, 0, 16, 16, 16);
                case "right" -> box(0, 0, 0, 3, 16, 16);
                default -> Shapes.block();
            };
            case WEST -> switch (position) {
                case "center" -> box(13, 0, 0, 16, 16, 16);
                case "top" -> box(0, 0, 0, 16, 3, 16);
                case "bottom" -> box(0, 13, 0, 16, 16, 16);
                case "left" -> box(0, 0, 0, 16, 16, 3);
                case "right" -> box(0, 0, 13, 16, 16, 16);
                default -> Shapes.block();
            };
            case EAST -> switch (position) {
                case "center" -> box(0, 0, 0, 3, 16, 16);
                case "top" -> box(0, 0, 0, 16, 3, 16);
                case "bottom" -> box(0, 13, 0, 16, 16, 16);
                case "left" -> box(0, 0, 13, 16, 16, 16);
                case "right" -> box(0, 0, 0, 16, 16, 3);
                default -> Shapes.block();
            };
            default -> Shapes.block();
        };
    }

    /**
     * Returns a full-height vertical panel on the named side of the cell (NORTH gives z 0..3, EAST
     * gives x 13..16). Floor and ceiling edge modes both use it; a vertical direction gives a full
     * cube.
     */
    private VoxelShape edge(Direction dir) {
        return switch (dir) {
            case NORTH -> box(0, 0, 0, 16, 16, 3);
            case SOUTH -> box(0, 0, 13, 16, 16, 16);
            case WEST -> box(0, 0, 0, 3, 16, 16);
            case EAST -> box(13, 0, 0, 16, 16, 16);
            default -> Shapes.block();
        };
    }

    /**
     * Whatever their direction, flat floor modes share the slab at y 0..3 and flat ceiling modes
     * the slab at y 13..16. Edge and wall modes pass on the direction and label that their
     * constant encodes.
     */
    private VoxelShape getShapeForPlacement(PlacementMode placement) {
        return switch (placement) {
            case FLOOR_NORTH_FLAT, FLOOR_EAST_FLAT, FLOOR_SOUTH_FLAT, FLOOR_WEST_FLAT ->
                    box(0, 0, 0, 16, 3, 16);
            case FLOOR_NORTH_EDGE -> edge(Direction.NORTH);
            case FLOOR_EAST_EDGE -> edge(Direction.EAST);
            case FLOOR_SOUTH_EDGE -> edge(Direction.SOUTH);
            case FLOOR_WEST_EDGE -> edge(Direction.WEST);
            case CEILING_NORTH_FLAT, CEILING_EAST_FLAT, CEILING_SOUTH_FLAT, CEILING_WEST_FLAT ->
                    box(0, 13, 0, 16, 16, 16);
            // Ceiling edges reuse the floor edge shapes, so a floor edge and a ceiling edge with
            // the same direction have identical outlines.
            case CEILING_NORTH_EDGE -> edge(Direction.NORTH);
            case CEILING_EAST_EDGE -> edge(Direction.EAST);
            case CEILING_SOUTH_EDGE -> edge(Direction.SOUTH);
            case CEILING_WEST_EDGE -> edge(Direction.WEST);
            case WALL_NORTH_CENTER -> wall(Direction.NORTH, "center");
            case WALL_EAST_CENTER -> wall(Direction.EAST, "center");
            case WALL_SOUTH_CENTER -> wall(Direction.SOUTH, "center");
            case WALL_WEST_CENTER -> wall(Direction.WEST, "center");
            case WALL_NORTH_TOP -> wall(Direction.NORTH, "top");
            case WALL_EAST_TOP -> wall(Direction.EAST, "top");
            case WALL_SOUTH_TOP -> wall(Direction.SOUTH, "top");
            case WALL_WEST_TOP -> wall(Direction.WEST, "top");
            case WALL_NORTH_BOTTOM -> wall(Direction.NORTH, "bottom");
            case WALL_EAST_BOTTOM -> wall(Direction.EAST, "bottom");
            case WALL_SOUTH_BOTTOM -> wall(Direction.SOUTH, "bottom");
            case WALL_WEST_BOTTOM -> wall(Direction.WEST, "bottom");
            case WALL_NORTH_LEFT -> wall(Direction.NORTH, "left");
            case WALL_EAST_LEFT -> wall(Direction.EAST, "left");
            case WALL_SOUTH_LEFT -> wall(Direction.SOUTH, "left");
            case WALL_WEST_LEFT -> wall(Direction.WEST, "left");
            case WALL_NORTH_RIGHT -> wall(Direction.NORTH, "right");
            case WALL_EAST_RIGHT -> wall(Direction.EAST, "right");
            case WALL_SOUTH_RIGHT -> wall(Direction.SOUTH, "right");
            case WALL_WEST_RIGHT -> wall(Direction.WEST, "right");
        };
    }

    /**
     * WATERLOGGED is passed as a property to ignore, so states that differ only in water share one
     * computed shape, and the cached shape depends on PLACEMENT alone.
     */
    private Function<BlockState, VoxelShape> makeShapes() {
        return getShapeForEachState(state ->
                        getShapeForPlacement(state.getValue(PLACEMENT)),
                WATERLOGGED);
    }

    /**
     * Ignores level, position and context; the state alone decides the shape.
     */
    @Override
    public VoxelShape getShape(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) {
        return shapes.apply(state);
    }

    @Override
    protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) {
        // Both properties must be registered here before setValue can use them; together they give
        // 36 × 2 = 72 states.
        builder.add(PLACEMENT, WATERLOGGED);
    }

    /**
     * Works in pixels: the hit point is made relative to the cell being placed into and scaled by
     * 16. A click on a top or bottom face yields a flat mode near the middle or an edge mode near
     * a side. A click on a side face yields one of five wall positions. Every path sets
     * WATERLOGGED from the fluid in the target cell.
     */
    @Override
    public BlockState getStateForPlacement(BlockPlaceContext context) {
        BlockState state = super.getStateForPlacement(context);
        // Passes on a null from the base class, which cancels the placement.
        if (state == null) return null;

        // Compares the fluid type, so only a water source counts; flowing water has a different
        // type and leaves the block dry.
        boolean water = context.getLevel().getFluidState(context.getClickedPos()).getType() == Fluids.WATER;

        Direction clicked = context.getClickedFace();
        // Offsets within the target cell, normally 0..1; when placing against a neighbour's face,
        // the offset along that face's axis sits at 0 or 1.
        double x = context.getClickLocation().x - context.getClickedPos().getX();
        double y = context.getClickLocation().y - context.getClickedPos().getY();
        double z = context.getClickLocation().z - context.getClickedPos().getZ();

        // Clamping keeps a boundary value inside 0..15: z=1.0 scales to 16 and becomes pz=15,
        // y=0.4 gives py=6, and a tiny negative truncates to 0.
        int px = Math.min(15, Math.max(0, (int)(x * 16)));
        int py = Math.min(15, Math.max(0, (int)(y * 16)));
        int pz = Math.min(15, Math.max(0, (int)(z * 16)));

        PlacementMode mode;

        // UP means the top of a block was clicked, so the panel goes on the floor; DOWN gives
        // ceiling modes.
        if (clicked.getAxis() == Direction.Axis.Y) {
            boolean floor = clicked == Direction.UP;

            // On a top or bottom face, px runs west to east and pz north to south, so a low pz is
            // the north side.
            int horizontal = px, vertical = pz;
            // The middle 6×6 pixels (5..10 on both axes) give a flat slab, whose direction comes
            // from where the player faces and affects only rotation and mirroring.
            if (horizontal >= 5 && horizontal <= 10 && vertical >= 5 && vertical <= 10) {
                if (floor) {
                    mode = switch (context.getHorizontalDirection()) {
                        case NORTH -> PlacementMode.FLOOR_NORTH_FLAT;
                        case SOUTH -> PlacementMode.FLOOR_SOUTH_FLAT;
                        case WEST -> PlacementMode.FLOOR_WEST_FLAT;
                        case EAST -> PlacementMode.FLOOR_EAST_FLAT;
                        default -> PlacementMode.FLOOR_NORTH_FLAT;
                    };
                } else {
                    mode = switch (context.getHorizontalDirection()) {
                        case NORTH -> PlacementMode.CEILING_NORTH_FLAT;
                        case SOUTH -> PlacementMode.CEILING_SOUTH_FLAT;
                        case WEST -> PlacementMode.CEILING_WEST_FLAT;
                        case EAST -> PlacementMode.CEILING_EAST_FLAT;
                        default -> PlacementMode.CEILING_NORTH_FLAT;
                    };
                }
                return state.setValue(PLACEMENT, mode).setValue(WATERLOGGED, water);
            }

            // Outside the middle, the nearest side within 4 pixels wins, and north and south are
            // checked before west and east, so a tie goes north or south. Example: px=2, pz=2
            // gives dTop=2, equal to dLeft=2, so NORTH. px=14, pz=3 gives dTop=3, which is more
            // than dRight=1, and dLeft=14, so the EAST fallback applies.
            int dTop = vertical, dBot = 15 - vertical, dLeft = horizontal, dRight = 15 - horizontal;
            Direction edge;
            if (dTop <= 4 && dTop <= dLeft && dTop <= dRight) edge = Direction.NORTH;
            else if (dBot <= 4 && dBot <= dLeft && dBot <= dRight) edge = Direction.SOUTH;
            else if (dLeft <= 4) edge = Direction.WEST;
            else edge = Direction.EAST;

            // The chosen side becomes an edge mode of the matching kind, whose shape is a
            // full-height panel along that side.
            if (floor) {
                mode = switch (edge) {
                    case NORTH -> PlacementMode.FLOOR_NORTH_EDGE;
                    case SOUTH -> PlacementMode.FLOOR_SOUTH_EDGE;
                    case WEST -> PlacementMode.FLOOR_WEST_EDGE;
                    case EAST -> PlacementMode.FLOOR_EAST_EDGE;
                    default -> PlacementMode.FLOOR_NORTH_EDGE;
                };
            } else {
                mode = switch (edge) {
                    case NORTH -> PlacementMode.CEILING_NORTH_EDGE;
                    case SOUTH -> PlacementMode.CEILING_SOUTH_EDGE;
                    case WEST -> PlacementMode.CEILING_WEST_EDGE;
                    case EAST -> PlacementMode.CEILING_EAST_EDGE;
                    default -> PlacementMode.CEILING_NORTH_EDGE;
                };
            }
            return state.setValue(PLACEMENT, mode).setValue(WATERLOGGED, water);
        }

        // horizontal runs across the clicked face. Low values are the west side on a north face,
        // east on a south face, north on a west face and south on an east face. wall() puts the
        // "left" panel on those same sides.
        int horizontal;
        // Only a side face reaches this point, because both top and bottom branches returned, so
        // the default arms here and in the mode switch below are never taken.
        switch (clicked) {
            case NORTH -> horizontal = px;
            case SOUTH -> horizontal = 15 - px;
            case WEST -> horizontal = pz;
            case EAST -> horizontal = 15 - pz;
            default -> horizontal = px;
        }
        // py runs from the bottom of the cell to the top.
        int vertical = py;

        // dTop is py itself, so "top" is chosen for clicks in the lowest five pixels and "bottom"
        // for the highest five. wall() gives "top" the slab at y 0..3 and "bottom" the slab at y
        // 13..16. Checks run in the order top, bottom, left, right, and "center" needs horizontal
        // and py both in 5..10. Example: py=2, horizontal=3 gives dTop=2 ≤ dLeft=3, so "top".
        int dTop = vertical, dBot = 15 - vertical, dLeft = horizontal, dRight = 15 - horizontal;
        String position;
        if (dTop <= 4 && dTop <= dLeft && dTop <= dRight) position = "top";
        else if (dBot <= 4 && dBot <= dLeft && dBot <= dRight) position = "bottom";
        else if (dLeft <= 4) position = "left";
        else if (dRight <= 4) position = "right";
        else position = "center";

        // The clicked face becomes the mode's direction and the position becomes its label,
        // matching the labels that wall() reads when it builds shapes.
        switch (clicked) {
            case NORTH -> mode = switch (position) {
                case "top" -> PlacementMode.WALL_NORTH_TOP;
                case "bottom" -> PlacementMode.WALL_NORTH_BOTTOM;
                case "left" -> PlacementMode.WALL_NORTH_LEFT;
                case "right" -> PlacementMode.WALL_NORTH_RIGHT;
                default -> PlacementMode.WALL_NORTH_CENTER;
            };
            case SOUTH -> mode = switch (position) {
                case "top" -> PlacementMode.WALL_SOUTH_TOP;
                case "bottom" -> PlacementMode.WALL_SOUTH_BOTTOM;
                case "left" -> PlacementMode.WALL_SOUTH_LEFT;
                case "right" -> PlacementMode.WALL_SOUTH_RIGHT;
                default -> PlacementMode.WALL_SOUTH_CENTER;
            };
            case WEST -> mode = switch (position) {
                case "top" -> PlacementMode.WALL_WEST_TOP;
                case "bottom" -> PlacementMode.WALL_WEST_BOTTOM;
                case "left" -> PlacementMode.WALL_WEST_LEFT;
                case "right" -> PlacementMode.WALL_WEST_RIGHT;
                default -> PlacementMode.WALL_WEST_CENTER;
            };
            case EAST -> mode = switch (position) {
                case "top" -> PlacementMode.WALL_EAST_TOP;
                case "bottom" -> PlacementMode.WALL_EAST_BOTTOM;
                case "left" -> PlacementMode.WALL_EAST_LEFT;
                case "right" -> PlacementMode.WALL_EAST_RIGHT;
                default -> PlacementMode.WALL_EAST_CENTER;
            };
            default -> mode = PlacementMode.WALL_NORTH_CENTER;
        }

        return state.setValue(PLACEMENT, mode).setValue(WATERLOGGED, water);
    }

    @Override
    public FluidState getFluidState(BlockState state) {
        // A waterlogged state reports a still water source; otherwise the base class's fluid state
        // is used.
        return state.getValue(WATERLOGGED) ? Fluids.WATER.getSource(false) : super.getFluidState(state);
    }

    /**
     * Rotation keeps the floor, ceiling or wall kind and the position label, and turns only the
     * direction; a quarter turn swaps the left and right labels.
     */
    private PlacementMode rotatePlacement(PlacementMode placement, Rotation rotation) {
        // These switches over the enum have no default, so the compiler rejects a new constant
        // until it is handled here, in getShapeForPlacement and in getDirection.
        return switch (placement) {
            case FLOOR_NORTH_FLAT -> rotateFloorFlat(Direction.NORTH, rotation);
            case FLOOR_EAST_FLAT -> rotateFloorFlat(Direction.EAST, rotation);
            case FLOOR_SOUTH_FLAT -> rotateFloorFlat(Direction.SOUTH, rotation);
            case FLOOR_WEST_FLAT -> rotateFloorFlat(Direction.WEST, rotation);
            case FLOOR_NORTH_EDGE -> rotateFloorEdge(Direction.NORTH, rotation);
            case FLOOR_EAST_EDGE -> rotateFloorEdge(Direction.EAST, rotation);
            case FLOOR_SOUTH_EDGE -> rotateFloorEdge(Direction.SOUTH, rotation);
            case FLOOR_WEST_EDGE -> rotateFloorEdge(Direction.WEST, rotation);
            case CEILING_NORTH_FLAT -> rotateCeilingFlat(Direction.NORTH, rotation);
            case CEILING_EAST_FLAT -> rotateCeilingFlat(Direction.EAST, rotation);
            case CEILING_SOUTH_FLAT -> rotateCeilingFlat(Direction.SOUTH, rotation);
            case CEILING_WEST_FLAT -> rotateCeilingFlat(Direction.WEST, rotation);
            case CEILING_NORTH_EDGE -> rotateCeilingEdge(Direction.NORTH, rotation);
            case CEILING_EAST_EDGE -> rotateCeilingEdge(Direction.EAST, rotation);
            case CEILING_SOUTH_EDGE -> rotateCeilingEdge(Direction.SOUTH, rotation);
            case CEILING_WEST_EDGE -> rotateCeilingEdge(Direction.WEST, rotation);
            case WALL_NORTH_CENTER -> rotateWall(Direction.NORTH, "center", rotation);
            case WALL_EAST_CENTER -> rotateWall(Direction.EAST, "center", rotation);
            case WALL_SOUTH_CENTER -> rotateWall(Direction.SOUTH, "center", rotation);
            case WALL_WEST_CENTER -> rotateWall(Direction.WEST, "center", rotation);
            case WALL_NORTH_TOP -> rotateWall(Direction.NORTH, "top", rotation);
            case WALL_EAST_TOP -> rotateWall(Direction.EAST, "top", rotation);
            case WALL_SOUTH_TOP -> rotateWall(Direction.SOUTH, "top", rotation);
            case WALL_WEST_TOP -> rotateWall(Direction.WEST, "top", rotation);
            case WALL_NORTH_BOTTOM -> rotateWall(Direction.NORTH, "bottom", rotation);
            case WALL_EAST_BOTTOM -> rotateWall(Direction.EAST, "bottom", rotation);
            case WALL_SOUTH_BOTTOM -> rotateWall(Direction.SOUTH, "bottom", rotation);
            case WALL_WEST_BOTTOM -> rotateWall(Direction.WEST, "bottom", rotation);
            case WALL_NORTH_LEFT -> rotateWall(Direction.NORTH, "left", rotation);
            case WALL_EAST_LEFT -> rotateWall(Direction.EAST, "left", rotation);
            case WALL_SOUTH_LEFT -> rotateWall(Direction.SOUTH, "left", rotation);
            case WALL_WEST_LEFT -> rotateWall(Direction.WEST, "left", rotation);
            case WALL_NORTH_RIGHT -> rotateWall(Direction.NORTH, "right", rotation);
            case WALL_EAST_RIGHT -> rotateWall(Direction.EAST, "right", rotation);
            case WALL_SOUTH_RIGHT -> rotateWall(Direction.SOUTH, "right", rotation);
            case WALL_WEST_RIGHT -> rotateWall(Direction.WEST, "right", rotation);
        };
    }

    /**
     * rotation.rotate turns the direction while the kind stays flat floor; for example, NORTH
     * under CLOCKWISE_90 becomes EAST, giving FLOOR_EAST_FLAT.
     */
    private PlacementMode rotateFloorFlat(Direction direction, Rotation rotation) {
        return switch (rotation.rotate(direction)) {
            case NORTH -> PlacementMode.FLOOR_NORTH_FLAT;
            case SOUTH -> PlacementMode.FLOOR_SOUTH_FLAT;
            case WEST -> PlacementMode.FLOOR_WEST_FLAT;
            case EAST -> PlacementMode.FLOOR_EAST_FLAT;
            default -> PlacementMode.FLOOR_NORTH_FLAT;
        };
    }

    /**
     * FLOOR_NORTH_EDGE (z 0..3) under CLOCKWISE_90 becomes FLOOR_EAST_EDGE (x 13..16), the same
     * panel turned a quarter.
     */
    private PlacementMode rotateFloorEdge(Direction direction, Rotation rotation) {
        return switch (rotation.rotate(direction)) {
            case NORTH -> PlacementMode.FLOOR_NORTH_EDGE;
            case SOUTH -> PlacementMode.FLOOR_SOUTH_EDGE;
            case WEST -> PlacementMode.FLOOR_WEST_EDGE;
            case EAST -> PlacementMode.FLOOR_EAST_EDGE;
            default -> PlacementMode.FLOOR_NORTH_EDGE;
        };
    }

    /**
     * Same mapping as rotateFloorFlat, but the result stays a flat ceiling mode.
     */
    private PlacementMode rotateCeilingFlat(Direction direction, Rotation rotation) {
        return switch (rotation.rotate(direction)) {
            case NORTH -> PlacementMode.CEILING_NORTH_FLAT;
            case SOUTH -> PlacementMode.CEILING_SOUTH_FLAT;
            case WEST -> PlacementMode.CEILING_WEST_FLAT;
            case EAST -> PlacementMode.CEILING_EAST_FLAT;
            default -> PlacementMode.CEILING_NORTH_FLAT;
        };
    }

    /**
     * Same mapping as rotateFloorEdge, but the result stays a ceiling edge mode, which has the
     * same shapes.
     */
    private PlacementMode rotateCeilingEdge(Direction direction, Rotation rotation) {
        return switch (rotation.rotate(direction)) {
            case NORTH -> PlacementMode.CEILING_NORTH_EDGE;
            case SOUTH -> PlacementMode.CEILING_SOUTH_EDGE;
            case WEST -> PlacementMode.CEILING_WEST_EDGE;
            case EAST -> PlacementMode.CEILING_EAST_EDGE;
            default -> PlacementMode.CEILING_NORTH_EDGE;
        };
    }

    /**
     * Example: WALL_NORTH_LEFT, the west panel at x 0..3, gets direction EAST and label "right"
     * under CLOCKWISE_90. That is WALL_EAST_RIGHT at z 0..3, where the west side lands after a
     * clockwise quarter turn. "top", "bottom" and "center" always keep their label.
     */
    private PlacementMode rotateWall(Direction direction, String position, Rotation rotation) {
        Direction newDirection = rotation.rotate(direction);
        // North and south walls name left and right from the opposite hand to west and east
        // walls, so a quarter turn, which moves a wall between the two pairs, swaps them.
        if (rotation == Rotation.CLOCKWISE_90 || rotation == Rotation.COUNTERCLOCKWISE_90) {
            position = position.equals("left") ? "right" : position.equals("right") ? "left" : position;
        }
        // NONE and CLOCKWISE_180 keep the label: WALL_NORTH_LEFT (x 0..3) turned 180 becomes
        // WALL_SOUTH_LEFT (x 13..16).
        return switch (newDirection) {
            case NORTH -> switch (position) {
                case "top" -> PlacementMode.WALL_NORTH_TOP;
                case "bottom" -> PlacementMode.WALL_NORTH_BOTTOM;
                case "left" -> PlacementMode.WALL_NORTH_LEFT;
                case "right" -> PlacementMode.WALL_NORTH_RIGHT;
                default -> PlacementMode.WALL_NORTH_CENTER;
            };
            case SOUTH -> switch (position) {
                case "top" -> PlacementMode.WALL_SOUTH_TOP;
                case "bottom" -> PlacementMode.WALL_SOUTH_BOTTOM;
                case "left" -> PlacementMode.WALL_SOUTH_LEFT;
                case "right" -> PlacementMode.WALL_SOUTH_RIGHT;
                default -> PlacementMode.WALL_SOUTH_CENTER;
            };
            case WEST -> switch (position) {
                case "top" -> PlacementMode.WALL_WEST_TOP;
                case "bottom" -> PlacementMode.WALL_WEST_BOTTOM;
                case "left" -> PlacementMode.WALL_WEST_LEFT;
                case "right" -> PlacementMode.WALL_WEST_RIGHT;
                default -> PlacementMode.WALL_WEST_CENTER;
            };
            case EAST -> switch (position) {
                case "top" -> PlacementMode.WALL_EAST_TOP;
                case "bottom" -> PlacementMode.WALL_EAST_BOTTOM;
                case "left" -> PlacementMode.WALL_EAST_LEFT;
                case "right" -> PlacementMode.WALL_EAST_RIGHT;
                default -> PlacementMode.WALL_EAST_CENTER;
            };
            default -> PlacementMode.WALL_NORTH_CENTER;
        };
    }

    /**
     * Only PLACEMENT changes; WATERLOGGED carries over as it was.
     */
    @Override
    public BlockState rotate(BlockState state, Rotation rot) {
        return state.setValue(PLACEMENT, rotatePlacement(state.getValue(PLACEMENT), rot));
    }

    /**
     * A mirror is applied as a rotation taken from the mode's own direction, plus a label swap for
     * left and right wall panels.
     */
    @Override
    public BlockState mirror(BlockState state, Mirror mirror) {
        PlacementMode placement = state.getValue(PLACEMENT);
        Direction direction = getDirection(placement);
        if (direction == null) return state;
        // The whole state is rotated by a rotation derived from the mode's direction, so the
        // position label is kept, but for left and right below.
        Rotation rotation = mirror.getRotation(direction);
        // A mirror also reverses sides, so a left wall panel becomes a right one and back.
        String name = placement.getSerializedName();
        // Only the wall left and right modes have these name endings, so every other mode goes to
        // the plain rotation below.
        if (mirror != Mirror.NONE && (name.endsWith("_left") || name.endsWith("_right"))) {
            // Mirror.getRotation gives only NONE or CLOCKWISE_180, and rotateWall swaps labels
            // only for quarter turns, so the swap made here is the only one. Example: a mirror
            // that does not flip the north-south axis gives NONE for NORTH, so WALL_NORTH_LEFT
            // becomes WALL_NORTH_RIGHT and its panel moves from x 0..3 to x 13..16.
            return state.setValue(PLACEMENT, rotateWall(direction, name.endsWith("_left") ? "right" : "left", rotation));
        }
        // For all other modes, NONE leaves the state unchanged and CLOCKWISE_180 turns its
        // direction to the opposite side, keeping the kind and the label.
        return rotate(state, rotation);
    }

    /**
     * Reads the direction named in each constant; every constant is listed, so a non-null mode
     * never yields null.
     */
    private Direction getDirection(PlacementMode placement) {
        return switch (placement) {
            case FLOOR_NORTH_FLAT, FLOOR_NORTH_EDGE, CEILING_NORTH_FLAT, CEILING_NORTH_EDGE,
                 WALL_NORTH_CENTER, WALL_NORTH_TOP, WALL_NORTH_BOTTOM, WALL_NORTH_LEFT, WALL_NORTH_RIGHT -> Direction.NORTH;
            case FLOOR_EAST_FLAT, FLOOR_EAST_EDGE, CEILING_EAST_FLAT, CEILING_EAST_EDGE,
                 WALL_EAST_CENTER, WALL_EAST_TOP, WALL_EAST_BOTTOM, WALL_EAST_LEFT, WALL_EAST_RIGHT -> Direction.EAST;
            case FLOOR_SOUTH_FLAT, FLOOR_SOUTH_EDGE, CEILING_SOUTH_FLAT, CEILING_SOUTH_EDGE,
                 WALL_SOUTH_CENTER, WALL_SOUTH_TOP, WALL_SOUTH_BOTTOM, WALL_SOUTH_LEFT, WALL_SOUTH_RIGHT -> Direction.SOUTH;
            case FLOOR_WEST_FLAT, FLOOR_WEST_EDGE, CEILING_WEST_FLAT, CEILING_WEST_EDGE,
                 WALL_WEST_CENTER, WALL_WEST_TOP, WALL_WEST_BOTTOM, WALL_WEST_LEFT, WALL_WEST_RIGHT -> Direction.WEST;
        };
    }
}
