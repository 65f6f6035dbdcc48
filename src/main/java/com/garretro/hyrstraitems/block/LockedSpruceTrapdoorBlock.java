/*
 * Defines a waterloggable spruce panel block whose one enum state, picked from where the player
 * clicks, decides which thin slab of the cell it fills. Placement reads the clicked face and the
 * hit point, scaled to sixteenths. From those it picks a floor or ceiling mode, flat for a hit in
 * the middle and an upright edge panel otherwise, or one of five wall positions, and water at the
 * spot sets the waterlogged flag. The shape for each state is computed once from the placement
 * value and looked up on every shape query. Rotation and mirroring turn the direction part of the
 * mode and keep the surface and position label, swapping left and right where the turn or mirror
 * reverses sides.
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
 * Holds no instance state besides the shape lookup; all behaviour follows from the two block-state
 * properties registered in createBlockStateDefinition.
 */
public class LockedSpruceTrapdoorBlock extends Block implements SimpleWaterloggedBlock {
    /**
     * Reuses the vanilla waterlogged property, so the SimpleWaterloggedBlock default methods read
     * and write the same key as this class.
     */
    public static final BooleanProperty WATERLOGGED = BlockStateProperties.WATERLOGGED;

    /**
     * Thirty-six values: for floor and for ceiling, a flat slab or an upright edge panel for each
     * horizontal direction, and for walls, five positions for each direction. Each serialized name
     * is the lower-case form of its constant and is the value the state property stores, so
     * block-state files and saved states refer to these strings.
     */
    public static enum PlacementMode implements StringRepresentable {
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

        @Override
        public String getSerializedName() {
            return name;
        }
    }

    /**
     * getShapeForPlacement, rotatePlacement and getDirection switch over every constant with no
     * default arm, so a new constant without a case in all three fails to compile.
     */
    public static final EnumProperty<PlacementMode> PLACEMENT =
            EnumProperty.create("placement", PlacementMode.class);

    /**
     * Built during instance initialisation, which Java runs after the Block constructor returns,
     * so the state definition from createBlockStateDefinition already exists when makeShapes walks
     * it.
     */
    private final Function<BlockState, VoxelShape> shapes = makeShapes();

    /**
     * Sets these over the caller's properties: wood sound, hardness 1.0, blast resistance 10.0, no
     * occlusion so faces behind the thin panels still render, never a redstone conductor, catches
     * fire from lava, and the bass note-block instrument.
     */
    public LockedSpruceTrapdoorBlock(BlockBehaviour.Properties properties) {
        super(properties.sound(SoundType.WOOD).strength(1.0f, 10.0f)
                .noOcclusion()
                .isRedstoneConductor((s, r, p) -> false)
                .ignitedByLava()
                .instrument(NoteBlockInstrument.BASS));

        // The dry north-wall center panel is the state used wherever none is chosen by placement,
        // and it is the base that super.getStateForPlacement hands back.
        registerDefaultState(stateDefinition.any()
                .setValue(PLACEMENT, PlacementMode.WALL_NORTH_CENTER)
                .setValue(WATERLOGGED, false));
    }

