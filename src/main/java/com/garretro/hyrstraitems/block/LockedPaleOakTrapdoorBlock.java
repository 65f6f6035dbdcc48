/*
 * Defines a waterloggable wooden panel block whose PLACEMENT property records one of 36 poses:
 * flat or edge on a floor or ceiling, or one of five wall positions for each horizontal facing.
 * getStateForPlacement turns the clicked face and the hit point, rounded down to a 0–15 pixel
 * grid, into a pose and a water flag. A shape table built once at construction maps each pose to a
 * 3-pixel slab through getShapeForPlacement, wall and edge. rotate and mirror rewrite the pose
 * through rotatePlacement and the per-group helpers, and getDirection supplies the facing that a
 * mirror needs. Three switches over PlacementMode (shape, rotation, direction) name every constant
 * with no default, so a new pose needs a case in each.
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
 * Shape, placement and transform logic all key on PLACEMENT alone; WATERLOGGED is set at
 * placement, read only by getFluidState, and carried unchanged through rotate and mirror.
 */
public class LockedPaleOakTrapdoorBlock extends Block implements SimpleWaterloggedBlock {
    /**
     * Reuses the vanilla waterlogged property, which the default bucket handling in
     * SimpleWaterloggedBlock reads and writes.
     */
    public static final BooleanProperty WATERLOGGED = BlockStateProperties.WATERLOGGED;

    // Placement modes for flat (floor/ceiling), edge, and wall positions
    public enum PlacementMode implements StringRepresentable {
        // Floor placements
        FLOOR_NORTH_FLAT("floor_north_flat"),
        FLOOR_EAST_FLAT("floor_east_flat"),
        FLOOR_SOUTH_FLAT("floor_south_flat"),
        FLOOR_WEST_FLAT("floor_west_flat"),

        /**
         * Edge variants stand the slab upright along one side, and the direction names the side it
         * hugs, not the way the player faced.
         */
        FLOOR_NORTH_EDGE("floor_north_edge"),
        FLOOR_EAST_EDGE("floor_east_edge"),
        FLOOR_SOUTH_EDGE("floor_south_edge"),
        FLOOR_WEST_EDGE("floor_west_edge"),

        // Ceiling placements
        CEILING_NORTH_FLAT("ceiling_north_flat"),
        CEILING_EAST_FLAT("ceiling_east_flat"),
        CEILING_SOUTH_FLAT("ceiling_south_flat"),
        CEILING_WEST_FLAT("ceiling_west_flat"),

        CEILING_NORTH_EDGE("ceiling_north_edge"),
        CEILING_EAST_EDGE("ceiling_east_edge"),
        CEILING_SOUTH_EDGE("ceiling_south_edge"),
        CEILING_WEST_EDGE("ceiling_west_edge"),

        // Wall placements
        WALL_NORTH_CENTER("wall_north_center"),
        WALL_EAST_CENTER("wall_east_center"),
        WALL_SOUTH_CENTER("wall_south_center"),
        WALL_WEST_CENTER("wall_west_center"),

        /**
         * Wall positions are picked by which border of the clicked face the hit lies within 4
         * pixels of; getStateForPlacement shows how each name maps to a coordinate.
         */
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
         * This string is the value stored for the placement property, and mirror also tests its
         * "_left" or "_right" suffix, so renaming it changes both saved states and mirroring.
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
     * Its 36 values times the two WATERLOGGED values give 72 block states.
     */
    public static final EnumProperty<PlacementMode> PLACEMENT = EnumProperty.create("placement", PlacementMode.class);

    /**
     * Java runs field initializers after the super constructor returns, so the state definition
     * that getShapeForEachState walks already exists here; getShape then only looks states up
     * instead of rebuilding boxes.
     */
    private final Function<BlockState, VoxelShape> shapes = makeShapes();

