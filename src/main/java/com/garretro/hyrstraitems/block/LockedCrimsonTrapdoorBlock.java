/*
 * Models a thin panel block whose state is one 36-value placement (floor or ceiling, flat or along
 * an edge, or on a wall in a center, top, bottom, left or right spot, each tied to a compass
 * direction) plus a waterlogged flag. When the block is placed, getStateForPlacement picks the
 * placement from the clicked face, the player's facing and the pixel the click hit. getShape turns
 * the placement into a box through getShapeForPlacement, edge and wall, and reads the result from
 * the shapes cache. rotate and mirror rewrite only the placement: mirror turns itself into a
 * rotation using getDirection, and both end in the rotate helpers or rotateWall.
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
 * Implementing SimpleWaterloggedBlock alongside the WATERLOGGED property lets liquid placement and
 * pickup set and clear that flag, which getFluidState then reports as water.
 */
public class LockedCrimsonTrapdoorBlock extends Block implements SimpleWaterloggedBlock {
    public static final BooleanProperty WATERLOGGED = BlockStateProperties.WATERLOGGED;

    /**
     * Each constant joins a surface, a compass direction and a kind (flat, edge, or a wall
     * position). getShapeForPlacement, rotatePlacement and getDirection each switch over all 36
     * constants without a default, so a new constant needs a case in each of them or they stop
     * compiling.
     */
    public enum PlacementMode implements StringRepresentable {
        FLOOR_NORTH_FLAT("floor_north_flat"), FLOOR_EAST_FLAT("floor_east_flat"),
        FLOOR_SOUTH_FLAT("floor_south_flat"), FLOOR_WEST_FLAT("floor_west_flat"),
        FLOOR_NORTH_EDGE("floor_north_edge"), FLOOR_EAST_EDGE("floor_east_edge"),
        FLOOR_SOUTH_EDGE("floor_south_edge"), FLOOR_WEST_EDGE("floor_west_edge"),
        CEILING_NORTH_FLAT("ceiling_north_flat"), CEILING_EAST_FLAT("ceiling_east_flat"),
        CEILING_SOUTH_FLAT("ceiling_south_flat"), CEILING_WEST_FLAT("ceiling_west_flat"),
        CEILING_NORTH_EDGE("ceiling_north_edge"), CEILING_EAST_EDGE("ceiling_east_edge"),
        CEILING_SOUTH_EDGE("ceiling_south_edge"), CEILING_WEST_EDGE("ceiling_west_edge"),
        WALL_NORTH_CENTER("wall_north_center"), WALL_EAST_CENTER("wall_east_center"),
        WALL_SOUTH_CENTER("wall_south_center"), WALL_WEST_CENTER("wall_west_center"),
        WALL_NORTH_TOP("wall_north_top"), WALL_EAST_TOP("wall_east_top"),
        WALL_SOUTH_TOP("wall_south_top"), WALL_WEST_TOP("wall_west_top"),
        WALL_NORTH_BOTTOM("wall_north_bottom"), WALL_EAST_BOTTOM("wall_east_bottom"),
        WALL_SOUTH_BOTTOM("wall_south_bottom"), WALL_WEST_BOTTOM("wall_west_bottom"),
        WALL_NORTH_LEFT("wall_north_left"), WALL_EAST_LEFT("wall_east_left"),
        WALL_SOUTH_LEFT("wall_south_left"), WALL_WEST_LEFT("wall_west_left"),
        WALL_NORTH_RIGHT("wall_north_right"), WALL_EAST_RIGHT("wall_east_right"),
        WALL_SOUTH_RIGHT("wall_south_right"), WALL_WEST_RIGHT("wall_west_right");

        /**
         * The serialized names are the values the placement property writes and parses, and mirror
         * tests them for the _left and _right endings, so a renamed string must keep its ending.
         */
        private final String name;
        PlacementMode(String name) { this.name = name; }
        public String getSerializedName() { return name; }
    }

    /**
     * Built from the enum class, so every constant is a legal value; setValue on the default state
     * would fail if createBlockStateDefinition did not add this property.
     */
    public static final EnumProperty<PlacementMode> PLACEMENT =
            EnumProperty.create("placement", PlacementMode.class);

