/*
 * Implements a copper trapdoor-like block whose orientation comes from a single placement
 * property, plus a waterlogged flag. On placement, the clicked face and the hit point on a
 * 16-by-16 grid choose one of the helper's placement modes: a flat floor or ceiling slab, a floor
 * or ceiling edge panel, or a wall panel in one of five sections. Collision and outline shapes
 * come from a per-state cache built once in the constructor from that mode. Rotation and mirroring
 * remap the mode through direction-turning helpers, and tool changes carry properties over through
 * the shared helper class.
 */
package com.garretro.hyrstraitems.block;

import java.util.function.Function;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.item.context.UseOnContext;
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
import net.minecraft.world.level.block.state.properties.NoteBlockInstrument;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.level.material.Fluids;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;
import net.neoforged.neoforge.common.ItemAbility;

/**
 * Block with a fixed look and fixed properties; all orientation lives in the helper's PLACEMENT
 * property, and every state-changing method here writes only that property and WATERLOGGED.
 */
@SuppressWarnings("deprecation")
public class LockedWaxedExposedCopperTrapdoorBlock extends Block implements SimpleWaterloggedBlock {
    
    /**
     * Alias of the vanilla waterlogged property, so the SimpleWaterloggedBlock behaviour and
     * getFluidState read the same property this block registers.
     */
    public static final BooleanProperty WATERLOGGED;
    
    static {
        WATERLOGGED = BlockStateProperties.WATERLOGGED;
    }
    
    /**
     * Cached state-to-shape lookup, filled once in the constructor so getShape does no switching
     * at run time.
     */
    private final Function<BlockState, VoxelShape> shapes;
    
    /**
     * Forces copper sound, hardness 1 and blast resistance 10, no occlusion, no redstone
     * conduction, lava ignition and the exposed trumpet note on top of whatever properties the
     * caller passes.
     */
    public LockedWaxedExposedCopperTrapdoorBlock(BlockBehaviour.Properties properties) {
        super(
                properties
                        .sound(SoundType.COPPER)
                        .strength(1f, 10f)
                        .noOcclusion()
                        .isRedstoneConductor((state, world, pos) -> false)
                        .ignitedByLava()
                        .instrument(NoteBlockInstrument.TRUMPET_EXPOSED)
        );
        // Must run after super(), because building the cache walks the state definition that the
        // Block constructor creates from createBlockStateDefinition.
        shapes = makeShapes();
        // The default state is the north wall centre panel, not waterlogged; getStateForPlacement
        // replaces both values whenever the block is placed by a player.
        registerDefaultState(this.stateDefinition.any().setValue(LockedCopperTrapdoorBlockHelper.PLACEMENT, LockedCopperTrapdoorBlockHelper.PlacementMode.WALL_NORTH_CENTER).setValue(WATERLOGGED, false));
    }

    /**
     * Lets the parent resolve a tool action first, then passes the old and new states to the
     * helper's copyProperties and returns its result.
     */
    @Override
    public BlockState getToolModifiedState(BlockState state, UseOnContext context, ItemAbility toolAction, boolean simulate) {
        BlockState newState = super.getToolModifiedState(state, context, toolAction, simulate);
        // A null from the parent means the tool has no effect here, so null is passed straight
        // back and the helper is never called.
        if (newState == null) return null;
        return LockedCopperTrapdoorBlockHelper.copyProperties(state, newState);
    }
    
