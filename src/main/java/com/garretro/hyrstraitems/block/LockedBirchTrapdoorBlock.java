/*
 * Places a thin, wood-sounding, waterloggable panel block in one of 36 fixed positions, stored in
 * its PLACEMENT property. getStateForPlacement turns the clicked face and the click point, scaled
 * to pixel indices 0..15, into a placement: floor or ceiling (flat or standing at an edge) or wall
 * (center or one of four regions). The constructor caches a shape for every state through
 * makeShapes, and getShape only looks it up, so the shape is fixed by PLACEMENT alone. rotate and
 * mirror split a placement into its direction and wall position, turn the direction and rebuild a
 * constant through the rotate helpers. getFluidState reports still water while WATERLOGGED is
 * true.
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

public class LockedBirchTrapdoorBlock extends Block implements SimpleWaterloggedBlock {

    // --------------------------------------------------------------------
    // Placement enum — 36 placements (72 states with waterlogged)
    public enum PlacementMode implements StringRepresentable {
        // FLOOR (placed on the top face of a block)
        FLOOR_NORTH_FLAT("floor_north_flat"), FLOOR_EAST_FLAT("floor_east_flat"),
        FLOOR_SOUTH_FLAT("floor_south_flat"), FLOOR_WEST_FLAT("floor_west_flat"),
        FLOOR_NORTH_EDGE("floor_north_edge"), FLOOR_EAST_EDGE("floor_east_edge"),
        FLOOR_SOUTH_EDGE("floor_south_edge"), FLOOR_WEST_EDGE("floor_west_edge"),
        // CEILING (placed on the bottom face of a block)
        CEILING_NORTH_FLAT("ceiling_north_flat"), CEILING_EAST_FLAT("ceiling_east_flat"),
        CEILING_SOUTH_FLAT("ceiling_south_flat"), CEILING_WEST_FLAT("ceiling_west_flat"),
        CEILING_NORTH_EDGE("ceiling_north_edge"), CEILING_EAST_EDGE("ceiling_east_edge"),
        CEILING_SOUTH_EDGE("ceiling_south_edge"), CEILING_WEST_EDGE("ceiling_west_edge"),
        // WALL (direction = clicked face, position = clicked region of that face)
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
         * Lowercase form of the constant, joining surface, direction and position with
         * underscores.
         */
        private final String name;
        PlacementMode(String name) { this.name = name; }
        /**
         * This string is what the placement property shows for the state, for example
         * "wall_north_top".
         */
        @Override public String getSerializedName() { return this.name; }
    }

    /**
     * Set at placement from the fluid at the target position and read by getFluidState; it never
     * changes the shape.
     */
    public static final BooleanProperty WATERLOGGED = BlockStateProperties.WATERLOGGED;
    /**
     * Holds one of the 36 PlacementMode values; shape, rotation and mirroring are all derived from
     * it alone.
     */
    public static final EnumProperty<PlacementMode> PLACEMENT = EnumProperty.create("placement", PlacementMode.class);

    /**
     * Per-state shape lookup built once in the constructor; getShape only applies it, so no box is
     * built while shapes are queried.
     */
    private final Function<BlockState, VoxelShape> shapes;

    /**
     * The chained setters fix sound, hardness 1.0, blast resistance 10.0 and the bass instrument
     * whatever the caller set. They also mark the block non-occluding and not a redstone
     * conductor, which fits a panel that fills only part of its space.
     */
    public LockedBirchTrapdoorBlock(BlockBehaviour.Properties properties) {
        super(properties.sound(SoundType.WOOD).strength(1.0F, 10.0F).noOcclusion()
            .isRedstoneConductor((state, world, pos) -> false).ignitedByLava()
            .instrument(NoteBlockInstrument.BASS));
        // Must run after super, which builds stateDefinition through createBlockStateDefinition;
        // makeShapes walks those states, so the properties registered there decide which states
        // get a shape.
        this.shapes = this.makeShapes();
        // A state made without placement context, such as the default, is a north center wall
        // panel without water.
        this.registerDefaultState(this.stateDefinition.any()
            .setValue(PLACEMENT, PlacementMode.WALL_NORTH_CENTER)
            .setValue(WATERLOGGED, false));
    }

    // --------------------------------------------------------------------
    // Wall shapes — orientation = clicked face, position = clicked region
    private VoxelShape wall(Direction orientation, String position) {
        // Coordinates are in pixels, 0 to 16 per block side, so each plate is 3 pixels thick. The
        // center plate lies against the clicked block: a NORTH face click puts the new block north
        // of it, so the plate sits at z 13..16. Left and right swap sides between opposite faces,
        // just as the horizontal mapping in getStateForPlacement reverses them.
        return switch (orientation) {
            case NORTH -> switch (position) {
                case "center" -> Block.box(0, 0, 13, 16, 16, 16);
                case "top"    -> Block.box(0,  0,  0, 16,  3, 16);
                case "bottom" -> Block.box(0, 13,  0, 16, 16, 16);
                case "left"   -> Block.box(0,  0,  0,  3, 16, 16);
                case "right"  -> Block.box(13, 0,  0, 16, 16, 16);
                // Any position string other than the five names gives a full cube, as the outer
                // default does for up and down.
                default       -> Shapes.block();
            };
            case SOUTH -> switch (position) {
                case "center" -> Block.box(0, 0,  0, 16, 16,  3);
                case "top"    -> Block.box(0, 0,  0, 16,  3, 16);
                case "bottom" -> Block.box(0, 13, 0, 16, 16, 16);
                case "left"   -> Block.box(13, 0, 0, 16, 16, 16);
                case "right"  -> Block.box(0,  0, 0,  3, 16, 16);
                default       -> Shapes.block();
            };
            case WEST -> switch (position) {
                case "center" -> Block.box(13,  0, 0, 16, 16, 16);
                case "top"    -> Block.box(0,  0,  0, 16,  3, 16);
                case "bottom" -> Block.box(0, 13,  0, 16, 16, 16);
                case "left"   -> Block.box(0,  0,  0, 16, 16,  3);
                case "right"  -> Block.box(0,  0, 13, 16, 16, 16);
                default       -> Shapes.block();
            };
            case EAST -> switch (position) {
                case "center" -> Block.box(0,  0, 0,  3, 16, 16);
                case "top"    -> Block.box(0,  0, 0, 16,  3, 16);
                case "bottom" -> Block.box(0, 13, 0, 16, 16, 16);
                case "left"   -> Block.box(0,  0, 13, 16, 16, 16);
                case "right"  -> Block.box(0,  0,  0, 16, 16,  3);
                default       -> Shapes.block();
            };
            default -> Shapes.block();
        };
    }

    // Upright shape along one edge, used by the floor and ceiling edge placements
    private VoxelShape edge(Direction orientation) {
        // Each box is a full-height wall 3 pixels thick on the side the direction names; NORTH
        // gives z 0..3, the north face of the block. Floor and ceiling edge placements both use
        // it, so a standing panel has the same shape whichever face was clicked.
        return switch (orientation) {
            case NORTH -> Block.box( 0,  0,  0, 16, 16, 3);
            case SOUTH -> Block.box( 0,  0, 13, 16, 16, 16);
            case WEST -> Block.box( 0,  0,  0,  3, 16, 16);
            case EAST -> Block.box( 13,  0,  0, 16, 16, 16);
            default -> Shapes.block();
        };
    }

    /**
     * The switch has no default, so the compiler requires every PlacementMode constant to be
     * listed here; a new constant will not compile until it is given a shape.
     */
    private VoxelShape getShapeForPlacement(PlacementMode placement) {
        return switch (placement) {
            // All four flat floor panels share the bottom 3 pixels, so their direction makes no
            // difference to the shape.
            case FLOOR_NORTH_FLAT, FLOOR_EAST_FLAT, FLOOR_SOUTH_FLAT, FLOOR_WEST_FLAT ->
                Block.box(0,  0, 0, 16,  3, 16);
            case FLOOR_NORTH_EDGE -> edge(Direction.NORTH);
            case FLOOR_EAST_EDGE -> edge(Direction.EAST);
            case FLOOR_SOUTH_EDGE -> edge(Direction.SOUTH);
            case FLOOR_WEST_EDGE -> edge(Direction.WEST);
            // Flat ceiling panels fill the top 3 pixels, y 13..16, next to the block above.
            case CEILING_NORTH_FLAT, CEILING_EAST_FLAT, CEILING_SOUTH_FLAT, CEILING_WEST_FLAT ->
                Block.box(0, 13, 0, 16, 16, 16);
            case CEILING_NORTH_EDGE -> edge(Direction.NORTH);
            case CEILING_EAST_EDGE -> edge(Direction.EAST);
            case CEILING_SOUTH_EDGE -> edge(Direction.SOUTH);
            case CEILING_WEST_EDGE -> edge(Direction.WEST);
            // Wall placements pass their direction and position on to wall(), which holds the
            // boxes.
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
     * The function reads only PLACEMENT, so the dry and waterlogged states of one placement always
     * get equal shapes.
     */
    private Function<BlockState, VoxelShape> makeShapes() {
        return this.getShapeForEachState(
            state -> getShapeForPlacement(state.getValue(PLACEMENT)),
            WATERLOGGED
        );
    }

    @Override
    public VoxelShape getShape(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) {
        // The context is ignored, so every query gets the same cached box for a given state.
        return shapes.apply(state);
    }

    @Override
    protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) {
        // Both properties must be registered here, because setValue on a property the state lacks
        // throws, and the constructor and getStateForPlacement set both.
        builder.add(PLACEMENT, WATERLOGGED);
    }

    // --------------------------------------------------------------------
    // Placement logic
    @Override
    public BlockState getStateForPlacement(BlockPlaceContext context) {
        // The base state is only a carrier; returning null when it is null keeps any refusal from
        // the superclass.
        BlockState state = super.getStateForPlacement(context);
        if (state == null) return null;

        // Reads the fluid at the target position. The type must equal Fluids.WATER itself, so
        // flowing water, which has its own type, leaves the panel dry.
        boolean isWaterlogged = context.getLevel().getFluidState(context.getClickedPos()).getType() == Fluids.WATER;

        Direction clickedFace = context.getClickedFace();
        // The click location is in world coordinates; subtracting the target block's corner gives
        // an offset within that block, normally 0 to 1 on each axis. On a floor click clickY is
        // about 0, because the hit point lies on the target's bottom face.
        double clickX = context.getClickLocation().x - context.getClickedPos().getX();
        double clickY = context.getClickLocation().y - context.getClickedPos().getY();
        double clickZ = context.getClickLocation().z - context.getClickedPos().getZ();

        // Scales each offset to a pixel index and clamps it: 0.40 gives 6.4, truncated to 6, and a
        // hit exactly on the far side, 1.0, gives 16, clamped to 15. The clamp keeps every later
        // distance within 0..15.
        int clickPixelX = Math.min(15, Math.max(0, (int)(clickX * 16)));
        int clickPixelY = Math.min(15, Math.max(0, (int)(clickY * 16)));
        int clickPixelZ = Math.min(15, Math.max(0, (int)(clickZ * 16)));

        // An UP face gives a floor placement and a DOWN face a ceiling one; every horizontal face
        // leads to the wall branch.
        if (clickedFace.getAxis() == Direction.Axis.Y) {
            boolean isFloor = clickedFace == Direction.UP;
            // X is read as horizontal and Z as vertical, so small vertical values lie to the
            // north, since Z grows southward.
            int horizontal = clickPixelX, vertical = clickPixelZ;

            // Clicking the middle of the face lays the trapdoor flat, otherwise it stands at the nearest edge
            if (horizontal >= 5 && horizontal <= 10 && vertical >= 5 && vertical <= 10) {
                // A flat panel takes its direction from the player's facing, not from the click
                // point. Example: a click at pixels 7, 8 while facing east gives FLOOR_EAST_FLAT.
                PlacementMode placement = isFloor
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
                return state.setValue(PLACEMENT, placement).setValue(WATERLOGGED, isWaterlogged);
            } else {
                // Distances in pixels from the click to the four sides of the face. Example:
                // horizontal 2, vertical 8 gives distN 8 and distS 7, neither within 4, then distW
                // 2, so the west edge.
                int distN = vertical, distS = 15 - vertical;
                int distW = horizontal, distE = 15 - horizontal;
                Direction closest;
                // North and south win ties, and north is tested before south. Outside the 5..10
                // square at least one distance is 4 or less, and distW plus distE is 15. So the
                // final branch is only reached when the east distance is at most 4. Example:
                // horizontal 12, vertical 3 gives distN 3 and distE 3, so north.
                if (distN <= 4 && distN <= distW && distN <= distE) closest = Direction.NORTH;
                else if (distS <= 4 && distS <= distW && distS <= distE) closest = Direction.SOUTH;
                else if (distW <= 4) closest = Direction.WEST;
                else closest = Direction.EAST;

                // The edge constant names the side nearest the click, and edge() puts the box on
                // that same side, so the panel stands up from that edge.
                PlacementMode placement = isFloor
                    ? switch (closest) {
                        case NORTH -> PlacementMode.FLOOR_NORTH_EDGE;
                        case SOUTH -> PlacementMode.FLOOR_SOUTH_EDGE;
                        case WEST -> PlacementMode.FLOOR_WEST_EDGE;
                        case EAST -> PlacementMode.FLOOR_EAST_EDGE;
                        default -> PlacementMode.FLOOR_NORTH_EDGE;
                    }
                    : switch (closest) {
                        case NORTH -> PlacementMode.CEILING_NORTH_EDGE;
                        case SOUTH -> PlacementMode.CEILING_SOUTH_EDGE;
                        case WEST -> PlacementMode.CEILING_WEST_EDGE;
                        case EAST -> PlacementMode.CEILING_EAST_EDGE;
                        default -> PlacementMode.CEILING_NORTH_EDGE;
                    };
                return state.setValue(PLACEMENT, placement).setValue(WATERLOGGED, isWaterlogged);
            }
        } else {
            // WALL placement
            int horizontal = switch (clickedFace) {
                // Maps the clicked face onto one horizontal pixel index, so "left" is always
                // tested as horizontal <= 4. North uses X, south uses reversed X, west uses Z and
                // east uses reversed Z.
                case NORTH -> clickPixelX; case SOUTH -> 15 - clickPixelX;
                case WEST -> clickPixelZ; case EAST -> 15 - clickPixelZ;
                default -> clickPixelX;
            };
            // Height comes straight from the Y pixel with no reversal, since every wall face has
            // the same up direction.
            int vertical = clickPixelY;

            // Example on a NORTH face: X pixel 14 and Y pixel 8 give horizontal 14, so distBottom
            // 8, distTop 7, distLeft 14 and distRight 1. Only the right test passes, giving
            // WALL_NORTH_RIGHT, whose box at x 13..16 lies on the clicked side.
            int distBottom = vertical;
            int distTop = 15 - vertical;
            int distLeft = horizontal;
            int distRight = 15 - horizontal;

            String position;
            // Bottom and top are tested before left and right, so a corner click goes to them:
            // horizontal 2, vertical 2 gives "top". A click in the lowest five pixel rows yields
            // "top", whose shape in wall() is the plate at y 0..3. The highest five rows yield
            // "bottom", at y 13..16. Only a click within 5..10 on both axes is "center".
            if (distBottom <= 4 && distBottom <= distLeft && distBottom <= distRight) {
                position = "top";
            } else if (distTop <= 4 && distTop <= distLeft && distTop <= distRight) {
                position = "bottom";
            } else if (distLeft <= 4) {
                position = "left";
            } else if (distRight <= 4) {
                position = "right";
            } else {
                position = "center";
            }

            // The clicked face becomes the wall direction; only horizontal faces reach this
            // branch, so the default arm is a fallback.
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
            // Every return sets both properties, and the block has no others, so only the
            // superclass result being non-null matters.
            return state.setValue(PLACEMENT, placement).setValue(WATERLOGGED, isWaterlogged);
        }
    }

    // --------------------------------------------------------------------
    // Waterlogging
    @Override
    public FluidState getFluidState(BlockState state) {
        // While WATERLOGGED is true it reports a still water source, getSource(false) meaning not
        // falling; otherwise it defers to the superclass.
        return state.getValue(WATERLOGGED) ? Fluids.WATER.getSource(false) : super.getFluidState(state);
    }

    // --------------------------------------------------------------------
    // Rotation — maps all 36 placements by rotating their direction
    private PlacementMode rotatePlacement(PlacementMode placement, Rotation rotation) {
        // Covers all 36 constants with no default, so a new constant must be given a rotation rule
        // here before it compiles. Each arm splits its constant into surface, direction and
        // position and passes them to the helper for that surface.
        return switch (placement) {
            // FLOOR FLAT / EDGE
            case FLOOR_NORTH_FLAT -> rotateFloorFlat(Direction.NORTH, rotation);
            case FLOOR_EAST_FLAT -> rotateFloorFlat(Direction.EAST, rotation);
            case FLOOR_SOUTH_FLAT -> rotateFloorFlat(Direction.SOUTH, rotation);
            case FLOOR_WEST_FLAT -> rotateFloorFlat(Direction.WEST, rotation);
            case FLOOR_NORTH_EDGE -> rotateFloorEdge(Direction.NORTH, rotation);
            case FLOOR_EAST_EDGE -> rotateFloorEdge(Direction.EAST, rotation);
            case FLOOR_SOUTH_EDGE -> rotateFloorEdge(Direction.SOUTH, rotation);
            case FLOOR_WEST_EDGE -> rotateFloorEdge(Direction.WEST, rotation);
            // CEILING FLAT / EDGE
            case CEILING_NORTH_FLAT -> rotateCeilingFlat(Direction.NORTH, rotation);
            case CEILING_EAST_FLAT -> rotateCeilingFlat(Direction.EAST, rotation);
            case CEILING_SOUTH_FLAT -> rotateCeilingFlat(Direction.SOUTH, rotation);
            case CEILING_WEST_FLAT -> rotateCeilingFlat(Direction.WEST, rotation);
            case CEILING_NORTH_EDGE -> rotateCeilingEdge(Direction.NORTH, rotation);
            case CEILING_EAST_EDGE -> rotateCeilingEdge(Direction.EAST, rotation);
            case CEILING_SOUTH_EDGE -> rotateCeilingEdge(Direction.SOUTH, rotation);
            case CEILING_WEST_EDGE -> rotateCeilingEdge(Direction.WEST, rotation);
            // WALL — rotate base orientation, keep position (a quarter turn swaps left and right)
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
     * Rotation.rotate turns a horizontal direction by the given turn; CLOCKWISE_90 takes NORTH to
     * EAST, so FLOOR_NORTH_FLAT becomes FLOOR_EAST_FLAT. A turned horizontal direction stays
     * horizontal, so the default arm is only a fallback.
     */
    private PlacementMode rotateFloorFlat(Direction orientation, Rotation rotation) {
        return switch (rotation.rotate(orientation)) {
            case NORTH -> PlacementMode.FLOOR_NORTH_FLAT;
            case SOUTH -> PlacementMode.FLOOR_SOUTH_FLAT;
            case WEST -> PlacementMode.FLOOR_WEST_FLAT;
            case EAST -> PlacementMode.FLOOR_EAST_FLAT;
            default -> PlacementMode.FLOOR_NORTH_FLAT;
        };
    }

    /**
     * Works like rotateFloorFlat but keeps the panel standing: FLOOR_WEST_EDGE under CLOCKWISE_180
     * becomes FLOOR_EAST_EDGE, moving its box from x 0..3 to x 13..16.
     */
    private PlacementMode rotateFloorEdge(Direction orientation, Rotation rotation) {
        return switch (rotation.rotate(orientation)) {
            case NORTH -> PlacementMode.FLOOR_NORTH_EDGE;
            case SOUTH -> PlacementMode.FLOOR_SOUTH_EDGE;
            case WEST -> PlacementMode.FLOOR_WEST_EDGE;
            case EAST -> PlacementMode.FLOOR_EAST_EDGE;
            default -> PlacementMode.FLOOR_NORTH_EDGE;
        };
    }

    /**
     * The surface never changes, since a turn about the vertical axis leaves floor and ceiling
     * where they are.
     */
    private PlacementMode rotateCeilingFlat(Direction orientation, Rotation rotation) {
        return switch (rotation.rotate(orientation)) {
            case NORTH -> PlacementMode.CEILING_NORTH_FLAT;
            case SOUTH -> PlacementMode.CEILING_SOUTH_FLAT;
            case WEST -> PlacementMode.CEILING_WEST_FLAT;
            case EAST -> PlacementMode.CEILING_EAST_FLAT;
            default -> PlacementMode.CEILING_NORTH_FLAT;
        };
    }

    /**
     * Same mapping for standing ceiling panels: CEILING_SOUTH_EDGE under COUNTERCLOCKWISE_90
     * becomes CEILING_EAST_EDGE.
     */
    private PlacementMode rotateCeilingEdge(Direction orientation, Rotation rotation) {
        return switch (rotation.rotate(orientation)) {
            case NORTH -> PlacementMode.CEILING_NORTH_EDGE;
            case SOUTH -> PlacementMode.CEILING_SOUTH_EDGE;
            case WEST -> PlacementMode.CEILING_WEST_EDGE;
            case EAST -> PlacementMode.CEILING_EAST_EDGE;
            default -> PlacementMode.CEILING_NORTH_EDGE;
        };
    }

    /**
     * Only the direction part is rotated; the position string is carried over, left and right
     * swapped on a quarter turn.
     */
    private PlacementMode rotateWall(Direction orientation, String position, Rotation rotation) {
        // The wall direction turns with the rotation; top, bottom and center keep their names,
        // because a turn about the vertical axis leaves heights alone.
        Direction rotated = rotation.rotate(orientation);
        // North and south walls name left and right from the opposite hand to west and east
        // walls, so a quarter turn, which moves a wall between the two pairs, swaps them.
        if (rotation == Rotation.CLOCKWISE_90 || rotation == Rotation.COUNTERCLOCKWISE_90) {
            // Example: WALL_NORTH_LEFT, box x 0..3, turns to an east wall under CLOCKWISE_90, and
            // the west side of the block swings round to the north, z 0..3. That is the east
            // wall's right box, so left becomes right. A half turn keeps the name, since north
            // left and south left sit on opposite x sides.
            position = position.equals("left") ? "right" : position.equals("right") ? "left" : position;
        }
        // Rebuilds the constant from the turned direction and the adjusted position, with the same
        // mapping getStateForPlacement uses for a clicked wall face.
        return switch (rotated) {
            case NORTH -> switch (position) {
                case "top"    -> PlacementMode.WALL_NORTH_TOP;
                case "bottom" -> PlacementMode.WALL_NORTH_BOTTOM;
                case "left"   -> PlacementMode.WALL_NORTH_LEFT;
                case "right"  -> PlacementMode.WALL_NORTH_RIGHT;
                default       -> PlacementMode.WALL_NORTH_CENTER;
            };
            case SOUTH -> switch (position) {
                case "top"    -> PlacementMode.WALL_SOUTH_TOP;
                case "bottom" -> PlacementMode.WALL_SOUTH_BOTTOM;
                case "left"   -> PlacementMode.WALL_SOUTH_LEFT;
                case "right"  -> PlacementMode.WALL_SOUTH_RIGHT;
                default       -> PlacementMode.WALL_SOUTH_CENTER;
            };
            case WEST -> switch (position) {
                case "top"    -> PlacementMode.WALL_WEST_TOP;
                case "bottom" -> PlacementMode.WALL_WEST_BOTTOM;
                case "left"   -> PlacementMode.WALL_WEST_LEFT;
                case "right"  -> PlacementMode.WALL_WEST_RIGHT;
                default       -> PlacementMode.WALL_WEST_CENTER;
            };
            case EAST -> switch (position) {
                case "top"    -> PlacementMode.WALL_EAST_TOP;
                case "bottom" -> PlacementMode.WALL_EAST_BOTTOM;
                case "left"   -> PlacementMode.WALL_EAST_LEFT;
                case "right"  -> PlacementMode.WALL_EAST_RIGHT;
                default       -> PlacementMode.WALL_EAST_CENTER;
            };
            default -> PlacementMode.WALL_NORTH_CENTER;
        };
    }

    @Override
    public BlockState rotate(BlockState state, Rotation rot) {
        // Only PLACEMENT changes; WATERLOGGED is carried over.
        return state.setValue(PLACEMENT, rotatePlacement(state.getValue(PLACEMENT), rot));
    }

    // --------------------------------------------------------------------
    // Mirror support
    @Override
    public BlockState mirror(BlockState state, Mirror mirror) {
        // Mirroring is worked out from the placement's compass direction, taken from getDirection.
        PlacementMode placement = state.getValue(PLACEMENT);
        Direction orientation = getDirection(placement);
        if (orientation == null) return state;

        // Mirroring is applied as the rotation the mirror implies for this direction
        Rotation rotation = mirror.getRotation(orientation);
        // With Mirror.LEFT_RIGHT a north or south placement gets a half turn, while east and west
        // get NONE and keep their direction.
        // A mirror also reverses sides, so a left wall panel becomes a right one and back.
        String name = placement.getSerializedName();
        // Only wall left and right placements end in _left or _right. They skip rotate, because
        // rotateWall swaps sides only on quarter turns and a mirror yields NONE or a half turn, so
        // the swap is made here. Example: WALL_EAST_LEFT under LEFT_RIGHT gets NONE and becomes
        // WALL_EAST_RIGHT, moving its box from z 13..16 to z 0..3.
        if (mirror != Mirror.NONE && (name.endsWith("_left") || name.endsWith("_right"))) {
            // The side is already swapped, so rotateWall only turns the direction: WALL_NORTH_LEFT
            // under LEFT_RIGHT gets a half turn and becomes WALL_SOUTH_RIGHT, keeping its box at x
            // 0..3.
            return state.setValue(PLACEMENT, rotateWall(orientation, name.endsWith("_left") ? "right" : "left", rotation));
        }
        // Every other placement only changes direction: under FRONT_BACK an east or west placement
        // gets a half turn, so FLOOR_EAST_EDGE becomes FLOOR_WEST_EDGE, while north and south ones
        // stay.
        return rotate(state, rotation);
    }

    /**
     * Lists every constant, so it returns a direction for each placement: the clicked face for
     * walls, and the player's facing or the nearest edge for floor and ceiling panels.
     */
    private Direction getDirection(PlacementMode placement) {
        return switch (placement) {
            case FLOOR_NORTH_FLAT, FLOOR_NORTH_EDGE,
                CEILING_NORTH_FLAT, CEILING_NORTH_EDGE,
                WALL_NORTH_CENTER, WALL_NORTH_TOP, WALL_NORTH_BOTTOM, WALL_NORTH_LEFT, WALL_NORTH_RIGHT -> Direction.NORTH;
            case FLOOR_EAST_FLAT, FLOOR_EAST_EDGE,
                CEILING_EAST_FLAT, CEILING_EAST_EDGE,
                WALL_EAST_CENTER, WALL_EAST_TOP, WALL_EAST_BOTTOM, WALL_EAST_LEFT, WALL_EAST_RIGHT -> Direction.EAST;
            case FLOOR_SOUTH_FLAT, FLOOR_SOUTH_EDGE,
                CEILING_SOUTH_FLAT, CEILING_SOUTH_EDGE,
                WALL_SOUTH_CENTER, WALL_SOUTH_TOP, WALL_SOUTH_BOTTOM, WALL_SOUTH_LEFT, WALL_SOUTH_RIGHT -> Direction.SOUTH;
            case FLOOR_WEST_FLAT, FLOOR_WEST_EDGE,
                CEILING_WEST_FLAT, CEILING_WEST_EDGE,
                WALL_WEST_CENTER, WALL_WEST_TOP, WALL_WEST_BOTTOM, WALL_WEST_LEFT, WALL_WEST_RIGHT -> Direction.WEST;
        };
    }
}
