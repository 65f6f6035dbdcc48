/*
 * Defines a wooden block that fits a 3-pixel panel into its block space in one of 36 placements:
 * flat or along an edge on a floor or ceiling, or at the center, top, bottom, left or right of a
 * wall. getStateForPlacement reads the clicked face and the hit point, snapped to a 0..15 pixel
 * grid, and stores the chosen PlacementMode in PLACEMENT along with WATERLOGGED. getShape reads
 * the outline from a function built once in the constructor from getShapeForPlacement, which calls
 * wall and edge for mounted panels. rotate and mirror map each mode to one of the same kind and
 * position word, turning its direction and swapping left and right where the geometry needs it.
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

public class LockedOakTrapdoorBlock extends Block implements SimpleWaterloggedBlock {
    /**
     * This must be the shared vanilla property, because SimpleWaterloggedBlock's default methods
     * read and write BlockStateProperties.WATERLOGGED on the state.
     */
    public static final BooleanProperty WATERLOGGED = BlockStateProperties.WATERLOGGED;

    /**
     * Each constant combines a mount kind (floor or ceiling, flat or edge, or wall), a horizontal
     * direction and, for walls, where on the face the panel sits. That gives 16 floor and ceiling
     * modes plus 20 wall modes. getShapeForPlacement, rotatePlacement and getDirection switch over
     * every constant with no default arm, so a new constant will not compile until each of them
     * has an arm for it.
     */
    public enum PlacementMode implements StringRepresentable {

        /**
         * All four flat floor modes share one bottom slab outline; in this class their direction
         * only matters when rotating or mirroring.
         */
        FLOOR_NORTH_FLAT("floor_north_flat"),
        FLOOR_EAST_FLAT("floor_east_flat"),
        FLOOR_SOUTH_FLAT("floor_south_flat"),
        FLOOR_WEST_FLAT("floor_west_flat"),

        /**
         * Edge modes come from clicks outside the central 5..10 pixel square, and the direction
         * names the side of the block space nearest the click.
         */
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

        /**
         * For wall modes the direction is the face that was clicked, and the word says where on
         * that face the click landed.
         */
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
         * EnumProperty requires StringRepresentable. This string is the value stored for the
         * placement property in block state data, so changing one changes which states saved data
         * and state definitions refer to.
         */
        @Override
        public String getSerializedName() {
            return name;
        }
    }

    /**
     * Combined with the two values of WATERLOGGED, the 36 modes give 72 block states.
     */
    public static final EnumProperty<PlacementMode> PLACEMENT = EnumProperty.create("placement", PlacementMode.class);

    /**
     * Built in the constructor and applied by getShape on every outline query.
     */
    private final Function<BlockState, VoxelShape> shapes;

    /**
     * These setters run on the Properties the caller passed, after any of the caller's own
     * settings, so they replace the caller's sound, strength, occlusion, redstone, lava and
     * instrument choices.
     */
    public LockedOakTrapdoorBlock(BlockBehaviour.Properties properties) {
        // strength(1.0F, 10.0F) sets destroy time 1.0 and explosion resistance 10.0. noOcclusion
        // keeps neighbouring faces drawn because the panel does not fill the block. The conductor
        // predicate returns false for every state, so the block never passes redstone power
        // through.
        super(properties
                .sound(SoundType.WOOD)
                .strength(1.0F, 10.0F)
                .noOcclusion()
                .isRedstoneConductor((state, reader, pos) -> false)
                .ignitedByLava()
                .instrument(NoteBlockInstrument.BASS)
        );
        // This must come after super(...), which builds stateDefinition, because the shape
        // function is computed over its states.
        this.shapes = this.makeShapes();
        // super.getStateForPlacement returns this default, a dry north center panel, and
        // getStateForPlacement then overwrites both properties.
        this.registerDefaultState(this.stateDefinition.any()
                .setValue(PLACEMENT, PlacementMode.WALL_NORTH_CENTER)
                .setValue(WATERLOGGED, false));
    }

    /**
     * Returns the 3-pixel wall panel for a direction and position word. Each panel covers the part
     * of the block space whose clicks choose that word in getStateForPlacement. For example, on a
     * NORTH face a click at px 0..4 picks "left", and this returns x 0..3. An unknown word, UP or
     * DOWN gives a full cube.
     */
    private VoxelShape wall(Direction dir, String position) {
        return switch (dir) {
            case NORTH -> switch (position) {
                // "center" sits on the side opposite dir, so NORTH gives z 13..16 and EAST gives x
                // 0..3.
                case "center" -> box(0, 0, 13, 16, 16, 16);
                // "top" is picked for small py, because distTop is py itself, so this slab covers
                // the lowest rows, y 0..3. "bottom" covers y 13..16, and both are the same for
                // every direction.
                case "top" -> box(0, 0, 0, 16, 3, 16);
                case "left" -> box(0, 0, 0, 3, 16, 16);
                case "right" -> box(13, 0, 0, 16, 16, 16);
                case "bottom" -> box(0, 13, 0, 16, 16, 16);
                default -> Shapes.block();
            };
            // A SOUTH face measures horizontal as 15 - px, so "left" means large px and the panel
            // is x 13..16, the mirror image of NORTH.
            case SOUTH -> switch (position) {
                case "center" -> box(0, 0, 0, 16, 16, 3);
                case "top" -> box(0, 0, 0, 16, 3, 16);
                case "left" -> box(13, 0, 0, 16, 16, 16);
                case "right" -> box(0, 0, 0, 3, 16, 16);
                case "bottom" -> box(0, 13, 0, 16, 16, 16);
                default -> Shapes.block();
            };
            // A WEST face measures horizontal as pz, so "left" is the low-z panel, z 0..3.
            case WEST -> switch (position) {
                case "center" -> box(13, 0, 0, 16, 16, 16);
                case "top" -> box(0, 0, 0, 16, 3, 16);
                case "left" -> box(0, 0, 0, 16, 16, 3);
                case "right" -> box(0, 0, 13, 16, 16, 16);
                case "bottom" -> box(0, 13, 0, 16, 16, 16);
                default -> Shapes.block();
            };
            // An EAST face measures horizontal as 15 - pz, so "left" is the high-z panel, z
            // 13..16.
            case EAST -> switch (position) {
                case "center" -> box(0, 0, 0, 3, 16, 16);
                case "top" -> box(0, 0, 0, 16, 3, 16);
                case "left" -> box(0, 0, 13, 16, 16, 16);
                case "right" -> box(0, 0, 0, 16, 16, 3);
                case "bottom" -> box(0, 13, 0, 16, 16, 16);
                default -> Shapes.block();
            };
            default -> Shapes.block();
        };
    }

    /**
     * Full-height 3-pixel panel on the side named by dir, used by both floor and ceiling edge
     * modes. For example, NORTH is z 0..3 and EAST is x 13..16. UP and DOWN would give a full
     * cube, but both callers pass only horizontal directions.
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
     * Floor flat modes ignore their direction and share one slab, and so do ceiling flat modes.
     * Floor and ceiling edge modes with the same direction get the same panel. Only wall modes
     * vary by both direction and position word.
     */
    private VoxelShape getShapeForPlacement(PlacementMode mode) {
        return switch (mode) {
            // Floor flat mounts
            case FLOOR_NORTH_FLAT, FLOOR_EAST_FLAT, FLOOR_SOUTH_FLAT, FLOOR_WEST_FLAT ->
                    box(0, 0, 0, 16, 3, 16);

            // Floor edge mounts
            case FLOOR_NORTH_EDGE, FLOOR_EAST_EDGE, FLOOR_SOUTH_EDGE, FLOOR_WEST_EDGE -> {
                // The default arm is never taken, since the outer case admits only the four floor
                // edge modes. It is there because a switch expression over the enum must cover
                // every constant.
                Direction dir = switch (mode) {
                    case FLOOR_NORTH_EDGE -> Direction.NORTH;
                    case FLOOR_EAST_EDGE -> Direction.EAST;
                    case FLOOR_SOUTH_EDGE -> Direction.SOUTH;
                    case FLOOR_WEST_EDGE -> Direction.WEST;
                    default -> Direction.NORTH;
                };
                yield edge(dir);
            }

            // Ceiling flat mounts
            case CEILING_NORTH_FLAT, CEILING_EAST_FLAT, CEILING_SOUTH_FLAT, CEILING_WEST_FLAT ->
                    box(0, 13, 0, 16, 16, 16);

            // Ceiling edge mounts
            case CEILING_NORTH_EDGE, CEILING_EAST_EDGE, CEILING_SOUTH_EDGE, CEILING_WEST_EDGE -> {
                // Same mapping for ceiling edges, and the default arm is likewise never taken.
                Direction dir = switch (mode) {
                    case CEILING_NORTH_EDGE -> Direction.NORTH;
                    case CEILING_EAST_EDGE -> Direction.EAST;
                    case CEILING_SOUTH_EDGE -> Direction.SOUTH;
                    case CEILING_WEST_EDGE -> Direction.WEST;
                    default -> Direction.NORTH;
                };
                yield edge(dir);
            }

            // Wall mounts - center
            case WALL_NORTH_CENTER -> wall(Direction.NORTH, "center");
            case WALL_EAST_CENTER -> wall(Direction.EAST, "center");
            case WALL_SOUTH_CENTER -> wall(Direction.SOUTH, "center");
            case WALL_WEST_CENTER -> wall(Direction.WEST, "center");

            // Wall mounts - top
            case WALL_NORTH_TOP -> wall(Direction.NORTH, "top");
            case WALL_EAST_TOP -> wall(Direction.EAST, "top");
            case WALL_SOUTH_TOP -> wall(Direction.SOUTH, "top");
            case WALL_WEST_TOP -> wall(Direction.WEST, "top");

            // Wall mounts - bottom
            case WALL_NORTH_BOTTOM -> wall(Direction.NORTH, "bottom");
            case WALL_EAST_BOTTOM -> wall(Direction.EAST, "bottom");
            case WALL_SOUTH_BOTTOM -> wall(Direction.SOUTH, "bottom");
            case WALL_WEST_BOTTOM -> wall(Direction.WEST, "bottom");

            // Wall mounts - left
            case WALL_NORTH_LEFT -> wall(Direction.NORTH, "left");
            case WALL_EAST_LEFT -> wall(Direction.EAST, "left");
            case WALL_SOUTH_LEFT -> wall(Direction.SOUTH, "left");
            case WALL_WEST_LEFT -> wall(Direction.WEST, "left");

            // Wall mounts - right
            case WALL_NORTH_RIGHT -> wall(Direction.NORTH, "right");
            case WALL_EAST_RIGHT -> wall(Direction.EAST, "right");
            case WALL_SOUTH_RIGHT -> wall(Direction.SOUTH, "right");
            case WALL_WEST_RIGHT -> wall(Direction.WEST, "right");
        };
    }

    /**
     * The lambda reads only PLACEMENT, so a waterlogged state and a dry state with the same
     * placement get the same outline. WATERLOGGED is passed as the extra argument to
     * getShapeForEachState.
     */
    private Function<BlockState, VoxelShape> makeShapes() {
        return this.getShapeForEachState(state ->
                this.getShapeForPlacement(state.getValue(PLACEMENT)), WATERLOGGED);
    }

    /**
     * Level, position and context are ignored, so the outline depends only on the state.
     */
    @Override
    public VoxelShape getShape(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) {
        return this.shapes.apply(state);
    }

    @Override
    protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) {
        // Both properties must be added here, or the setValue calls in the constructor and in
        // getStateForPlacement throw for an unknown property.
        builder.add(PLACEMENT, WATERLOGGED);
    }

    @Override
    public BlockState getStateForPlacement(BlockPlaceContext context) {
        // A null from the base class means placement is refused, and it is returned unchanged.
        BlockState state = super.getStateForPlacement(context);
        if (state == null) return null;

        // Flowing water is a separate fluid type from Fluids.WATER, so only a water source at the
        // target position makes the new state waterlogged.
        boolean waterlogged = context.getLevel().getFluidState(context.getClickedPos()).getType() == Fluids.WATER;

        Direction clickedFace = context.getClickedFace();
        // These are the hit point's offsets from the target block's corner, in block units. For
        // example, a hit 0.3 east of its west side gives clickX 0.3.
        double clickX = context.getClickLocation().x - context.getClickedPos().getX();
        double clickY = context.getClickLocation().y - context.getClickedPos().getY();
        double clickZ = context.getClickLocation().z - context.getClickedPos().getZ();

        // The offsets are scaled to pixels and clamped to 0..15. For example, clickX 0.3 gives
        // (int) 4.8 = 4. A hit lying exactly on the far boundary, 1.0, would give 16 and is
        // clamped to 15.
        int px = Math.min(15, Math.max(0, (int) (clickX * 16)));
        int py = Math.min(15, Math.max(0, (int) (clickY * 16)));
        int pz = Math.min(15, Math.max(0, (int) (clickZ * 16)));

        PlacementMode placement;

        // Clicking a top face gives a floor mount and a bottom face gives a ceiling mount. Every
        // horizontal face goes to the wall branch.
        if (clickedFace.getAxis() == Direction.Axis.Y) {
            // Floor or ceiling mount
            boolean isFloor = clickedFace == Direction.UP;
            // The central square, px and pz both in 5..10 (6 by 6 pixels), gives a flat mount, for
            // example px=7 and pz=9. A value in 0..4 or 11..15 on either axis gives an edge mount
            // instead.
            if (px >= 5 && px <= 10 && pz >= 5 && pz <= 10) {
                // Flat mount
                if (isFloor) {
                    // A central click has no nearest side, so the direction comes from the
                    // direction the placer faces. The default arm only completes the switch.
                    placement = switch (context.getHorizontalDirection()) {
                        case NORTH -> PlacementMode.FLOOR_NORTH_FLAT;
                        case SOUTH -> PlacementMode.FLOOR_SOUTH_FLAT;
                        case WEST -> PlacementMode.FLOOR_WEST_FLAT;
                        case EAST -> PlacementMode.FLOOR_EAST_FLAT;
                        default -> PlacementMode.FLOOR_NORTH_FLAT;
                    };
                } else {
                    placement = switch (context.getHorizontalDirection()) {
                        case NORTH -> PlacementMode.CEILING_NORTH_FLAT;
                        case SOUTH -> PlacementMode.CEILING_SOUTH_FLAT;
                        case WEST -> PlacementMode.CEILING_WEST_FLAT;
                        case EAST -> PlacementMode.CEILING_EAST_FLAT;
                        default -> PlacementMode.CEILING_NORTH_FLAT;
                    };
                }
            } else {
                // Edge mount - determine closest edge
                int distNorth = pz;
                // These are distances in pixels: pz counts from the north side (z 0) and 15 - pz
                // from the south side, px from the west side and 15 - px from the east side.
                int distSouth = 15 - pz;
                int distWest = px;
                int distEast = 15 - px;

                Direction closestEdge;
                // Ties go to the first test that passes: north, then south, then west. A click at
                // px=14, pz=1 gives distNorth=1 and distEast=1, so north wins over east. This
                // branch is reached only when at least one coordinate lies outside 5..10. So if
                // none of the first three tests passes, px must be at least 11 and east is correct.
                if (distNorth <= 4 && distNorth <= distWest && distNorth <= distEast) closestEdge = Direction.NORTH;
                else if (distSouth <= 4 && distSouth <= distWest && distSouth <= distEast) closestEdge = Direction.SOUTH;
                else if (distWest <= 4) closestEdge = Direction.WEST;
                else closestEdge = Direction.EAST;

                // edge() later puts the full-height panel on the same side that was chosen here.
                // For example, pz=2 with px=8 gives NORTH and a panel at z 0..3.
                if (isFloor) {
                    placement = switch (closestEdge) {
                        case NORTH -> PlacementMode.FLOOR_NORTH_EDGE;
                        case SOUTH -> PlacementMode.FLOOR_SOUTH_EDGE;
                        case WEST -> PlacementMode.FLOOR_WEST_EDGE;
                        case EAST -> PlacementMode.FLOOR_EAST_EDGE;
                        default -> PlacementMode.FLOOR_NORTH_EDGE;
                    };
                } else {
                    placement = switch (closestEdge) {
                        case NORTH -> PlacementMode.CEILING_NORTH_EDGE;
                        case SOUTH -> PlacementMode.CEILING_SOUTH_EDGE;
                        case WEST -> PlacementMode.CEILING_WEST_EDGE;
                        case EAST -> PlacementMode.CEILING_EAST_EDGE;
                        default -> PlacementMode.CEILING_NORTH_EDGE;
                    };
                }
            }
        } else {
            // Wall mount - determine position in the clicked face's local space
            int horizontal = switch (clickedFace) {
                // horizontal runs along the clicked face so that "left" is its low end: the low-x
                // side of a north face, high-x of south, low-z of west and high-z of east. Only
                // horizontal faces reach this branch, so the default arm serves just to complete
                // the switch.
                case NORTH -> px;
                case SOUTH -> 15 - px;
                case WEST -> pz;
                case EAST -> 15 - pz;
                default -> px;
            };

            // distTop is py itself, so "top" comes from the lowest pixel rows, and wall() places
            // that panel at y 0..3 to match.
            int distTop = py;
            int distBottom = 15 - py;
            int distLeft = horizontal;
            int distRight = 15 - horizontal;

            String position;
            // The tests run in a fixed order: top, bottom, left, right. The first one whose
            // distance is at most 4 and no larger than both horizontal distances wins. For
            // example, py=2 and horizontal=8 give distTop=2, which is at most 4, 8 and 7, so the
            // result is "top". When all four distances exceed 4 (horizontal and py both in 5..10),
            // the result is "center".
            if (distTop <= 4 && distTop <= distLeft && distTop <= distRight) position = "top";
            else if (distBottom <= 4 && distBottom <= distLeft && distBottom <= distRight) position = "bottom";
            else if (distLeft <= 4) position = "left";
            else if (distRight <= 4) position = "right";
            else position = "center";

            // A word that is not top, left, right or bottom falls to the CENTER arm. The outer
            // default covers UP and DOWN, which cannot reach here.
            placement = switch (clickedFace) {
                case NORTH -> switch (position) {
                    case "top" -> PlacementMode.WALL_NORTH_TOP;
                    case "left" -> PlacementMode.WALL_NORTH_LEFT;
                    case "right" -> PlacementMode.WALL_NORTH_RIGHT;
                    case "bottom" -> PlacementMode.WALL_NORTH_BOTTOM;
                    default -> PlacementMode.WALL_NORTH_CENTER;
                };
                case SOUTH -> switch (position) {
                    case "top" -> PlacementMode.WALL_SOUTH_TOP;
                    case "left" -> PlacementMode.WALL_SOUTH_LEFT;
                    case "right" -> PlacementMode.WALL_SOUTH_RIGHT;
                    case "bottom" -> PlacementMode.WALL_SOUTH_BOTTOM;
                    default -> PlacementMode.WALL_SOUTH_CENTER;
                };
                case WEST -> switch (position) {
                    case "top" -> PlacementMode.WALL_WEST_TOP;
                    case "left" -> PlacementMode.WALL_WEST_LEFT;
                    case "right" -> PlacementMode.WALL_WEST_RIGHT;
                    case "bottom" -> PlacementMode.WALL_WEST_BOTTOM;
                    default -> PlacementMode.WALL_WEST_CENTER;
                };
                case EAST -> switch (position) {
                    case "top" -> PlacementMode.WALL_EAST_TOP;
                    case "left" -> PlacementMode.WALL_EAST_LEFT;
                    case "right" -> PlacementMode.WALL_EAST_RIGHT;
                    case "bottom" -> PlacementMode.WALL_EAST_BOTTOM;
                    default -> PlacementMode.WALL_EAST_CENTER;
                };
                default -> PlacementMode.WALL_NORTH_CENTER;
            };
        }

        // For example, clicking a NORTH face at px=2, py=8 gives distTop 8 and distBottom 7, both
        // over 4, then distLeft 2, so the result is WALL_NORTH_LEFT with outline x 0..3.
        return state.setValue(PLACEMENT, placement).setValue(WATERLOGGED, waterlogged);
    }

    @Override
    public FluidState getFluidState(BlockState state) {
        // getSource(false) is a still, non-falling water source. A dry state defers to the base
        // class, which gives an empty fluid.
        return state.getValue(WATERLOGGED) ? Fluids.WATER.getSource(false) : super.getFluidState(state);
    }

    /**
     * Each mode is split into its kind, base direction and, for walls, position word, then passed
     * to the helper for that kind. The switch covers all 36 constants with no default.
     */
    private PlacementMode rotatePlacement(PlacementMode mode, Rotation rot) {
        return switch (mode) {
            // Floor flat mounts
            case FLOOR_NORTH_FLAT -> rotateFloorFlat(Direction.NORTH, rot);
            case FLOOR_EAST_FLAT -> rotateFloorFlat(Direction.EAST, rot);
            case FLOOR_SOUTH_FLAT -> rotateFloorFlat(Direction.SOUTH, rot);
            case FLOOR_WEST_FLAT -> rotateFloorFlat(Direction.WEST, rot);

            // Floor edge mounts
            case FLOOR_NORTH_EDGE -> rotateFloorEdge(Direction.NORTH, rot);
            case FLOOR_EAST_EDGE -> rotateFloorEdge(Direction.EAST, rot);
            case FLOOR_SOUTH_EDGE -> rotateFloorEdge(Direction.SOUTH, rot);
            case FLOOR_WEST_EDGE -> rotateFloorEdge(Direction.WEST, rot);

            // Ceiling flat mounts
            case CEILING_NORTH_FLAT -> rotateCeilingFlat(Direction.NORTH, rot);
            case CEILING_EAST_FLAT -> rotateCeilingFlat(Direction.EAST, rot);
            case CEILING_SOUTH_FLAT -> rotateCeilingFlat(Direction.SOUTH, rot);
            case CEILING_WEST_FLAT -> rotateCeilingFlat(Direction.WEST, rot);

            // Ceiling edge mounts
            case CEILING_NORTH_EDGE -> rotateCeilingEdge(Direction.NORTH, rot);
            case CEILING_EAST_EDGE -> rotateCeilingEdge(Direction.EAST, rot);
            case CEILING_SOUTH_EDGE -> rotateCeilingEdge(Direction.SOUTH, rot);
            case CEILING_WEST_EDGE -> rotateCeilingEdge(Direction.WEST, rot);

            // Wall mounts - center
            case WALL_NORTH_CENTER -> rotateWall(Direction.NORTH, "center", rot);
            case WALL_EAST_CENTER -> rotateWall(Direction.EAST, "center", rot);
            case WALL_SOUTH_CENTER -> rotateWall(Direction.SOUTH, "center", rot);
            case WALL_WEST_CENTER -> rotateWall(Direction.WEST, "center", rot);

            // Wall mounts - top
            case WALL_NORTH_TOP -> rotateWall(Direction.NORTH, "top", rot);
            case WALL_EAST_TOP -> rotateWall(Direction.EAST, "top", rot);
            case WALL_SOUTH_TOP -> rotateWall(Direction.SOUTH, "top", rot);
            case WALL_WEST_TOP -> rotateWall(Direction.WEST, "top", rot);

            // Wall mounts - bottom
            case WALL_NORTH_BOTTOM -> rotateWall(Direction.NORTH, "bottom", rot);
            case WALL_EAST_BOTTOM -> rotateWall(Direction.EAST, "bottom", rot);
            case WALL_SOUTH_BOTTOM -> rotateWall(Direction.SOUTH, "bottom", rot);
            case WALL_WEST_BOTTOM -> rotateWall(Direction.WEST, "bottom", rot);

            // Wall mounts - left
            case WALL_NORTH_LEFT -> rotateWall(Direction.NORTH, "left", rot);
            case WALL_EAST_LEFT -> rotateWall(Direction.EAST, "left", rot);
            case WALL_SOUTH_LEFT -> rotateWall(Direction.SOUTH, "left", rot);
            case WALL_WEST_LEFT -> rotateWall(Direction.WEST, "left", rot);

            // Wall mounts - right
            case WALL_NORTH_RIGHT -> rotateWall(Direction.NORTH, "right", rot);
            case WALL_EAST_RIGHT -> rotateWall(Direction.EAST, "right", rot);
            case WALL_SOUTH_RIGHT -> rotateWall(Direction.SOUTH, "right", rot);
            case WALL_WEST_RIGHT -> rotateWall(Direction.WEST, "right", rot);
        };
    }

    private PlacementMode rotateFloorFlat(Direction base, Rotation rot) {
        // rot.rotate turns a horizontal direction about the vertical axis. For example, NORTH with
        // CLOCKWISE_90 gives EAST, and NONE leaves base unchanged.
        Direction rotated = rot.rotate(base);
        return switch (rotated) {
            case NORTH -> PlacementMode.FLOOR_NORTH_FLAT;
            case SOUTH -> PlacementMode.FLOOR_SOUTH_FLAT;
            case WEST -> PlacementMode.FLOOR_WEST_FLAT;
            case EAST -> PlacementMode.FLOOR_EAST_FLAT;
            default -> PlacementMode.FLOOR_NORTH_FLAT;
        };
    }

    /**
     * The edge panel turns with its direction. For example, FLOOR_NORTH_EDGE (z 0..3) with
     * CLOCKWISE_90 becomes FLOOR_EAST_EDGE (x 13..16), which is where a clockwise turn moves the
     * north side.
     */
    private PlacementMode rotateFloorEdge(Direction base, Rotation rot) {
        Direction rotated = rot.rotate(base);
        return switch (rotated) {
            case NORTH -> PlacementMode.FLOOR_NORTH_EDGE;
            case SOUTH -> PlacementMode.FLOOR_SOUTH_EDGE;
            case WEST -> PlacementMode.FLOOR_WEST_EDGE;
            case EAST -> PlacementMode.FLOOR_EAST_EDGE;
            default -> PlacementMode.FLOOR_NORTH_EDGE;
        };
    }

    /**
     * Ceiling flat modes keep the same top slab at every rotation, so only the direction in the
     * mode changes.
     */
    private PlacementMode rotateCeilingFlat(Direction base, Rotation rot) {
        Direction rotated = rot.rotate(base);
        return switch (rotated) {
            case NORTH -> PlacementMode.CEILING_NORTH_FLAT;
            case SOUTH -> PlacementMode.CEILING_SOUTH_FLAT;
            case WEST -> PlacementMode.CEILING_WEST_FLAT;
            case EAST -> PlacementMode.CEILING_EAST_FLAT;
            default -> PlacementMode.CEILING_NORTH_FLAT;
        };
    }

    /**
     * Works like rotateFloorEdge, but stays among the ceiling edge modes.
     */
    private PlacementMode rotateCeilingEdge(Direction base, Rotation rot) {
        Direction rotated = rot.rotate(base);
        return switch (rotated) {
            case NORTH -> PlacementMode.CEILING_NORTH_EDGE;
            case SOUTH -> PlacementMode.CEILING_SOUTH_EDGE;
            case WEST -> PlacementMode.CEILING_WEST_EDGE;
            case EAST -> PlacementMode.CEILING_EAST_EDGE;
            default -> PlacementMode.CEILING_NORTH_EDGE;
        };
    }

    private PlacementMode rotateWall(Direction base, String position, Rotation rot) {
        // The position word is carried over, left and right swapped on a quarter turn. An unknown
        // word falls to the CENTER variant of the rotated direction.
        Direction rotated = rot.rotate(base);
        // North and south walls name left and right from the opposite hand to west and east
        // walls, so a quarter turn, which moves a wall between the two pairs, swaps them.
        if (rot == Rotation.CLOCKWISE_90 || rot == Rotation.COUNTERCLOCKWISE_90) {
            // WALL_NORTH_LEFT is x 0..3. A clockwise quarter turn moves the west side to the north
            // side, z 0..3, which is wall(EAST, "right"), so the swap keeps the panel in the
            // turned spot. A half turn needs no swap: north "left" (x 0..3) and south "left" (x
            // 13..16) are already 180 degrees apart.
            position = position.equals("left") ? "right" : position.equals("right") ? "left" : position;
        }
        // mirror also calls this, but only with a rotation of none or 180 degrees, so the swap
        // above never runs for it.
        return switch (rotated) {
            case NORTH -> switch (position) {
                case "top" -> PlacementMode.WALL_NORTH_TOP;
                case "left" -> PlacementMode.WALL_NORTH_LEFT;
                case "right" -> PlacementMode.WALL_NORTH_RIGHT;
                case "bottom" -> PlacementMode.WALL_NORTH_BOTTOM;
                default -> PlacementMode.WALL_NORTH_CENTER;
            };
            case SOUTH -> switch (position) {
                case "top" -> PlacementMode.WALL_SOUTH_TOP;
                case "left" -> PlacementMode.WALL_SOUTH_LEFT;
                case "right" -> PlacementMode.WALL_SOUTH_RIGHT;
                case "bottom" -> PlacementMode.WALL_SOUTH_BOTTOM;
                default -> PlacementMode.WALL_SOUTH_CENTER;
            };
            case WEST -> switch (position) {
                case "top" -> PlacementMode.WALL_WEST_TOP;
                case "left" -> PlacementMode.WALL_WEST_LEFT;
                case "right" -> PlacementMode.WALL_WEST_RIGHT;
                case "bottom" -> PlacementMode.WALL_WEST_BOTTOM;
                default -> PlacementMode.WALL_WEST_CENTER;
            };
            case EAST -> switch (position) {
                case "top" -> PlacementMode.WALL_EAST_TOP;
                case "left" -> PlacementMode.WALL_EAST_LEFT;
                case "right" -> PlacementMode.WALL_EAST_RIGHT;
                case "bottom" -> PlacementMode.WALL_EAST_BOTTOM;
                default -> PlacementMode.WALL_EAST_CENTER;
            };
            default -> PlacementMode.WALL_NORTH_CENTER;
        };
    }

    /**
     * Only PLACEMENT changes, and WATERLOGGED is kept as it was.
     */
    @Override
    public BlockState rotate(BlockState state, Rotation rot) {
        // Every mode keeps its kind and position word and only its direction is rotated, but a
        // quarter turn swaps left and right. For example, WALL_NORTH_LEFT with CLOCKWISE_90
        // becomes WALL_EAST_RIGHT.
        return state.setValue(PLACEMENT, rotatePlacement(state.getValue(PLACEMENT), rot));
    }

    @Override
    public BlockState mirror(BlockState state, Mirror mirror) {
        PlacementMode mode = state.getValue(PLACEMENT);

        // Get the base direction for this placement mode
        Direction baseDirection = getDirection(mode);
        if (baseDirection == null) return state;

        // The mirror supplies a rotation based on the mode's own direction. A mode whose direction
        // lies on the axis the mirror flips turns 180 degrees, and the others stay as they are.
        // The floor, ceiling or wall kind and the position word are kept, but for left and right.
        Rotation rotation = mirror.getRotation(baseDirection);
        // A mirror also reverses sides, so a left wall panel becomes a right one and back.
        String name = mode.getSerializedName();
        // The Mirror.NONE test stops the identity mirror from swapping sides. For example, a
        // mirror that flips north and south gives WALL_NORTH_LEFT a 180-degree rotation and the
        // word "right", which makes WALL_SOUTH_RIGHT, x 0..3, the same spot reflected. A mirror
        // that flips east and west gives no rotation, and the result is WALL_NORTH_RIGHT, x
        // 13..16.
        if (mirror != Mirror.NONE && (name.endsWith("_left") || name.endsWith("_right"))) {
            return state.setValue(PLACEMENT, this.rotateWall(baseDirection, name.endsWith("_left") ? "right" : "left", rotation));
        }
        // All other modes need only the rotation. For example, FLOOR_EAST_EDGE (x 13..16) under a
        // mirror that flips east and west turns 180 degrees into FLOOR_WEST_EDGE (x 0..3).
        return this.rotate(state, rotation);
    }

    /**
     * Groups the 36 modes by the direction in their names, nine per direction: two floor, two
     * ceiling and five wall modes.
     */
    private Direction getDirection(PlacementMode mode) {
        return switch (mode) {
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