    /**
     * Wall panel boxes in 1/16 units, keyed by the face the block was placed against and the
     * section picked in getStateForPlacement. Each box covers the same cells the player clicked
     * near: the north left panel is x 0..3 and the south left panel is x 13..16, because
     * getStateForPlacement flips facePx for south and east faces.
     */
    private VoxelShape wall(Direction face, String section) {
        return switch (face) {
            // Centre panels sit on the side facing the clicked block. A north-face placement puts
            // the block on the clicked block's north side, so the panel is z 13..16, touching it.
            case NORTH -> switch (section) {
                case "center" -> box(0, 0, 13, 16, 16, 16);
                case "top" ->    box(0, 0, 0, 16, 3, 16);
                case "bottom" -> box(0, 13, 0, 16, 16, 16);
                case "left" ->   box(0, 0, 0, 3, 16, 16);
                case "right" ->  box(13, 0, 0, 16, 16, 16);
                // Any section string outside the five named ones gives a full cube, so the names
                // here must match those built in getStateForPlacement and rotateWall.
                default ->       Shapes.block();
            };
            case SOUTH -> switch (section) {
                case "center" -> box(0, 0, 0, 16, 16, 3);
                case "top" ->    box(0, 0, 0, 16, 3, 16);
                case "bottom" -> box(0, 13, 0, 16, 16, 16);
                case "left" ->   box(13, 0, 0, 16, 16, 16);
                case "right" ->  box(0, 0, 0, 3, 16, 16);
                default ->       Shapes.block();
            };
            case WEST -> switch (section) {
                case "center" -> box(13, 0, 0, 16, 16, 16);
                case "top" ->    box(0, 0, 0, 16, 3, 16);
                case "bottom" -> box(0, 13, 0, 16, 16, 16);
                case "left" ->   box(0, 0, 0, 16, 16, 3);
                case "right" ->  box(0, 0, 13, 16, 16, 16);
                default ->       Shapes.block();
            };
            case EAST -> switch (section) {
                case "center" -> box(0, 0, 0, 3, 16, 16);
                case "top" ->    box(0, 0, 0, 16, 3, 16);
                case "bottom" -> box(0, 13, 0, 16, 16, 16);
                case "left" ->   box(0, 0, 13, 16, 16, 16);
                case "right" ->  box(0, 0, 0, 16, 16, 3);
                default ->       Shapes.block();
            };
            default -> Shapes.block();
        };
    }
    
    /**
     * Full-height 3-unit panel along one side of the block. NORTH is z 0..3 because north is the
     * negative z side.
     */
    private VoxelShape edge(Direction face) {
        return switch (face) {
            case NORTH -> box(0, 0, 0, 16, 16, 3);
            case SOUTH -> box(0, 0, 13, 16, 16, 16);
            case WEST ->  box(0, 0, 0, 3, 16, 16);
            case EAST ->  box(13, 0, 0, 16, 16, 16);
            default ->    Shapes.block();
        };
    }
    
    /**
     * Turns a placement mode into its box. The switch expression has no default, so the compiler
     * requires a case for every helper constant, and a new mode will not build until it is given a
     * shape.
     */
    private VoxelShape getShapeForPlacement(LockedCopperTrapdoorBlockHelper.PlacementMode placement) {
        return switch (placement) {
            // The four flat floor modes share one slab and differ only in the stored direction;
            // the same holds for the ceiling slab at y 13..16.
            case FLOOR_NORTH_FLAT, FLOOR_EAST_FLAT, FLOOR_SOUTH_FLAT, FLOOR_WEST_FLAT ->
                    box(0, 0, 0, 16, 3, 16);
            case CEILING_NORTH_FLAT, CEILING_EAST_FLAT, CEILING_SOUTH_FLAT, CEILING_WEST_FLAT ->
                    box(0, 13, 0, 16, 16, 16);
            // Floor and ceiling edges of the same direction give the same full-height panel, so
            // only the stored mode tells them apart.
            case FLOOR_NORTH_EDGE ->    edge(Direction.NORTH);
            case FLOOR_EAST_EDGE ->     edge(Direction.EAST);
            case FLOOR_SOUTH_EDGE ->    edge(Direction.SOUTH);
            case FLOOR_WEST_EDGE ->     edge(Direction.WEST);
            case CEILING_NORTH_EDGE ->  edge(Direction.NORTH);
            case CEILING_EAST_EDGE ->   edge(Direction.EAST);
            case CEILING_SOUTH_EDGE ->  edge(Direction.SOUTH);
            case CEILING_WEST_EDGE ->   edge(Direction.WEST);
            case WALL_NORTH_CENTER ->   wall(Direction.NORTH, "center");
            case WALL_EAST_CENTER ->    wall(Direction.EAST, "center");
            case WALL_SOUTH_CENTER ->   wall(Direction.SOUTH, "center");
            case WALL_WEST_CENTER ->    wall(Direction.WEST, "center");
            case WALL_NORTH_TOP ->      wall(Direction.NORTH, "top");
            case WALL_EAST_TOP ->       wall(Direction.EAST, "top");
            case WALL_SOUTH_TOP ->      wall(Direction.SOUTH, "top");
            case WALL_WEST_TOP ->       wall(Direction.WEST, "top");
            case WALL_NORTH_BOTTOM ->   wall(Direction.NORTH, "bottom");
            case WALL_EAST_BOTTOM ->    wall(Direction.EAST, "bottom");
            case WALL_SOUTH_BOTTOM ->   wall(Direction.SOUTH, "bottom");
            case WALL_WEST_BOTTOM ->    wall(Direction.WEST, "bottom");
            case WALL_NORTH_LEFT ->     wall(Direction.NORTH, "left");
            case WALL_EAST_LEFT ->      wall(Direction.EAST, "left");
            case WALL_SOUTH_LEFT ->     wall(Direction.SOUTH, "left");
            case WALL_WEST_LEFT ->      wall(Direction.WEST, "left");
            case WALL_NORTH_RIGHT ->    wall(Direction.NORTH, "right");
            case WALL_EAST_RIGHT ->     wall(Direction.EAST, "right");
            case WALL_SOUTH_RIGHT ->    wall(Direction.SOUTH, "right");
            case WALL_WEST_RIGHT ->     wall(Direction.WEST, "right");
        };
    }
    
