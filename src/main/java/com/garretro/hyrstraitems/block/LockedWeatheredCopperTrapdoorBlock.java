/*
 * Defines a thin copper panel block whose placement property records whether it lies flat on a
 * floor or ceiling, stands along one side, or sits in one of five spots against a wall face,
 * alongside a waterlogged flag. When the block is placed, getStateForPlacement scales the clicked
 * face and hit point onto a 0..15 grid and picks one placement value from them. getShape then
 * reads a hitbox that the constructor precomputed for each state from that value. Random ticks
 * move the block forward through the copper weathering chain and an axe scrape moves it back, and
 * both pass the new state through the helper's copyProperties. rotate and mirror remap the
 * placement so the panel stays on the matching side when the block is turned or flipped.
 */
package com.garretro.hyrstraitems.block;

import java.util.Optional;
import java.util.function.Function;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Mirror;
import net.minecraft.world.level.block.Rotation;
import net.minecraft.world.level.block.SimpleWaterloggedBlock;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.WeatheringCopper;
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
import net.neoforged.neoforge.common.ItemAbilities;
import net.neoforged.neoforge.common.ItemAbility;

/**
 * Implements SimpleWaterloggedBlock for the water flag and WeatheringCopper for aging. Every shape
 * it returns is a panel 3 units thick in Block.box's 0..16 space, or a full block in fallback
 * branches.
 */
public class LockedWeatheredCopperTrapdoorBlock extends Block implements SimpleWaterloggedBlock, WeatheringCopper {

    /**
     * Holds the vanilla waterlogged property and is assigned in the static initializer at the end
     * of the class. Class initialization finishes before any constructor runs, so
     * createBlockStateDefinition already sees it set.
     */
    public static final BooleanProperty WATERLOGGED;
    /**
     * Per-state shape lookup, built once in the constructor and read by getShape on every outline
     * query. A change in getShapeForPlacement reaches the game only through this cache.
     */
    private final Function<BlockState, VoxelShape> shapes;

    public LockedWeatheredCopperTrapdoorBlock(BlockBehaviour.Properties properties) {
        // Sets hardness 1.0 and blast resistance 10.0. noOcclusion keeps faces behind the thin
        // panel drawn, and the conductor predicate returning false means the block never conducts
        // redstone.
        super(properties.sound(SoundType.COPPER).strength(1.0f, 10.0f).noOcclusion()
                .isRedstoneConductor((s, w, p) -> false)
                .ignitedByLava().instrument(NoteBlockInstrument.TRUMPET_WEATHERED));
        // Must run after super, which builds stateDefinition. getShapeForEachState walks those
        // states, so the cache covers every pair of placement and water value.
        this.shapes = makeShapes();
        // The default is a dry north wall panel in the center spot. getStateForPlacement starts
        // from this state and then overwrites both properties.
        this.registerDefaultState(this.stateDefinition.any()
                .setValue(LockedCopperTrapdoorBlockHelper.PLACEMENT, LockedCopperTrapdoorBlockHelper.PlacementMode.WALL_NORTH_CENTER)
                .setValue(WATERLOGGED, false));
    }

    /**
     * Fixes this block's stage in the weathering chain; the shared weathering logic compares it
     * with nearby weathering blocks when deciding whether to age. The successor itself comes from
     * WeatheringCopper's block maps, not from this value.
     */
    @Override
    public WeatherState getAge() {
        return WeatherState.WEATHERED;
    }

    @Override
    public Optional<BlockState> getNextState(BlockState state, ServerLevel level, BlockPos pos, RandomSource random) {
        // Looks up the successor block's default state through WeatheringCopper.getNext and passes
        // both states to the helper's copyProperties. When no successor is mapped, the Optional is
        // empty and the block stays as it is.
        return this.getNext(state).map(next -> LockedCopperTrapdoorBlockHelper.copyProperties(state, next));
    }

    @Override
    protected boolean isRandomlyTicking(BlockState state) {
        // Random ticks are on only when the static weathering map lists a successor for this
        // block. Without such an entry randomTick is never called and the block never ages.
        return WeatheringCopper.getNext(state.getBlock()).isPresent();
    }

    @Override
    protected void randomTick(BlockState state, ServerLevel level, BlockPos pos, RandomSource random) {
        // Hands off to the shared weathering logic, which may in turn call getNextState above and
        // replace the block.
        this.changeOverTime(state, level, pos, random);
    }

    /**
     * Returns null when the tool has no effect on this block, otherwise the state to swap in.
     */
    @Override
    public @org.jetbrains.annotations.Nullable BlockState getToolModifiedState(BlockState state, UseOnContext context, ItemAbility itemAbility, boolean simulate) {
        if (itemAbility == ItemAbilities.AXE_SCRAPE) {
            // Scraping steps one stage back through the static previous-stage map; the mapped
            // value is the earlier stage, not a later one. With no earlier stage mapped,
            // orElse(null) makes the scrape do nothing.
            return WeatheringCopper.getPrevious(state).map(next -> LockedCopperTrapdoorBlockHelper.copyProperties(state, next)).orElse(null);
        }
        // Any other ability falls back to the inherited handling. A null result is passed straight
        // through, and a non-null one goes through copyProperties the same way as weathering
        // results.
        BlockState result = super.getToolModifiedState(state, context, itemAbility, simulate);
        if (result == null) return null;
        return LockedCopperTrapdoorBlockHelper.copyProperties(state, result);
    }

