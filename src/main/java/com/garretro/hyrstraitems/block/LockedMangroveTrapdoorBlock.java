/*
 * Implements a waterloggable wooden panel block. A single PLACEMENT state value records where the
 * panel sits in its cell (lying on the floor, against the ceiling, along one edge, or against a
 * wall at center, top, bottom, left or right) plus a compass direction. getStateForPlacement turns
 * the clicked face and the hit point, measured in whole pixels, into one of those values.
 * getShapeForPlacement turns each value into a box, and the constructor caches that per state for
 * getShape. rotate and mirror rewrite the value through its direction and a left/right swap. Three
 * enum switches have no default branch, so a new PlacementMode constant must be added to
 * getShapeForPlacement, rotatePlacement and getDirection before the class compiles.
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
 * SimpleWaterloggedBlock supplies the bucket fill and drain behaviour keyed on WATERLOGGED. This
 * class only sets that flag at placement and reports water from getFluidState.
 */
public class LockedMangroveTrapdoorBlock extends Block implements SimpleWaterloggedBlock {

    /**
     * Reuses the shared vanilla property, so the state key is the same one SimpleWaterloggedBlock
     * reads and writes.
     */
    public static final BooleanProperty WATERLOGGED = BlockStateProperties.WATERLOGGED;

    /**
     * Has 36 values: four directions for each of the floor flat, floor edge, ceiling flat and
     * ceiling edge families, and for each of the five wall positions. The compass word in each
     * name is what getDirection extracts and what rotation and mirroring act on.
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
         * The string EnumProperty uses for this value when a state is written out or parsed, so
         * renaming it changes the stored value rather than just a label.
         */
        private final String name;

        PlacementMode(String name) {
            this.name = name;
        }