    /**
     * Maps a wall direction and position label to a box in sixteenths. Center panels sit against
     * the block that was clicked: a north wall, placed on a north face, fills z 13–16. "top" and
     * "bottom" are the same horizontal slabs for every direction, y 0–3 and y 13–16. "left" and
     * "right" are strips across the wall's width, mirrored between opposite directions. An unknown
     * label or a vertical direction gives a full cube.
     */
    private VoxelShape wall(Direction dir, String position) {
        return switch (dir) {
            case NORTH -> switch (position) {
                case "center" -> Block.box(0, 0, 13, 16, 16, 16);
                case "top" -> Block.box(0, 0, 0, 16, 3, 16);
                case "bottom" -> Block.box(0, 13, 0, 16, 16, 16);
                case "left" -> Block.box(0, 0, 0, 3, 16, 16);
                case "right" -> Block.box(13, 0, 0, 16, 16, 16);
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
            default -> Shapes.block();
        };
    }

    /**
     * An upright panel three sixteenths thick along the named side: north z 0–3, south z 13–16,
     * west x 0–3, east x 13–16. Floor and ceiling edge modes both use it, so both fill the full
     * height.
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
     * Flat modes ignore their direction: each floor-flat value is the bottom slab y 0–3 and each
     * ceiling-flat value the top slab y 13–16, so only rotation and mirroring carry the direction
     * for them.
     */
    private VoxelShape getShapeForPlacement(PlacementMode placement) {
        return switch (placement) {
            case FLOOR_NORTH_FLAT, FLOOR_EAST_FLAT, FLOOR_SOUTH_FLAT, FLOOR_WEST_FLAT:
                yield Block.box(0, 0, 0, 16, 3, 16);
            case FLOOR_NORTH_EDGE: yield edge(Direction.NORTH);
            case FLOOR_EAST_EDGE: yield edge(Direction.EAST);
            case FLOOR_SOUTH_EDGE: yield edge(Direction.SOUTH);
            case FLOOR_WEST_EDGE: yield edge(Direction.WEST);

            case CEILING_NORTH_FLAT, CEILING_EAST_FLAT, CEILING_SOUTH_FLAT, CEILING_WEST_FLAT:
                yield Block.box(0, 13, 0, 16, 16, 16);
            case CEILING_NORTH_EDGE: yield edge(Direction.NORTH);
            case CEILING_EAST_EDGE: yield edge(Direction.EAST);
            case CEILING_SOUTH_EDGE: yield edge(Direction.SOUTH);
            case CEILING_WEST_EDGE: yield edge(Direction.WEST);

            case WALL_NORTH_CENTER: yield wall(Direction.NORTH, "center");
            case WALL_EAST_CENTER: yield wall(Direction.EAST, "center");
            case WALL_SOUTH_CENTER: yield wall(Direction.SOUTH, "center");
            case WALL_WEST_CENTER: yield wall(Direction.WEST, "center");

            case WALL_NORTH_TOP: yield wall(Direction.NORTH, "top");
            case WALL_EAST_TOP: yield wall(Direction.EAST, "top");
            case WALL_SOUTH_TOP: yield wall(Direction.SOUTH, "top");
            case WALL_WEST_TOP: yield wall(Direction.WEST, "top");

            case WALL_NORTH_BOTTOM: yield wall(Direction.NORTH, "bottom");
            case WALL_EAST_BOTTOM: yield wall(Direction.EAST, "bottom");
            case WALL_SOUTH_BOTTOM: yield wall(Direction.SOUTH, "bottom");
            case WALL_WEST_BOTTOM: yield wall(Direction.WEST, "bottom");

            case WALL_NORTH_LEFT: yield wall(Direction.NORTH, "left");
            case WALL_EAST_LEFT: yield wall(Direction.EAST, "left");
            case WALL_SOUTH_LEFT: yield wall(Direction.SOUTH, "left");
            case WALL_WEST_LEFT: yield wall(Direction.WEST, "left");

            case WALL_NORTH_RIGHT: yield wall(Direction.NORTH, "right");
            case WALL_EAST_RIGHT: yield wall(Direction.EAST, "right");
            case WALL_SOUTH_RIGHT: yield wall(Direction.SOUTH, "right");
            case WALL_WEST_RIGHT: yield wall(Direction.WEST, "right");
        };
    }

    private Function<BlockState, VoxelShape> makeShapes() {
        // The shape depends only on PLACEMENT; passing WATERLOGGED as an ignored property lets the
        // wet and dry copy of each placement share one computed shape.
        return getShapeForEachState(state -> getShapeForPlacement(state.getValue(PLACEMENT)), WATERLOGGED);
    }

    @Override
    public VoxelShape getShape(BlockState state, BlockGetter reader, BlockPos pos, CollisionContext context) {
        // The context is not consulted, so every entity and player gets the same shape for a given
        // state.
        return shapes.apply(state);
    }

    @Override
    protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) {
        // Both properties must be registered here, since setValue or getValue on a property the
        // state lacks throws during placement and shape lookup.
        builder.add(PLACEMENT, WATERLOGGED);
    }

