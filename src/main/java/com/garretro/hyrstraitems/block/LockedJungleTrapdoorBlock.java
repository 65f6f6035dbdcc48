/*
 * Defines a thin wooden panel block that can hold a water source. A single placement property
 * picks which 3-pixel-thick box it occupies. When the block is placed, getStateForPlacement turns
 * the clicked face and the hit point, in pixels, into one of 36 placement modes, and records
 * whether the space already holds water. getShape reads its box from a per-state cache that the
 * constructor builds through getShapeForPlacement and its wall and edge helpers. rotate and mirror
 * rebuild the mode from its compass direction and position label, so the cached box turns with the
 * placement.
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
 * State is the pair placement and waterlogged; every method below reads or writes only these two
 * properties.
 */
public class LockedJungleTrapdoorBlock extends Block implements SimpleWaterloggedBlock {

    /**
     * Reused from the vanilla property set so that SimpleWaterloggedBlock's default fluid
     * handling, which reads this same property, works with this block.
     */
    public static final BooleanProperty WATERLOGGED = BlockStateProperties.WATERLOGGED;

    /**
     * Thirty-six modes: floor and ceiling each have flat and edge forms in four directions, and
     * walls have five positions in four directions. Wall constants are named after the clicked
     * face, not the side the panel occupies: WALL_NORTH_CENTER sits at z 13-16.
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

        private final String name;

        PlacementMode(String name) {
            this.name = name;
        }

        /**
         * These strings are the property values written into block states, so renaming one changes
         * how placements are stored and looked up.
         */
        @Override
        public String getSerializedName() {
            return this.name;
        }
    }

    /**
     * Created from the enum class, so it admits all 36 constants. getShapeForPlacement,
     * rotatePlacement and getDirection switch over it with no default, so a new constant will not
     * compile until each of them handles it.
     */
    public static final EnumProperty<PlacementMode> PLACEMENT = EnumProperty.create("placement", PlacementMode.class);

    /**
     * Shape lookup built once per block instance; it depends on placement only, so water never
     * changes the box.
     */
    private final Function<BlockState, VoxelShape> shapes;

    public LockedJungleTrapdoorBlock(BlockBehaviour.Properties properties) {
        // These builder calls run after the caller's, so they replace any sound, strength,
        // occlusion or instrument settings passed in.
        super(properties.sound(SoundType.WOOD)
                .strength(1.0f, 10.0f)
                .noOcclusion()
                .isRedstoneConductor((state, level, pos) -> false)
                .ignitedByLava()
                .instrument(NoteBlockInstrument.BASS));

        // Must follow super, which builds stateDefinition through createBlockStateDefinition;
        // getShapeForEachState walks those states.
        this.shapes = this.makeShapes();
        // getStateForPlacement always overwrites both values, so this default matters only where a
        // state is taken without placement.
        this.registerDefaultState(this.stateDefinition.any()
                .setValue(PLACEMENT, PlacementMode.WALL_NORTH_CENTER)
                .setValue(WATERLOGGED, false));
    }

    /**
     * Boxes are in pixels, 0-16 per axis. center is a full face 3 pixels thick whose side depends
     * on dir. top is the y 0-3 slab and bottom the y 13-16 slab for every dir. left and right are
     * full-size panels on an x or z side, chosen by the same mapping getStateForPlacement uses for
     * leftDistance.
     */
    private VoxelShape wall(Direction dir, String position) {
        return switch (dir) {
            case NORTH -> switch (position) {
                // For a NORTH face the panel lies at z 13-16, the south side of the space; each
                // direction below uses the opposite side in the same way.
                case "center" -> Block.box(0, 0, 13, 16, 16, 16);
                case "top" -> Block.box(0, 0, 0, 16, 3, 16);
                case "bottom" -> Block.box(0, 13, 0, 16, 16, 16);
                case "left" -> Block.box(0, 0, 0, 3, 16, 16);
                case "right" -> Block.box(13, 0, 0, 16, 16, 16);
                // An unmatched label falls back to a full cube; getShapeForPlacement only passes
                // the five known labels.
                default -> Shapes.block();
            };
            case SOUTH -> switch (position) {
                case "center" -> Block.box(0, 0, 0, 16, 16, 3);
                case "top" -> Block.box(0, 0, 0, 16, 3, 16);
                case "bottom" -> Block.box(0, 13, 0, 16, 16, 16);
                case "left" -> Block.box(13, 0, 0, 16, 16, 16);
                case "right" -> Block.box(0, 0, 0, 3, 16, 16);
                default -> Shapes.block();
            };
            case WEST -> switch (position) {
                case "center" -> Block.box(13, 0, 0, 16, 16, 16);
                case "top" -> Block.box(0, 0, 0, 16, 3, 16);
                case "bottom" -> Block.box(0, 13, 0, 16, 16, 16);
                case "left" -> Block.box(0, 0, 0, 16, 16, 3);
                case "right" -> Block.box(0, 0, 13, 16, 16, 16);
                default -> Shapes.block();
            };
            case EAST -> switch (position) {
                case "center" -> Block.box(0, 0, 0, 3, 16, 16);
                case "top" -> Block.box(0, 0, 0, 16, 3, 16);
                case "bottom" -> Block.box(0, 13, 0, 16, 16, 16);
                case "left" -> Block.box(0, 0, 13, 16, 16, 16);
                case "right" -> Block.box(0, 0, 0, 16, 16, 3);
                default -> Shapes.block();
            };
            // getShapeForPlacement never passes UP or DOWN, so only the four horizontal cases are
            // used.
            default -> Shapes.block();
        };
    }

    /**
     * A full-height 3-pixel panel on the named side of the space, e.g. NORTH gives z 0-3 and EAST
     * x 13-16. Floor and ceiling edge modes share these boxes and differ only in their label.
     */
    private VoxelShape edge(Direction dir) {
        return switch (dir) {
            case NORTH -> Block.box(0, 0, 0, 16, 16, 3);
            case SOUTH -> Block.box(0, 0, 13, 16, 16, 16);
            case WEST -> Block.box(0, 0, 0, 3, 16, 16);
            case EAST -> Block.box(13, 0, 0, 16, 16, 16);
            default -> Shapes.block();
        };
    }

    /**
     * The four floor-flat modes share one slab, as do the four ceiling-flat modes, because their
     * direction records only the player's facing at placement.
     */
    private VoxelShape getShapeForPlacement(PlacementMode placement) {
        return switch (placement) {
            case FLOOR_NORTH_FLAT, FLOOR_EAST_FLAT, FLOOR_SOUTH_FLAT, FLOOR_WEST_FLAT ->
                    Block.box(0, 0, 0, 16, 3, 16);
            case FLOOR_NORTH_EDGE -> edge(Direction.NORTH);
            case FLOOR_EAST_EDGE -> edge(Direction.EAST);
            case FLOOR_SOUTH_EDGE -> edge(Direction.SOUTH);
            case FLOOR_WEST_EDGE -> edge(Direction.WEST);
            case CEILING_NORTH_FLAT, CEILING_EAST_FLAT, CEILING_SOUTH_FLAT, CEILING_WEST_FLAT ->
                    Block.box(0, 13, 0, 16, 16, 16);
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

    private Function<BlockState, VoxelShape> makeShapes() {
        // getShapeForEachState evaluates the lambda for each block state, with WATERLOGGED listed
        // as ignored, so both water values of a placement share one shape.
        return this.getShapeForEachState(state -> this.getShapeForPlacement(state.getValue(PLACEMENT)),
                WATERLOGGED);
    }

    @Override
    public VoxelShape getShape(BlockState state, BlockGetter world, BlockPos pos, CollisionContext context) {
        // Only state is used, so the box never varies with position or with the entity asking.
        return this.shapes.apply(state);
    }

    @Override
    protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) {
        // Both properties must be registered here, or setValue on them throws when the default
        // state is built.
        builder.add(PLACEMENT, WATERLOGGED);
    }

    @Override
    public BlockState getStateForPlacement(BlockPlaceContext context) {
        BlockState state = super.getStateForPlacement(context);
        if (state == null) return null;

        // Fluids.WATER is the source fluid, and flowing water has its own type, so only a water
        // source gives a waterlogged panel.
        boolean water = context.getLevel().getFluidState(context.getClickedPos()).getType() == Fluids.WATER;

        Direction clicked = context.getClickedFace();
        // Offsets of the hit point from the corner of the target space; the clamping below covers
        // values that land exactly on or just past the far boundary.
        double x = context.getClickLocation().x - context.getClickedPos().getX();
        double y = context.getClickLocation().y - context.getClickedPos().getY();
        double z = context.getClickLocation().z - context.getClickedPos().getZ();

        // Click position inside the block, in pixels (0-15)
        int px = Math.min(15, Math.max(0, (int) (x * 16)));
        // Each axis works alike: an offset of 0.5 gives pixel 8, and 1.0 gives 16, which is
        // clamped to 15, so a hit on the far boundary counts as the last pixel.
        int py = Math.min(15, Math.max(0, (int) (y * 16)));
        int pz = Math.min(15, Math.max(0, (int) (z * 16)));

        // UP and DOWN faces: px and pz locate the hit on the horizontal face.
        if (clicked.getAxis() == Direction.Axis.Y) {
            // Any Y face other than UP is DOWN, which gives a ceiling mode.
            boolean floor = clicked == Direction.UP;
            int horizontal = px;
            // pz grows toward the south, so a small value means the hit is near the north side.
            int vertical = pz;

            // A 6x6 pixel square in the middle, 5-10 on both axes, gives a flat slab whose
            // direction is the player's horizontal facing.
            if (horizontal >= 5 && horizontal <= 10 && vertical >= 5 && vertical <= 10) {
                PlacementMode placement = floor
                        ? switch (context.getHorizontalDirection()) {
                    case NORTH -> PlacementMode.FLOOR_NORTH_FLAT;
                    case EAST -> PlacementMode.FLOOR_EAST_FLAT;
                    case SOUTH -> PlacementMode.FLOOR_SOUTH_FLAT;
                    case WEST -> PlacementMode.FLOOR_WEST_FLAT;
                    default -> PlacementMode.FLOOR_NORTH_FLAT;
                }
                        : switch (context.getHorizontalDirection()) {
                    case NORTH -> PlacementMode.CEILING_NORTH_FLAT;
                    case EAST -> PlacementMode.CEILING_EAST_FLAT;
                    case SOUTH -> PlacementMode.CEILING_SOUTH_FLAT;
                    case WEST -> PlacementMode.CEILING_WEST_FLAT;
                    default -> PlacementMode.CEILING_NORTH_FLAT;
                };
                return state.setValue(PLACEMENT, placement).setValue(WATERLOGGED, water);
            }

            // Distances in pixels to the north (top), south (bottom), west (left) and east (right)
            // sides of the face.
            int topDistance = vertical;
            int bottomDistance = 15 - vertical;
            int leftDistance = horizontal;
            int rightDistance = 15 - horizontal;

            Direction edgeDirection;
            // The nearest side within 4 pixels wins, with ties going north, then south, then west.
            // Example: px 3, pz 3 gives NORTH; px 2, pz 3 gives WEST, since left 2 is below top 3;
            // px 13, pz 8 gives EAST.
            if (topDistance <= 4 && topDistance <= leftDistance && topDistance <= rightDistance) {
                edgeDirection = Direction.NORTH;
            } else if (bottomDistance <= 4 && bottomDistance <= leftDistance && bottomDistance <= rightDistance) {
                edgeDirection = Direction.SOUTH;
            } else if (leftDistance <= 4) {
                edgeDirection = Direction.WEST;
            } else {
                edgeDirection = Direction.EAST;
            }

            // Floor and ceiling edges get the same box from edge(); only the label records which
            // face was clicked.
            PlacementMode placement = floor
                    ? switch (edgeDirection) {
                case NORTH -> PlacementMode.FLOOR_NORTH_EDGE;
                case EAST -> PlacementMode.FLOOR_EAST_EDGE;
                case SOUTH -> PlacementMode.FLOOR_SOUTH_EDGE;
                case WEST -> PlacementMode.FLOOR_WEST_EDGE;
                default -> PlacementMode.FLOOR_NORTH_EDGE;
            }
                    : switch (edgeDirection) {
                case NORTH -> PlacementMode.CEILING_NORTH_EDGE;
                case EAST -> PlacementMode.CEILING_EAST_EDGE;
                case SOUTH -> PlacementMode.CEILING_SOUTH_EDGE;
                case WEST -> PlacementMode.CEILING_WEST_EDGE;
                default -> PlacementMode.CEILING_NORTH_EDGE;
            };
            return state.setValue(PLACEMENT, placement).setValue(WATERLOGGED, water);
        }

        // Only the four horizontal faces reach this point. leftDistance counts pixels along x for
        // NORTH, reversed x for SOUTH, z for WEST and reversed z for EAST, matching the left and
        // right boxes in wall().
        int horizontal = switch (clicked) {
            case NORTH -> px;
            case SOUTH -> 15 - px;
            case WEST -> pz;
            case EAST -> 15 - pz;
            default -> px;
        };

        // topDistance is measured from y 0. So "top" is chosen for hits in the lowest five pixel
        // rows and maps to the y 0-3 box in wall(), and "bottom" is chosen for the highest rows
        // and maps to y 13-16.
        int topDistance = py;
        int bottomDistance = 15 - py;
        int leftDistance = horizontal;
        int rightDistance = 15 - horizontal;

        String position;
        // Same nearest-side rule as on floors, with ties going top, bottom, left, then right; a
        // hit 5-10 on both axes gives center. Example: NORTH face, px 12, py 8 gives top 8, bottom
        // 7, left 12 and right 3, so "right", with box x 13-16.
        if (topDistance <= 4 && topDistance <= leftDistance && topDistance <= rightDistance) {
            position = "top";
        } else if (bottomDistance <= 4 && bottomDistance <= leftDistance && bottomDistance <= rightDistance) {
            position = "bottom";
        } else if (leftDistance <= 4) {
            position = "left";
        } else if (rightDistance <= 4) {
            position = "right";
        } else {
            position = "center";
        }

        PlacementMode placement = switch (clicked) {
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
        return state.setValue(PLACEMENT, placement).setValue(WATERLOGGED, water);
    }

    @Override
    public FluidState getFluidState(BlockState state) {
        // A waterlogged panel reports a still, non-falling water source; otherwise it takes the
        // inherited fluid state, which for a plain Block is empty.
        return state.getValue(WATERLOGGED) ?
                Fluids.WATER.getSource(false) : super.getFluidState(state);
    }

    /**
     * Keeps the category and the position label. Only the compass direction turns, and a quarter
     * turn swaps left and right.
     */
    private PlacementMode rotatePlacement(PlacementMode placement, Rotation rotation) {
        // Each constant is split into its direction and kind, then rebuilt by the matching helper.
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

    private PlacementMode rotateFloorFlat(Direction direction, Rotation rotation) {
        // Rotation.rotate turns a horizontal direction, e.g. CLOCKWISE_90 takes NORTH to EAST.
        // Flat slabs have one box for every direction, so only the label changes.
        return switch (rotation.rotate(direction)) {
            case NORTH -> PlacementMode.FLOOR_NORTH_FLAT;
            case SOUTH -> PlacementMode.FLOOR_SOUTH_FLAT;
            case WEST -> PlacementMode.FLOOR_WEST_FLAT;
            case EAST -> PlacementMode.FLOOR_EAST_FLAT;
            default -> PlacementMode.FLOOR_NORTH_FLAT;
        };
    }

    private PlacementMode rotateFloorEdge(Direction direction, Rotation rotation) {
        // Edge boxes do turn: NORTH (z 0-3) under CLOCKWISE_90 becomes EAST (x 13-16), the side a
        // clockwise turn carries north onto.
        return switch (rotation.rotate(direction)) {
            case NORTH -> PlacementMode.FLOOR_NORTH_EDGE;
            case SOUTH -> PlacementMode.FLOOR_SOUTH_EDGE;
            case WEST -> PlacementMode.FLOOR_WEST_EDGE;
            case EAST -> PlacementMode.FLOOR_EAST_EDGE;
            default -> PlacementMode.FLOOR_NORTH_EDGE;
        };
    }

    private PlacementMode rotateCeilingFlat(Direction direction, Rotation rotation) {
        // Same as rotateFloorFlat, for the ceiling slab at y 13-16.
        return switch (rotation.rotate(direction)) {
            case NORTH -> PlacementMode.CEILING_NORTH_FLAT;
            case SOUTH -> PlacementMode.CEILING_SOUTH_FLAT;
            case WEST -> PlacementMode.CEILING_WEST_FLAT;
            case EAST -> PlacementMode.CEILING_EAST_FLAT;
            default -> PlacementMode.CEILING_NORTH_FLAT;
        };
    }

    private PlacementMode rotateCeilingEdge(Direction direction, Rotation rotation) {
        // Same as rotateFloorEdge, keeping the ceiling label.
        return switch (rotation.rotate(direction)) {
            case NORTH -> PlacementMode.CEILING_NORTH_EDGE;
            case SOUTH -> PlacementMode.CEILING_SOUTH_EDGE;
            case WEST -> PlacementMode.CEILING_WEST_EDGE;
            case EAST -> PlacementMode.CEILING_EAST_EDGE;
            default -> PlacementMode.CEILING_NORTH_EDGE;
        };
    }

    private PlacementMode rotateWall(Direction direction, String position, Rotation rotation) {
        // Used by both rotate and mirror. top, bottom and center labels pass through unchanged,
        // and the new mode is looked up the same way getStateForPlacement builds one.
        Direction newDirection = rotation.rotate(direction);
        // North and south walls name left and right from the opposite hand to west and east
        // walls, so a quarter turn, which moves a wall between the two pairs, swaps them.
        if (rotation == Rotation.CLOCKWISE_90 || rotation == Rotation.COUNTERCLOCKWISE_90) {
            // Example: WALL_NORTH_LEFT (x 0-3) under CLOCKWISE_90 becomes WALL_EAST_RIGHT (z 0-3),
            // the west side turned onto the north. Under CLOCKWISE_180 it becomes WALL_SOUTH_LEFT
            // (x 13-16) with no swap.
            position = position.equals("left") ? "right" : position.equals("right") ? "left" : position;
        }
        // An unmatched label gives the center mode for the new direction.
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

    @Override
    public BlockState rotate(BlockState state, Rotation rot) {
        // WATERLOGGED is kept; only placement turns, and the box follows from the new placement
        // through the shape cache.
        return state.setValue(PLACEMENT, this.rotatePlacement(state.getValue(PLACEMENT), rot));
    }

    @Override
    public BlockState mirror(BlockState state, Mirror mirror) {
        // Mirror.getRotation gives a 180° turn when the direction lies on the axis the mirror
        // flips, and no turn otherwise. The mirror is therefore carried out as a rotation, and the
        // position labels stay as they are, but for left and right.
        PlacementMode placement = state.getValue(PLACEMENT);
        // Only the compass part is taken; the floor, ceiling or wall kind and the position label
        // carry through.
        Direction direction = getDirection(placement);
        if (direction == null) return state;
        Rotation rotation = mirror.getRotation(direction);
        // A mirror also reverses sides, so a left wall panel becomes a right one and back.
        String name = placement.getSerializedName();
        // Example: WALL_NORTH_LEFT (x 0-3) under a mirror whose getRotation(NORTH) is NONE becomes
        // WALL_NORTH_RIGHT (x 13-16). rotateWall swaps labels only on quarter turns, and
        // getRotation gives none here, so the single swap on this line stands.
        if (mirror != Mirror.NONE && (name.endsWith("_left") || name.endsWith("_right"))) {
            return state.setValue(PLACEMENT, this.rotateWall(direction, name.endsWith("_left") ? "right" : "left", rotation));
        }
        // Center, top, bottom and all floor and ceiling modes only turn, e.g. a NORTH edge becomes
        // a SOUTH edge when getRotation(NORTH) is a 180° turn.
        return this.rotate(state, rotation);
    }

    private Direction getDirection(PlacementMode placement) {
        // Nine constants per direction cover all 36, so every mode maps to one of the four
        // horizontal directions.
        return switch (placement) {
            case FLOOR_NORTH_FLAT, FLOOR_NORTH_EDGE, CEILING_NORTH_FLAT, CEILING_NORTH_EDGE,
                 WALL_NORTH_CENTER, WALL_NORTH_TOP, WALL_NORTH_BOTTOM, WALL_NORTH_LEFT, WALL_NORTH_RIGHT ->
                    Direction.NORTH;
            case FLOOR_EAST_FLAT, FLOOR_EAST_EDGE, CEILING_EAST_FLAT, CEILING_EAST_EDGE,
                 WALL_EAST_CENTER, WALL_EAST_TOP, WALL_EAST_BOTTOM, WALL_EAST_LEFT, WALL_EAST_RIGHT ->
                    Direction.EAST;
            case FLOOR_SOUTH_FLAT, FLOOR_SOUTH_EDGE, CEILING_SOUTH_FLAT, CEILING_SOUTH_EDGE,
                 WALL_SOUTH_CENTER, WALL_SOUTH_TOP, WALL_SOUTH_BOTTOM, WALL_SOUTH_LEFT, WALL_SOUTH_RIGHT ->
                    Direction.SOUTH;
            case FLOOR_WEST_FLAT, FLOOR_WEST_EDGE, CEILING_WEST_FLAT, CEILING_WEST_EDGE,
                 WALL_WEST_CENTER, WALL_WEST_TOP, WALL_WEST_BOTTOM, WALL_WEST_LEFT, WALL_WEST_RIGHT ->
                    Direction.WEST;
        };
    }

}