    /**
     * The settings chained here replace any the caller set for the same things: destroy time 1.0,
     * explosion resistance 10.0, no occlusion so neighbours still draw the faces behind the thin
     * panel, never a redstone conductor, and able to catch fire from lava.
     */
    public LockedCrimsonTrapdoorBlock(BlockBehaviour.Properties p) {
        super(p.sound(SoundType.WOOD)
                .strength(1.0F, 10.0F)
                .noOcclusion()
                .isRedstoneConductor((s, r, pos) -> false)
                .ignitedByLava()
                .instrument(NoteBlockInstrument.BASS));
        // This dry WALL_NORTH_CENTER state is what super.getStateForPlacement hands back before
        // the placement logic overwrites both values.
        this.registerDefaultState(this.stateDefinition.any()
                .setValue(PLACEMENT, PlacementMode.WALL_NORTH_CENTER)
                .setValue(WATERLOGGED, false));
    }

    // Panel dimensions: x/z axis width = 16px, y (floor/ceiling) thickness = 3px

    /** Floor/ceiling edge panel: full 16x16x3 strip at edge */
    private VoxelShape edge(Direction side) {
        // Edge panels are vertical 3-pixel slabs of full height, so a floor edge and a ceiling
        // edge with the same direction get the same box; NORTH covers z 0 to 3. UP and DOWN never
        // come from getShapeForPlacement and would give a full cube.
        return switch (side) {
            case NORTH -> Block.box(0, 0,  0, 16, 16,  3);
            case SOUTH -> Block.box(0, 0, 13, 16, 16, 16);
            case WEST  -> Block.box(0, 0,  0,  3, 16, 16);
            case EAST  -> Block.box(13,0,  0, 16, 16, 16);
            default    -> Shapes.block();
        };
    }

    /** Wall panels — direction wall is on, position on that wall */
    private VoxelShape wall(Direction wallSide, String position) {
        // Boxes are in pixels, 0 to 16. center puts a 3-pixel slab on the side opposite the named
        // direction, e.g. NORTH gives z 13 to 16; top and bottom are the same horizontal slabs for
        // every wall side, y 0 to 3 and y 13 to 16; left and right are vertical columns whose side
        // depends on wallSide. Any other position string yields a full cube.
        return switch (wallSide) {
            case NORTH -> switch (position) {
                case "center" -> Block.box(0,  0, 13, 16, 16, 16); // flush 3px against wall
                case "top"    -> Block.box(0,  0,  0, 16,  3, 16);
                case "bottom" -> Block.box(0, 13,  0, 16, 16, 16);
                case "left"   -> Block.box(0,  0,  0,  3, 16, 16);
                case "right"  -> Block.box(13, 0,  0, 16, 16, 16);
                default       -> Shapes.block();
            };
            case SOUTH -> switch (position) {
                case "center" -> Block.box(0,  0,  0, 16, 16,  3);
                case "top"    -> Block.box(0,  0,  0, 16,  3, 16);
                case "bottom" -> Block.box(0, 13,  0, 16, 16, 16);
                // For a north wall, left is the west column x 0 to 3, while for a south wall it is
                // the east column x 13 to 16, so one physical column is NORTH left and SOUTH
                // right, matching the flip of hHoriz for SOUTH in getStateForPlacement.
                case "left"   -> Block.box(13, 0,  0, 16, 16, 16);
                case "right"  -> Block.box(0,  0,  0,  3, 16, 16);
                default       -> Shapes.block();
            };
            case WEST -> switch (position) {
                case "center" -> Block.box(13, 0,  0, 16, 16, 16);
                case "top"    -> Block.box(0,  0,  0, 16,  3, 16);
                case "bottom" -> Block.box(0, 13,  0, 16, 16, 16);
                case "left"   -> Block.box(0,  0,  0, 16, 16,  3);
                case "right"  -> Block.box(0,  0, 13, 16, 16, 16);
                default       -> Shapes.block();
            };
            case EAST -> switch (position) {
                case "center" -> Block.box(0,  0,  0,  3, 16, 16);
                case "top"    -> Block.box(0,  0,  0, 16,  3, 16);
                case "bottom" -> Block.box(0, 13,  0, 16, 16, 16);
                case "left"   -> Block.box(0,  0, 13, 16, 16, 16);
                case "right"  -> Block.box(0,  0,  0, 16, 16,  3);
                default       -> Shapes.block();
            };
            default -> Shapes.block();
        };
    }