    /**
     * Maps a wall face and spot to a panel. Only center lies against the clicked face: for NORTH
     * it spans z 13..16, the south side of the space, next to the face that was clicked. top and
     * bottom give the same low slab (y 0..3) and high slab (y 13..16) for every face, while left
     * and right give an upright side panel whose axis depends on the face. An unknown position
     * string or a vertical direction yields a full block.
     */
    private VoxelShape wall(Direction dir, String position) {
        VoxelShape shape;
        switch (dir) {
            case NORTH -> shape = switch (position) {
                case "center" -> Block.box(0, 0, 13, 16, 16, 16);
                // The label top maps to the low slab y 0..3 because getStateForPlacement picks top
                // when py, the height of the hit point, is 0..4. The labels follow that test, not
                // the panel's height.
                case "top" -> Block.box(0, 0, 0, 16, 3, 16);
                case "bottom" -> Block.box(0, 13, 0, 16, 16, 16);
                case "left" -> Block.box(0, 0, 0, 3, 16, 16);
                case "right" -> Block.box(13, 0, 0, 16, 16, 16);
                default -> Shapes.block();
            };
            case SOUTH -> shape = switch (position) {
                case "center" -> Block.box(0, 0, 0, 16, 16, 3);
                case "top" -> Block.box(0, 0, 0, 16, 3, 16);
                case "bottom" -> Block.box(0, 13, 0, 16, 16, 16);
                // On the south face, getStateForPlacement measures horizontal as 15 - px, so left
                // means a hit near the high-x side, hence x 13..16 here.
                case "left" -> Block.box(13, 0, 0, 16, 16, 16);
                case "right" -> Block.box(0, 0, 0, 3, 16, 16);
                default -> Shapes.block();
            };
            case WEST -> shape = switch (position) {
                case "center" -> Block.box(13, 0, 0, 16, 16, 16);
                case "top" -> Block.box(0, 0, 0, 16, 3, 16);
                case "bottom" -> Block.box(0, 13, 0, 16, 16, 16);
                case "left" -> Block.box(0, 0, 0, 16, 16, 3);
                case "right" -> Block.box(0, 0, 13, 16, 16, 16);
                default -> Shapes.block();
            };
            case EAST -> shape = switch (position) {
                case "center" -> Block.box(0, 0, 0, 3, 16, 16);
                case "top" -> Block.box(0, 0, 0, 16, 3, 16);
                case "bottom" -> Block.box(0, 13, 0, 16, 16, 16);
                // The east face measures horizontal as 15 - pz, so left is the high-z panel z
                // 13..16, and right is z 0..3.
                case "left" -> Block.box(0, 0, 13, 16, 16, 16);
                case "right" -> Block.box(0, 0, 0, 16, 16, 3);
                default -> Shapes.block();
            };
            default -> shape = Shapes.block();
        }
        return shape;
    }

    /**
     * Upright panel standing along one side of the space, used for both floor and ceiling edges.
     * NORTH hugs z 0..3, the low-z side, which matches a hit with pz 0..4 in getStateForPlacement.
     */
    private VoxelShape edge(Direction dir) {
        VoxelShape shape;
        switch (dir) {
            case NORTH -> shape = Block.box(0, 0, 0, 16, 16, 3);
            case SOUTH -> shape = Block.box(0, 0, 13, 16, 16, 16);
            case WEST -> shape = Block.box(0, 0, 0, 3, 16, 16);
            case EAST -> shape = Block.box(13, 0, 0, 16, 16, 16);
            default -> shape = Shapes.block();
        }
        return shape;
    }