    /**
     * Passes WATERLOGGED as an ignored property, so states that differ only in water share one
     * cached shape computed from the placement alone.
     */
    private Function<BlockState, VoxelShape> makeShapes() {
        return getShapeForEachState(state -> getShapeForPlacement(state.getValue(LockedCopperTrapdoorBlockHelper.PLACEMENT)), WATERLOGGED);
    }

    @Override
    public VoxelShape getShape(BlockState pState, BlockGetter pLevel, BlockPos pPos, CollisionContext pContext) {
        // Serves both the outline and, through the default collision path, the collision shape
        // from the cache, whatever the level, position or context.
        return shapes.apply(pState);
    }

    @Override
    protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> pBuilder) {
        // Both properties have to be registered here, or the setValue calls in the constructor and
        // in placement would fail for an unknown property.
        pBuilder.add(LockedCopperTrapdoorBlockHelper.PLACEMENT, WATERLOGGED);
    }

    @Override
    public BlockState getStateForPlacement(BlockPlaceContext pContext) {
        // The parent returns the default state, or null when placement is refused; null is passed
        // on unchanged.
        BlockState state = super.getStateForPlacement(pContext);
        if (state == null) return null;
        // Only a water source at the target position counts, since flowing water is a different
        // fluid type from Fluids.WATER.
        boolean waterlogged = pContext.getLevel().getFluidState(pContext.getClickedPos()).getType() == Fluids.WATER;
        Direction face = pContext.getClickedFace();
        // Hit point relative to the new block's corner, so each axis runs about 0..1 and the
        // clicked face's own axis sits at 0 or 1.
        double hitX = pContext.getClickLocation().x - pContext.getClickedPos().getX();
        double hitY = pContext.getClickLocation().y - pContext.getClickedPos().getY();
        double hitZ = pContext.getClickLocation().z - pContext.getClickedPos().getZ();
        //convert to hitbox coords
        int px = Math.min(15, Math.max(0, (int) (hitX * 16)));
        // Scales to 1/16 cells, truncates and clamps to 0..15. For example, hitX 0.7 gives 11.2
        // and so cell 11, while a hit of exactly 1.0 gives 16 and is clamped to 15.
        int py = Math.min(15, Math.max(0, (int) (hitY * 16)));
        int pz = Math.min(15, Math.max(0, (int) (hitZ * 16)));
        // UP means the block sits on a floor and DOWN means it hangs from a ceiling; every other
        // face is a wall and goes to the branch below.
        if (face.getAxis() == Direction.Axis.Y) {
            boolean floor = face == Direction.UP;
            // On a horizontal face the grid is x across and z down, so facePy measures distance
            // from the north side.
            int facePx = px, facePy = pz;
            // The middle 6-by-6 cells give a flat slab whose direction is the player's horizontal
            // facing; any hit outside that square gives an edge panel instead.
            if (facePx >= 5 && facePx <= 10 && facePy >= 5 && facePy <= 10) {
                //center UD
                LockedCopperTrapdoorBlockHelper.PlacementMode placement = floor ? switch (pContext.getHorizontalDirection()) {
                    case NORTH -> LockedCopperTrapdoorBlockHelper.PlacementMode.FLOOR_NORTH_FLAT;
                    case SOUTH -> LockedCopperTrapdoorBlockHelper.PlacementMode.FLOOR_SOUTH_FLAT;
                    case WEST -> LockedCopperTrapdoorBlockHelper.PlacementMode.FLOOR_WEST_FLAT;
                    case EAST -> LockedCopperTrapdoorBlockHelper.PlacementMode.FLOOR_EAST_FLAT;
                    default -> LockedCopperTrapdoorBlockHelper.PlacementMode.FLOOR_NORTH_FLAT;
                } : switch (pContext.getHorizontalDirection()) {
                    case NORTH -> LockedCopperTrapdoorBlockHelper.PlacementMode.CEILING_NORTH_FLAT;
                    case SOUTH -> LockedCopperTrapdoorBlockHelper.PlacementMode.CEILING_SOUTH_FLAT;
                    case WEST -> LockedCopperTrapdoorBlockHelper.PlacementMode.CEILING_WEST_FLAT;
                    case EAST -> LockedCopperTrapdoorBlockHelper.PlacementMode.CEILING_EAST_FLAT;
                    default -> LockedCopperTrapdoorBlockHelper.PlacementMode.CEILING_NORTH_FLAT;
                };
                return state.setValue(LockedCopperTrapdoorBlockHelper.PLACEMENT, placement).setValue(WATERLOGGED, waterlogged);
            } else {
                //edge UD
                int distN = facePy;
                int distS = 15 - facePy;
                int distW = facePx;
                int distE = 15 - facePx;
                // Nearest side within 4 cells, with north winning ties, then south, then west;
                // east is the fall-through. Example: px 1, pz 3 gives distN 3, which is above
                // distW 1, and distS 12, so the edge is WEST and the panel is x 0..3. A corner hit
                // at px 2, pz 2 ties and goes to NORTH.
                Direction edge = distN <= 4 && distN <= distW && distN <= distE ? Direction.NORTH : distS <= 4 && distS <= distW && distS <= distE ? Direction.SOUTH : distW <= 4 ? Direction.WEST : Direction.EAST;
                // Floor or ceiling only picks which of two modes with the same shape is stored.
                LockedCopperTrapdoorBlockHelper.PlacementMode placement = floor ? switch (edge) {
                    case NORTH -> LockedCopperTrapdoorBlockHelper.PlacementMode.FLOOR_NORTH_EDGE;
                    case SOUTH -> LockedCopperTrapdoorBlockHelper.PlacementMode.FLOOR_SOUTH_EDGE;
                    case WEST -> LockedCopperTrapdoorBlockHelper.PlacementMode.FLOOR_WEST_EDGE;
                    case EAST -> LockedCopperTrapdoorBlockHelper.PlacementMode.FLOOR_EAST_EDGE;
                    default -> LockedCopperTrapdoorBlockHelper.PlacementMode.FLOOR_NORTH_EDGE;
                } : switch (edge) {
                    case NORTH -> LockedCopperTrapdoorBlockHelper.PlacementMode.CEILING_NORTH_EDGE;
                    case SOUTH -> LockedCopperTrapdoorBlockHelper.PlacementMode.CEILING_SOUTH_EDGE;
                    case WEST -> LockedCopperTrapdoorBlockHelper.PlacementMode.CEILING_WEST_EDGE;
                    case EAST -> LockedCopperTrapdoorBlockHelper.PlacementMode.CEILING_EAST_EDGE;
                    default -> LockedCopperTrapdoorBlockHelper.PlacementMode.CEILING_NORTH_EDGE;
                };
                return state.setValue(LockedCopperTrapdoorBlockHelper.PLACEMENT, placement).setValue(WATERLOGGED, waterlogged);
            }
        } else {
            //walls
            int facePx = switch (face) {
                // Makes facePx count from the same hand for every wall face: south and east faces
                // are flipped. Example: an east-face hit at pz 13 gives facePx 2, which is "left",
                // and wall(EAST, "left") is z 13..16, the very cells that were hit.
                case NORTH -> px;
                case SOUTH -> 15 - px;
                case WEST -> pz;
                case EAST -> 15 - pz;
                default -> px;
            }, facePy = py;
            int distTop = facePy;
            int distBottom = 15 - facePy;
            int distLeft = facePx;
            int distRight = 15 - facePx;
            // Section picks the nearest border within 4 cells, ties going to top, then bottom,
            // then left, then right. If no border is that close (both coordinates 5..10) the
            // section is "center". "top" means facePy ≤ 4, the lower part of the face in world
            // height, and wall() gives it the y 0..3 slab, so section names here must stay in step
            // with wall(). Example: facePx = 1, facePy = 2 gives distTop 2 > distLeft 1, distBottom
            // 13, so "left".
            String section = distTop <= 4 && distTop <= distLeft && distTop <= distRight ? "top" : distBottom <= 4 && distBottom <= distLeft && distBottom <= distRight ? "bottom" : distLeft <= 4 ? "left" : distRight <= 4 ? "right" : "center";
            // The default cases cannot be reached from this branch, because face is horizontal
            // here and section is one of the five strings above.
            LockedCopperTrapdoorBlockHelper.PlacementMode placement = switch (face) {
                case NORTH -> switch (section) {
                    case "top" -> LockedCopperTrapdoorBlockHelper.PlacementMode.WALL_NORTH_TOP;
                    case "bottom" -> LockedCopperTrapdoorBlockHelper.PlacementMode.WALL_NORTH_BOTTOM;
                    case "left" -> LockedCopperTrapdoorBlockHelper.PlacementMode.WALL_NORTH_LEFT;
                    case "right" -> LockedCopperTrapdoorBlockHelper.PlacementMode.WALL_NORTH_RIGHT;
                    default -> LockedCopperTrapdoorBlockHelper.PlacementMode.WALL_NORTH_CENTER;
                };
                case SOUTH -> switch (section) {
                    case "top" -> LockedCopperTrapdoorBlockHelper.PlacementMode.WALL_SOUTH_TOP;
                    case "bottom" -> LockedCopperTrapdoorBlockHelper.PlacementMode.WALL_SOUTH_BOTTOM;
                    case "left" -> LockedCopperTrapdoorBlockHelper.PlacementMode.WALL_SOUTH_LEFT;
                    case "right" -> LockedCopperTrapdoorBlockHelper.PlacementMode.WALL_SOUTH_RIGHT;
                    default -> LockedCopperTrapdoorBlockHelper.PlacementMode.WALL_SOUTH_CENTER;
                };
                case WEST -> switch (section) {
                    case "top" -> LockedCopperTrapdoorBlockHelper.PlacementMode.WALL_WEST_TOP;
                    case "bottom" -> LockedCopperTrapdoorBlockHelper.PlacementMode.WALL_WEST_BOTTOM;
                    case "left" -> LockedCopperTrapdoorBlockHelper.PlacementMode.WALL_WEST_LEFT;
                    case "right" -> LockedCopperTrapdoorBlockHelper.PlacementMode.WALL_WEST_RIGHT;
                    default -> LockedCopperTrapdoorBlockHelper.PlacementMode.WALL_WEST_CENTER;
                };
                case EAST -> switch (section) {
                    case "top" -> LockedCopperTrapdoorBlockHelper.PlacementMode.WALL_EAST_TOP;
                    case "bottom" -> LockedCopperTrapdoorBlockHelper.PlacementMode.WALL_EAST_BOTTOM;
                    case "left" -> LockedCopperTrapdoorBlockHelper.PlacementMode.WALL_EAST_LEFT;
                    case "right" -> LockedCopperTrapdoorBlockHelper.PlacementMode.WALL_EAST_RIGHT;
                    default -> LockedCopperTrapdoorBlockHelper.PlacementMode.WALL_EAST_CENTER;
                };
                default -> LockedCopperTrapdoorBlockHelper.PlacementMode.WALL_NORTH_CENTER;
            };
            // Placement and waterlogging are set together in every branch, so a placed block never
            // keeps the constructor's default placement.
            return state.setValue(LockedCopperTrapdoorBlockHelper.PLACEMENT, placement).setValue(WATERLOGGED, waterlogged);
        }
    }

    @Override
    public FluidState getFluidState(BlockState pState) {
        // A waterlogged state reports still source water, which lets the block hold water like
        // vanilla waterloggable blocks; otherwise it reports what the parent does.
        return pState.getValue(WATERLOGGED) ? Fluids.WATER.getSource(false) : super.getFluidState(pState);
    }
    
    /**
     * Keeps the kind (floor or ceiling, flat or edge, wall section) and turns only the direction;
     * a quarter turn swaps left and right.
     */
    private LockedCopperTrapdoorBlockHelper.PlacementMode rotatePlacement(LockedCopperTrapdoorBlockHelper.PlacementMode placement, Rotation rotation) {
        return switch (placement) {
            case FLOOR_NORTH_FLAT -> rotateFloorFlat(Direction.NORTH, rotation);
            case FLOOR_EAST_FLAT -> rotateFloorFlat(Direction.EAST, rotation);
            case FLOOR_SOUTH_FLAT -> rotateFloorFlat(Direction.SOUTH, rotation);
            case FLOOR_WEST_FLAT -> rotateFloorFlat(Direction.WEST, rotation);
            case CEILING_NORTH_FLAT -> rotateCeilingFlat(Direction.NORTH, rotation);
            case CEILING_EAST_FLAT -> rotateCeilingFlat(Direction.EAST, rotation);
            case CEILING_SOUTH_FLAT -> rotateCeilingFlat(Direction.SOUTH, rotation);
            case CEILING_WEST_FLAT -> rotateCeilingFlat(Direction.WEST, rotation);
            // Example: FLOOR_NORTH_EDGE turned CLOCKWISE_90 becomes FLOOR_EAST_EDGE, so the panel
            // moves from z 0..3 to x 13..16, as a quarter turn seen from above requires.
            case FLOOR_NORTH_EDGE -> rotateFloorEdge(Direction.NORTH, rotation);
            case FLOOR_EAST_EDGE -> rotateFloorEdge(Direction.EAST, rotation);
            case FLOOR_SOUTH_EDGE -> rotateFloorEdge(Direction.SOUTH, rotation);
            case FLOOR_WEST_EDGE -> rotateFloorEdge(Direction.WEST, rotation);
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
     * Each of these four helpers rotates only a horizontal direction, and a rotation keeps it
     * horizontal, so their default branches only guard the switch.
     */
    private LockedCopperTrapdoorBlockHelper.PlacementMode rotateFloorFlat(Direction originalDirection, Rotation rot) {
        return switch (rot.rotate(originalDirection)) {
            case NORTH -> LockedCopperTrapdoorBlockHelper.PlacementMode.FLOOR_NORTH_FLAT;
            case SOUTH -> LockedCopperTrapdoorBlockHelper.PlacementMode.FLOOR_SOUTH_FLAT;
            case WEST -> LockedCopperTrapdoorBlockHelper.PlacementMode.FLOOR_WEST_FLAT;
            case EAST -> LockedCopperTrapdoorBlockHelper.PlacementMode.FLOOR_EAST_FLAT;
            default -> LockedCopperTrapdoorBlockHelper.PlacementMode.FLOOR_NORTH_FLAT;
        };
    }
    
    private LockedCopperTrapdoorBlockHelper.PlacementMode rotateFloorEdge(Direction originalDirection, Rotation rot) {
        return switch (rot.rotate(originalDirection)) {
            case NORTH -> LockedCopperTrapdoorBlockHelper.PlacementMode.FLOOR_NORTH_EDGE;
            case SOUTH -> LockedCopperTrapdoorBlockHelper.PlacementMode.FLOOR_SOUTH_EDGE;
            case WEST -> LockedCopperTrapdoorBlockHelper.PlacementMode.FLOOR_WEST_EDGE;
            case EAST -> LockedCopperTrapdoorBlockHelper.PlacementMode.FLOOR_EAST_EDGE;
            default -> LockedCopperTrapdoorBlockHelper.PlacementMode.FLOOR_NORTH_EDGE;
        };
    }
    
    private LockedCopperTrapdoorBlockHelper.PlacementMode rotateCeilingFlat(Direction originalDirection, Rotation rot) {
        return switch (rot.rotate(originalDirection)) {
            case NORTH -> LockedCopperTrapdoorBlockHelper.PlacementMode.CEILING_NORTH_FLAT;
            case SOUTH -> LockedCopperTrapdoorBlockHelper.PlacementMode.CEILING_SOUTH_FLAT;
            case WEST -> LockedCopperTrapdoorBlockHelper.PlacementMode.CEILING_WEST_FLAT;
            case EAST -> LockedCopperTrapdoorBlockHelper.PlacementMode.CEILING_EAST_FLAT;
            default -> LockedCopperTrapdoorBlockHelper.PlacementMode.CEILING_NORTH_FLAT;
        };
    }
    
    private LockedCopperTrapdoorBlockHelper.PlacementMode rotateCeilingEdge(Direction originalDirection, Rotation rot) {
        return switch (rot.rotate(originalDirection)) {
            case NORTH -> LockedCopperTrapdoorBlockHelper.PlacementMode.CEILING_NORTH_EDGE;
            case SOUTH -> LockedCopperTrapdoorBlockHelper.PlacementMode.CEILING_SOUTH_EDGE;
            case WEST -> LockedCopperTrapdoorBlockHelper.PlacementMode.CEILING_WEST_EDGE;
            case EAST -> LockedCopperTrapdoorBlockHelper.PlacementMode.CEILING_EAST_EDGE;
            default -> LockedCopperTrapdoorBlockHelper.PlacementMode.CEILING_NORTH_EDGE;
        };
    }
    
    /**
     * Only the facing is turned; the section string is carried over, left and right swapped on a
     * quarter turn.
     */
    private LockedCopperTrapdoorBlockHelper.PlacementMode rotateWall(Direction originalDirection, String part, Rotation rot) {
        // Example: WALL_NORTH_LEFT (x 0..3) turned CLOCKWISE_90 gives EAST with part "right", and
        // WALL_EAST_RIGHT is z 0..3, where the west side ends up after that turn.
        Direction newDirection = rot.rotate(originalDirection);
        // North and south walls name left and right from the opposite hand to west and east
        // walls, so a quarter turn, which moves a wall between the two pairs, swaps them.
        if (rot == Rotation.CLOCKWISE_90 || rot == Rotation.COUNTERCLOCKWISE_90) {
            part = part.equals("left") ? "right" : part.equals("right") ? "left" : part;
        }
        // A CLOCKWISE_180 turn keeps the part, so WALL_NORTH_LEFT becomes WALL_SOUTH_LEFT, which
        // moves the panel from x 0..3 to x 13..16.
        return switch (newDirection) {
            case NORTH -> switch (part) {
                case "top" -> LockedCopperTrapdoorBlockHelper.PlacementMode.WALL_NORTH_TOP;
                case "bottom" -> LockedCopperTrapdoorBlockHelper.PlacementMode.WALL_NORTH_BOTTOM;
                case "left" -> LockedCopperTrapdoorBlockHelper.PlacementMode.WALL_NORTH_LEFT;
                case "right" -> LockedCopperTrapdoorBlockHelper.PlacementMode.WALL_NORTH_RIGHT;
                default -> LockedCopperTrapdoorBlockHelper.PlacementMode.WALL_NORTH_CENTER;
            };
            case SOUTH -> switch (part) {
                case "top" -> LockedCopperTrapdoorBlockHelper.PlacementMode.WALL_SOUTH_TOP;
                case "bottom" -> LockedCopperTrapdoorBlockHelper.PlacementMode.WALL_SOUTH_BOTTOM;
                case "left" -> LockedCopperTrapdoorBlockHelper.PlacementMode.WALL_SOUTH_LEFT;
                case "right" -> LockedCopperTrapdoorBlockHelper.PlacementMode.WALL_SOUTH_RIGHT;
                default -> LockedCopperTrapdoorBlockHelper.PlacementMode.WALL_SOUTH_CENTER;
            };
            case WEST -> switch (part) {
                case "top" -> LockedCopperTrapdoorBlockHelper.PlacementMode.WALL_WEST_TOP;
                case "bottom" -> LockedCopperTrapdoorBlockHelper.PlacementMode.WALL_WEST_BOTTOM;
                case "left" -> LockedCopperTrapdoorBlockHelper.PlacementMode.WALL_WEST_LEFT;
                case "right" -> LockedCopperTrapdoorBlockHelper.PlacementMode.WALL_WEST_RIGHT;
                default -> LockedCopperTrapdoorBlockHelper.PlacementMode.WALL_WEST_CENTER;
            };
            case EAST -> switch (part) {
                case "top" -> LockedCopperTrapdoorBlockHelper.PlacementMode.WALL_EAST_TOP;
                case "bottom" -> LockedCopperTrapdoorBlockHelper.PlacementMode.WALL_EAST_BOTTOM;
                case "left" -> LockedCopperTrapdoorBlockHelper.PlacementMode.WALL_EAST_LEFT;
                case "right" -> LockedCopperTrapdoorBlockHelper.PlacementMode.WALL_EAST_RIGHT;
                default -> LockedCopperTrapdoorBlockHelper.PlacementMode.WALL_EAST_CENTER;
            };
            default -> LockedCopperTrapdoorBlockHelper.PlacementMode.WALL_NORTH_CENTER;
        };
    }

    /**
     * Rewrites only PLACEMENT, so the waterlogged flag survives structure rotation unchanged.
     */
    @Override
    public BlockState rotate(BlockState pState, Rotation pRot) {
        return pState.setValue(LockedCopperTrapdoorBlockHelper.PLACEMENT, rotatePlacement(pState.getValue(LockedCopperTrapdoorBlockHelper.PLACEMENT), pRot));
    }

    @Override
    public BlockState mirror(BlockState pState, Mirror pMirror) {
        LockedCopperTrapdoorBlockHelper.PlacementMode placement = pState.getValue(LockedCopperTrapdoorBlockHelper.PLACEMENT);
        Direction original = getDirection(placement);
        if (original == null) return pState;
        // The library gives a half turn when this mirror reverses the placement's own axis, and no
        // turn otherwise.
        Rotation rot = pMirror.getRotation(original);
        // A mirror also reverses sides, so a left wall panel becomes a right one and back.
        String name = placement.getSerializedName();
        // This check depends on the helper's serialized names ending in _left or _right; the swap
        // is done here because a half turn or no turn never triggers the quarter-turn swap in
        // rotateWall.
        if (pMirror != Mirror.NONE && (name.endsWith("_left") || name.endsWith("_right"))) {
            // Example: WALL_NORTH_LEFT under LEFT_RIGHT gets a half turn and becomes
            // WALL_SOUTH_RIGHT, which is still x 0..3, since that mirror keeps x. Under FRONT_BACK
            // it gets no turn and becomes WALL_NORTH_RIGHT, x 13..16.
            return pState.setValue(LockedCopperTrapdoorBlockHelper.PLACEMENT, rotateWall(original, name.endsWith("_left") ? "right" : "left", rot));
        }
        // Flat, edge, centre, top and bottom modes only need the half turn or nothing, because
        // their shapes are symmetric across the mirrored axis.
        return rotate(pState, rot);
    }

    /**
     * Reads the stored direction out of a mode; with no default in the switch, the compiler
     * requires every constant to appear in one of the four groups.
     */
    private Direction getDirection(LockedCopperTrapdoorBlockHelper.PlacementMode placement) {
        return switch (placement) {
            case FLOOR_NORTH_FLAT, CEILING_NORTH_FLAT, FLOOR_NORTH_EDGE,
                    CEILING_NORTH_EDGE, WALL_NORTH_CENTER, WALL_NORTH_TOP, WALL_NORTH_BOTTOM,
                    WALL_NORTH_LEFT, WALL_NORTH_RIGHT -> Direction.NORTH;
            case FLOOR_EAST_FLAT, CEILING_EAST_FLAT,
                    FLOOR_EAST_EDGE, CEILING_EAST_EDGE, WALL_EAST_CENTER, WALL_EAST_TOP,
                    WALL_EAST_BOTTOM, WALL_EAST_LEFT, WALL_EAST_RIGHT -> Direction.EAST;
            case FLOOR_SOUTH_FLAT, CEILING_SOUTH_FLAT,
                    FLOOR_SOUTH_EDGE, CEILING_SOUTH_EDGE, WALL_SOUTH_CENTER, WALL_SOUTH_TOP,
                    WALL_SOUTH_BOTTOM, WALL_SOUTH_LEFT, WALL_SOUTH_RIGHT -> Direction.SOUTH;
            case FLOOR_WEST_FLAT, CEILING_WEST_FLAT,
                    FLOOR_WEST_EDGE, CEILING_WEST_EDGE, WALL_WEST_CENTER, WALL_WEST_TOP,
                    WALL_WEST_BOTTOM, WALL_WEST_LEFT, WALL_WEST_RIGHT -> Direction.WEST;
        };
     }
    
}