    /**
     * Flat panels ignore their direction: all four floor flats are the bottom 3 pixels and all
     * four ceiling flats the top 3, so the direction only matters to rotate and mirror.
     */
    private VoxelShape getShapeForPlacement(PlacementMode placement) {
        return switch (placement) {
            case FLOOR_NORTH_FLAT, FLOOR_EAST_FLAT, FLOOR_SOUTH_FLAT, FLOOR_WEST_FLAT
                    -> Block.box(0, 0, 0, 16,  3, 16);
            case FLOOR_NORTH_EDGE -> edge(Direction.NORTH);
            case FLOOR_EAST_EDGE  -> edge(Direction.EAST);
            case FLOOR_SOUTH_EDGE -> edge(Direction.SOUTH);
            case FLOOR_WEST_EDGE  -> edge(Direction.WEST);
            case CEILING_NORTH_FLAT, CEILING_EAST_FLAT,
                    CEILING_SOUTH_FLAT, CEILING_WEST_FLAT
                    -> Block.box(0, 13, 0, 16, 16, 16);
            case CEILING_NORTH_EDGE -> edge(Direction.NORTH);
            case CEILING_EAST_EDGE  -> edge(Direction.EAST);
            case CEILING_SOUTH_EDGE -> edge(Direction.SOUTH);
            case CEILING_WEST_EDGE  -> edge(Direction.WEST);
            case WALL_NORTH_CENTER  -> wall(Direction.NORTH, "center");
            case WALL_EAST_CENTER   -> wall(Direction.EAST,  "center");
            case WALL_SOUTH_CENTER  -> wall(Direction.SOUTH, "center");
            case WALL_WEST_CENTER   -> wall(Direction.WEST,  "center");
            case WALL_NORTH_TOP     -> wall(Direction.NORTH, "top");
            case WALL_EAST_TOP      -> wall(Direction.EAST,  "top");
            case WALL_SOUTH_TOP     -> wall(Direction.SOUTH, "top");
            case WALL_WEST_TOP      -> wall(Direction.WEST,  "top");
            case WALL_NORTH_BOTTOM  -> wall(Direction.NORTH, "bottom");
            case WALL_EAST_BOTTOM   -> wall(Direction.EAST,  "bottom");
            case WALL_SOUTH_BOTTOM  -> wall(Direction.SOUTH, "bottom");
            case WALL_WEST_BOTTOM   -> wall(Direction.WEST,  "bottom");
            case WALL_NORTH_LEFT    -> wall(Direction.NORTH, "left");
            case WALL_EAST_LEFT     -> wall(Direction.EAST,  "left");
            case WALL_SOUTH_LEFT    -> wall(Direction.SOUTH, "left");
            case WALL_WEST_LEFT     -> wall(Direction.WEST,  "left");
            case WALL_NORTH_RIGHT   -> wall(Direction.NORTH, "right");
            case WALL_EAST_RIGHT    -> wall(Direction.EAST,  "right");
            case WALL_SOUTH_RIGHT   -> wall(Direction.SOUTH, "right");
            case WALL_WEST_RIGHT    -> wall(Direction.WEST,  "right");
        };
    }

    /**
     * Initialized as each instance is built, after the superclass constructor has run
     * createBlockStateDefinition, so every state already exists for makeShapes to enumerate and
     * getShape only looks the state up.
     */
    private final Function<BlockState, VoxelShape> shapes = this.makeShapes();

    private Function<BlockState, VoxelShape> makeShapes() {
        // WATERLOGGED is passed as a property the shape ignores, so each placement's box is
        // computed once and shared by its wet and dry states; the lambda reads only PLACEMENT, so
        // the box is the same either way.
        return getShapeForEachState(s -> getShapeForPlacement(s.getValue(PLACEMENT)), WATERLOGGED);
    }

    @Override
    public VoxelShape getShape(BlockState state, BlockGetter world, BlockPos pos, CollisionContext ctx) {
        // The shape depends on the state alone; world, position and collision context are not
        // consulted.
        return shapes.apply(state);
    }

