/*
 * Places a thin 3-pixel iron panel whose shape depends on the face the player clicked and on where
 * on that face the click landed. The panel's state holds a PLACEMENT value, which is one of 36
 * modes, plus a WATERLOGGED flag. getStateForPlacement reduces the click point to a 0–15 pixel
 * grid and picks the mode. getShape reads a table of shapes that is built once per block instance
 * through getShapeForPlacement, wall and edge. rotate and mirror remap the mode through
 * rotatePlacement and rotateWall, and mirror uses getDirection to learn the mode's horizontal
 * direction first.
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

public class LockedIronTrapdoorBlock extends Block implements SimpleWaterloggedBlock {
    /**
     * Reuses the standard waterlogged property, which the default bucket pick-up and place methods
     * of SimpleWaterloggedBlock read and write; a separately created property would not be seen by
     * them.
     */
    public static final BooleanProperty WATERLOGGED = BlockStateProperties.WATERLOGGED;

    /**
     * Each constant pairs a surface (floor, ceiling or wall) with a horizontal direction and a
     * sub-position. The lower-case strings are what block states store and what model files match
     * on, so changing one string changes saved and model-facing data.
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

        @Override
        public String getSerializedName() {
            return name;
        }
    }

    /**
     * The property's allowed values are every PlacementMode constant, so each constant gets its
     * own block state (times the two WATERLOGGED values).
     */
    public static final EnumProperty<PlacementMode> PLACEMENT = EnumProperty.create("placement", PlacementMode.class);

    /**
     * Initialised after the Block constructor has returned and built the state definition, which
     * makeShapes needs in order to enumerate every state; it must stay an instance field and
     * cannot run any earlier.
     */
    private final Function<BlockState, VoxelShape> shapes = makeShapes();

    /**
     * Metal sound, hardness 1 and blast resistance 10. noOcclusion is set because no shape fills
     * the whole cube, so neighbouring faces must still render. The panel never conducts redstone.
     */
    public LockedIronTrapdoorBlock(BlockBehaviour.Properties properties) {
        super(properties.sound(SoundType.METAL)
                .strength(1.0F, 10.0F)
                .noOcclusion()
                .isRedstoneConductor((state, level, pos) -> false)
                .ignitedByLava()
                .instrument(NoteBlockInstrument.IRON_XYLOPHONE));

        // An unplaced or reset block shows as a centred panel on the south side of its cube
        // (WALL_NORTH_CENTER) with no water.
        this.registerDefaultState(this.stateDefinition.any()
                .setValue(PLACEMENT, PlacementMode.WALL_NORTH_CENTER)
                .setValue(WATERLOGGED, false));
    }

    /**
     * Builds wall panel shapes in pixel units (0–16) from a horizontal direction and a position
     * string. The strings must match those produced in getStateForPlacement; any other string or
     * direction gives a full cube. "center" lies against the clicked block: a NORTH centre fills z
     * 13–16, the south side of the new block, which touches the block whose north face was
     * clicked. "top" and "bottom" ignore direction. "top" fills y 0–3 because it is chosen for
     * clicks near y = 0.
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
     * Upright full-height panel along the named side, used for both floor and ceiling edges. NORTH
     * fills z 0–3, which is the side chosen for clicks with a small z.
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
     * The switch has no default and names all 36 constants, so adding a constant without a case
     * here fails to compile. Flat floor and ceiling shapes ignore direction. Floor and ceiling
     * edges of the same direction share one shape and differ only in state.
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
     * getShapeForEachState precomputes one shape per state. WATERLOGGED is passed as a property
     * the shape ignores, so both water values of a mode share one shape.
     */
    private Function<BlockState, VoxelShape> makeShapes() {
        return super.getShapeForEachState(state ->
                getShapeForPlacement(state.getValue(PLACEMENT)), WATERLOGGED);
    }

    /**
     * World, position and context are not consulted, so every block in a given state has exactly
     * the same shape.
     */
    @Override
    public VoxelShape getShape(BlockState state, BlockGetter world, BlockPos pos, CollisionContext context) {
        return shapes.apply(state);
    }

    @Override
    protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) {
        builder.add(PLACEMENT, WATERLOGGED);
    }

    @Override
    public BlockState getStateForPlacement(BlockPlaceContext context) {
        // The base placement state is the block's default state. A null from it refuses placement
        // and is passed straight back.
        BlockState state = super.getStateForPlacement(context);
        if (state == null) return null;

        // Fluids.WATER is the still source type; flowing water reports a different type, so only
        // placement into a water source starts waterlogged.
        boolean water = context.getLevel().getFluidState(context.getClickedPos()).getType() == Fluids.WATER;
        Direction clicked = context.getClickedFace();

        // hit position inside block
        double x = context.getClickLocation().x - context.getClickedPos().getX();
        double y = context.getClickLocation().y - context.getClickedPos().getY();
        double z = context.getClickLocation().z - context.getClickedPos().getZ();
        // The click point minus the block position leaves a 0–1 fraction per axis, which also
        // works for negative world coordinates. That fraction times 16 is truncated to a pixel.
        // Example: x = -3.25 at block x = -4 gives 0.75, then 12. A hit exactly on the far face
        // (1.0 → 16) is clamped to 15.
        int px = Math.min(15, Math.max(0, (int) (x * 16)));
        int py = Math.min(15, Math.max(0, (int) (y * 16)));
        int pz = Math.min(15, Math.max(0, (int) (z * 16)));

        // -------- Floor / Ceiling --------
        if (clicked.getAxis() == Direction.Axis.Y) {
            // Clicking an upward face means the panel rests on the block below, so it is a floor
            // panel. A downward face gives a ceiling panel.
            boolean floor = clicked == Direction.UP;
            int horizontal = px;
            // Vertical here is the z pixel, so a small value means the north side of the block.
            int vertical = pz;

            // ---- Center check ----
            if (horizontal >= 5 && horizontal <= 10 && vertical >= 5 && vertical <= 10) {
                // A click in pixels 5–10 on both x and z gives a flat panel. Its direction is the
                // player's facing, not the click point. Example: px = 8, pz = 8 on a floor while
                // facing east gives FLOOR_EAST_FLAT.
                PlacementMode placement = floor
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

            // ---- Edge check ----
            int topDistance = vertical;
            // These are the distances to the north (z = 0), south, west (x = 0) and east sides.
            int bottomDistance = 15 - vertical;
            int leftDistance = horizontal;
            int rightDistance = 15 - horizontal;

            Direction edgeDirection;
            // Sides are tested north, south, then west, and east takes whatever remains without a
            // test of its own. Ties go to the earlier side: px = 2, pz = 2 gives distances 2 and
            // 2, so NORTH. Example for the fallback: px = 11, pz = 5 gives north 5, south 10 and
            // west 11, none of which qualifies, so EAST.
            if (topDistance <= 4 && topDistance <= leftDistance && topDistance <= rightDistance) {
                edgeDirection = Direction.NORTH;
            } else if (bottomDistance <= 4 && bottomDistance <= leftDistance && bottomDistance <= rightDistance) {
                edgeDirection = Direction.SOUTH;
            } else if (leftDistance <= 4) {
                edgeDirection = Direction.WEST;
            } else {
                edgeDirection = Direction.EAST;
            }

            // The same edge direction maps to a floor or a ceiling mode depending on which face
            // was clicked.
            PlacementMode placement = floor
                    ? switch (edgeDirection) {
                case NORTH -> PlacementMode.FLOOR_NORTH_EDGE;
                case SOUTH -> PlacementMode.FLOOR_SOUTH_EDGE;
                case WEST -> PlacementMode.FLOOR_WEST_EDGE;
                case EAST -> PlacementMode.FLOOR_EAST_EDGE;
                default -> PlacementMode.FLOOR_NORTH_EDGE;
            }
                    : switch (edgeDirection) {
                case NORTH -> PlacementMode.CEILING_NORTH_EDGE;
                case SOUTH -> PlacementMode.CEILING_SOUTH_EDGE;
                case WEST -> PlacementMode.CEILING_WEST_EDGE;
                case EAST -> PlacementMode.CEILING_EAST_EDGE;
                default -> PlacementMode.CEILING_NORTH_EDGE;
            };

            return state.setValue(PLACEMENT, placement).setValue(WATERLOGGED, water);
        }

        // -------- Walls --------
        int horizontal = switch (clicked) {
            // Pixel 0 of horizontal is the west side for a north face, east for south, north for
            // west and south for east. This matches the "left" shapes in wall(), so a small left
            // distance always puts the panel on that side.
            case NORTH -> px;
            case SOUTH -> 15 - px;
            case WEST -> pz;
            case EAST -> 15 - pz;
            default -> px;
        };
        // Vertical is the y pixel, so a small value (near the block's underside) selects "top".
        int vertical = py;

        int topDistance = vertical;
        int bottomDistance = 15 - vertical;
        int leftDistance = horizontal;
        int rightDistance = 15 - horizontal;

        String position;
        // Checks run top, bottom, left, right, and "center" applies only when every distance
        // exceeds 4, which is the same 5–10 square as on floors. Example: py = 2 with horizontal =
        // 1 fails top, because 2 > 1, and fails bottom, so it becomes "left".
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

        // The clicked face here is always horizontal because vertical faces returned earlier; it
        // picks the direction, and the position string picks the variant.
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
        // A waterlogged state reports a still water source, which lets the water render and flow
        // out. Otherwise it reports the base block's empty fluid.
        return state.getValue(WATERLOGGED) ? Fluids.WATER.getSource(false) : super.getFluidState(state);
    }

    // ---------------- Rotation ----------------
    // --- Rotation remap helpers ---
    private PlacementMode rotatePlacement(PlacementMode placement, Rotation rotation) {
        // Keeps each mode's surface and sub-position and turns only its direction. There is no
        // default, so a new constant must be added here too.
        return switch (placement) {
            // Floor
            case FLOOR_NORTH_FLAT -> rotateFloorFlat(Direction.NORTH, rotation);
            case FLOOR_EAST_FLAT -> rotateFloorFlat(Direction.EAST, rotation);
            case FLOOR_SOUTH_FLAT -> rotateFloorFlat(Direction.SOUTH, rotation);
            case FLOOR_WEST_FLAT -> rotateFloorFlat(Direction.WEST, rotation);
            case FLOOR_NORTH_EDGE -> rotateFloorEdge(Direction.NORTH, rotation);
            case FLOOR_EAST_EDGE -> rotateFloorEdge(Direction.EAST, rotation);
            case FLOOR_SOUTH_EDGE -> rotateFloorEdge(Direction.SOUTH, rotation);
            case FLOOR_WEST_EDGE -> rotateFloorEdge(Direction.WEST, rotation);

            // Ceiling
            case CEILING_NORTH_FLAT -> rotateCeilingFlat(Direction.NORTH, rotation);
            case CEILING_EAST_FLAT -> rotateCeilingFlat(Direction.EAST, rotation);
            case CEILING_SOUTH_FLAT -> rotateCeilingFlat(Direction.SOUTH, rotation);
            case CEILING_WEST_FLAT -> rotateCeilingFlat(Direction.WEST, rotation);
            case CEILING_NORTH_EDGE -> rotateCeilingEdge(Direction.NORTH, rotation);
            case CEILING_EAST_EDGE -> rotateCeilingEdge(Direction.EAST, rotation);
            case CEILING_SOUTH_EDGE -> rotateCeilingEdge(Direction.SOUTH, rotation);
            case CEILING_WEST_EDGE -> rotateCeilingEdge(Direction.WEST, rotation);

            // Walls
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

    // --- Floor rotation ---
    private PlacementMode rotateFloorFlat(Direction base, Rotation rot) {
        // base is always horizontal here, so Rotation.rotate returns one of the four named
        // directions.
        return switch (rot.rotate(base)) {
            case NORTH -> PlacementMode.FLOOR_NORTH_FLAT;
            case EAST -> PlacementMode.FLOOR_EAST_FLAT;
            case SOUTH -> PlacementMode.FLOOR_SOUTH_FLAT;
            case WEST -> PlacementMode.FLOOR_WEST_FLAT;
            default -> PlacementMode.FLOOR_NORTH_FLAT;
        };
    }

    /**
     * Example: FLOOR_WEST_EDGE with CLOCKWISE_180 turns WEST to EAST and gives FLOOR_EAST_EDGE,
     * whose shape lies on the opposite side.
     */
    private PlacementMode rotateFloorEdge(Direction base, Rotation rot) {
        return switch (rot.rotate(base)) {
            case NORTH -> PlacementMode.FLOOR_NORTH_EDGE;
            case EAST -> PlacementMode.FLOOR_EAST_EDGE;
            case SOUTH -> PlacementMode.FLOOR_SOUTH_EDGE;
            case WEST -> PlacementMode.FLOOR_WEST_EDGE;
            default -> PlacementMode.FLOOR_NORTH_EDGE;
        };
    }

    // --- Ceiling rotation ---
    private PlacementMode rotateCeilingFlat(Direction base, Rotation rot) {
        // Same mapping as the floor flat case, kept within the ceiling modes.
        return switch (rot.rotate(base)) {
            case NORTH -> PlacementMode.CEILING_NORTH_FLAT;
            case EAST -> PlacementMode.CEILING_EAST_FLAT;
            case SOUTH -> PlacementMode.CEILING_SOUTH_FLAT;
            case WEST -> PlacementMode.CEILING_WEST_FLAT;
            default -> PlacementMode.CEILING_NORTH_FLAT;
        };
    }

    private PlacementMode rotateCeilingEdge(Direction base, Rotation rot) {
        // Same mapping as the floor edge case, kept within the ceiling modes.
        return switch (rot.rotate(base)) {
            case NORTH -> PlacementMode.CEILING_NORTH_EDGE;
            case EAST -> PlacementMode.CEILING_EAST_EDGE;
            case SOUTH -> PlacementMode.CEILING_SOUTH_EDGE;
            case WEST -> PlacementMode.CEILING_WEST_EDGE;
            default -> PlacementMode.CEILING_NORTH_EDGE;
        };
    }

    // --- Wall rotation ---
    private PlacementMode rotateWall(Direction base, String position, Rotation rot) {
        // Only the face direction turns; the position string is carried over, left and right
        // swapped on a quarter turn. For example, WALL_NORTH_LEFT with CLOCKWISE_90 becomes
        // WALL_EAST_RIGHT.
        Direction newDir = rot.rotate(base);
        // North and south walls name left and right from the opposite hand to west and east
        // walls, so a quarter turn, which moves a wall between the two pairs, swaps them.
        if (rot == Rotation.CLOCKWISE_90 || rot == Rotation.COUNTERCLOCKWISE_90) {
            position = position.equals("left") ? "right" : position.equals("right") ? "left" : position;
        }

        // A half turn keeps the position string. Example: WALL_WEST_LEFT (panel at z 0–3) with
        // CLOCKWISE_180 becomes WALL_EAST_LEFT, whose panel lies at z 13–16.
        return switch (newDir) {
            case NORTH -> switch (position) {
                case "top" -> PlacementMode.WALL_NORTH_TOP;
                case "bottom" -> PlacementMode.WALL_NORTH_BOTTOM;
                case "left" -> PlacementMode.WALL_NORTH_LEFT;
                case "right" -> PlacementMode.WALL_NORTH_RIGHT;
                default -> PlacementMode.WALL_NORTH_CENTER;
            };
            case EAST -> switch (position) {
                case "top" -> PlacementMode.WALL_EAST_TOP;
                case "bottom" -> PlacementMode.WALL_EAST_BOTTOM;
                case "left" -> PlacementMode.WALL_EAST_LEFT;
                case "right" -> PlacementMode.WALL_EAST_RIGHT;
                default -> PlacementMode.WALL_EAST_CENTER;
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
            default -> PlacementMode.WALL_NORTH_CENTER;
        };
    }

    @Override
    public BlockState rotate(BlockState state, Rotation rot) {
        // Only PLACEMENT is changed, so a waterlogged panel stays waterlogged after rotation.
        return state.setValue(PLACEMENT, rotatePlacement(state.getValue(PLACEMENT), rot));
    }

    // ---------------- Mirror ----------------
    @Override
    public BlockState mirror(BlockState state, Mirror mirror) {
        // Mirroring is done as a rotation of the whole placement, left and right swapped.
        PlacementMode placement = state.getValue(PLACEMENT);
        // Every mode carries a horizontal direction, and the mirror's effect depends on that
        // direction's axis.
        Direction direction = getDirection(placement);

        if (direction == null) return state;

        // Mirror.getRotation gives CLOCKWISE_180 when the mirror flips the direction's axis and
        // NONE otherwise. Because the result is never a quarter turn, rotateWall below does no
        // swap of its own.
        Rotation rotation = mirror.getRotation(direction);
        // A mirror also reverses sides, so a left wall panel becomes a right one and back.
        String name = placement.getSerializedName();
        // Example: WALL_NORTH_LEFT (x 0–3) under LEFT_RIGHT has a z axis, so it gets a half turn
        // with "right", giving WALL_SOUTH_RIGHT, which also fills x 0–3. Mirror.NONE skips this
        // branch.
        if (mirror != Mirror.NONE && (name.endsWith("_left") || name.endsWith("_right"))) {
            return state.setValue(PLACEMENT, rotateWall(direction, name.endsWith("_left") ? "right" : "left", rotation));
        }
        // Other modes only take the rotation. Example: FLOOR_EAST_EDGE under LEFT_RIGHT gets NONE
        // and stays unchanged.
        return rotate(state, rotation);
    }

    private Direction getDirection(PlacementMode placement) {
        // Groups all 36 constants by the direction word in their names; the switch has no default,
        // so it fails to compile if a constant is left out.
        return switch (placement) {
            case FLOOR_NORTH_FLAT, FLOOR_NORTH_EDGE, CEILING_NORTH_FLAT, CEILING_NORTH_EDGE,
                    WALL_NORTH_CENTER, WALL_NORTH_TOP, WALL_NORTH_BOTTOM, WALL_NORTH_LEFT, WALL_NORTH_RIGHT
                    -> Direction.NORTH;
            case FLOOR_EAST_FLAT, FLOOR_EAST_EDGE, CEILING_EAST_FLAT, CEILING_EAST_EDGE,
                    WALL_EAST_CENTER, WALL_EAST_TOP, WALL_EAST_BOTTOM, WALL_EAST_LEFT, WALL_EAST_RIGHT
                    -> Direction.EAST;
            case FLOOR_SOUTH_FLAT, FLOOR_SOUTH_EDGE, CEILING_SOUTH_FLAT, CEILING_SOUTH_EDGE,
                    WALL_SOUTH_CENTER, WALL_SOUTH_TOP, WALL_SOUTH_BOTTOM, WALL_SOUTH_LEFT, WALL_SOUTH_RIGHT
                    -> Direction.SOUTH;
            case FLOOR_WEST_FLAT, FLOOR_WEST_EDGE, CEILING_WEST_FLAT, CEILING_WEST_EDGE,
                    WALL_WEST_CENTER, WALL_WEST_TOP, WALL_WEST_BOTTOM, WALL_WEST_LEFT, WALL_WEST_RIGHT
                    -> Direction.WEST;
        };
    }
}