    /**
     * Turns a placement into its geometry. In the flat modes the facing only records the player's
     * heading; the slab is the same for all four.
     */
    private VoxelShape getShapeForPlacement(LockedCopperTrapdoorBlockHelper.PlacementMode placement) {
        VoxelShape shape;
        switch (placement) {
            case FLOOR_NORTH_FLAT, FLOOR_EAST_FLAT, FLOOR_SOUTH_FLAT, FLOOR_WEST_FLAT ->
                    shape = Block.box(0, 0, 0, 16, 3, 16);
            case CEILING_NORTH_FLAT, CEILING_EAST_FLAT, CEILING_SOUTH_FLAT, CEILING_WEST_FLAT ->
                    shape = Block.box(0, 13, 0, 16, 16, 16);
            case FLOOR_NORTH_EDGE -> shape = edge(Direction.NORTH);
            case FLOOR_EAST_EDGE -> shape = edge(Direction.EAST);
            case FLOOR_SOUTH_EDGE -> shape = edge(Direction.SOUTH);
            case FLOOR_WEST_EDGE -> shape = edge(Direction.WEST);
            case CEILING_NORTH_EDGE -> shape = edge(Direction.NORTH);
            case CEILING_EAST_EDGE -> shape = edge(Direction.EAST);
            case CEILING_SOUTH_EDGE -> shape = edge(Direction.SOUTH);
            case CEILING_WEST_EDGE -> shape = edge(Direction.WEST);
            case WALL_NORTH_CENTER -> shape = wall(Direction.NORTH, "center");
            case WALL_EAST_CENTER -> shape = wall(Direction.EAST, "center");
            case WALL_SOUTH_CENTER -> shape = wall(Direction.SOUTH, "center");
            case WALL_WEST_CENTER -> shape = wall(Direction.WEST, "center");
            case WALL_NORTH_TOP -> shape = wall(Direction.NORTH, "top");
            case WALL_EAST_TOP -> shape = wall(Direction.EAST, "top");
            case WALL_SOUTH_TOP -> shape = wall(Direction.SOUTH, "top");
            case WALL_WEST_TOP -> shape = wall(Direction.WEST, "top");
            case WALL_NORTH_BOTTOM -> shape = wall(Direction.NORTH, "bottom");
            case WALL_EAST_BOTTOM -> shape = wall(Direction.EAST, "bottom");
            case WALL_SOUTH_BOTTOM -> shape = wall(Direction.SOUTH, "bottom");
            case WALL_WEST_BOTTOM -> shape = wall(Direction.WEST, "bottom");
            case WALL_NORTH_LEFT -> shape = wall(Direction.NORTH, "left");
            case WALL_EAST_LEFT -> shape = wall(Direction.EAST, "left");
            case WALL_SOUTH_LEFT -> shape = wall(Direction.SOUTH, "left");
            case WALL_WEST_LEFT -> shape = wall(Direction.WEST, "left");
            case WALL_NORTH_RIGHT -> shape = wall(Direction.NORTH, "right");
            case WALL_EAST_RIGHT -> shape = wall(Direction.EAST, "right");
            case WALL_SOUTH_RIGHT -> shape = wall(Direction.SOUTH, "right");
            case WALL_WEST_RIGHT -> shape = wall(Direction.WEST, "right");
            // A placement not listed above throws MatchException. A new mode in the helper's enum
            // therefore needs a case here, in rotatePlacement and in getDirection.
            default -> throw new MatchException(null, null);
        }
        return shape;
    }

    /**
     * WATERLOGGED is passed as an ignored property, so the lookup computes one shape per placement
     * and shares it between the wet and dry states.
     */
    private Function<BlockState, VoxelShape> makeShapes() {
        return this.getShapeForEachState(
                state -> this.getShapeForPlacement(state.getValue(LockedCopperTrapdoorBlockHelper.PLACEMENT)),
                WATERLOGGED
        );
    }

    @Override
    public VoxelShape getShape(BlockState state, BlockGetter world, BlockPos pos, CollisionContext context) {
        // A plain table lookup; world, position and context are unused, so the outline depends
        // only on the state.
        return this.shapes.apply(state);
    }