    @Override
    public BlockState getStateForPlacement(BlockPlaceContext context) {
        // The parent returns the default state; a null there means placement is refused and is
        // passed straight back.
        BlockState base = super.getStateForPlacement(context);
        if (base == null) return null;

        // Only a still water source matches Fluids.WATER; flowing water has a different fluid type
        // and leaves the block dry.
        boolean waterlogged = context.getLevel().getFluidState(context.getClickedPos()).getType() == Fluids.WATER;

        Direction clicked = context.getClickedFace();
        // The hit point is taken relative to the corner of the cell being filled, which is usually
        // the neighbour of the clicked block. The coordinate across the clicked face therefore
        // lands on 0.0 or 1.0, while the two along the face stay inside 0..1.
        double dx = context.getClickLocation().x - context.getClickedPos().getX();
        double dy = context.getClickLocation().y - context.getClickedPos().getY();
        double dz = context.getClickLocation().z - context.getClickedPos().getZ();

        // Click position inside the block, in sixteenths (0..15)
        int x16 = (int)(dx * 16);
        int y16 = (int)(dy * 16);
        int z16 = (int)(dz * 16);

        // A hit exactly on the far side, 1.0, scales to 16. Clicking a north face gives dz = 1.0,
        // so z16 is 16 before this clamp and 15 after it.
        x16 = Math.min(15, Math.max(0, x16));
        y16 = Math.min(15, Math.max(0, y16));
        z16 = Math.min(15, Math.max(0, z16));

        // Clicking the top of a block gives a floor mode and clicking its underside a ceiling
        // mode.
        if (clicked.getAxis() == Direction.Axis.Y) {
            boolean floor = clicked == Direction.UP;
            int horizontal = x16;
            int depth = z16;

            // The center zone is sixteenths 5..10 on both x and z, a 6 by 6 square. A hit there
            // lays the panel flat and records the player's facing.
            if (horizontal >= 5 && horizontal <= 10 && depth >= 5 && depth <= 10) {
                PlacementMode mode;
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
                return base.setValue(PLACEMENT, mode).setValue(WATERLOGGED, waterlogged);
            }

            // Outside the center zone the panel stands on the nearest side, each distance in
            // sixteenths from that side: northDist is z16 and eastDist is 15 − x16.
            int northDist = depth;
            int southDist = 15 - depth;
            int westDist = horizontal;
            int eastDist = 15 - horizontal;

            Direction edge;
            // North, and after it south, wins only when it is at most 4 and no farther than west
            // or east, so ties go to north or south. West comes next if within 4, and east takes
            // the rest, which outside the center zone always has eastDist ≤ 4. Example: x16 = 2,
            // z16 = 3 gives northDist 3 > westDist 2, so north fails, south (12) fails and west
            // wins. x16 = 13, z16 = 4 fails north (4 > 2), south and west, and lands on east.
            if (northDist <= 4 && northDist <= westDist && northDist <= eastDist) {
                edge = Direction.NORTH;
            } else if (southDist <= 4 && southDist <= westDist && southDist <= eastDist) {
                edge = Direction.SOUTH;
            } else if (westDist <= 4) {
                edge = Direction.WEST;
            } else {
                edge = Direction.EAST;
            }

            PlacementMode mode;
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
            return base.setValue(PLACEMENT, mode).setValue(WATERLOGGED, waterlogged);
        }

        // For a side face, horizontal counts from a fixed side that depends on the face: x for
        // north, 15 − x for south, z for west and 15 − z for east. Example: a north-face hit at
        // x16 = 2 and a south-face hit at x16 = 13 both give horizontal 2, so both become "left".
        // wall() then puts the strip at x 0–3 for north and x 13–16 for south, each next to its
        // hit.
        int horizontal;
        switch (clicked) {
            case NORTH:
                horizontal = x16;
                break;
            case SOUTH:
                horizontal = 15 - x16;
                break;
            case WEST:
                horizontal = z16;
                break;
            case EAST:
                horizontal = 15 - z16;
                break;
            default:
                horizontal = x16;
                break;
        }
        int vertical = y16;

        // Vertical distances count from the bottom: topDist is y16 itself, so a low hit picks
        // "top", which wall() turns into the slab at y 0–3. A high hit picks "bottom", the slab at
        // y 13–16, so in both cases the panel ends up near the hit.
        int topDist = vertical;
        int bottomDist = 15 - vertical;
        int leftDist = horizontal;
        int rightDist = 15 - horizontal;

        String position;
        // Same priority as the floor edges: top, then bottom, each only if within 4 and no farther
        // than left or right, then left and then right within 4, and anything else is center.
        // Example: y16 = 8 with horizontal 2 fails top (8) and bottom (7), and left (2) wins. A
        // corner hit with y16 = 1 and horizontal 1 ties and goes to top.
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

        // The wall mode takes its direction from the clicked face, and wall() places its center
        // panel against that clicked block.
        PlacementMode mode;
        switch (clicked) {
            case NORTH:
                mode = switch (position) {
                    case "top" -> PlacementMode.WALL_NORTH_TOP;
                    case "bottom" -> PlacementMode.WALL_NORTH_BOTTOM;
                    case "left" -> PlacementMode.WALL_NORTH_LEFT;
                    case "right" -> PlacementMode.WALL_NORTH_RIGHT;
                    default -> PlacementMode.WALL_NORTH_CENTER;
                };
                break;
            case SOUTH:
                mode = switch (position) {
                    case "top" -> PlacementMode.WALL_SOUTH_TOP;
                    case "bottom" -> PlacementMode.WALL_SOUTH_BOTTOM;
                    case "left" -> PlacementMode.WALL_SOUTH_LEFT;
                    case "right" -> PlacementMode.WALL_SOUTH_RIGHT;
                    default -> PlacementMode.WALL_SOUTH_CENTER;
                };
                break;
            case WEST:
                mode = switch (position) {
                    case "top" -> PlacementMode.WALL_WEST_TOP;
                    case "bottom" -> PlacementMode.WALL_WEST_BOTTOM;
                    case "left" -> PlacementMode.WALL_WEST_LEFT;
                    case "right" -> PlacementMode.WALL_WEST_RIGHT;
                    default -> PlacementMode.WALL_WEST_CENTER;
                };
                break;
            case EAST:
                mode = switch (position) {
                    case "top" -> PlacementMode.WALL_EAST_TOP;
                    case "bottom" -> PlacementMode.WALL_EAST_BOTTOM;
                    case "left" -> PlacementMode.WALL_EAST_LEFT;
                    case "right" -> PlacementMode.WALL_EAST_RIGHT;
                    default -> PlacementMode.WALL_EAST_CENTER;
                };
                break;
            default:
                mode = PlacementMode.WALL_NORTH_CENTER;
                break;
        }
        return base.setValue(PLACEMENT, mode).setValue(WATERLOGGED, waterlogged);
    }

