/*
 * Defines a waterloggable thin panel block with one placement property, chosen from where the
 * player clicks, that selects among 36 layouts: flat or edge slabs on floor and ceiling, and
 * centre, top, bottom, left or right panels on walls. getStateForPlacement turns the hit point
 * into pixel offsets and sorts it into a layout. getShapeForPlacement maps each layout to a box in
 * pixel bounds, and those boxes are built once per state into the shapes function that getShape
 * reads. rotate and mirror rewrite only the placement value: they turn its compass direction, keep
 * its kind and position word, and exchange left and right where the turn or reflection requires
 * it. The serialized placement names also serve as data, because mirror tests their _left and
 * _right endings.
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

public class LockedWarpedTrapdoorBlock extends Block implements SimpleWaterloggedBlock {
    
    /**
     * Vanilla waterlogged flag; SimpleWaterloggedBlock's fluid handling and getFluidState below
     * both read this exact property, so it must be registered in the state definition.
     */
    public static final BooleanProperty WATERLOGGED = BlockStateProperties.WATERLOGGED;

    /**
     * Thirty-six layouts: four compass directions for each of two floor kinds, two ceiling kinds
     * and five wall positions (4×2 + 4×2 + 4×5). For wall pieces the direction is the clicked
     * face, for edges the side nearest the click, and for flat pieces the player's horizontal
     * facing.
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
         * This string is the value stored in block states. mirror also checks it for a _left or
         * _right ending, so wall side names must keep that suffix.
         */
        private final String name;
        PlacementMode(String name) { this.name = name; }
        public String getSerializedName() { return name; }
    }

    /**
     * Every layout is a value of this one property, so together with WATERLOGGED the block has 36
     * × 2 states.
     */
    public static final EnumProperty<PlacementMode> PLACEMENT = EnumProperty.create("placement", PlacementMode.class);

    /**
     * Java runs field initializers after the super constructor, so the state definition that
     * getShapeForEachState walks already contains PLACEMENT and WATERLOGGED when this runs.
     */
    private final Function<BlockState, VoxelShape> shapes = makeShapes();

    public LockedWarpedTrapdoorBlock(BlockBehaviour.Properties properties) {
        // The fixed settings are applied on top of whatever the caller passed and replace any
        // sound, strength, occlusion, redstone-conductor, lava-ignition or instrument value it
        // set. Strength 1.0 is the break time and 10.0 the explosion resistance; noOcclusion keeps
        // neighbouring faces from being culled behind the thin panel.
        super(properties.sound(SoundType.WOOD).strength(1.0F, 10.0F)
            .noOcclusion()
            .isRedstoneConductor((state, world, pos) -> false)
            .ignitedByLava()
            .instrument(NoteBlockInstrument.BASS));
        
        // The default is a dry north wall centre panel; getStateForPlacement overwrites both
        // values on every placement that the parent allows.
        registerDefaultState(this.stateDefinition.any()
            .setValue(PLACEMENT, PlacementMode.WALL_NORTH_CENTER)
            .setValue(WATERLOGGED, false));
    }

    /**
     * Wall panel boxes in pixel units 0..16. The centre panel sits on the side opposite the
     * clicked face, so a NORTH face click gives z 13..16. Top and bottom are 3-pixel slabs at y
     * 0..3 and y 13..16. Left and right are 3-pixel strips on the side that matches the click zone
     * chosen in getStateForPlacement.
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
            // SOUTH left and right are the reverse of NORTH because that face measures its offset
            // as 15 - px: left means a click with px ≥ 11, hence x 13..16.
            case SOUTH -> switch (position) {
                case "center" -> box(0, 0, 0, 16, 16, 3);
                case "top" -> box(0, 0, 0, 16, 3, 16);
                case "bottom" -> box(0, 13, 0, 16, 16, 16);
                case "left" -> box(13, 0, 0, 16, 16, 16);
                case "right" -> box(0, 0, 0, 3, 16, 16);
                default -> Shapes.block();
            };
            // West and east walls put left and right on the z axis; WEST measures from pz, so left
            // (pz ≤ 4) is z 0..3.
            case WEST  -> switch (position) {
                case "center" -> box(13, 0, 0, 16, 16, 16);
                case "top" -> box(0, 0, 0, 16, 3, 16);
                case "bottom" -> box(0, 13, 0, 16, 16, 16);
                case "left" -> box(0, 0, 0, 16, 16, 3);
                case "right" -> box(0, 0, 13, 16, 16, 16);
                default -> Shapes.block();
            };
            case EAST  -> switch (position) {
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
     * Edge slab for floor and ceiling pieces: a full-height 3-pixel strip on the named side, e.g.
     * NORTH is z 0..3. Floor and ceiling edges with the same direction share this box.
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
     * This switch expression over the enum has no default, so adding a PlacementMode without a
     * case here stops compilation.
     */
    private VoxelShape getShapeForPlacement(PlacementMode placement) {
        return switch (placement) {
            // All four floor flat variants get the same bottom 3 pixels, and all ceiling flat
            // variants get the top 3. Their stored direction only feeds rotate and mirror.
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
     * Evaluates getShapeForPlacement once per block state. WATERLOGGED is passed as a property the
     * shape ignores, so wet and dry states share one box.
     */
    private Function<BlockState, VoxelShape> makeShapes() {
        return getShapeForEachState(state -> getShapeForPlacement(state.getValue(PLACEMENT)), WATERLOGGED);
    }

    @Override
    public VoxelShape getShape(BlockState state, BlockGetter world, BlockPos pos, CollisionContext context) {
        // This is only a lookup; no box is built per call, and position and context play no part.
        return shapes.apply(state);
    }

    @Override
    protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) {
        // Both properties must be added here or setValue on them fails at runtime.
        builder.add(PLACEMENT, WATERLOGGED);
    }

    @Override
    public BlockState getStateForPlacement(BlockPlaceContext context) {
        // The parent returns the default state; a null result refuses the placement and is passed
        // straight through.
        BlockState state = super.getStateForPlacement(context);
        if (state == null) {
            return null;
        }
        // The block is waterlogged only when the target space holds a water source; flowing water
        // has a different fluid type and leaves it dry, as does any other fluid or none.
        boolean water = context.getLevel().getFluidState(context.getClickedPos()).getType() == Fluids.WATER;
        Direction clicked = context.getClickedFace();
        // Subtracting the block corner turns the hit point into 0..1 offsets. A hit on the far
        // face gives exactly 1.0, which scales to 16, so the clamp below caps it at 15.
        double x = context.getClickLocation().x - context.getClickedPos().getX();
        double y = context.getClickLocation().y - context.getClickedPos().getY();
        double z = context.getClickLocation().z - context.getClickedPos().getZ();
        // Click position inside the block, in pixels clamped to 0..15
        int px = Math.min(15, Math.max(0, (int)(x * 16)));
        int py = Math.min(15, Math.max(0, (int)(y * 16)));
        int pz = Math.min(15, Math.max(0, (int)(z * 16)));

        // A top or bottom face makes a floor or ceiling piece, and any horizontal face makes a
        // wall piece. floor is true only for UP, so a DOWN click gives a ceiling piece.
        if (clicked.getAxis() == Direction.Axis.Y) {
            boolean floor = clicked == Direction.UP;
            int horizontal = px;
            int vertical = pz;
            // The centre square is px and pz both in 5..10; a click there lays a flat piece, and
            // anything outside picks an edge. Example: px 7, pz 12 is outside because pz > 10.
            if (horizontal < 5 || horizontal > 10 || vertical < 5 || vertical > 10) {
                int topDistance = vertical;
                int bottomDistance = 15 - vertical;
                int leftDistance = horizontal;
                int rightDistance = 15 - horizontal;
                Direction edgeDirection;
                // North (pz near 0) is tried first, then south, and each wins only if it is no
                // farther than the west and east sides. West needs px ≤ 4, and everything left
                // over becomes east. Example: px 1, pz 3 fails north (3 > 1) and south (12) and
                // becomes WEST; px 12, pz 8 falls through to EAST.
                if (topDistance <= 4 && topDistance <= leftDistance && topDistance <= rightDistance) {
                    edgeDirection = Direction.NORTH;
                } else if (bottomDistance <= 4 && bottomDistance <= leftDistance && bottomDistance <= rightDistance) {
                    edgeDirection = Direction.SOUTH;
                } else if (leftDistance <= 4) {
                    edgeDirection = Direction.WEST;
                } else {
                    edgeDirection = Direction.EAST;
                }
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
            // A flat piece records the player's horizontal facing. Every flat variant has the same
            // box, so this choice only affects what rotate and mirror later produce.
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
            // The offset along the clicked face is measured so that a low value always lands on
            // the box that wall() calls left: px on a NORTH face, 15 - px on SOUTH, pz on WEST, 15
            // - pz on EAST. Example: a SOUTH face click at px 13 gives 2, which is left, with box
            // x 13..16.
            int horizontal = switch (clicked) {
                case NORTH -> px;
                case SOUTH -> 15 - px;
                case WEST -> pz;
                case EAST -> 15 - pz;
                default -> px;
            };
            // Vertical distances use py directly, so the zone called top lies near the block's
            // lower face and gets the y 0..3 box, while bottom lies near py 15 and gets y 13..16.
            int topDistance = py;
            int bottomDistance = 15 - py;
            int leftDistance = horizontal;
            int rightDistance = 15 - horizontal;
            String position;
            // Priority is top, bottom, left, right, then centre. Top and bottom must also be no
            // farther than either side, but left and right only need a distance of 4 or less.
            // Example on a NORTH face: px 14, py 2 fails top because right (1) is closer, skips
            // bottom and left, and becomes right. Centre needs both the face offset and py in
            // 5..10.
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
            // Converts the position word back into the constant for the clicked face; a word
            // matching none of the four cases lands on that face's centre.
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
    }

    @Override
    public FluidState getFluidState(BlockState state) {
        // A waterlogged state reports a still water source (getSource(false), not falling). A dry
        // state defers to the parent, which reports no fluid.
        return state.getValue(WATERLOGGED) ? Fluids.WATER.getSource(false) : super.getFluidState(state);
    }

    /**
     * Rotation changes only the compass direction. Floor, ceiling or wall kind and the position
     * word are kept, but a quarter turn swaps left and right.
     */
    private PlacementMode rotatePlacement(PlacementMode placement, Rotation rotation) {
        // Each constant is split into its kind, direction and position and passed to the matching
        // helper. As in getShapeForPlacement, the switch has no default, so every new constant
        // needs a case here.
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
     * The floor and ceiling helpers turn the direction with Rotation.rotate and rebuild the same
     * kind, so flat stays flat and edge stays edge.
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
     * Example: FLOOR_NORTH_EDGE under CLOCKWISE_90 becomes FLOOR_EAST_EDGE, moving the strip from
     * z 0..3 to x 13..16.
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

    private PlacementMode rotateCeilingFlat(Direction direction, Rotation rotation) {
        return switch (rotation.rotate(direction)) {
            case NORTH -> PlacementMode.CEILING_NORTH_FLAT;
            case SOUTH -> PlacementMode.CEILING_SOUTH_FLAT;
            case WEST -> PlacementMode.CEILING_WEST_FLAT;
            case EAST -> PlacementMode.CEILING_EAST_FLAT;
            default -> PlacementMode.CEILING_NORTH_FLAT;
        };
    }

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
     * The position word is carried over to the new direction, left and right swapped on a
     * quarter turn.
     */
    private PlacementMode rotateWall(Direction direction, String position, Rotation rotation) {
        // Example: WALL_NORTH_LEFT (x 0..3) under CLOCKWISE_90 turns to EAST and, after the swap,
        // right, whose box is z 0..3, which is where a west strip lands after a clockwise quarter
        // turn. Under CLOCKWISE_180 it becomes WALL_SOUTH_LEFT at x 13..16 with no swap.
        Direction newDirection = rotation.rotate(direction);
        // North and south walls name left and right from the opposite hand to west and east
        // walls, so a quarter turn, which moves a wall between the two pairs, swaps them.
        if (rotation == Rotation.CLOCKWISE_90 || rotation == Rotation.COUNTERCLOCKWISE_90) {
            position = position.equals("left") ? "right" : position.equals("right") ? "left" : position;
        }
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
        // Only PLACEMENT changes; the water flag is kept as it is.
        return state.setValue(PLACEMENT, rotatePlacement(state.getValue(PLACEMENT), rot));
    }

    @Override
    public BlockState mirror(BlockState state, Mirror mirror) {
        // A mirror is applied as a rotation. Mirror.getRotation returns a half turn when the
        // facing crosses the mirror plane and no turn otherwise, so the placement either flips to
        // the opposite direction or keeps it.
        PlacementMode placement = state.getValue(PLACEMENT);
        Direction direction = getDirection(placement);
        if (direction == null) return state;
        // Example: LEFT_RIGHT on a NORTH piece gives CLOCKWISE_180 and therefore a SOUTH piece;
        // FRONT_BACK on the same piece gives NONE and keeps NORTH.
        Rotation rotation = mirror.getRotation(direction);
        // A mirror also reverses sides, so a left wall panel becomes a right one and back.
        String name = placement.getSerializedName();
        // Left and right walls bypass rotate so the side swap happens once, here. The word is
        // flipped first, then rotateWall applies the mirror's rotation, which is never a quarter
        // turn, so no second swap follows. Example: WALL_NORTH_LEFT (x 0..3) under LEFT_RIGHT
        // becomes WALL_SOUTH_RIGHT, also x 0..3; under FRONT_BACK it becomes WALL_NORTH_RIGHT at x
        // 13..16.
        if (mirror != Mirror.NONE && (name.endsWith("_left") || name.endsWith("_right"))) {
            return state.setValue(PLACEMENT, rotateWall(direction, name.endsWith("_left") ? "right" : "left", rotation));
        }
        // Every other layout, including top, bottom and centre walls and all floor and ceiling
        // pieces, only turns direction. With Mirror.NONE the rotation is NONE and the state comes
        // back unchanged.
        return rotate(state, rotation);
    }

    /**
     * Nine constants map to each compass direction. The switch has no default, so a new constant
     * must be listed here to compile.
     */
    private Direction getDirection(PlacementMode placement) {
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