    @Override
    protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) {
        // Gives one state for each placement value times two water values. The default state and
        // the shape cache both rely on exactly these two properties.
        builder.add(LockedCopperTrapdoorBlockHelper.PLACEMENT, WATERLOGGED);
    }

    @Override
    public @org.jetbrains.annotations.Nullable BlockState getStateForPlacement(BlockPlaceContext context) {
        // The inherited method starts from this block's default state; a null from it cancels the
        // placement.
        BlockState state = super.getStateForPlacement(context);
        if (state == null) return null;
        // Only a water source counts. Flowing water has its own fluid type, so a panel placed into
        // a flowing stream stays dry.
        boolean water = context.getLevel().getFluidState(context.getClickedPos()).getType() == Fluids.WATER;
        Direction clicked = context.getClickedFace();
        // Offsets of the hit point inside the target space. getClickedPos is where the block will
        // go, usually the neighbour of the clicked block, so the offset along the clicked axis is
        // 0 or 1.
        double x = context.getClickLocation().x - context.getClickedPos().getX();
        double y = context.getClickLocation().y - context.getClickedPos().getY();
        double z = context.getClickLocation().z - context.getClickedPos().getZ();
        // Scales to sixteenths and truncates: an offset of 0.62 gives 9.
        int px = (int) (x * 16);
        int py = (int) (y * 16);
        int pz = (int) (z * 16);
        // Clamps each value to 0..15. A hit on the far boundary gives 1.0 * 16 = 16, which the
        // distance tests below would otherwise treat as past the edge.
        px = Math.min(15, Math.max(0, px));
        py = Math.min(15, Math.max(0, py));
        pz = Math.min(15, Math.max(0, pz));
        // A hit on the top or bottom face of a block gives a floor or ceiling placement. Any
        // horizontal face falls through to the wall logic after this block.
        if (clicked.getAxis() == Direction.Axis.Y) {
            boolean floor = clicked == Direction.UP;
            int horizontal = px;
            int vertical = pz;
            // A hit in the middle square, 5..10 on both x and z, gives a flat slab facing the
            // player's horizontal heading. A player facing west who hits an upper face at px 7, pz
            // 9 gets FLOOR_WEST_FLAT.
            if (horizontal >= 5 && horizontal <= 10 && vertical >= 5 && vertical <= 10) {
                LockedCopperTrapdoorBlockHelper.PlacementMode placement;
                if (floor) {
                    placement = switch (context.getHorizontalDirection()) {
                        case NORTH -> LockedCopperTrapdoorBlockHelper.PlacementMode.FLOOR_NORTH_FLAT;
                        case SOUTH -> LockedCopperTrapdoorBlockHelper.PlacementMode.FLOOR_SOUTH_FLAT;
                        case WEST -> LockedCopperTrapdoorBlockHelper.PlacementMode.FLOOR_WEST_FLAT;
                        case EAST -> LockedCopperTrapdoorBlockHelper.PlacementMode.FLOOR_EAST_FLAT;
                        default -> LockedCopperTrapdoorBlockHelper.PlacementMode.FLOOR_NORTH_FLAT;
                    };
                } else {
                    placement = switch (context.getHorizontalDirection()) {
                        case NORTH -> LockedCopperTrapdoorBlockHelper.PlacementMode.CEILING_NORTH_FLAT;
                        case SOUTH -> LockedCopperTrapdoorBlockHelper.PlacementMode.CEILING_SOUTH_FLAT;
                        case WEST -> LockedCopperTrapdoorBlockHelper.PlacementMode.CEILING_WEST_FLAT;
                        case EAST -> LockedCopperTrapdoorBlockHelper.PlacementMode.CEILING_EAST_FLAT;
                        default -> LockedCopperTrapdoorBlockHelper.PlacementMode.CEILING_NORTH_FLAT;
                    };
                }
                return state.setValue(LockedCopperTrapdoorBlockHelper.PLACEMENT, placement).setValue(WATERLOGGED, water);
            } else {
                // Outside the middle square the nearest side wins. top is the distance to the
                // north side (low z), bottom to the south, left to the west and right to the east.
                int topDistance = vertical;
                int bottomDistance = 15 - vertical;
                int leftDistance = horizontal;
                int rightDistance = 15 - horizontal;
                Direction edgeDirection;
                // North wins ties, then south, and each needs a distance of at most 4. West is
                // tested on its own distance alone, and anything left goes east. Example: px 14,
                // pz 3 gives top 3 but right 1, so north fails (3 > 1), south (12) and west (14)
                // fail, and the panel goes east.
                if (topDistance <= 4 && topDistance <= leftDistance && topDistance <= rightDistance) {
                    edgeDirection = Direction.NORTH;
                } else if (bottomDistance <= 4 && bottomDistance <= leftDistance && bottomDistance <= rightDistance) {
                    edgeDirection = Direction.SOUTH;
                } else if (leftDistance <= 4) {
                    edgeDirection = Direction.WEST;
                } else {
                    // Reaching here means px is at least 11, since any px in 5..10 outside the
                    // middle square already matched north or south. The hit is therefore within 4
                    // of the east side and nearer to it than to north or south.
                    edgeDirection = Direction.EAST;
                }
                LockedCopperTrapdoorBlockHelper.PlacementMode placement;
                // Floor and ceiling differ only in the mode name; edge() draws the same panel for
                // both.
                if (floor) {
                    placement = switch (edgeDirection) {
                        case NORTH -> LockedCopperTrapdoorBlockHelper.PlacementMode.FLOOR_NORTH_EDGE;
                        case SOUTH -> LockedCopperTrapdoorBlockHelper.PlacementMode.FLOOR_SOUTH_EDGE;
                        case WEST -> LockedCopperTrapdoorBlockHelper.PlacementMode.FLOOR_WEST_EDGE;
                        case EAST -> LockedCopperTrapdoorBlockHelper.PlacementMode.FLOOR_EAST_EDGE;
                        default -> LockedCopperTrapdoorBlockHelper.PlacementMode.FLOOR_NORTH_EDGE;
                    };
                } else {
                    placement = switch (edgeDirection) {
                        case NORTH -> LockedCopperTrapdoorBlockHelper.PlacementMode.CEILING_NORTH_EDGE;
                        case SOUTH -> LockedCopperTrapdoorBlockHelper.PlacementMode.CEILING_SOUTH_EDGE;
                        case WEST -> LockedCopperTrapdoorBlockHelper.PlacementMode.CEILING_WEST_EDGE;
                        case EAST -> LockedCopperTrapdoorBlockHelper.PlacementMode.CEILING_EAST_EDGE;
                        default -> LockedCopperTrapdoorBlockHelper.PlacementMode.CEILING_NORTH_EDGE;
                    };
                }
                return state.setValue(LockedCopperTrapdoorBlockHelper.PLACEMENT, placement).setValue(WATERLOGGED, water);
            }
        }
        // For a wall, horizontal is measured across the clicked face so that left is its low end:
        // px for NORTH, 15 - px for SOUTH, pz for WEST, 15 - pz for EAST. wall() uses the same
        // mapping, so the chosen panel lands on the side nearest the hit.
        int horizontal;
        switch (clicked) {
            case NORTH -> horizontal = px;
            case SOUTH -> horizontal = 15 - px;
            case WEST -> horizontal = pz;
            case EAST -> horizontal = 15 - pz;
            default -> horizontal = px;
        }
        int topDistance = py;
        int bottomDistance = 15 - py;
        int leftDistance = horizontal;
        int rightDistance = 15 - horizontal;
        String position;
        // Uses the same order as the floor case, but right has its own test and a hit more than 4
        // from every side becomes center. On a north face, px 14 and py 8 give top 8, bottom 7,
        // left 14 and right 1, so only right qualifies: WALL_NORTH_RIGHT, box x 13..16. A corner
        // hit at px 1, py 1 ties top and left at 1 and picks top.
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
        LockedCopperTrapdoorBlockHelper.PlacementMode placement;
        switch (clicked) {
            case NORTH -> placement = switch (position) {
                case "top" -> LockedCopperTrapdoorBlockHelper.PlacementMode.WALL_NORTH_TOP;
                case "bottom" -> LockedCopperTrapdoorBlockHelper.PlacementMode.WALL_NORTH_BOTTOM;
                case "left" -> LockedCopperTrapdoorBlockHelper.PlacementMode.WALL_NORTH_LEFT;
                case "right" -> LockedCopperTrapdoorBlockHelper.PlacementMode.WALL_NORTH_RIGHT;
                default -> LockedCopperTrapdoorBlockHelper.PlacementMode.WALL_NORTH_CENTER;
            };
            case SOUTH -> placement = switch (position) {
                case "top" -> LockedCopperTrapdoorBlockHelper.PlacementMode.WALL_SOUTH_TOP;
                case "bottom" -> LockedCopperTrapdoorBlockHelper.PlacementMode.WALL_SOUTH_BOTTOM;
                case "left" -> LockedCopperTrapdoorBlockHelper.PlacementMode.WALL_SOUTH_LEFT;
                case "right" -> LockedCopperTrapdoorBlockHelper.PlacementMode.WALL_SOUTH_RIGHT;
                default -> LockedCopperTrapdoorBlockHelper.PlacementMode.WALL_SOUTH_CENTER;
            };
            case WEST -> placement = switch (position) {
                case "top" -> LockedCopperTrapdoorBlockHelper.PlacementMode.WALL_WEST_TOP;
                case "bottom" -> LockedCopperTrapdoorBlockHelper.PlacementMode.WALL_WEST_BOTTOM;
                case "left" -> LockedCopperTrapdoorBlockHelper.PlacementMode.WALL_WEST_LEFT;
                case "right" -> LockedCopperTrapdoorBlockHelper.PlacementMode.WALL_WEST_RIGHT;
                default -> LockedCopperTrapdoorBlockHelper.PlacementMode.WALL_WEST_CENTER;
            };
            case EAST -> placement = switch (position) {
                case "top" -> LockedCopperTrapdoorBlockHelper.PlacementMode.WALL_EAST_TOP;
                case "bottom" -> LockedCopperTrapdoorBlockHelper.PlacementMode.WALL_EAST_BOTTOM;
                case "left" -> LockedCopperTrapdoorBlockHelper.PlacementMode.WALL_EAST_LEFT;
                case "right" -> LockedCopperTrapdoorBlockHelper.PlacementMode.WALL_EAST_RIGHT;
                default -> LockedCopperTrapdoorBlockHelper.PlacementMode.WALL_EAST_CENTER;
            };
            default -> placement = LockedCopperTrapdoorBlockHelper.PlacementMode.WALL_NORTH_CENTER;
        }
        return state.setValue(LockedCopperTrapdoorBlockHelper.PLACEMENT, placement).setValue(WATERLOGGED, water);
    }

    /**
     * A waterlogged panel reports a still, non-falling water source, so it holds water like other
     * waterlogged blocks; a dry state defers to the inherited fluid state.
     */
    @Override
    public FluidState getFluidState(BlockState state) {
        return state.getValue(WATERLOGGED) ? Fluids.WATER.getSource(false) : super.getFluidState(state);
    }

    /**
     * Splits each placement into its kind, direction and wall spot, and lets the kind-specific
     * helper build a mode from the rotated direction.
     */
    private LockedCopperTrapdoorBlockHelper.PlacementMode rotatePlacement(LockedCopperTrapdoorBlockHelper.PlacementMode placement, Rotation rotation) {
        LockedCopperTrapdoorBlockHelper.PlacementMode mode;
        switch (placement) {
            case FLOOR_NORTH_FLAT -> mode = rotateFloorFlat(Direction.NORTH, rotation);
            case FLOOR_EAST_FLAT -> mode = rotateFloorFlat(Direction.EAST, rotation);
            case FLOOR_SOUTH_FLAT -> mode = rotateFloorFlat(Direction.SOUTH, rotation);
            case FLOOR_WEST_FLAT -> mode = rotateFloorFlat(Direction.WEST, rotation);
            case CEILING_NORTH_FLAT -> mode = rotateCeilingFlat(Direction.NORTH, rotation);
            case CEILING_EAST_FLAT -> mode = rotateCeilingFlat(Direction.EAST, rotation);
            case CEILING_SOUTH_FLAT -> mode = rotateCeilingFlat(Direction.SOUTH, rotation);
            case CEILING_WEST_FLAT -> mode = rotateCeilingFlat(Direction.WEST, rotation);
            case FLOOR_NORTH_EDGE -> mode = rotateFloorEdge(Direction.NORTH, rotation);
            case FLOOR_EAST_EDGE -> mode = rotateFloorEdge(Direction.EAST, rotation);
            case FLOOR_SOUTH_EDGE -> mode = rotateFloorEdge(Direction.SOUTH, rotation);
            case FLOOR_WEST_EDGE -> mode = rotateFloorEdge(Direction.WEST, rotation);
            case CEILING_NORTH_EDGE -> mode = rotateCeilingEdge(Direction.NORTH, rotation);
            case CEILING_EAST_EDGE -> mode = rotateCeilingEdge(Direction.EAST, rotation);
            case CEILING_SOUTH_EDGE -> mode = rotateCeilingEdge(Direction.SOUTH, rotation);
            case CEILING_WEST_EDGE -> mode = rotateCeilingEdge(Direction.WEST, rotation);
            case WALL_NORTH_CENTER -> mode = rotateWall(Direction.NORTH, "center", rotation);
            case WALL_EAST_CENTER -> mode = rotateWall(Direction.EAST, "center", rotation);
            case WALL_SOUTH_CENTER -> mode = rotateWall(Direction.SOUTH, "center", rotation);
            case WALL_WEST_CENTER -> mode = rotateWall(Direction.WEST, "center", rotation);
            case WALL_NORTH_TOP -> mode = rotateWall(Direction.NORTH, "top", rotation);
            case WALL_EAST_TOP -> mode = rotateWall(Direction.EAST, "top", rotation);
            case WALL_SOUTH_TOP -> mode = rotateWall(Direction.SOUTH, "top", rotation);
            case WALL_WEST_TOP -> mode = rotateWall(Direction.WEST, "top", rotation);
            case WALL_NORTH_BOTTOM -> mode = rotateWall(Direction.NORTH, "bottom", rotation);
            case WALL_EAST_BOTTOM -> mode = rotateWall(Direction.EAST, "bottom", rotation);
            case WALL_SOUTH_BOTTOM -> mode = rotateWall(Direction.SOUTH, "bottom", rotation);
            case WALL_WEST_BOTTOM -> mode = rotateWall(Direction.WEST, "bottom", rotation);
            case WALL_NORTH_LEFT -> mode = rotateWall(Direction.NORTH, "left", rotation);
            case WALL_EAST_LEFT -> mode = rotateWall(Direction.EAST, "left", rotation);
            case WALL_SOUTH_LEFT -> mode = rotateWall(Direction.SOUTH, "left", rotation);
            case WALL_WEST_LEFT -> mode = rotateWall(Direction.WEST, "left", rotation);
            case WALL_NORTH_RIGHT -> mode = rotateWall(Direction.NORTH, "right", rotation);
            case WALL_EAST_RIGHT -> mode = rotateWall(Direction.EAST, "right", rotation);
            case WALL_SOUTH_RIGHT -> mode = rotateWall(Direction.SOUTH, "right", rotation);
            case WALL_WEST_RIGHT -> mode = rotateWall(Direction.WEST, "right", rotation);
            default -> throw new MatchException(null, null);
        }
        return mode;
    }

    /**
     * rotation.rotate keeps a horizontal direction horizontal, so the default case is only a
     * fallback. Example: CLOCKWISE_90 takes NORTH to EAST, giving FLOOR_EAST_FLAT.
     */
    private LockedCopperTrapdoorBlockHelper.PlacementMode rotateFloorFlat(Direction direction, Rotation rotation) {
        LockedCopperTrapdoorBlockHelper.PlacementMode mode;
        switch (rotation.rotate(direction)) {
            case NORTH -> mode = LockedCopperTrapdoorBlockHelper.PlacementMode.FLOOR_NORTH_FLAT;
            case SOUTH -> mode = LockedCopperTrapdoorBlockHelper.PlacementMode.FLOOR_SOUTH_FLAT;
            case WEST -> mode = LockedCopperTrapdoorBlockHelper.PlacementMode.FLOOR_WEST_FLAT;
            case EAST -> mode = LockedCopperTrapdoorBlockHelper.PlacementMode.FLOOR_EAST_FLAT;
            default -> mode = LockedCopperTrapdoorBlockHelper.PlacementMode.FLOOR_NORTH_FLAT;
        }
        return mode;
    }

    /**
     * Example: COUNTERCLOCKWISE_90 on FLOOR_NORTH_EDGE gives WEST. edge(WEST) is x 0..3, the side
     * that the north panel at z 0..3 turns onto.
     */
    private LockedCopperTrapdoorBlockHelper.PlacementMode rotateFloorEdge(Direction direction, Rotation rotation) {
        LockedCopperTrapdoorBlockHelper.PlacementMode mode;
        switch (rotation.rotate(direction)) {
            case NORTH -> mode = LockedCopperTrapdoorBlockHelper.PlacementMode.FLOOR_NORTH_EDGE;
            case SOUTH -> mode = LockedCopperTrapdoorBlockHelper.PlacementMode.FLOOR_SOUTH_EDGE;
            case WEST -> mode = LockedCopperTrapdoorBlockHelper.PlacementMode.FLOOR_WEST_EDGE;
            case EAST -> mode = LockedCopperTrapdoorBlockHelper.PlacementMode.FLOOR_EAST_EDGE;
            default -> mode = LockedCopperTrapdoorBlockHelper.PlacementMode.FLOOR_NORTH_EDGE;
        }
        return mode;
    }

    /**
     * Same mapping for ceiling slabs. The slab is the same for every facing, so only the recorded
     * heading changes.
     */
    private LockedCopperTrapdoorBlockHelper.PlacementMode rotateCeilingFlat(Direction direction, Rotation rotation) {
        LockedCopperTrapdoorBlockHelper.PlacementMode mode;
        switch (rotation.rotate(direction)) {
            case NORTH -> mode = LockedCopperTrapdoorBlockHelper.PlacementMode.CEILING_NORTH_FLAT;
            case SOUTH -> mode = LockedCopperTrapdoorBlockHelper.PlacementMode.CEILING_SOUTH_FLAT;
            case WEST -> mode = LockedCopperTrapdoorBlockHelper.PlacementMode.CEILING_WEST_FLAT;
            case EAST -> mode = LockedCopperTrapdoorBlockHelper.PlacementMode.CEILING_EAST_FLAT;
            default -> mode = LockedCopperTrapdoorBlockHelper.PlacementMode.CEILING_NORTH_FLAT;
        }
        return mode;
    }

    /**
     * Same as rotateFloorEdge under ceiling names; edge() draws the same panel for floor and
     * ceiling.
     */
    private LockedCopperTrapdoorBlockHelper.PlacementMode rotateCeilingEdge(Direction direction, Rotation rotation) {
        LockedCopperTrapdoorBlockHelper.PlacementMode mode;
        switch (rotation.rotate(direction)) {
            case NORTH -> mode = LockedCopperTrapdoorBlockHelper.PlacementMode.CEILING_NORTH_EDGE;
            case SOUTH -> mode = LockedCopperTrapdoorBlockHelper.PlacementMode.CEILING_SOUTH_EDGE;
            case WEST -> mode = LockedCopperTrapdoorBlockHelper.PlacementMode.CEILING_WEST_EDGE;
            case EAST -> mode = LockedCopperTrapdoorBlockHelper.PlacementMode.CEILING_EAST_EDGE;
            default -> mode = LockedCopperTrapdoorBlockHelper.PlacementMode.CEILING_NORTH_EDGE;
        }
        return mode;
    }

    /**
     * Example: WALL_NORTH_LEFT is box x 0..3. Under CLOCKWISE_90 it becomes EAST with right,
     * WALL_EAST_RIGHT, box z 0..3, which is where a west-side panel lands after a clockwise turn.
     * CLOCKWISE_180 keeps the label and gives WALL_SOUTH_LEFT, box x 13..16, the opposite side.
     */
    private LockedCopperTrapdoorBlockHelper.PlacementMode rotateWall(Direction direction, String position, Rotation rotation) {
        Direction newDirection = rotation.rotate(direction);
        // North and south walls name left and right from the opposite hand to west and east
        // walls, so a quarter turn, which moves a wall between the two pairs, swaps them.
        if (rotation == Rotation.CLOCKWISE_90 || rotation == Rotation.COUNTERCLOCKWISE_90) {
            position = position.equals("left") ? "right" : position.equals("right") ? "left" : position;
        }
        LockedCopperTrapdoorBlockHelper.PlacementMode mode;
        switch (newDirection) {
            case NORTH -> mode = switch (position) {
                case "top" -> LockedCopperTrapdoorBlockHelper.PlacementMode.WALL_NORTH_TOP;
                case "bottom" -> LockedCopperTrapdoorBlockHelper.PlacementMode.WALL_NORTH_BOTTOM;
                case "left" -> LockedCopperTrapdoorBlockHelper.PlacementMode.WALL_NORTH_LEFT;
                case "right" -> LockedCopperTrapdoorBlockHelper.PlacementMode.WALL_NORTH_RIGHT;
                default -> LockedCopperTrapdoorBlockHelper.PlacementMode.WALL_NORTH_CENTER;
            };
            case SOUTH -> mode = switch (position) {
                case "top" -> LockedCopperTrapdoorBlockHelper.PlacementMode.WALL_SOUTH_TOP;
                case "bottom" -> LockedCopperTrapdoorBlockHelper.PlacementMode.WALL_SOUTH_BOTTOM;
                case "left" -> LockedCopperTrapdoorBlockHelper.PlacementMode.WALL_SOUTH_LEFT;
                case "right" -> LockedCopperTrapdoorBlockHelper.PlacementMode.WALL_SOUTH_RIGHT;
                default -> LockedCopperTrapdoorBlockHelper.PlacementMode.WALL_SOUTH_CENTER;
            };
            case WEST -> mode = switch (position) {
                case "top" -> LockedCopperTrapdoorBlockHelper.PlacementMode.WALL_WEST_TOP;
                case "bottom" -> LockedCopperTrapdoorBlockHelper.PlacementMode.WALL_WEST_BOTTOM;
                case "left" -> LockedCopperTrapdoorBlockHelper.PlacementMode.WALL_WEST_LEFT;
                case "right" -> LockedCopperTrapdoorBlockHelper.PlacementMode.WALL_WEST_RIGHT;
                default -> LockedCopperTrapdoorBlockHelper.PlacementMode.WALL_WEST_CENTER;
            };
            case EAST -> mode = switch (position) {
                case "top" -> LockedCopperTrapdoorBlockHelper.PlacementMode.WALL_EAST_TOP;
                case "bottom" -> LockedCopperTrapdoorBlockHelper.PlacementMode.WALL_EAST_BOTTOM;
                case "left" -> LockedCopperTrapdoorBlockHelper.PlacementMode.WALL_EAST_LEFT;
                case "right" -> LockedCopperTrapdoorBlockHelper.PlacementMode.WALL_EAST_RIGHT;
                default -> LockedCopperTrapdoorBlockHelper.PlacementMode.WALL_EAST_CENTER;
            };
            default -> mode = LockedCopperTrapdoorBlockHelper.PlacementMode.WALL_NORTH_CENTER;
        }
        return mode;
    }

    /**
     * Leaves WATERLOGGED as it is and changes only the placement.
     */
    @Override
    public BlockState rotate(BlockState state, Rotation rot) {
        // Rotation changes only the direction. The flat, edge or wall kind and the wall position
        // label stay the same, but a quarter turn swaps left and right.
        return state.setValue(LockedCopperTrapdoorBlockHelper.PLACEMENT, rotatePlacement(state.getValue(LockedCopperTrapdoorBlockHelper.PLACEMENT), rot));
    }

    @Override
    public BlockState mirror(BlockState state, Mirror mirror) {
        LockedCopperTrapdoorBlockHelper.PlacementMode placement = state.getValue(LockedCopperTrapdoorBlockHelper.PLACEMENT);
        // Mirroring is done as a turn. Mirror.getRotation gives a half turn when the direction
        // lies on the axis the mirror flips, and no turn otherwise. The left and right labels
        // swap.
        Direction direction = getDirection(placement);
        if (direction == null) return state;
        Rotation rotation = mirror.getRotation(direction);
        // A mirror also reverses sides, so a left wall panel becomes a right one and back.
        String name = placement.getSerializedName();
        // With Mirror.NONE the swap is skipped, and the call below with rotation NONE returns the
        // same placement. getRotation only yields NONE or a half turn, and rotateWall swaps labels
        // only on quarter turns, so left and right swap exactly once here.
        if (mirror != Mirror.NONE && (name.endsWith("_left") || name.endsWith("_right"))) {
            // Example: WALL_NORTH_LEFT is box x 0..3. LEFT_RIGHT flips along z, so
            // getRotation(NORTH) is a half turn and the label becomes right, giving
            // WALL_SOUTH_RIGHT, again box x 0..3. FRONT_BACK flips along x, gives no turn and
            // yields WALL_NORTH_RIGHT, box x 13..16.
            return state.setValue(LockedCopperTrapdoorBlockHelper.PLACEMENT, rotateWall(direction, name.endsWith("_left") ? "right" : "left", rotation));
        }
        // Slabs, edges and center, top or bottom wall panels need only the turn. For example,
        // FLOOR_EAST_EDGE (x 13..16) under FRONT_BACK gets a half turn and becomes
        // FLOOR_WEST_EDGE, x 0..3.
        return rotate(state, rotation);
    }

    /**
     * Reads the direction part of a placement, which in the flat modes is the recorded player
     * heading. mirror uses it to ask which turn the flip equals.
     */
    private Direction getDirection(LockedCopperTrapdoorBlockHelper.PlacementMode placement) {
        Direction direction;
        switch (placement) {
            case FLOOR_NORTH_FLAT, CEILING_NORTH_FLAT, FLOOR_NORTH_EDGE, CEILING_NORTH_EDGE, WALL_NORTH_CENTER, WALL_NORTH_TOP, WALL_NORTH_BOTTOM, WALL_NORTH_LEFT, WALL_NORTH_RIGHT ->
                    direction = Direction.NORTH;
            case FLOOR_EAST_FLAT, CEILING_EAST_FLAT, FLOOR_EAST_EDGE, CEILING_EAST_EDGE, WALL_EAST_CENTER, WALL_EAST_TOP, WALL_EAST_BOTTOM, WALL_EAST_LEFT, WALL_EAST_RIGHT ->
                    direction = Direction.EAST;
            case FLOOR_SOUTH_FLAT, CEILING_SOUTH_FLAT, FLOOR_SOUTH_EDGE, CEILING_SOUTH_EDGE, WALL_SOUTH_CENTER, WALL_SOUTH_TOP, WALL_SOUTH_BOTTOM, WALL_SOUTH_LEFT, WALL_SOUTH_RIGHT ->
                    direction = Direction.SOUTH;
            case FLOOR_WEST_FLAT, CEILING_WEST_FLAT, FLOOR_WEST_EDGE, CEILING_WEST_EDGE, WALL_WEST_CENTER, WALL_WEST_TOP, WALL_WEST_BOTTOM, WALL_WEST_LEFT, WALL_WEST_RIGHT ->
                    direction = Direction.WEST;
            // As in getShapeForPlacement, a mode not listed above throws MatchException.
            default -> throw new MatchException(null, null);
        }
        return direction;
    }

    static {
        // Runs at class initialization, before the first constructor call reaches
        // createBlockStateDefinition through super.
        WATERLOGGED = BlockStateProperties.WATERLOGGED;
    }
}