        @Override
        public String getSerializedName() {
            return name;
        }
    }

    /**
     * Together with the two WATERLOGGED values this gives 72 block states.
     */
    public static final EnumProperty<PlacementMode> PLACEMENT = EnumProperty.create("placement", PlacementMode.class);

    /**
     * Filled once in the constructor and only read afterwards, so getShape does a lookup instead
     * of building boxes on every call.
     */
    private final Function<BlockState, VoxelShape> shapes;

    public LockedMangroveTrapdoorBlock(BlockBehaviour.Properties props) {
        // Hardness 1 and blast resistance 10. noOcclusion keeps neighbouring faces rendered behind
        // the thin panel. The conductor predicate stops the block passing redstone power on as a
        // solid block would.
        super(props
            .sound(SoundType.WOOD)
            .strength(1.0F, 10.0F)
            .noOcclusion()
            .isRedstoneConductor((s, r, p) -> false)
            .ignitedByLava()
            .instrument(NoteBlockInstrument.BASS)
        );

        // Must run after super(), because Block's constructor builds the state definition that
        // getShapeForEachState walks over.
        this.shapes = makeShapes();

        // The state handed to getStateForPlacement by super, and also the state used when
        // placement logic is bypassed.
        this.registerDefaultState(this.stateDefinition.any()
            .setValue(PLACEMENT, PlacementMode.WALL_NORTH_CENTER)
            .setValue(WATERLOGGED, false)
        );
    }

    // ========== VoxelShape Definitions ==========

    private VoxelShape wall(Direction attachedTo, String position) {
        // Boxes are in pixels, 0 to 16, via Block.box. The direction is the clicked face, so the
        // panel lies on the far side of the cell against the clicked block: a NORTH center panel
        // is z 13..16. "top" is a slab at y 0..3 and "bottom" one at y 13..16, matching how
        // placement picks them from low and high hits. A position string not listed, or a vertical
        // direction, falls back to a full cube.
        return switch (attachedTo) {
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
     * Each result is a full-height strip 3 pixels thick on the named side of the cell: NORTH z
     * 0..3, SOUTH z 13..16, WEST x 0..3, EAST x 13..16. Floor and ceiling edges both call this, so
     * a floor edge and the ceiling edge of the same direction have identical shapes.
     */
    private VoxelShape edge(Direction attachedTo) {
        return switch (attachedTo) {
            case NORTH -> box(0, 0, 0, 16, 16, 3);
            case SOUTH -> box(0, 0, 13, 16, 16, 16);
            case WEST -> box(0, 0, 0, 3, 16, 16);
            case EAST -> box(13, 0, 0, 16, 16, 16);
            default -> Shapes.block();
        };
    }

    private VoxelShape getShapeForPlacement(PlacementMode placement) {
        return switch (placement) {
            // Flat panels ignore their direction for shape: every floor flat is y 0..3 and every
            // ceiling flat is y 13..16. The direction only matters once rotate or mirror runs.
            case FLOOR_NORTH_FLAT, FLOOR_EAST_FLAT, FLOOR_SOUTH_FLAT, FLOOR_WEST_FLAT ->
                box(0, 0, 0, 16, 3, 16);

            case FLOOR_NORTH_EDGE -> edge(Direction.NORTH);
            case FLOOR_EAST_EDGE -> edge(Direction.EAST);
            case FLOOR_SOUTH_EDGE -> edge(Direction.SOUTH);
            case FLOOR_WEST_EDGE -> edge(Direction.WEST);

            case CEILING_NORTH_FLAT, CEILING_EAST_FLAT, CEILING_SOUTH_FLAT, CEILING_WEST_FLAT ->
                box(0, 13, 0, 16, 16, 16);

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
        // Computes the shape once per distinct placement. Passing WATERLOGGED marks it as a
        // property that does not change the shape, so wet and dry states share one entry.
        return this.getShapeForEachState(state -> getShapeForPlacement(state.getValue(PLACEMENT)), WATERLOGGED);
    }

    @Override
    public VoxelShape getShape(BlockState state, BlockGetter level, BlockPos pos, CollisionContext ctx) {
        return shapes.apply(state);
    }

    @Override
    protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) {
        // Both properties must be registered here, or the setValue calls in the constructor and
        // placement code throw IllegalArgumentException.
        builder.add(PLACEMENT, WATERLOGGED);
    }

    // ========== Placement Logic ==========

    @Override
    public BlockState getStateForPlacement(BlockPlaceContext ctx) {
        BlockState state = super.getStateForPlacement(ctx);
        // A null from the parent means placement is refused, and it is passed on unchanged.
        if (state == null) {
            return null;
        }

        // Only a water source matches. Flowing water reports the flowing fluid type, not
        // Fluids.WATER, so a block placed into a current starts dry.
        boolean waterlogged = ctx.getLevel().getFluidState(ctx.getClickedPos()).getType() == Fluids.WATER;

        Direction clickedFace = ctx.getClickedFace();
        // Offsets of the hit from the corner of the block being placed, normally 0..1 per axis.
        // For example, a hit at x 100.40 with clickedPos x 100 gives hitX 0.40.
        double hitX = ctx.getClickLocation().x - ctx.getClickedPos().getX();
        double hitY = ctx.getClickLocation().y - ctx.getClickedPos().getY();
        double hitZ = ctx.getClickLocation().z - ctx.getClickedPos().getZ();

        // Hit position inside the block, in pixels clamped to 0..15
        int x = Math.min(15, Math.max(0, (int)(hitX * 16)));
        // For example, hitX 0.40 gives 6.4, which truncates to pixel 6. A hit exactly on the far
        // face gives 1.0 × 16 = 16, which clamps to 15, so the 15 - n distances below are never
        // negative.
        int y = Math.min(15, Math.max(0, (int)(hitY * 16)));
        int z = Math.min(15, Math.max(0, (int)(hitZ * 16)));

        // On an up or down face the height of the hit carries no information, so x and z choose
        // between the flat center and the four edges.
        if (clickedFace.getAxis() == Direction.Axis.Y) {
            boolean floor = (clickedFace == Direction.UP);

            int horiz = x;
            int vert = z;

            // The center is the 6 × 6 pixel square 5..10 on both axes. For example, x 7 z 9 is
            // flat, while x 11 z 9 goes to the edge logic.
            boolean atCenter = (horiz >= 5 && horiz <= 10 && vert >= 5 && vert <= 10);

            if (atCenter) {
                PlacementMode placement;
                if (floor) {
                    // The flat shape is the same whichever way the player faces. Their horizontal
                    // facing is stored only so later rotation and mirroring have a direction to
                    // work on.
                    placement = switch (ctx.getHorizontalDirection()) {
                        case NORTH -> PlacementMode.FLOOR_NORTH_FLAT;
                        case SOUTH -> PlacementMode.FLOOR_SOUTH_FLAT;
                        case WEST -> PlacementMode.FLOOR_WEST_FLAT;
                        case EAST -> PlacementMode.FLOOR_EAST_FLAT;
                        default -> PlacementMode.FLOOR_NORTH_FLAT;
                    };
                } else {
                    placement = switch (ctx.getHorizontalDirection()) {
                        case NORTH -> PlacementMode.CEILING_NORTH_FLAT;
                        case SOUTH -> PlacementMode.CEILING_SOUTH_FLAT;
                        case WEST -> PlacementMode.CEILING_WEST_FLAT;
                        case EAST -> PlacementMode.CEILING_EAST_FLAT;
                        default -> PlacementMode.CEILING_NORTH_FLAT;
                    };
                }

                return state.setValue(PLACEMENT, placement).setValue(WATERLOGGED, waterlogged);
            }

            // Distances in pixels to each side of the cell, where north is low z and west is low
            // x. For example, x 7 z 12 gives north 12, south 3, west 7 and east 8, so the SOUTH
            // edge is chosen.
            int northDist = vert;
            int southDist = 15 - vert;
            int westDist = horiz;
            int eastDist = 15 - horiz;

            Direction edge;
            // North is tried first, then south, so a corner hit where a north or south distance
            // ties a west or east one picks north or south. For example, x 13 z 13 has south 2 and
            // east 2, and gives SOUTH. The last branch takes east without testing its distance: x
            // 12 z 7 fails the first three tests and lands on EAST, where east is 3.
            if (northDist <= 4 && northDist <= westDist && northDist <= eastDist) {
                edge = Direction.NORTH;
            } else if (southDist <= 4 && southDist <= westDist && southDist <= eastDist) {
                edge = Direction.SOUTH;
            } else if (westDist <= 4) {
                edge = Direction.WEST;
            } else {
                edge = Direction.EAST;
            }

            PlacementMode placement;
            if (floor) {
                placement = switch (edge) {
                    case NORTH -> PlacementMode.FLOOR_NORTH_EDGE;
                    case SOUTH -> PlacementMode.FLOOR_SOUTH_EDGE;
                    case WEST -> PlacementMode.FLOOR_WEST_EDGE;
                    case EAST -> PlacementMode.FLOOR_EAST_EDGE;
                    default -> PlacementMode.FLOOR_NORTH_EDGE;
                };
            } else {
                placement = switch (edge) {
                    case NORTH -> PlacementMode.CEILING_NORTH_EDGE;
                    case SOUTH -> PlacementMode.CEILING_SOUTH_EDGE;
                    case WEST -> PlacementMode.CEILING_WEST_EDGE;
                    case EAST -> PlacementMode.CEILING_EAST_EDGE;
                    default -> PlacementMode.CEILING_NORTH_EDGE;
                };
            }

            return state.setValue(PLACEMENT, placement).setValue(WATERLOGGED, waterlogged);
        }

        // Counts "left" in from one side that depends on the face: low x on NORTH, high x on
        // SOUTH, low z on WEST, and high z on EAST. wall() puts the left and right strips on those
        // same sides.
        int horizontal = switch (clickedFace) {
            case NORTH -> x;
            case SOUTH -> 15 - x;
            case WEST -> z;
            case EAST -> 15 - z;
            default -> x;
        };
        int vertical = y;

        // topDist is y itself, so "top" wins for hits in pixel rows 0..4, the low part of the
        // cell, and "bottom" for rows 11..15.
        int topDist = vertical;
        int bottomDist = 15 - vertical;
        int leftDist = horizontal;
        int rightDist = 15 - horizontal;

        String position;
        // The tests run in the order top, bottom, left, right, so top and bottom win ties with a
        // side. Unlike the floor branch, right is tested explicitly and center is the fallback.
        // For example, y 2 with horizontal 1 gives left (top 2 is more than left 1), y 2 with
        // horizontal 2 gives top, and y 7 with horizontal 8 gives center.
        if (topDist <= 4 && topDist <= leftDist && topDist <= rightDist) {
            position = "top";
        } else if (bottomDist <= 4 && bottomDist <= leftDist && bottomDist <= rightDist) {
            position = "bottom";
        } else if (leftDist <= 4) {
            position = "left";
        } else if (rightDist <= 4) {
            position = "right";
        } else {
            position = "center";
        }

        // The strings must match those that wall() and rotateWall() switch on. A misspelled one
        // quietly becomes the CENTER value of that face.
        PlacementMode placement = switch (clickedFace) {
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

        // Each of the three return paths sets WATERLOGGED itself, because the state from super is
        // always dry.
        return state.setValue(PLACEMENT, placement).setValue(WATERLOGGED, waterlogged);
    }

    @Override
    public FluidState getFluidState(BlockState state) {
        // Reports a still, non-falling source while waterlogged, and the parent's fluid otherwise.
        return state.getValue(WATERLOGGED) ? Fluids.WATER.getSource(false) : super.getFluidState(state);
    }

    /**
     * Only the direction turns. Floor or ceiling, flat or edge, and the wall position all stay as
     * they were, but a quarter turn swaps left and right.
     */
    private PlacementMode rotatePlacement(PlacementMode placement, Rotation rotation) {
        // For example, FLOOR_WEST_EDGE under CLOCKWISE_90 turns WEST into NORTH, giving
        // FLOOR_NORTH_EDGE. The west strip x 0..3 turns into the north strip z 0..3, which matches
        // edge(NORTH).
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

    private PlacementMode rotateFloorFlat(Direction original, Rotation rotation) {
        // Rotation.rotate maps a horizontal direction to another horizontal one. The four helpers
        // below differ only in which family of constants they map back to.
        Direction newDir = rotation.rotate(original);
        return switch (newDir) {
            case NORTH -> PlacementMode.FLOOR_NORTH_FLAT;
            case SOUTH -> PlacementMode.FLOOR_SOUTH_FLAT;
            case WEST -> PlacementMode.FLOOR_WEST_FLAT;
            case EAST -> PlacementMode.FLOOR_EAST_FLAT;
            default -> PlacementMode.FLOOR_NORTH_FLAT;
        };
    }

    private PlacementMode rotateFloorEdge(Direction original, Rotation rotation) {
        Direction newDir = rotation.rotate(original);
        return switch (newDir) {
            case NORTH -> PlacementMode.FLOOR_NORTH_EDGE;
            case SOUTH -> PlacementMode.FLOOR_SOUTH_EDGE;
            case WEST -> PlacementMode.FLOOR_WEST_EDGE;
            case EAST -> PlacementMode.FLOOR_EAST_EDGE;
            default -> PlacementMode.FLOOR_NORTH_EDGE;
        };
    }

    private PlacementMode rotateCeilingFlat(Direction original, Rotation rotation) {
        Direction newDir = rotation.rotate(original);
        return switch (newDir) {
            case NORTH -> PlacementMode.CEILING_NORTH_FLAT;
            case SOUTH -> PlacementMode.CEILING_SOUTH_FLAT;
            case WEST -> PlacementMode.CEILING_WEST_FLAT;
            case EAST -> PlacementMode.CEILING_EAST_FLAT;
            default -> PlacementMode.CEILING_NORTH_FLAT;
        };
    }

    private PlacementMode rotateCeilingEdge(Direction original, Rotation rotation) {
        Direction newDir = rotation.rotate(original);
        return switch (newDir) {
            case NORTH -> PlacementMode.CEILING_NORTH_EDGE;
            case SOUTH -> PlacementMode.CEILING_SOUTH_EDGE;
            case WEST -> PlacementMode.CEILING_WEST_EDGE;
            case EAST -> PlacementMode.CEILING_EAST_EDGE;
            default -> PlacementMode.CEILING_NORTH_EDGE;
        };
    }

    /**
     * Left and right are kept on a half turn, because they are measured relative to the face and
     * the shape table turns with it. A quarter turn swaps them, as explained below.
     */
    private PlacementMode rotateWall(Direction original, String position, Rotation rotation) {
        // For example, WALL_NORTH_LEFT under CLOCKWISE_90 becomes WALL_EAST_RIGHT: the strip x
        // 0..3 turns into z 0..3, which is wall(EAST, "right"). Under CLOCKWISE_180 it becomes
        // WALL_SOUTH_LEFT, the strip x 13..16.
        Direction newDir = rotation.rotate(original);
        // North and south walls name left and right from the opposite hand to west and east
        // walls, so a quarter turn, which moves a wall between the two pairs, swaps them.
        if (rotation == Rotation.CLOCKWISE_90 || rotation == Rotation.COUNTERCLOCKWISE_90) {
            // Center, top and bottom pass through unchanged, since a turn about the vertical axis
            // does not move them.
            position = position.equals("left") ? "right" : position.equals("right") ? "left" : position;
        }
        return switch (newDir) {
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
        // Only PLACEMENT changes, so the WATERLOGGED value carries through rotation.
        return state.setValue(PLACEMENT, rotatePlacement(state.getValue(PLACEMENT), rot));
    }

    /**
     * Mirror.getRotation gives a 180 turn when the direction lies on the mirrored axis and no turn
     * otherwise. The direction flips, and left and right swap. Example: mirroring across x turns
     * WALL_EAST_LEFT into WALL_WEST_RIGHT.
     */
    @Override
    public BlockState mirror(BlockState state, Mirror mirror) {
        PlacementMode placement = state.getValue(PLACEMENT);
        Direction facing = getDirection(placement);

        if (facing == null) {
            return state;
        }

        // Here rotation is either NONE or CLOCKWISE_180, so the quarter-turn swap inside
        // rotateWall never runs on this path.
        Rotation rotation = mirror.getRotation(facing);
        // A mirror also reverses sides, so a left wall panel becomes a right one and back.
        String name = placement.getSerializedName();
        if (mirror != Mirror.NONE && (name.endsWith("_left") || name.endsWith("_right"))) {
            // The side is swapped here before rotateWall runs, so it swaps exactly once. The
            // direction flips only when the rotation is a half turn. For example, a LEFT_RIGHT
            // mirror leaves WALL_EAST_LEFT facing east, and it becomes WALL_EAST_RIGHT.
            return state.setValue(PLACEMENT, rotateWall(facing, name.endsWith("_left") ? "right" : "left", rotation));
        }
        // Flat, edge, center, top and bottom placements only have their direction flipped. For
        // example, FRONT_BACK turns FLOOR_EAST_EDGE into FLOOR_WEST_EDGE, and the same mirror
        // leaves FLOOR_NORTH_EDGE unchanged.
        return rotate(state, rotation);
    }

    private Direction getDirection(PlacementMode placement) {
        // Returns the compass part of each constant's name. Listing all 36 without a default makes
        // the compiler reject any constant left unmapped.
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