    @Override
    protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) {
        // 36 placements times 2 waterlogged values gives 72 states.
        builder.add(PLACEMENT, WATERLOGGED);
    }

    @Override
    public BlockState getStateForPlacement(BlockPlaceContext ctx) {
        BlockState state = super.getStateForPlacement(ctx);
        // A null result means placement is refused, and it is passed on unchanged.
        if (state == null) return null;

        // Only a water source counts, since flowing water reports a different fluid type; the
        // fluid is read at the placement position before the block goes in.
        boolean water = ctx.getLevel().getFluidState(ctx.getClickedPos()).getType() == Fluids.WATER;
        Direction face = ctx.getClickedFace();

        // The click location is in world coordinates; subtracting the placement position gives the
        // hit point within the new block's space, normally 0 to 1 per axis.
        double cx = ctx.getClickLocation().x - ctx.getClickedPos().getX();
        double cy = ctx.getClickLocation().y - ctx.getClickedPos().getY();
        double cz = ctx.getClickLocation().z - ctx.getClickedPos().getZ();
        // Each offset becomes a pixel index 0 to 15: the cast truncates toward zero and the clamp
        // catches a face value of 1.0 and any stray negatives. Example: cx 0.34 gives 5.44, cast
        // to 5; cx 1.0 gives 16, clamped to 15.
        int hx = Math.min(15, Math.max(0, (int)(cx * 16)));
        int hy = Math.min(15, Math.max(0, (int)(cy * 16)));
        int hz = Math.min(15, Math.max(0, (int)(cz * 16)));

        PlacementMode mode;

        // A top or bottom face gives a floor (UP) or ceiling (DOWN) panel; any horizontal face
        // goes to the wall branch.
        if (face.getAxis() == Direction.Axis.Y) {
            boolean isFloor = (face == Direction.UP);
            int primaryAxis  = hx;
            int secondaryAxis = hz;

            // Center is pixels 5 to 10 on both x and z, a 6 by 6 square; only there does the
            // player's facing choose the variant, and the flat shape is the same for every
            // direction.
            boolean isCenter = primaryAxis > 4 && primaryAxis < 11
                    && secondaryAxis > 4 && secondaryAxis < 11;

            if (isCenter) {
                // The player's facing is stored only as an orientation for rotate and mirror; the
                // default arms cannot be reached, since the horizontal direction is always one of
                // the four.
                mode = isFloor ? switch (ctx.getHorizontalDirection()) {
                    case NORTH -> PlacementMode.FLOOR_NORTH_FLAT;
                    case SOUTH -> PlacementMode.FLOOR_SOUTH_FLAT;
                    case WEST  -> PlacementMode.FLOOR_WEST_FLAT;
                    case EAST  -> PlacementMode.FLOOR_EAST_FLAT;
                    default    -> PlacementMode.FLOOR_NORTH_FLAT;
                } : switch (ctx.getHorizontalDirection()) {
                    case NORTH -> PlacementMode.CEILING_NORTH_FLAT;
                    case SOUTH -> PlacementMode.CEILING_SOUTH_FLAT;
                    case WEST  -> PlacementMode.CEILING_WEST_FLAT;
                    case EAST  -> PlacementMode.CEILING_EAST_FLAT;
                    default    -> PlacementMode.CEILING_NORTH_FLAT;
                };
            } else {
                // Distances from the click to the north (z 0), south, west (x 0) and east sides,
                // in pixels. North wins if it is within 4 and no farther than west or east, then
                // south by the same test, then west if within 4; all else is east. Example: hx 7,
                // hz 12 gives 12, 3, 7, 8, so SOUTH; hx 12, hz 8 passes no test and falls to EAST.
                int dStart = secondaryAxis;
                int dEnd   = 15 - secondaryAxis;
                int dLeft  = primaryAxis;
                int dRight = 15 - primaryAxis;
                Direction edgeDir = dStart <= 4 && dStart <= dLeft && dStart <= dRight
                        ? Direction.NORTH
                        : dEnd   <= 4 && dEnd   <= dLeft && dEnd   <= dRight
                        ? Direction.SOUTH
                        : dLeft  <= 4 ? Direction.WEST : Direction.EAST;

                // Floor and ceiling edges for one direction map to the same box, so isFloor here
                // only changes the stored name.
                mode = isFloor ? switch (edgeDir) {
                    case NORTH -> PlacementMode.FLOOR_NORTH_EDGE;
                    case SOUTH -> PlacementMode.FLOOR_SOUTH_EDGE;
                    case WEST  -> PlacementMode.FLOOR_WEST_EDGE;
                    case EAST  -> PlacementMode.FLOOR_EAST_EDGE;
                    default    -> PlacementMode.FLOOR_NORTH_EDGE;
                } : switch (edgeDir) {
                    case NORTH -> PlacementMode.CEILING_NORTH_EDGE;
                    case SOUTH -> PlacementMode.CEILING_SOUTH_EDGE;
                    case WEST  -> PlacementMode.CEILING_WEST_EDGE;
                    case EAST  -> PlacementMode.CEILING_EAST_EDGE;
                    default    -> PlacementMode.CEILING_NORTH_EDGE;
                };
            }
        } else {
            // ── Wall logic ────────────────────────────────────────────────
            // horizontal axis along the wall is hx (when facing N/S) or hz (when facing E/W).
            int hHoriz;
            // Example: a north-face click at hx 2 gives hHoriz 2 and ends as left; a south-face
            // click at the same hx 2 gives 13 and ends as right. Both land on the x 0 to 3 column
            // in wall, so the panel sits on the side that was clicked.
            hHoriz = switch (face) {
                case NORTH -> hx;
                case SOUTH -> 15 - hx;
                case WEST  -> hz;
                case EAST  -> 15 - hz;
                default    -> hx;
            };

            // dTop is hy itself, so top is picked for clicks in the lowest five pixel rows and
            // bottom for the highest five; wall places top at y 0 to 3 and bottom at y 13 to 16,
            // so the panel still lands on the half that was clicked.
            int dTop    = hy;
            int dBottom = 15 - hy;
            int dLeft   = hHoriz;
            int dRight  = 15 - hHoriz;

            // Tests run in the order top, bottom, left, right, and ties go to the earlier one; top
            // and bottom must also be no farther than either side, while left and right only need
            // to be within 4. Example: hy 3, hHoriz 2 fails top because dLeft 2 is nearer, so left
            // wins; hy 8, hHoriz 8 matches nothing and gives center.
            String pos = dTop <= 4 && dTop <= dLeft && dTop <= dRight ? "top"
                    : dBottom <= 4 && dBottom <= dLeft && dBottom <= dRight ? "bottom"
                    : dLeft   <= 4 ? "left"
                    : dRight  <= 4 ? "right" : "center";

            // The clicked face names the wall mode, and the default arm cannot be reached since
            // this branch only sees horizontal faces.
            mode = switch (face) {
                case NORTH -> switch (pos) { case "top" -> PlacementMode.WALL_NORTH_TOP; case "bottom" -> PlacementMode.WALL_NORTH_BOTTOM; case "left" -> PlacementMode.WALL_NORTH_LEFT; case "right" -> PlacementMode.WALL_NORTH_RIGHT; default -> PlacementMode.WALL_NORTH_CENTER; };
                case SOUTH -> switch (pos) { case "top" -> PlacementMode.WALL_SOUTH_TOP; case "bottom" -> PlacementMode.WALL_SOUTH_BOTTOM; case "left" -> PlacementMode.WALL_SOUTH_LEFT; case "right" -> PlacementMode.WALL_SOUTH_RIGHT; default -> PlacementMode.WALL_SOUTH_CENTER; };
                case WEST  -> switch (pos) { case "top" -> PlacementMode.WALL_WEST_TOP; case "bottom" -> PlacementMode.WALL_WEST_BOTTOM; case "left" -> PlacementMode.WALL_WEST_LEFT; case "right" -> PlacementMode.WALL_WEST_RIGHT; default -> PlacementMode.WALL_WEST_CENTER; };
                case EAST  -> switch (pos) { case "top" -> PlacementMode.WALL_EAST_TOP; case "bottom" -> PlacementMode.WALL_EAST_BOTTOM; case "left" -> PlacementMode.WALL_EAST_LEFT; case "right" -> PlacementMode.WALL_EAST_RIGHT; default -> PlacementMode.WALL_EAST_CENTER; };
                default    -> PlacementMode.WALL_NORTH_CENTER;
            };
        }

        // Both properties are always overwritten, so the result depends only on this click and the
        // fluid at the position, not on the default state.
        return state.setValue(PLACEMENT, mode).setValue(WATERLOGGED, water);
    }

    @Override
    public FluidState getFluidState(BlockState state) {
        // A waterlogged state reports a still water source, getSource(false) meaning not falling;
        // otherwise the superclass answer, which for a plain Block is empty.
        return state.getValue(WATERLOGGED) ? Fluids.WATER.getSource(false) : super.getFluidState(state);
    }

    // ── Rotation / Mirror ─────────────────────────────────────────────────

    private PlacementMode rotatePlacement(PlacementMode placement, Rotation rotation) {
        // Each case passes the constant's direction, and for walls its position, to a helper that
        // keeps the surface and kind fixed.
        return switch (placement) {
            case FLOOR_NORTH_FLAT -> rotateFloorFlat(Direction.NORTH, rotation);
            case FLOOR_EAST_FLAT  -> rotateFloorFlat(Direction.EAST,  rotation);
            case FLOOR_SOUTH_FLAT -> rotateFloorFlat(Direction.SOUTH, rotation);
            case FLOOR_WEST_FLAT  -> rotateFloorFlat(Direction.WEST,  rotation);
            case FLOOR_NORTH_EDGE -> rotateFloorEdge(Direction.NORTH, rotation);
            case FLOOR_EAST_EDGE  -> rotateFloorEdge(Direction.EAST,  rotation);
            case FLOOR_SOUTH_EDGE -> rotateFloorEdge(Direction.SOUTH, rotation);
            case FLOOR_WEST_EDGE  -> rotateFloorEdge(Direction.WEST,  rotation);
            case CEILING_NORTH_FLAT -> rotateCeilingFlat(Direction.NORTH, rotation);
            case CEILING_EAST_FLAT  -> rotateCeilingFlat(Direction.EAST,  rotation);
            case CEILING_SOUTH_FLAT -> rotateCeilingFlat(Direction.SOUTH, rotation);
            case CEILING_WEST_FLAT  -> rotateCeilingFlat(Direction.WEST,  rotation);
            case CEILING_NORTH_EDGE -> rotateCeilingEdge(Direction.NORTH, rotation);
            case CEILING_EAST_EDGE  -> rotateCeilingEdge(Direction.EAST,  rotation);
            case CEILING_SOUTH_EDGE -> rotateCeilingEdge(Direction.SOUTH, rotation);
            case CEILING_WEST_EDGE  -> rotateCeilingEdge(Direction.WEST,  rotation);
            case WALL_NORTH_CENTER -> rotateWall(Direction.NORTH, "center", rotation);
            case WALL_EAST_CENTER  -> rotateWall(Direction.EAST,  "center", rotation);
            case WALL_SOUTH_CENTER -> rotateWall(Direction.SOUTH, "center", rotation);
            case WALL_WEST_CENTER  -> rotateWall(Direction.WEST,  "center", rotation);
            case WALL_NORTH_TOP    -> rotateWall(Direction.NORTH, "top", rotation);
            case WALL_EAST_TOP     -> rotateWall(Direction.EAST,  "top", rotation);
            case WALL_SOUTH_TOP    -> rotateWall(Direction.SOUTH, "top", rotation);
            case WALL_WEST_TOP     -> rotateWall(Direction.WEST,  "top", rotation);
            case WALL_NORTH_BOTTOM -> rotateWall(Direction.NORTH, "bottom", rotation);
            case WALL_EAST_BOTTOM  -> rotateWall(Direction.EAST,  "bottom", rotation);
            case WALL_SOUTH_BOTTOM -> rotateWall(Direction.SOUTH, "bottom", rotation);
            case WALL_WEST_BOTTOM  -> rotateWall(Direction.WEST,  "bottom", rotation);
            case WALL_NORTH_LEFT   -> rotateWall(Direction.NORTH, "left", rotation);
            case WALL_EAST_LEFT    -> rotateWall(Direction.EAST,  "left", rotation);
            case WALL_SOUTH_LEFT   -> rotateWall(Direction.SOUTH, "left", rotation);
            case WALL_WEST_LEFT    -> rotateWall(Direction.WEST,  "left", rotation);
            case WALL_NORTH_RIGHT  -> rotateWall(Direction.NORTH, "right", rotation);
            case WALL_EAST_RIGHT   -> rotateWall(Direction.EAST,  "right", rotation);
            case WALL_SOUTH_RIGHT  -> rotateWall(Direction.SOUTH, "right", rotation);
            case WALL_WEST_RIGHT   -> rotateWall(Direction.WEST,  "right", rotation);
        };
    }

    /**
     * Rotation.rotate turns a horizontal direction by rot's quarter turns, e.g. SOUTH with
     * COUNTERCLOCKWISE_90 becomes EAST, and the result only picks among the four floor flats; the
     * default arm cannot be reached for horizontal input.
     */
    private PlacementMode rotateFloorFlat(Direction dir, Rotation rot) {
        return switch (rot.rotate(dir)) {
            case NORTH -> PlacementMode.FLOOR_NORTH_FLAT;
            case SOUTH -> PlacementMode.FLOOR_SOUTH_FLAT;
            case WEST  -> PlacementMode.FLOOR_WEST_FLAT;
            case EAST  -> PlacementMode.FLOOR_EAST_FLAT;
            default    -> PlacementMode.FLOOR_NORTH_FLAT;
        };
    }

    /**
     * Same mapping as rotateFloorFlat, into the floor edge modes.
     */
    private PlacementMode rotateFloorEdge(Direction dir, Rotation rot) {
        return switch (rot.rotate(dir)) {
            case NORTH -> PlacementMode.FLOOR_NORTH_EDGE;
            case SOUTH -> PlacementMode.FLOOR_SOUTH_EDGE;
            case WEST  -> PlacementMode.FLOOR_WEST_EDGE;
            case EAST  -> PlacementMode.FLOOR_EAST_EDGE;
            default    -> PlacementMode.FLOOR_NORTH_EDGE;
        };
    }

    /**
     * Same mapping again, into the ceiling flat modes.
     */
    private PlacementMode rotateCeilingFlat(Direction dir, Rotation rot) {
        return switch (rot.rotate(dir)) {
            case NORTH -> PlacementMode.CEILING_NORTH_FLAT;
            case SOUTH -> PlacementMode.CEILING_SOUTH_FLAT;
            case WEST  -> PlacementMode.CEILING_WEST_FLAT;
            case EAST  -> PlacementMode.CEILING_EAST_FLAT;
            default    -> PlacementMode.CEILING_NORTH_FLAT;
        };
    }

    /**
     * Same mapping into ceiling edges; CLOCKWISE_180 on CEILING_NORTH_EDGE gives
     * CEILING_SOUTH_EDGE.
     */
    private PlacementMode rotateCeilingEdge(Direction dir, Rotation rot) {
        return switch (rot.rotate(dir)) {
            case NORTH -> PlacementMode.CEILING_NORTH_EDGE;
            case SOUTH -> PlacementMode.CEILING_SOUTH_EDGE;
            case WEST  -> PlacementMode.CEILING_WEST_EDGE;
            case EAST  -> PlacementMode.CEILING_EAST_EDGE;
            default    -> PlacementMode.CEILING_NORTH_EDGE;
        };
    }

    private PlacementMode rotateWall(Direction dir, String pos, Rotation rot) {
        // Example: WALL_NORTH_LEFT, the x 0 to 3 column, with CLOCKWISE_90 turns to EAST and swaps
        // to right, giving WALL_EAST_RIGHT, the z 0 to 3 column, which is where a clockwise
        // quarter turn carries the west column. With CLOCKWISE_180 it becomes WALL_SOUTH_LEFT, x
        // 13 to 16, with no swap.
        Direction rotated = rot.rotate(dir);
        // North and south walls name left and right from the opposite hand to west and east
        // walls, so a quarter turn, which moves a wall between the two pairs, swaps them.
        if (rot == Rotation.CLOCKWISE_90 || rot == Rotation.COUNTERCLOCKWISE_90) {
            pos = pos.equals("left") ? "right" : pos.equals("right") ? "left" : pos;
        }
        // center, top and bottom pass through unchanged, and any unknown string lands on the
        // wall's center mode.
        return switch (rotated) {
            case NORTH -> switch (pos) { case "top" -> PlacementMode.WALL_NORTH_TOP; case "bottom" -> PlacementMode.WALL_NORTH_BOTTOM; case "left" -> PlacementMode.WALL_NORTH_LEFT; case "right" -> PlacementMode.WALL_NORTH_RIGHT; default -> PlacementMode.WALL_NORTH_CENTER; };
            case SOUTH -> switch (pos) { case "top" -> PlacementMode.WALL_SOUTH_TOP; case "bottom" -> PlacementMode.WALL_SOUTH_BOTTOM; case "left" -> PlacementMode.WALL_SOUTH_LEFT; case "right" -> PlacementMode.WALL_SOUTH_RIGHT; default -> PlacementMode.WALL_SOUTH_CENTER; };
            case WEST  -> switch (pos) { case "top" -> PlacementMode.WALL_WEST_TOP; case "bottom" -> PlacementMode.WALL_WEST_BOTTOM; case "left" -> PlacementMode.WALL_WEST_LEFT; case "right" -> PlacementMode.WALL_WEST_RIGHT; default -> PlacementMode.WALL_WEST_CENTER; };
            case EAST  -> switch (pos) { case "top" -> PlacementMode.WALL_EAST_TOP; case "bottom" -> PlacementMode.WALL_EAST_BOTTOM; case "left" -> PlacementMode.WALL_EAST_LEFT; case "right" -> PlacementMode.WALL_EAST_RIGHT; default -> PlacementMode.WALL_EAST_CENTER; };
            default    -> PlacementMode.WALL_NORTH_CENTER;
        };
    }

    /**
     * Only PLACEMENT changes; WATERLOGGED is kept as it was.
     */
    @Override
    public BlockState rotate(BlockState state, Rotation rot) {
        // Rotation only turns the direction part of the placement; floor or ceiling, flat or edge,
        // and the wall position stay as they were, but a quarter turn swaps left and right.
        // Example: FLOOR_WEST_EDGE with CLOCKWISE_90 becomes FLOOR_NORTH_EDGE.
        return state.setValue(PLACEMENT, rotatePlacement(state.getValue(PLACEMENT), rot));
    }

    @Override
    public BlockState mirror(BlockState state, Mirror mirror) {
        PlacementMode p = state.getValue(PLACEMENT);
        // getDirection covers every constant, so dir is the compass word in the placement's name.
        Direction dir = getDirection(p);
        if (dir == null) return state;
        // The mirror is turned into a rotation for this state's own direction and then applied
        // through rotate. For example, FRONT_BACK gives CLOCKWISE_180 for east and west and NONE
        // for north and south. So WALL_EAST_LEFT becomes WALL_WEST_RIGHT, and WALL_NORTH_LEFT
        // becomes WALL_NORTH_RIGHT.
        Rotation r = mirror.getRotation(dir);
        // A mirror also reverses sides, so a left wall panel becomes a right one and back.
        String name = p.getSerializedName();
        // Only wall left and right modes end in _left or _right. They skip rotate, which would
        // keep the side, and since getRotation yields only NONE or CLOCKWISE_180, rotateWall adds
        // no second swap. Example: LEFT_RIGHT on WALL_SOUTH_RIGHT gives CLOCKWISE_180, so right
        // becomes left and SOUTH turns to NORTH, giving WALL_NORTH_LEFT, the same x 0 to 3 column.
        if (mirror != Mirror.NONE && (name.endsWith("_left") || name.endsWith("_right"))) {
            return state.setValue(PLACEMENT, rotateWall(dir, name.endsWith("_left") ? "right" : "left", r));
        }
        // All other modes take the rotation alone. Example: LEFT_RIGHT on FLOOR_NORTH_EDGE gives
        // CLOCKWISE_180 and FLOOR_SOUTH_EDGE, while on FLOOR_EAST_EDGE it gives NONE and leaves it
        // unchanged.
        return rotate(state, r);
    }

    /**
     * Maps each of the 36 constants to the compass word in its name, nine per direction, so mirror
     * can ask Mirror.getRotation which turn applies.
     */
    private Direction getDirection(PlacementMode p) {
        return switch (p) {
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