    @Override
    public FluidState getFluidState(BlockState state) {
        // Waterlogged states report a still water source (false means not falling), so the cell
        // acts as if it holds source water.
        return state.getValue(WATERLOGGED) ? Fluids.WATER.getSource(false) : super.getFluidState(state);
    }

    /**
     * Only the direction is turned; the surface and the position label are copied into the
     * result, left and right swapped on a quarter turn.
     */
    private PlacementMode rotatePlacement(PlacementMode placement, Rotation rotation) {
        // Sends each constant to the helper for its surface, passing its direction and, for walls,
        // its label; the switch has to cover every constant.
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
     * Rotation.rotate turns a horizontal direction by the given turn; no caller passes a vertical
     * one, so the default arm is not reached from this class. Example: FLOOR_EAST_FLAT under
     * CLOCKWISE_90 becomes FLOOR_SOUTH_FLAT.
     */
    private PlacementMode rotateFloorFlat(Direction direction, Rotation rotation) {
        Direction newDir = rotation.rotate(direction);
        return switch (newDir) {
            case NORTH -> PlacementMode.FLOOR_NORTH_FLAT;
            case SOUTH -> PlacementMode.FLOOR_SOUTH_FLAT;
            case WEST -> PlacementMode.FLOOR_WEST_FLAT;
            case EAST -> PlacementMode.FLOOR_EAST_FLAT;
            default -> PlacementMode.FLOOR_NORTH_FLAT;
        };
    }

    /**
     * Edge panels follow their side: FLOOR_NORTH_EDGE, z 0–3, under CLOCKWISE_90 becomes
     * FLOOR_EAST_EDGE, x 13–16, the same strip turned a quarter.
     */
    private PlacementMode rotateFloorEdge(Direction direction, Rotation rotation) {
        Direction newDir = rotation.rotate(direction);
        return switch (newDir) {
            case NORTH -> PlacementMode.FLOOR_NORTH_EDGE;
            case SOUTH -> PlacementMode.FLOOR_SOUTH_EDGE;
            case WEST -> PlacementMode.FLOOR_WEST_EDGE;
            case EAST -> PlacementMode.FLOOR_EAST_EDGE;
            default -> PlacementMode.FLOOR_NORTH_EDGE;
        };
    }

    /**
     * Maps in the same way as the floor helpers but onto the ceiling constants.
     */
    private PlacementMode rotateCeilingFlat(Direction direction, Rotation rotation) {
        Direction newDir = rotation.rotate(direction);
        return switch (newDir) {
            case NORTH -> PlacementMode.CEILING_NORTH_FLAT;
            case SOUTH -> PlacementMode.CEILING_SOUTH_FLAT;
            case WEST -> PlacementMode.CEILING_WEST_FLAT;
            case EAST -> PlacementMode.CEILING_EAST_FLAT;
            default -> PlacementMode.CEILING_NORTH_FLAT;
        };
    }

    private PlacementMode rotateCeilingEdge(Direction direction, Rotation rotation) {
        Direction newDir = rotation.rotate(direction);
        return switch (newDir) {
            case NORTH -> PlacementMode.CEILING_NORTH_EDGE;
            case SOUTH -> PlacementMode.CEILING_SOUTH_EDGE;
            case WEST -> PlacementMode.CEILING_WEST_EDGE;
            case EAST -> PlacementMode.CEILING_EAST_EDGE;
            default -> PlacementMode.CEILING_NORTH_EDGE;
        };
    }

    private PlacementMode rotateWall(Direction direction, String position, Rotation rotation) {
        Direction newDir = rotation.rotate(direction);
        // North and south walls name left and right from the opposite hand to west and east
        // walls, so a quarter turn, which moves a wall between the two pairs, swaps them.
        if (rotation == Rotation.CLOCKWISE_90 || rotation == Rotation.COUNTERCLOCKWISE_90) {
            position = position.equals("left") ? "right" : position.equals("right") ? "left" : position;
        }
        // Labels other than left and right carry over unchanged: top and bottom slabs don't depend
        // on direction, and center follows newDir to sit against the turned side. Example:
        // WALL_NORTH_LEFT, x 0–3, becomes WALL_EAST_RIGHT, z 0–3, under CLOCKWISE_90, and
        // WALL_SOUTH_LEFT, x 13–16, under CLOCKWISE_180.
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
        // Only PLACEMENT changes; the waterlogged flag is kept as it is.
        return state.setValue(PLACEMENT, rotatePlacement(state.getValue(PLACEMENT), rot));
    }

    /**
     * Mirror.getRotation gives a 180° turn when the mirror flips the axis of this placement's
     * direction and no turn otherwise. The surface and position label are carried over as they
     * are, but for left and right, which swap.
     */
    @Override
    public BlockState mirror(BlockState state, Mirror mirror) {
        PlacementMode placement = state.getValue(PLACEMENT);
        // Every mode has a horizontal direction, and the mirror's turn is then chosen for that
        // direction.
        Direction direction = getDirection(placement);
        if (direction == null) return state;
        Rotation rotation = mirror.getRotation(direction);
        // A mirror also reverses sides, so a left wall panel becomes a right one and back.
        String name = placement.getSerializedName();
        // Because getRotation yields only no turn or a half turn, the quarter-turn swap in
        // rotateWall never fires here, so left and right are swapped exactly once. Example, with a
        // mirror that flips x: WALL_NORTH_LEFT gets no turn and becomes WALL_NORTH_RIGHT, so its
        // strip moves from x 0–3 to x 13–16.
        if (mirror != Mirror.NONE && (name.endsWith("_left") || name.endsWith("_right"))) {
            return state.setValue(PLACEMENT, rotateWall(direction, name.endsWith("_left") ? "right" : "left", rotation));
        }
        // Every other mode is only turned. Under a mirror that flips z, FLOOR_NORTH_EDGE gets a
        // half turn to FLOOR_SOUTH_EDGE, z 0–3 to z 13–16, while a mirror along x leaves it as it
        // is. Mirror.NONE also comes here and gives no turn.
        return rotate(state, rotation);
    }

    /**
     * Reads the direction part of a mode as a Direction; the switch covers every constant and
     * always returns a horizontal direction.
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
