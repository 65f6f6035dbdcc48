/*
 * Defines a thin cherry-wood panel whose place inside its cell depends on where the player clicks.
 * That place is stored as one of the PlacementMode values, next to a waterlogged flag.
 * getStateForPlacement turns the clicked face and the click point, in sixteenths of a block, into
 * a mode. getShapeForPlacement, through the wall and edge helpers, maps each mode to a
 * 3-pixel-thick box; the constructor computes these boxes once and getShape looks them up. rotate
 * and mirror remap the mode so the box turns with a structure, and getFluidState reports source
 * water while the waterlogged flag is set.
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

public class LockedCherryTrapdoorBlock extends Block implements SimpleWaterloggedBlock {

    /**
     * Set at placement from the fluid already in the cell and read by getFluidState. The shape
     * cache ignores it, so both of its values share one shape.
     */
    public static final BooleanProperty WATERLOGGED = BlockStateProperties.WATERLOGGED;

    /**
     * Thirty-six modes: eight floor and eight ceiling ones (four facings, flat or edge) and twenty
     * wall ones (four facings, five positions). The serialized names are the property values
     * written into saved block states and block-state files, and mirror checks them for the
     * suffixes _left and _right, so renaming a value affects both.
     */
    public enum PlacementMode implements StringRepresentable {
        // Floor (bottom)
        FLOOR_NORTH_FLAT("floor_north_flat"),
        FLOOR_EAST_FLAT("floor_east_flat"),
        FLOOR_SOUTH_FLAT("floor_south_flat"),
        FLOOR_WEST_FLAT("floor_west_flat"),
        FLOOR_NORTH_EDGE("floor_north_edge"),
        FLOOR_EAST_EDGE("floor_east_edge"),
        FLOOR_SOUTH_EDGE("floor_south_edge"),
        FLOOR_WEST_EDGE("floor_west_edge"),

        // Ceiling (top)
        CEILING_NORTH_FLAT("ceiling_north_flat"),
        CEILING_EAST_FLAT("ceiling_east_flat"),
        CEILING_SOUTH_FLAT("ceiling_south_flat"),
        CEILING_WEST_FLAT("ceiling_west_flat"),
        CEILING_NORTH_EDGE("ceiling_north_edge"),
        CEILING_EAST_EDGE("ceiling_east_edge"),
        CEILING_SOUTH_EDGE("ceiling_south_edge"),
        CEILING_WEST_EDGE("ceiling_west_edge"),

        // Walls (side faces)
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
         * Returns the lowercase string given to the constructor rather than the constant's name(),
         * so the saved value is exactly that literal.
         */
        @Override
        public String getSerializedName() {
            return this.name;
        }
    }

    /**
     * Adds 36 values to the block state; with the two waterlogged values the block has 72 states.
     */
    public static final EnumProperty<PlacementMode> PLACEMENT = EnumProperty.create("placement", PlacementMode.class);

    /**
     * Shape for each state, filled once by makeShapes so that getShape is a single lookup.
     */
    private final Function<BlockState, VoxelShape> shapes;

    /**
     * Hardness 1.0 and blast resistance 10.0. noOcclusion keeps neighbouring faces drawn behind
     * the thin panel. The predicate returning false means the block is never treated as a redstone
     * conductor, and it can be set alight by lava and sets bass as its note-block instrument.
     */
    public LockedCherryTrapdoorBlock(BlockBehaviour.Properties properties) {
        super(properties
                .sound(SoundType.CHERRY_WOOD)
                .strength(1.0F, 10.0F)
                .noOcclusion()
                .isRedstoneConductor((state, level, pos) -> false)
                .ignitedByLava()
                .instrument(NoteBlockInstrument.BASS));
        // The shape cache is built only after super has created stateDefinition, because
        // makeShapes walks every state that definition lists.
        this.shapes = this.makeShapes();
        // The default is a centered panel for a north-face click; getStateForPlacement replaces
        // both values whenever super returns a state.
        this.registerDefaultState(this.stateDefinition.any()
                .setValue(PLACEMENT, PlacementMode.WALL_NORTH_CENTER)
                .setValue(WATERLOGGED, false));
    }

    // Helper method to create wall shapes based on center, top, bottom, left, right positions
    private VoxelShape wall(Direction dir, String position) {
        // Sizes are in sixteenths of a block, as box(minX, minY, minZ, maxX, maxY, maxZ). Each
        // facing's center panel lies against the side opposite the facing, the side touching the
        // block whose face was clicked. Left or right lies on the side of the cell nearest the
        // click, as measured in getStateForPlacement.
        return switch (dir) {
            // For a north facing the center panel is z 13–16, the south side of the cell.
            case NORTH -> switch (position) {
                case "center" -> box(
                        0, 0, 13,
                        16, 16, 16
                );
                // top and bottom do not depend on the facing: top is the lowest 3 pixels, y 0–3,
                // and bottom the highest, y 13–16. getStateForPlacement picks top for a click in
                // the lowest five pixels (py 0–4), so the panel sits on the part clicked.
                case "top" -> box(
                        0, 0, 0,
                        16, 3, 16
                );
                case "bottom" -> box(
                        0, 13, 0,
                        16, 16, 16
                );
                // For a north facing, left is x 0–3 and right is x 13–16. This matches horizontal
                // = px in getStateForPlacement, where a click at px 2 gives left.
                case "left" -> box(
                        0, 0, 0,
                        3, 16, 16
                );
                case "right" -> box(
                        13, 0, 0,
                        16, 16, 16
                );
                // getShapeForPlacement passes only the five position strings above, so it never
                // reaches this full-cube fallback.
                default -> Shapes.block();
            };
            // South reverses north: the center sits at z 0–3 and left and right swap, because
            // getStateForPlacement measures horizontal as 15 - px on this face. A click at px 13
            // gives horizontal 2, so left, and a panel at x 13–16.
            case SOUTH -> switch (position) {
                case "center" -> box(
                        0, 0, 0,
                        16, 16, 3
                );
                case "top" -> box(
                        0, 0, 0,
                        16, 3, 16
                );
                case "bottom" -> box(
                        0, 13, 0,
                        16, 16, 16
                );
                case "left" -> box(
                        13, 0, 0,
                        16, 16, 16
                );
                case "right" -> box(
                        0, 0, 0,
                        3, 16, 16
                );
                default -> Shapes.block();
            };
            // West panels lie against the east side, x 13–16, and measure left and right along z.
            case WEST -> switch (position) {
                case "center" -> box(
                        13, 0, 0,
                        16, 16, 16
                );
                case "top" -> box(
                        0, 0, 0,
                        16, 3, 16
                );
                case "bottom" -> box(
                        0, 13, 0,
                        16, 16, 16
                );
                // On a west face horizontal is pz, so a click at pz 1 gives left, z 0–3.
                case "left" -> box(
                        0, 0, 0,
                        16, 16, 3
                );
                case "right" -> box(
                        0, 0, 13,
                        16, 16, 16
                );
                default -> Shapes.block();
            };
            // East reverses west: the center is x 0–3, and left is z 13–16 because horizontal is
            // 15 - pz.
            case EAST -> switch (position) {
                case "center" -> box(
                        0, 0, 0,
                        3, 16, 16
                );
                case "top" -> box(
                        0, 0, 0,
                        16, 3, 16
                );
                case "bottom" -> box(
                        0, 13, 0,
                        16, 16, 16
                );
                case "left" -> box(
                        0, 0, 13,
                        16, 16, 16
                );
                case "right" -> box(
                        0, 0, 0,
                        16, 16, 3
                );
                default -> Shapes.block();
            };
            // getShapeForPlacement never passes UP or DOWN, so this full-cube fallback is not
            // reached from it.
            default -> Shapes.block();
        };
    }

    // Helper for edge shapes
    private VoxelShape edge(Direction dir) {
        // Full-height vertical panel, 3 pixels deep, on the named side of the cell, used for both
        // floor and ceiling edge modes. NORTH is z 0–3, the side with the smallest z, which
        // getStateForPlacement picks when pz is 0–4.
        return switch (dir) {
            case NORTH -> box(
                    0, 0, 0,
                    16, 16, 3
            );
            case SOUTH -> box(
                    0, 0, 13,
                    16, 16, 16
            );
            case WEST -> box(
                    0, 0, 0,
                    3, 16, 16
            );
            case EAST -> box(
                    13, 0, 0,
                    16, 16, 16
            );
            default -> Shapes.block();
        };
    }

    private VoxelShape getShapeForPlacement(PlacementMode placement) {
        // The switch expression has no default, so the compiler requires a case for every
        // PlacementMode; adding a constant without a shape fails to build.
        return switch (placement) {
            // Floor (bottom)
            case FLOOR_NORTH_FLAT, FLOOR_EAST_FLAT, FLOOR_SOUTH_FLAT, FLOOR_WEST_FLAT -> box(
                    0, 0, 0,
                    16, 3, 16
            );
            case FLOOR_NORTH_EDGE -> edge(Direction.NORTH);
            case FLOOR_EAST_EDGE -> edge(Direction.EAST);
            case FLOOR_SOUTH_EDGE -> edge(Direction.SOUTH);
            case FLOOR_WEST_EDGE -> edge(Direction.WEST);

            // Ceiling (top)
            case CEILING_NORTH_FLAT, CEILING_EAST_FLAT, CEILING_SOUTH_FLAT, CEILING_WEST_FLAT -> box(
                    0, 13, 0,
                    16, 16, 16
            );
            // Ceiling edges reuse the floor edge panels, since those span the full height of the
            // cell.
            case CEILING_NORTH_EDGE -> edge(Direction.NORTH);
            case CEILING_EAST_EDGE -> edge(Direction.EAST);
            case CEILING_SOUTH_EDGE -> edge(Direction.SOUTH);
            case CEILING_WEST_EDGE -> edge(Direction.WEST);

            // Wall centers
            case WALL_NORTH_CENTER -> wall(Direction.NORTH, "center");
            case WALL_EAST_CENTER -> wall(Direction.EAST, "center");
            case WALL_SOUTH_CENTER -> wall(Direction.SOUTH, "center");
            case WALL_WEST_CENTER -> wall(Direction.WEST, "center");

            // Wall tops
            case WALL_NORTH_TOP -> wall(Direction.NORTH, "top");
            case WALL_EAST_TOP -> wall(Direction.EAST, "top");
            case WALL_SOUTH_TOP -> wall(Direction.SOUTH, "top");
            case WALL_WEST_TOP -> wall(Direction.WEST, "top");

            // Wall bottoms
            case WALL_NORTH_BOTTOM -> wall(Direction.NORTH, "bottom");
            case WALL_EAST_BOTTOM -> wall(Direction.EAST, "bottom");
            case WALL_SOUTH_BOTTOM -> wall(Direction.SOUTH, "bottom");
            case WALL_WEST_BOTTOM -> wall(Direction.WEST, "bottom");

            // Wall lefts
            case WALL_NORTH_LEFT -> wall(Direction.NORTH, "left");
            case WALL_EAST_LEFT -> wall(Direction.EAST, "left");
            case WALL_SOUTH_LEFT -> wall(Direction.SOUTH, "left");
            case WALL_WEST_LEFT -> wall(Direction.WEST, "left");

            // Wall rights
            case WALL_NORTH_RIGHT -> wall(Direction.NORTH, "right");
            case WALL_EAST_RIGHT -> wall(Direction.EAST, "right");
            case WALL_SOUTH_RIGHT -> wall(Direction.SOUTH, "right");
            case WALL_WEST_RIGHT -> wall(Direction.WEST, "right");
        };
    }

    private Function<BlockState, VoxelShape> makeShapes() {
        // Computes a shape for each state from its PLACEMENT value. WATERLOGGED is passed as a
        // property to ignore, so the 72 states share 36 shapes.
        return getShapeForEachState(state -> getShapeForPlacement(state.getValue(PLACEMENT)), WATERLOGGED);
    }

    @Override
    public VoxelShape getShape(BlockState state, BlockGetter world, BlockPos pos, CollisionContext context) {
        // Returns the cached shape whatever the world, position or context, so the shape depends
        // only on the state.
        return shapes.apply(state);
    }

    @Override
    protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) {
        // Both properties must be registered here, or setValue on them fails for this block.
        builder.add(PLACEMENT, WATERLOGGED);
    }

    @Override
    public BlockState getStateForPlacement(BlockPlaceContext context) {
        // super normally returns the default state. A null result means placement is refused, and
        // it is passed on as is.
        BlockState state = super.getStateForPlacement(context);
        if (state == null) return null;

        // Only a water source counts: flowing water reports a different fluid type, so placing
        // into it gives a block that is not waterlogged.
        boolean water = context.getLevel().getFluidState(context.getClickedPos()).getType() == Fluids.WATER;
        Direction clicked = context.getClickedFace();
        // x, y and z are the click point relative to the cell being placed into, in blocks,
        // normally from 0.0 to 1.0.
        double x = context.getClickLocation().x - context.getClickedPos().getX();
        double y = context.getClickLocation().y - context.getClickedPos().getY();
        double z = context.getClickLocation().z - context.getClickedPos().getZ();
        // Scaling to sixteenths and clamping keeps each value in 0–15. A click on a neighbour's
        // face can lie exactly on this cell's far boundary, and 1.0 times 16 is 16, which is
        // clamped to 15.
        int px = Math.min(15, Math.max(0, (int) (x * 16)));
        int py = Math.min(15, Math.max(0, (int) (y * 16)));
        int pz = Math.min(15, Math.max(0, (int) (z * 16)));
        // A click on a top or bottom face gives a floor or ceiling mode; a click on any horizontal
        // face gives a wall mode.
        if (clicked.getAxis() == Direction.Axis.Y) {
            // Top or bottom
            boolean floor = clicked == Direction.UP;
            int horizontal = px;
            int vertical = pz;
            // A flat mode needs both px and pz in 5–10, a 6-by-6 square in the middle. A click at
            // px 7, pz 9 is flat, while px 4, pz 9 is an edge.
            if (horizontal >= 5 && horizontal <= 10 && vertical >= 5 && vertical <= 10) {
                // Middle, flat
                PlacementMode placement = floor ? switch (context.getHorizontalDirection()) {
                    case NORTH -> PlacementMode.FLOOR_NORTH_FLAT;
                    case SOUTH -> PlacementMode.FLOOR_SOUTH_FLAT;
                    case WEST -> PlacementMode.FLOOR_WEST_FLAT;
                    case EAST -> PlacementMode.FLOOR_EAST_FLAT;
                    default -> PlacementMode.FLOOR_NORTH_FLAT;
                } : switch (context.getHorizontalDirection()) {
                    case NORTH -> PlacementMode.CEILING_NORTH_FLAT;
                    case SOUTH -> PlacementMode.CEILING_SOUTH_FLAT;
                    case WEST -> PlacementMode.CEILING_WEST_FLAT;
                    case EAST -> PlacementMode.CEILING_EAST_FLAT;
                    default -> PlacementMode.CEILING_NORTH_FLAT;
                };
                return state.setValue(PLACEMENT, placement).setValue(WATERLOGGED, water);
            } else {
                // Edge, choose edge direction based on click
                int topDistance = vertical;
                int bottomDistance = 15 - vertical;
                int leftDistance = horizontal;
                int rightDistance = 15 - horizontal;
                Direction edgeDirection;
                // The nearest side within 4 pixels wins, and ties go north, then south, then west.
                // For example, px 2, pz 1 gives topDistance 1, no more than leftDistance 2 or
                // rightDistance 13, so NORTH. For px 1, pz 3, the north test fails because 3 > 1,
                // and leftDistance 1 gives WEST.
                if (topDistance <= 4 && topDistance <= leftDistance && topDistance <= rightDistance) {
                    edgeDirection = Direction.NORTH;
                } else if (bottomDistance <= 4 && bottomDistance <= leftDistance && bottomDistance <= rightDistance) {
                    edgeDirection = Direction.SOUTH;
                } else if (leftDistance <= 4) {
                    edgeDirection = Direction.WEST;
                } else {
                    // Every remaining edge click lands here. For example, px 12, pz 8 fails the
                    // three tests above with rightDistance 3 and gives EAST.
                    edgeDirection = Direction.EAST;
                }
                // Floor and ceiling edges of the same facing share one shape, so this choice only
                // records which face was clicked.
                PlacementMode placement = floor ? switch (edgeDirection) {
                    case NORTH -> PlacementMode.FLOOR_NORTH_EDGE;
                    case SOUTH -> PlacementMode.FLOOR_SOUTH_EDGE;
                    case WEST -> PlacementMode.FLOOR_WEST_EDGE;
                    case EAST -> PlacementMode.FLOOR_EAST_EDGE;
                    default -> PlacementMode.FLOOR_NORTH_EDGE;
                } : switch (edgeDirection) {
                    case NORTH -> PlacementMode.CEILING_NORTH_EDGE;
                    case SOUTH -> PlacementMode.CEILING_SOUTH_EDGE;
                    case WEST -> PlacementMode.CEILING_WEST_EDGE;
                    case EAST -> PlacementMode.CEILING_EAST_EDGE;
                    default -> PlacementMode.CEILING_NORTH_EDGE;
                };
                return state.setValue(PLACEMENT, placement).setValue(WATERLOGGED, water);
            }
        } else {
            // Side
            int horizontal = switch (clicked) {
                case NORTH -> px;
                case SOUTH -> 15 - px;
                case WEST -> pz;
                case EAST -> 15 - pz;
                default -> px;
            };
            // topDistance counts up from the bottom of the cell, so top is chosen for the lowest 5
            // pixels, matching the y 0–3 top box in wall.
            int topDistance = py;
            int bottomDistance = 15 - py;
            int leftDistance = horizontal;
            int rightDistance = 15 - horizontal;
            String position;
            // Same priority as the floor case: top, then bottom, then left, then right. A corner
            // click at py 0, horizontal 0 ties top and left at 0 and gives top.
            if (topDistance <= 4 && topDistance <= leftDistance && topDistance <= rightDistance) {
                position = "top";
            } else if (bottomDistance <= 4 && bottomDistance <= leftDistance && bottomDistance <= rightDistance) {
                position = "bottom";
            } else if (leftDistance <= 4) {
                position = "left";
            } else if (rightDistance <= 4) {
                position = "right";
            } else {
                // center is left only when py and horizontal both lie in 5–10.
                position = "center";
            }
            // Combines the clicked face and the position into a mode; each inner default covers
            // center.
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
                // Only horizontal faces reach this switch, so this fallback is not hit.
                default -> PlacementMode.WALL_NORTH_CENTER;
            };
            return state.setValue(PLACEMENT, placement).setValue(WATERLOGGED, water);
        }
    }

    @Override
    public FluidState getFluidState(BlockState state) {
        // A waterlogged block reports a still water source; getSource(false) means the water is
        // not falling.
        return state.getValue(WATERLOGGED) ? Fluids.WATER.getSource(false) : super.getFluidState(state);
    }

    /**
     * Turns the facing by the rotation and keeps the kind of placement (floor, ceiling or wall,
     * and flat, edge or wall position, left and right swapped on a quarter turn).
     */
    private PlacementMode rotatePlacement(PlacementMode placement, Rotation rotation) {
        // Example: FLOOR_WEST_EDGE, the panel at x 0–3, turned CLOCKWISE_90 gives
        // FLOOR_NORTH_EDGE, z 0–3, because west turns to north. The switch has no default, so a
        // new constant needs a case here too.
        return switch (placement) {
            // Floor (bottom)
            case FLOOR_NORTH_FLAT -> rotateFloorFlat(Direction.NORTH, rotation);
            case FLOOR_EAST_FLAT -> rotateFloorFlat(Direction.EAST, rotation);
            case FLOOR_SOUTH_FLAT -> rotateFloorFlat(Direction.SOUTH, rotation);
            case FLOOR_WEST_FLAT -> rotateFloorFlat(Direction.WEST, rotation);
            case FLOOR_NORTH_EDGE -> rotateFloorEdge(Direction.NORTH, rotation);
            case FLOOR_EAST_EDGE -> rotateFloorEdge(Direction.EAST, rotation);
            case FLOOR_SOUTH_EDGE -> rotateFloorEdge(Direction.SOUTH, rotation);
            case FLOOR_WEST_EDGE -> rotateFloorEdge(Direction.WEST, rotation);

            // Ceiling (top)
            case CEILING_NORTH_FLAT -> rotateCeilingFlat(Direction.NORTH, rotation);
            case CEILING_EAST_FLAT -> rotateCeilingFlat(Direction.EAST, rotation);
            case CEILING_SOUTH_FLAT -> rotateCeilingFlat(Direction.SOUTH, rotation);
            case CEILING_WEST_FLAT -> rotateCeilingFlat(Direction.WEST, rotation);
            case CEILING_NORTH_EDGE -> rotateCeilingEdge(Direction.NORTH, rotation);
            case CEILING_EAST_EDGE -> rotateCeilingEdge(Direction.EAST, rotation);
            case CEILING_SOUTH_EDGE -> rotateCeilingEdge(Direction.SOUTH, rotation);
            case CEILING_WEST_EDGE -> rotateCeilingEdge(Direction.WEST, rotation);

            // Wall centers
            case WALL_NORTH_CENTER -> rotateWall(Direction.NORTH, "center", rotation);
            case WALL_EAST_CENTER -> rotateWall(Direction.EAST, "center", rotation);
            case WALL_SOUTH_CENTER -> rotateWall(Direction.SOUTH, "center", rotation);
            case WALL_WEST_CENTER -> rotateWall(Direction.WEST, "center", rotation);

            // Wall tops
            case WALL_NORTH_TOP -> rotateWall(Direction.NORTH, "top", rotation);
            case WALL_EAST_TOP -> rotateWall(Direction.EAST, "top", rotation);
            case WALL_SOUTH_TOP -> rotateWall(Direction.SOUTH, "top", rotation);
            case WALL_WEST_TOP -> rotateWall(Direction.WEST, "top", rotation);

            // Wall bottoms
            case WALL_NORTH_BOTTOM -> rotateWall(Direction.NORTH, "bottom", rotation);
            case WALL_EAST_BOTTOM -> rotateWall(Direction.EAST, "bottom", rotation);
            case WALL_SOUTH_BOTTOM -> rotateWall(Direction.SOUTH, "bottom", rotation);
            case WALL_WEST_BOTTOM -> rotateWall(Direction.WEST, "bottom", rotation);

            // Wall lefts
            case WALL_NORTH_LEFT -> rotateWall(Direction.NORTH, "left", rotation);
            case WALL_EAST_LEFT -> rotateWall(Direction.EAST, "left", rotation);
            case WALL_SOUTH_LEFT -> rotateWall(Direction.SOUTH, "left", rotation);
            case WALL_WEST_LEFT -> rotateWall(Direction.WEST, "left", rotation);

            // Wall rights
            case WALL_NORTH_RIGHT -> rotateWall(Direction.NORTH, "right", rotation);
            case WALL_EAST_RIGHT -> rotateWall(Direction.EAST, "right", rotation);
            case WALL_SOUTH_RIGHT -> rotateWall(Direction.SOUTH, "right", rotation);
            case WALL_WEST_RIGHT -> rotateWall(Direction.WEST, "right", rotation);
        };
    }

    private PlacementMode rotateFloorFlat(Direction direction, Rotation rotation) {
        // Rotation.rotate turns a horizontal direction: NORTH by CLOCKWISE_90 gives EAST, and by
        // CLOCKWISE_180 gives SOUTH. Only horizontal directions come in, so each default in these
        // helpers is a fallback.
        direction = rotation.rotate(direction);
        return switch (direction) {
            case NORTH -> PlacementMode.FLOOR_NORTH_FLAT;
            case SOUTH -> PlacementMode.FLOOR_SOUTH_FLAT;
            case WEST -> PlacementMode.FLOOR_WEST_FLAT;
            case EAST -> PlacementMode.FLOOR_EAST_FLAT;
            default -> PlacementMode.FLOOR_NORTH_FLAT;
        };
    }

    private PlacementMode rotateFloorEdge(Direction direction, Rotation rotation) {
        // Edge panels lie on the side named by the facing, so turning the facing turns the panel
        // with it.
        direction = rotation.rotate(direction);
        return switch (direction) {
            case NORTH -> PlacementMode.FLOOR_NORTH_EDGE;
            case SOUTH -> PlacementMode.FLOOR_SOUTH_EDGE;
            case WEST -> PlacementMode.FLOOR_WEST_EDGE;
            case EAST -> PlacementMode.FLOOR_EAST_EDGE;
            default -> PlacementMode.FLOOR_NORTH_EDGE;
        };
    }

    private PlacementMode rotateCeilingFlat(Direction direction, Rotation rotation) {
        direction = rotation.rotate(direction);
        return switch (direction) {
            case NORTH -> PlacementMode.CEILING_NORTH_FLAT;
            case SOUTH -> PlacementMode.CEILING_SOUTH_FLAT;
            case WEST -> PlacementMode.CEILING_WEST_FLAT;
            case EAST -> PlacementMode.CEILING_EAST_FLAT;
            default -> PlacementMode.CEILING_NORTH_FLAT;
        };
    }

    private PlacementMode rotateCeilingEdge(Direction direction, Rotation rotation) {
        direction = rotation.rotate(direction);
        return switch (direction) {
            case NORTH -> PlacementMode.CEILING_NORTH_EDGE;
            case SOUTH -> PlacementMode.CEILING_SOUTH_EDGE;
            case WEST -> PlacementMode.CEILING_WEST_EDGE;
            case EAST -> PlacementMode.CEILING_EAST_EDGE;
            default -> PlacementMode.CEILING_NORTH_EDGE;
        };
    }

    /**
     * The position string is kept because left, right, top and bottom are measured relative to
     * the facing. For example, WALL_NORTH_LEFT at x 0–3 turned 180° becomes WALL_SOUTH_LEFT at
     * x 13–16, the same box rotated. A quarter turn swaps left and right, as explained below.
     */
    private PlacementMode rotateWall(Direction direction, String position, Rotation rotation) {
        // Quarter-turn example: WALL_NORTH_LEFT, the panel at x 0–3, turned CLOCKWISE_90 moves to
        // the north side of the cell, z 0–3. That box is WALL_EAST_RIGHT, reached by turning north
        // to east and swapping left to right. The top, bottom and center positions pass through
        // the swap unchanged.
        Direction newDirection = rotation.rotate(direction);
        // North and south walls name left and right from the opposite hand to west and east
        // walls, so a quarter turn, which moves a wall between the two pairs, swaps them.
        if (rotation == Rotation.CLOCKWISE_90 || rotation == Rotation.COUNTERCLOCKWISE_90) {
            position = position.equals("left") ? "right" : position.equals("right") ? "left" : position;
        }
        return switch (newDirection) {
            case NORTH -> switch (position) {
                case "center" -> PlacementMode.WALL_NORTH_CENTER;
                case "top" -> PlacementMode.WALL_NORTH_TOP;
                case "bottom" -> PlacementMode.WALL_NORTH_BOTTOM;
                case "left" -> PlacementMode.WALL_NORTH_LEFT;
                case "right" -> PlacementMode.WALL_NORTH_RIGHT;
                default -> PlacementMode.WALL_NORTH_CENTER;
            };
            case SOUTH -> switch (position) {
                case "center" -> PlacementMode.WALL_SOUTH_CENTER;
                case "top" -> PlacementMode.WALL_SOUTH_TOP;
                case "bottom" -> PlacementMode.WALL_SOUTH_BOTTOM;
                case "left" -> PlacementMode.WALL_SOUTH_LEFT;
                case "right" -> PlacementMode.WALL_SOUTH_RIGHT;
                default -> PlacementMode.WALL_SOUTH_CENTER;
            };
            case WEST -> switch (position) {
                case "center" -> PlacementMode.WALL_WEST_CENTER;
                case "top" -> PlacementMode.WALL_WEST_TOP;
                case "bottom" -> PlacementMode.WALL_WEST_BOTTOM;
                case "left" -> PlacementMode.WALL_WEST_LEFT;
                case "right" -> PlacementMode.WALL_WEST_RIGHT;
                default -> PlacementMode.WALL_WEST_CENTER;
            };
            case EAST -> switch (position) {
                case "center" -> PlacementMode.WALL_EAST_CENTER;
                case "top" -> PlacementMode.WALL_EAST_TOP;
                case "bottom" -> PlacementMode.WALL_EAST_BOTTOM;
                case "left" -> PlacementMode.WALL_EAST_LEFT;
                case "right" -> PlacementMode.WALL_EAST_RIGHT;
                default -> PlacementMode.WALL_EAST_CENTER;
            };
            default -> PlacementMode.WALL_NORTH_CENTER;
        };
    }

    @SuppressWarnings("deprecation")
    @Override
    public BlockState rotate(BlockState state, Rotation rot) {
        // Only PLACEMENT changes; the waterlogged flag is carried over as it is.
        return state.setValue(PLACEMENT, rotatePlacement(state.getValue(PLACEMENT), rot));
    }

    @SuppressWarnings("deprecation")
    @Override
    public BlockState mirror(BlockState state, Mirror mirror) {
        // The mirror is applied as a rotation. Placements whose facing lies on the mirrored axis
        // turn 180°, and the rest keep their facing.
        PlacementMode placement = state.getValue(PLACEMENT);
        Direction direction = getDirection(placement);
        if (direction == null) return state;
        Rotation rotation = mirror.getRotation(direction);
        // A mirror also reverses sides, so a left wall panel becomes a right one and back.
        String name = placement.getSerializedName();
        // For example, if the mirror gives CLOCKWISE_180 for north, WALL_NORTH_LEFT (x 0–3,
        // unchanged by a north-south flip) becomes WALL_SOUTH_RIGHT, also x 0–3. With a mirror
        // that leaves north alone (rotation NONE), it becomes WALL_NORTH_RIGHT, x 13–16, the west
        // panel flipped to the east. rotateWall swaps only on quarter turns, so it does not undo
        // the swap made here.
        if (mirror != Mirror.NONE && (name.endsWith("_left") || name.endsWith("_right"))) {
            return state.setValue(PLACEMENT, rotateWall(direction, name.endsWith("_left") ? "right" : "left", rotation));
        }
        // Flat, edge, center, top and bottom modes need no side swap and are turned like a
        // rotation. For example, FLOOR_NORTH_EDGE flipped north to south becomes FLOOR_SOUTH_EDGE,
        // z 13–16.
        return rotate(state, rotation);
    }

    private Direction getDirection(PlacementMode placement) {
        // Groups the modes by the facing word in their names, whether floor, ceiling or wall; the
        // switch covers all 36 constants with no default.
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