    /**
     * The sound, strength (1.0 hardness, 10.0 blast resistance), occlusion, conductor, lava and
     * instrument settings replace whatever the caller passed. noOcclusion keeps the thin panel
     * from hiding the faces of neighbouring blocks, and the conductor lambda returning false keeps
     * redstone power from passing through it.
     */
    public LockedPaleOakTrapdoorBlock(BlockBehaviour.Properties properties) {
        super(properties
                .sound(SoundType.WOOD)
                .strength(1.0f, 10.0f)
                .noOcclusion()
                .isRedstoneConductor((state, level, pos) -> false)
                .ignitedByLava()
                .instrument(NoteBlockInstrument.BASS));
        // The default is the dry, north-facing centre wall panel; getStateForPlacement replaces
        // both values on each placement.
        this.registerDefaultState(this.stateDefinition.any().setValue(PLACEMENT, PlacementMode.WALL_NORTH_CENTER).setValue(WATERLOGGED, false));
    }

    // Wall shapes: 3-pixel-thick slabs, side chosen by facing and position
    private VoxelShape wall(Direction dir, String position) {
        return switch (dir) {
            case NORTH -> switch (position) {
                // Coordinates are pixels 0–16 as box takes them. The centre panel lies against the
                // clicked block: clicking a north face places this block north of it, so the slab
                // is at z 13–16.
                case "center" -> box(0, 0, 13, 16, 16, 16);
                // Top and bottom are the same for every facing: top is the layer at y 0–3, bottom
                // the one at y 13–16. Placement picks top when py is within 4 of 0, the low rows
                // of the face.
                case "top" -> box(0, 0, 0, 16, 3, 16);
                case "bottom" -> box(0, 13, 0, 16, 16, 16);
                // For NORTH, left is x 0–3, matching placement, where a small px (the west end of
                // the face) gives left.
                case "left" -> box(0, 0, 0, 3, 16, 16);
                case "right" -> box(13, 0, 0, 16, 16, 16);
                // Any other position string falls back to a full cube; getShapeForPlacement passes
                // only the five known strings.
                default -> Shapes.block();
            };
            case SOUTH -> switch (position) {
                case "center" -> box(0, 0, 0, 16, 16, 3);
                case "top" -> box(0, 0, 0, 16, 3, 16);
                case "bottom" -> box(0, 13, 0, 16, 16, 16);
                // SOUTH swaps the left and right boxes compared with NORTH because placement
                // measures that face with axisPx = 15 - px.
                case "left" -> box(13, 0, 0, 16, 16, 16);
                case "right" -> box(0, 0, 0, 3, 16, 16);
                default -> Shapes.block();
            };
            case WEST -> switch (position) {
                // WEST and EAST measure left and right along z instead of x, from pz and 15 - pz
                // respectively.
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
            // getShapeForPlacement passes only horizontal directions, so this full-cube arm is not
            // reached from there.
            default -> Shapes.block();
        };
    }

    // Edge shapes: full-height 3-pixel-thick slab along the given side
    private VoxelShape edge(Direction dir) {
        return switch (dir) {
            // Unlike a wall centre, the edge slab sits on the named side itself: NORTH is z 0–3,
            // the side a floor hit with small pz is nearest.
            case NORTH -> box(0, 0, 0, 16, 16, 3);
            case SOUTH -> box(0, 0, 13, 16, 16, 16);
            case WEST -> box(0, 0, 0, 3, 16, 16);
            case EAST -> box(13, 0, 0, 16, 16, 16);
            default -> Shapes.block();
        };
    }

    // Get shape based on placement mode
    private VoxelShape getShapeForPlacement(PlacementMode placement) {
        // The flat boxes ignore facing, so the four floor flats share one shape and the four
        // ceiling flats another; within this class their facing only feeds rotate and mirror.
        return switch (placement) {
            // Flat placements (center)
            case FLOOR_NORTH_FLAT, FLOOR_EAST_FLAT, FLOOR_SOUTH_FLAT, FLOOR_WEST_FLAT ->
                // Snug against the floor (0-3)
                box(0, 0, 0, 16, 3, 16);
            case FLOOR_NORTH_EDGE -> edge(Direction.NORTH);
            case FLOOR_EAST_EDGE -> edge(Direction.EAST);
            case FLOOR_SOUTH_EDGE -> edge(Direction.SOUTH);
            case FLOOR_WEST_EDGE -> edge(Direction.WEST);

            case CEILING_NORTH_FLAT, CEILING_EAST_FLAT, CEILING_SOUTH_FLAT, CEILING_WEST_FLAT ->
                // Snug against the ceiling (13-16)
                box(0, 13, 0, 16, 16, 16);
            // Ceiling edges reuse the floor edge boxes because edge slabs span the full block
            // height.
            case CEILING_NORTH_EDGE -> edge(Direction.NORTH);
            case CEILING_EAST_EDGE -> edge(Direction.EAST);
            case CEILING_SOUTH_EDGE -> edge(Direction.SOUTH);
            case CEILING_WEST_EDGE -> edge(Direction.WEST);

            // Wall placements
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

    // Precompute shapes for all states
    private Function<BlockState, VoxelShape> makeShapes() {
        // The function reads only PLACEMENT, and WATERLOGGED is passed as a property to ignore, so
        // each pose gets one shape shared by its dry and waterlogged states.
        return getShapeForEachState(state -> getShapeForPlacement(state.getValue(PLACEMENT)), WATERLOGGED);
    }

    @Override
    public VoxelShape getShape(BlockState state, BlockGetter world, BlockPos pos, CollisionContext context) {
        // World, position and collision context are not consulted; the table answers every call
        // from the state alone.
        return shapes.apply(state);
    }

    @Override
    protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) {
        // Both properties must be registered here before registerDefaultState and the placement
        // code set them, since setting a property a state does not have throws.
        builder.add(PLACEMENT, WATERLOGGED);
    }

    @Override
    public BlockState getStateForPlacement(BlockPlaceContext context) {
        // For a plain block super gives the default state. A null means placement is refused, so
        // it is passed back unchanged.
        BlockState state = super.getStateForPlacement(context);
        if (state == null) return null;

        // Only source water counts: Fluids.WATER is the source type and flowing water has its own
        // type, so placing into a current leaves the block dry.
        boolean water = context.getLevel().getFluidState(context.getClickedPos()).getType() == Fluids.WATER;
        Direction clicked = context.getClickedFace();
        // The hit point is taken relative to the placement position, which is the space next to
        // the clicked face, so the coordinate across that face is 0 or 1; clicking a north face
        // gives z = 1.0.
        double x = context.getClickLocation().x - context.getClickedPos().getX();
        double y = context.getClickLocation().y - context.getClickedPos().getY();
        double z = context.getClickLocation().z - context.getClickedPos().getZ();
        // Scaling to pixels truncates (0.34 becomes 5), and the clamp keeps every value in 0–15;
        // the z = 1.0 case above would give 16 and becomes 15.
        int px = Math.min(15, Math.max(0, (int) (x * 16)));
        int py = Math.min(15, Math.max(0, (int) (y * 16)));
        int pz = Math.min(15, Math.max(0, (int) (z * 16)));

        PlacementMode placement;

        // A Y-axis face means the hit is on the top of a block (floor, new block above) or its
        // underside (ceiling, new block below); only px and pz matter in this branch.
        if (clicked.getAxis() == Direction.Axis.Y) {
            // Floor or ceiling clicked
            boolean floor = (clicked == Direction.UP);

            // Center zone: 6x6 (5 pixel border on each side)
            if (px >= 5 && px <= 10 && pz >= 5 && pz <= 10) {
                // Centre hits take the facing from the direction the player looks, not from the
                // hit point: px 7, pz 8 while looking east gives FLOOR_EAST_FLAT.
                placement = floor
                    ? switch (context.getHorizontalDirection()) {
                        case NORTH -> PlacementMode.FLOOR_NORTH_FLAT;
                        case SOUTH -> PlacementMode.FLOOR_SOUTH_FLAT;
                        case WEST -> PlacementMode.FLOOR_WEST_FLAT;
                        case EAST -> PlacementMode.FLOOR_EAST_FLAT;
                        default -> PlacementMode.FLOOR_NORTH_FLAT;
                    }
                    : switch (context.getHorizontalDirection()) {
                        case NORTH -> PlacementMode.CEILING_NORTH_FLAT;
                        case SOUTH -> PlacementMode.CEILING_SOUTH_FLAT;
                        case WEST -> PlacementMode.CEILING_WEST_FLAT;
                        case EAST -> PlacementMode.CEILING_EAST_FLAT;
                        default -> PlacementMode.CEILING_NORTH_FLAT;
                    };
                    return state.setValue(PLACEMENT, placement).setValue(WATERLOGGED, water);
            }

            // Edge zones (the border outside the 6x6 center zone)
            int topDist = pz;
            int bottomDist = 15 - pz;
            int leftDist = px;
            int rightDist = 15 - px;

            Direction closestEdge;
            // Tests run north, south, west, with east as the leftover. A hit outside the centre
            // has some distance of at most 4, and working through the cases shows the leftover
            // always has rightDist at most 4. North and south win ties: px 2, pz 2 gives NORTH,
            // while px 2, pz 3 gives WEST because leftDist 2 is below topDist 3.
            if (topDist <= 4 && topDist <= leftDist && topDist <= rightDist) {
                closestEdge = Direction.NORTH;
            } else if (bottomDist <= 4 && bottomDist <= leftDist && bottomDist <= rightDist) {
                closestEdge = Direction.SOUTH;
            } else if (leftDist <= 4) {
                closestEdge = Direction.WEST;
            } else {
                closestEdge = Direction.EAST;
            }

            // The same edge direction names both the floor and the ceiling variant; floor only
            // selects the group.
            placement = floor
                ? switch (closestEdge) {
                    case NORTH -> PlacementMode.FLOOR_NORTH_EDGE;
                    case SOUTH -> PlacementMode.FLOOR_SOUTH_EDGE;
                    case WEST -> PlacementMode.FLOOR_WEST_EDGE;
                    case EAST -> PlacementMode.FLOOR_EAST_EDGE;
                    default -> PlacementMode.FLOOR_NORTH_EDGE;
                }
                : switch (closestEdge) {
                    case NORTH -> PlacementMode.CEILING_NORTH_EDGE;
                    case SOUTH -> PlacementMode.CEILING_SOUTH_EDGE;
                    case WEST -> PlacementMode.CEILING_WEST_EDGE;
                    case EAST -> PlacementMode.CEILING_EAST_EDGE;
                    default -> PlacementMode.CEILING_NORTH_EDGE;
                };
                return state.setValue(PLACEMENT, placement).setValue(WATERLOGGED, water);

        } else {
            // Wall clicked
            int axisPx = switch (clicked) {
                case NORTH -> px;
                case SOUTH -> 15 - px;
                case WEST -> pz;
                case EAST -> 15 - pz;
                // clicked is horizontal in this branch, so this default is not reached.
                default -> px;
            };

            // Determine position (top/bottom/left/right/center)
            int distTop = py;
            int distBottom = 15 - py;
            int distLeft = axisPx;
            int distRight = 15 - axisPx;

            String position;
            // Top and bottom win ties against left and right, and centre is chosen only when every
            // distance exceeds 4 (py and axisPx both 5–10). py 1, axisPx 1 gives top; py 8, axisPx
            // 12 gives right because only distRight 3 is at most 4.
            if (distTop <= 4 && distTop <= distLeft && distTop <= distRight) {
                position = "top";
            } else if (distBottom <= 4 && distBottom <= distLeft && distBottom <= distRight) {
                position = "bottom";
            } else if (distLeft <= 4) {
                position = "left";
            } else if (distRight <= 4) {
                position = "right";
            } else {
                position = "center";
            }

            // The constant names the clicked face, so a panel placed on a north face is one of the
            // WALL_NORTH variants.
            placement = switch (clicked) {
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
    }

    @Override
    public FluidState getFluidState(BlockState state) {
        // A waterlogged panel reports a still water source (getSource(false) is the non-falling
        // source); dry states use the Block default, the empty fluid.
        return state.getValue(WATERLOGGED) ? Fluids.WATER.getSource(false) : super.getFluidState(state);
    }

    // Rotation methods
    private PlacementMode rotatePlacement(PlacementMode placement, Rotation rotation) {
        // Like the shape switch, this must name every constant. Only the facing is rotated. Floor
        // or ceiling, flat or edge, and the wall position string are carried over, left and right
        // swapped on a quarter turn.
        return switch (placement) {
            // Floor flats
            case FLOOR_NORTH_FLAT -> rotateFloorFlat(Direction.NORTH, rotation);
            case FLOOR_EAST_FLAT -> rotateFloorFlat(Direction.EAST, rotation);
            case FLOOR_SOUTH_FLAT -> rotateFloorFlat(Direction.SOUTH, rotation);
            case FLOOR_WEST_FLAT -> rotateFloorFlat(Direction.WEST, rotation);

            // Floor edges
            case FLOOR_NORTH_EDGE -> rotateFloorEdge(Direction.NORTH, rotation);
            case FLOOR_EAST_EDGE -> rotateFloorEdge(Direction.EAST, rotation);
            case FLOOR_SOUTH_EDGE -> rotateFloorEdge(Direction.SOUTH, rotation);
            case FLOOR_WEST_EDGE -> rotateFloorEdge(Direction.WEST, rotation);

            // Ceiling flats
            case CEILING_NORTH_FLAT -> rotateCeilingFlat(Direction.NORTH, rotation);
            case CEILING_EAST_FLAT -> rotateCeilingFlat(Direction.EAST, rotation);
            case CEILING_SOUTH_FLAT -> rotateCeilingFlat(Direction.SOUTH, rotation);
            case CEILING_WEST_FLAT -> rotateCeilingFlat(Direction.WEST, rotation);

            // Ceiling edges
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

    /**
     * Rotation.rotate turns a horizontal direction about the vertical axis (CLOCKWISE_90 takes
     * NORTH to EAST); callers pass only horizontal facings, so the default arm is not reached from
     * rotatePlacement.
     */
    private PlacementMode rotateFloorFlat(Direction facing, Rotation rotation) {
        Direction newFacing = rotation.rotate(facing);
        return switch (newFacing) {
            case NORTH -> PlacementMode.FLOOR_NORTH_FLAT;
            case SOUTH -> PlacementMode.FLOOR_SOUTH_FLAT;
            case WEST -> PlacementMode.FLOOR_WEST_FLAT;
            case EAST -> PlacementMode.FLOOR_EAST_FLAT;
            default -> PlacementMode.FLOOR_NORTH_FLAT;
        };
    }

    /**
     * An edge keeps hugging the same physical side after the turn: FLOOR_NORTH_EDGE at z 0–3
     * turned clockwise becomes FLOOR_EAST_EDGE at x 13–16.
     */
    private PlacementMode rotateFloorEdge(Direction facing, Rotation rotation) {
        Direction newFacing = rotation.rotate(facing);
        return switch (newFacing) {
            case NORTH -> PlacementMode.FLOOR_NORTH_EDGE;
            case SOUTH -> PlacementMode.FLOOR_SOUTH_EDGE;
            case WEST -> PlacementMode.FLOOR_WEST_EDGE;
            case EAST -> PlacementMode.FLOOR_EAST_EDGE;
            default -> PlacementMode.FLOOR_NORTH_EDGE;
        };
    }

    /**
     * Rotations only turn about the vertical axis, so a ceiling pose always stays a ceiling pose
     * and a floor pose a floor pose.
     */
    private PlacementMode rotateCeilingFlat(Direction facing, Rotation rotation) {
        Direction newFacing = rotation.rotate(facing);
        return switch (newFacing) {
            case NORTH -> PlacementMode.CEILING_NORTH_FLAT;
            case SOUTH -> PlacementMode.CEILING_SOUTH_FLAT;
            case WEST -> PlacementMode.CEILING_WEST_FLAT;
            case EAST -> PlacementMode.CEILING_EAST_FLAT;
            default -> PlacementMode.CEILING_NORTH_FLAT;
        };
    }

    private PlacementMode rotateCeilingEdge(Direction facing, Rotation rotation) {
        Direction newFacing = rotation.rotate(facing);
        return switch (newFacing) {
            case NORTH -> PlacementMode.CEILING_NORTH_EDGE;
            case SOUTH -> PlacementMode.CEILING_SOUTH_EDGE;
            case WEST -> PlacementMode.CEILING_WEST_EDGE;
            case EAST -> PlacementMode.CEILING_EAST_EDGE;
            default -> PlacementMode.CEILING_NORTH_EDGE;
        };
    }

    /**
     * The position is a string so mirror can pass an already swapped side; any string other than
     * the four named ones gives a CENTER constant.
     */
    private PlacementMode rotateWall(Direction facing, String position, Rotation rotation) {
        Direction newFacing = rotation.rotate(facing);
        // North and south walls name left and right from the opposite hand to west and east
        // walls, so a quarter turn, which moves a wall between the two pairs, swaps them.
        if (rotation == Rotation.CLOCKWISE_90 || rotation == Rotation.COUNTERCLOCKWISE_90) {
            // A half turn keeps the names: WALL_NORTH_LEFT at x 0–3 turned 180 degrees lands at x
            // 13–16, which is the box of WALL_SOUTH_LEFT.
            position = position.equals("left") ? "right" : position.equals("right") ? "left" : position;
        }
        // Quarter-turn example: WALL_NORTH_LEFT (x 0–3) turned CLOCKWISE_90 faces EAST with
        // position right, whose box z 0–3 is where the west strip ends up.
        return switch (newFacing) {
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
        // Only PLACEMENT changes; WATERLOGGED keeps its value.
        return state.setValue(PLACEMENT, rotatePlacement(state.getValue(PLACEMENT), rot));
    }

    @Override
    public BlockState mirror(BlockState state, Mirror mirror) {
        PlacementMode placement = state.getValue(PLACEMENT);
        // getDirection lists every constant, so the facing is the horizontal direction named in
        // the pose.
        Direction facing = getDirection(placement);
        if (facing == null) return state;
        // Mirroring is expressed as the rotation Mirror gives for the current facing.
        Rotation rotation = mirror.getRotation(facing);
        // A mirror also reverses sides, so a left wall panel becomes a right one and back.
        String name = placement.getSerializedName();
        // Mirror.NONE skips the swap, so an identity mirror leaves the side alone.
        // Mirror.getRotation yields either no turn or a half turn, and rotateWall swaps only on
        // quarter turns, so the swap made here survives. WALL_NORTH_LEFT under LEFT_RIGHT gets a
        // half turn and becomes WALL_SOUTH_RIGHT (x 0–3); under FRONT_BACK it gets no turn and
        // becomes WALL_NORTH_RIGHT (x 13–16).
        if (mirror != Mirror.NONE && (name.endsWith("_left") || name.endsWith("_right"))) {
            return state.setValue(PLACEMENT, rotateWall(facing, name.endsWith("_left") ? "right" : "left", rotation));
        }
        // Other poses only change facing: WALL_NORTH_CENTER under LEFT_RIGHT becomes
        // WALL_SOUTH_CENTER (z 13–16 to z 0–3), while FRONT_BACK leaves it as it is.
        return rotate(state, rotation);
    }

    /**
     * Reads the facing back out of a pose; because the switch names every constant, it always
     * returns one of the four horizontal directions.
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
