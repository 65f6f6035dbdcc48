/*
 * Models a thin copper panel block at the EXPOSED weathering stage whose placement decides which
 * 3-pixel plate it occupies: flat or upright on a floor or ceiling, or one of five spots against a
 * wall. getStateForPlacement turns the click point into a PLACEMENT constant plus a waterlogged
 * flag. makeShapes maps each placement to its box once in the constructor, and getShape only looks
 * it up. rotate and mirror rebuild the constant through rotatePlacement, rotateWall and
 * getDirection. Random weathering ticks and axe scraping swap in the neighbouring copper stage and
 * pass both states through the helper's copyProperties.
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
 * Implements SimpleWaterloggedBlock so bucket handling works through the WATERLOGGED property.
 * Implements WeatheringCopper so random ticks and axe scraping move it between copper stages;
 * every placed copy shares this instance, and its orientation lives only in the BlockState.
 */
public class LockedExposedCopperTrapdoorBlock extends Block implements SimpleWaterloggedBlock, WeatheringCopper {
    /**
     * The same property object SimpleWaterloggedBlock reads and writes, so filling and draining
     * with a bucket act on this block's states directly.
     */
    public static final BooleanProperty WATERLOGGED = BlockStateProperties.WATERLOGGED;

    /**
     * State-to-shape lookup filled once in the constructor; getShape reads it on every call
     * instead of building boxes again.
     */
    private final Function<BlockState, VoxelShape> shapes;

    public LockedExposedCopperTrapdoorBlock(BlockBehaviour.Properties properties) {
        // Adjusts the caller's properties before Block sees them: copper sound, hardness 1.0 with
        // blast resistance 10.0, and no occlusion so neighbouring faces stay drawn around the thin
        // panel. It is never a redstone conductor, and lava can ignite it.
        super(properties
                .sound(SoundType.COPPER)
                .strength(1.0F, 10.0F)
                .noOcclusion()
                .isRedstoneConductor((s, w, p) -> false)
                .ignitedByLava()
                .instrument(NoteBlockInstrument.TRUMPET_EXPOSED)
        );
        // Must come after super, because the Block constructor builds stateDefinition by calling
        // createBlockStateDefinition, and makeShapes works over those states.
        this.shapes = this.makeShapes();
        // The default is WALL_NORTH_CENTER and dry; getStateForPlacement starts from this state
        // through super and overwrites both values.
        this.registerDefaultState(
                this.stateDefinition.any()
                        .setValue(LockedCopperTrapdoorBlockHelper.PLACEMENT, LockedCopperTrapdoorBlockHelper.PlacementMode.WALL_NORTH_CENTER)
                        .setValue(WATERLOGGED, false)
        );
    }


    /**
     * Fixes this class at the EXPOSED stage; changeOverTime compares this age with nearby
     * weathering blocks when deciding whether this one may advance.
     */
    public WeatherState getAge() {
        return WeatherState.EXPOSED;
    }

    /**
     * Called when a random tick advances the block: getNext looks up the next-stage state, and
     * copyProperties is handed the old state and that one; its result is what replaces this block.
     * Empty when no later stage is registered.
     */
    public Optional<BlockState> getNextState(BlockState state, ServerLevel level, BlockPos pos, RandomSource random) {
        return this.getNext(state).map(next -> LockedCopperTrapdoorBlockHelper.copyProperties(state, next));
    }

    /**
     * Random ticks are requested only while a next stage is registered for this block, so a block
     * with no later stage does no tick work.
     */
    protected boolean isRandomlyTicking(BlockState state) {
        return WeatheringCopper.getNext(state.getBlock()).isPresent();
    }

    /**
     * changeOverTime decides by chance and by neighbouring ages whether to advance, then sets the
     * state getNextState returns.
     */
    protected void randomTick(BlockState state, ServerLevel level, BlockPos pos, RandomSource random) {
        this.changeOverTime(state, level, pos, random);
    }

    /**
     * Scraping with an axe steps back one copper stage through WeatheringCopper.getPrevious; any
     * other ability goes to the default handling. In both cases a non-null result gets passed
     * through copyProperties with this state, and null means the tool has no effect here.
     */
    public BlockState getToolModifiedState(BlockState state, UseOnContext context, ItemAbility action, boolean simulate) {
        // When no earlier stage exists, getPrevious is empty and the method returns null rather
        // than the unchanged state.
        return action == ItemAbilities.AXE_SCRAPE
                ? WeatheringCopper.getPrevious(state).map(previous -> LockedCopperTrapdoorBlockHelper.copyProperties(state, previous)).orElse(null)
                : Optional.ofNullable(super.getToolModifiedState(state, context, action, simulate)).map(modified -> LockedCopperTrapdoorBlockHelper.copyProperties(state, modified)).orElse(null);
    }

    /**
     * Builds the 3-pixel plate for a wall placement. direction is the face that was clicked, so
     * "center" lies against the clicked block: for NORTH that is z 13 to 16. The other keys pick a
     * side of the space; for example NORTH with "left" is x 0 to 3. "top" and "bottom" give y 0 to
     * 3 and y 13 to 16 for every direction. Any other string, or a vertical direction, gives a
     * full cube.
     */
    private VoxelShape wall(Direction direction, String position) {
        return switch(direction) {
            case Direction.NORTH -> switch(position) {
                case "top"      -> box(0, 0, 0, 16, 3, 16);
                case "bottom"   -> box(0, 13, 0, 16, 16, 16);
                case "left"     -> box(0, 0, 0, 3, 16, 16);
                case "right"    -> box(13, 0, 0, 16, 16, 16);
                case "center"   -> box(0, 0, 13, 16, 16, 16);
                default         -> Shapes.block();
            };
            case Direction.SOUTH -> switch(position) {
                case "top"      -> box(0, 0, 0, 16, 3, 16);
                case "bottom"   -> box(0, 13, 0, 16, 16, 16);
                case "left"     -> box(13, 0, 0, 16, 16, 16);
                case "right"    -> box(0, 0, 0, 3, 16, 16);
                case "center"   -> box(0, 0, 0, 16, 16, 3);
                default         -> Shapes.block();
            };
            case Direction.WEST -> switch(position) {
                case "top"      -> box(0, 0, 0, 16, 3, 16);
                case "bottom"   -> box(0, 13, 0, 16, 16, 16);
                case "left"     -> box(0, 0, 0, 16, 16, 3);
                case "right"    -> box(0, 0, 13, 16, 16, 16);
                case "center"   -> box(13, 0, 0, 16, 16, 16);
                default         -> Shapes.block();
            };
            case Direction.EAST -> switch(position) {
                case "top"      -> box(0, 0, 0, 16, 3, 16);
                case "bottom"   -> box(0, 13, 0, 16, 16, 16);
                case "left"     -> box(0, 0, 13, 16, 16, 16);
                case "right"    -> box(0, 0, 0, 16, 16, 3);
                case "center"   -> box(0, 0, 0, 3, 16, 16);
                default         -> Shapes.block();
            };
            default -> Shapes.block();
        };
    }

    /**
     * Full-height upright plate along one side of the space, shared by floor and ceiling edge
     * placements. NORTH is z 0 to 3, the side that clicks near z=0 map to in getStateForPlacement.
     */
    private VoxelShape edge(Direction direction) {
        return switch(direction) {
            case Direction.NORTH    -> box(0, 0, 0, 16, 16, 3);
            case Direction.SOUTH    -> box(0, 0, 13, 16, 16, 16);
            case Direction.WEST     -> box(0, 0, 0, 3, 16, 16);
            case Direction.EAST     -> box(13, 0, 0, 16, 16, 16);
            default                 -> Shapes.block();
        };
    }

    /**
     * Has no default arm, so as a switch expression it must name every constant of the placement
     * enum to compile.
     */
    private VoxelShape getShapeForPlacement(LockedCopperTrapdoorBlockHelper.PlacementMode placement) {
        return switch (placement) {
            // Flat plates cover the whole square, so their direction does not change the box.
            // Floor plates sit at y 0 to 3 and ceiling plates at y 13 to 16.
            case FLOOR_NORTH_FLAT, FLOOR_EAST_FLAT, FLOOR_SOUTH_FLAT, FLOOR_WEST_FLAT -> box(0.0, 0.0, 0.0, 16.0, 3.0, 16.0);
            case CEILING_NORTH_FLAT, CEILING_EAST_FLAT, CEILING_SOUTH_FLAT, CEILING_WEST_FLAT -> box(0.0, 13.0, 0.0, 16.0, 16.0, 16.0);
            // Floor and ceiling edges both use edge(), which is full height, so FLOOR_NORTH_EDGE
            // and CEILING_NORTH_EDGE have the same box.
            case FLOOR_NORTH_EDGE -> edge(Direction.NORTH);
            case FLOOR_EAST_EDGE -> edge(Direction.EAST);
            case FLOOR_SOUTH_EDGE -> edge(Direction.SOUTH);
            case FLOOR_WEST_EDGE -> edge(Direction.WEST);
            case CEILING_NORTH_EDGE -> edge(Direction.NORTH);
            case CEILING_EAST_EDGE -> edge(Direction.EAST);
            case CEILING_SOUTH_EDGE -> edge(Direction.SOUTH);
            case CEILING_WEST_EDGE -> edge(Direction.WEST);
            // Wall arms pass a position key to wall(); the string must match one of its cases,
            // because an unmatched key yields a full cube.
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
     * The lambda reads only PLACEMENT, so listing WATERLOGGED as ignored lets getShapeForEachState
     * compute one shape per placement rather than one per state.
     */
    private Function<BlockState, VoxelShape> makeShapes() {
        // The shape only depends on the placement, waterlogging is ignored
        return this.getShapeForEachState(state -> this.getShapeForPlacement(state.getValue(LockedCopperTrapdoorBlockHelper.PLACEMENT)), WATERLOGGED);
    }

    /**
     * Level, position and collision context play no part; the result depends on PLACEMENT alone.
     */
    public VoxelShape getShape(BlockState state, BlockGetter world, BlockPos pos, CollisionContext context) {
        return this.shapes.apply(state);
    }

    /**
     * PLACEMENT and WATERLOGGED are the only properties, giving one state per placement constant
     * for each water value. Both must be registered here before the constructor can set them on
     * the default state.
     */
    protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) {
        builder.add(LockedCopperTrapdoorBlockHelper.PLACEMENT, WATERLOGGED);
    }

    /**
     * A click on a floor or ceiling chooses between flat and edge, a click on a side face chooses
     * a wall position, and the water flag comes from the fluid already in the target space.
     */
    public BlockState getStateForPlacement(BlockPlaceContext context) {
        BlockState state = super.getStateForPlacement(context);
        // A null from super means placement was refused, and it must stay null so that no block is
        // placed.
        if (state == null) return null;
        // getType equals Fluids.WATER only for a water source, so placing into flowing water
        // leaves the panel dry.
        boolean water = context.getLevel().getFluidState(context.getClickedPos()).getType() == Fluids.WATER;
        // UP means the panel rests on a floor, DOWN that it hangs under a ceiling, and a
        // horizontal face means it stands against a wall.
        Direction dir = context.getClickedFace();
        // getClickedPos is the space the new block will fill, so subtracting it gives the hit
        // point relative to that space, usually on the face it shares with the clicked block.
        // Example: clicking the west face of a block at x=10 hits x=10.0 while the new space is
        // x=9, so dx is 1.0, scales to 16 and is clamped to 15 below.
        double dx = context.getClickLocation().x - context.getClickedPos().getX();
        double dy = context.getClickLocation().y - context.getClickedPos().getY();
        double dz = context.getClickLocation().z - context.getClickedPos().getZ();
        // Click position inside the block in pixels (0..15)
        int x = Math.min(15, Math.max(0, (int)(dx * 16)));
        int y = Math.min(15, Math.max(0, (int)(dy * 16)));
        int z = Math.min(15, Math.max(0, (int)(dz * 16)));
        // Floor and ceiling clicks: the centre square from pixel 5 to 10 on both axes, 6 by 6
        // pixels, lays the panel flat; any other click stands it on the nearest edge.
        if (dir.getAxis() == Direction.Axis.Y) {
            // DOWN is the only other face on the Y axis, so false here means a ceiling placement.
            boolean floor = dir == Direction.UP;
            // Clicking the middle of a floor or ceiling lays the trapdoor flat
            if (x >= 5 && x <= 10 && z >= 5 && z <= 10) {
                // A flat panel takes its direction from the way the player faces, not from where
                // the click landed.
                LockedCopperTrapdoorBlockHelper.PlacementMode placement = floor
                        ? switch(context.getHorizontalDirection()) {
                            case Direction.NORTH    -> LockedCopperTrapdoorBlockHelper.PlacementMode.FLOOR_NORTH_FLAT;
                            case Direction.SOUTH    -> LockedCopperTrapdoorBlockHelper.PlacementMode.FLOOR_SOUTH_FLAT;
                            case Direction.WEST     -> LockedCopperTrapdoorBlockHelper.PlacementMode.FLOOR_WEST_FLAT;
                            case Direction.EAST     -> LockedCopperTrapdoorBlockHelper.PlacementMode.FLOOR_EAST_FLAT;
                            default                 -> LockedCopperTrapdoorBlockHelper.PlacementMode.FLOOR_NORTH_FLAT;
                        }
                        : switch(context.getHorizontalDirection()) {
                            case Direction.NORTH    -> LockedCopperTrapdoorBlockHelper.PlacementMode.CEILING_NORTH_FLAT;
                            case Direction.SOUTH    -> LockedCopperTrapdoorBlockHelper.PlacementMode.CEILING_SOUTH_FLAT;
                            case Direction.WEST     -> LockedCopperTrapdoorBlockHelper.PlacementMode.CEILING_WEST_FLAT;
                            case Direction.EAST     -> LockedCopperTrapdoorBlockHelper.PlacementMode.CEILING_EAST_FLAT;
                            default                 -> LockedCopperTrapdoorBlockHelper.PlacementMode.CEILING_NORTH_FLAT;
                        };
                return state.setValue(LockedCopperTrapdoorBlockHelper.PLACEMENT, placement).setValue(WATERLOGGED, water);
            } else {
                // Otherwise stand it up along the nearest edge
                int ds = 15 - z;
                // Distances in pixels to the west and east sides. Together with z as the north
                // distance and ds as the south distance, the smallest value names the closest
                // side. Example: x=3, z=14 gives ds=1, dw=3 and de=12, so SOUTH wins.
                int dw = x;
                int de = 15 - x;
                Direction edge;
                // Sides are checked north, south, west, then east, and a tie goes to the earlier
                // side: x=2, z=2 gives north. Outside the centre square, the final east branch is
                // reached only when the click is within 4 pixels of the east side.
                if (z <= 4 && z <= dw && z <= de) edge = Direction.NORTH;
                else if (ds <= 4 && ds <= dw && ds <= de) edge = Direction.SOUTH;
                else if (dw <= 4) edge = Direction.WEST;
                else edge = Direction.EAST;
                // The same edge maps to a FLOOR or CEILING constant depending on the clicked face.
                // edge() gives both the same box, so the two differ only in the stored value.
                LockedCopperTrapdoorBlockHelper.PlacementMode placement = floor
                        ? switch(edge) {
                            case Direction.NORTH    -> LockedCopperTrapdoorBlockHelper.PlacementMode.FLOOR_NORTH_EDGE;
                            case Direction.SOUTH    -> LockedCopperTrapdoorBlockHelper.PlacementMode.FLOOR_SOUTH_EDGE;
                            case Direction.WEST     -> LockedCopperTrapdoorBlockHelper.PlacementMode.FLOOR_WEST_EDGE;
                            case Direction.EAST     -> LockedCopperTrapdoorBlockHelper.PlacementMode.FLOOR_EAST_EDGE;
                            default                 -> LockedCopperTrapdoorBlockHelper.PlacementMode.FLOOR_NORTH_EDGE;
                        }
                        : switch(edge) {
                            case Direction.NORTH    -> LockedCopperTrapdoorBlockHelper.PlacementMode.CEILING_NORTH_EDGE;
                            case Direction.SOUTH    -> LockedCopperTrapdoorBlockHelper.PlacementMode.CEILING_SOUTH_EDGE;
                            case Direction.WEST     -> LockedCopperTrapdoorBlockHelper.PlacementMode.CEILING_WEST_EDGE;
                            case Direction.EAST     -> LockedCopperTrapdoorBlockHelper.PlacementMode.CEILING_EAST_EDGE;
                            default                 -> LockedCopperTrapdoorBlockHelper.PlacementMode.CEILING_NORTH_EDGE;
                        };
                return state.setValue(LockedCopperTrapdoorBlockHelper.PLACEMENT, placement).setValue(WATERLOGGED, water);
            }
        } else {
            // Horizontal click position as seen when looking at the clicked face
            int h = switch(dir) {
                // Example for the NORTH face: h is x, so a click at x=2, y=8 gives dt=8, db=7 and
                // dl=2, lands on "left", and so gets the x 0 to 3 plate of wall(NORTH, ...).
                case Direction.NORTH    -> x;
                case Direction.SOUTH    -> 15 - x;
                case Direction.WEST     -> z;
                case Direction.EAST     -> 15 - z;
                default                 -> x;
            };
            // dt is measured from y=0, so "top" is picked for clicks at y 0 to 4. That matches the
            // y 0 to 3 plate that wall() gives for "top", and "bottom" pairs with y 13 to 16 the
            // same way.
            int dt = y;
            int db = 15 - y;
            int dl = h;
            int dr = 15 - h;
            String position;
            // Order is top, bottom, left, right, then centre. A side within 4 pixels wins only if
            // no earlier side is closer or equal, and centre remains when y and h both fall in 5
            // to 10. Example: y=3, h=2 skips top because dl is smaller, and yields left.
            if (dt <= 4 && dt <= dl && dt <= dr) position = "top";
            else if (db <= 4 && db <= dl && db <= dr) position = "bottom";
            else if (dl <= 4) position = "left";
            else if (dr <= 4) position = "right";
            else position = "center";
            // The position strings here must match the keys that wall() and rotateWall() switch
            // on; any other string falls through to the CENTER constant.
            LockedCopperTrapdoorBlockHelper.PlacementMode placement = switch(dir) {
                case Direction.NORTH -> switch(position) {
                    case "top"      -> LockedCopperTrapdoorBlockHelper.PlacementMode.WALL_NORTH_TOP;
                    case "bottom"   -> LockedCopperTrapdoorBlockHelper.PlacementMode.WALL_NORTH_BOTTOM;
                    case "left"     -> LockedCopperTrapdoorBlockHelper.PlacementMode.WALL_NORTH_LEFT;
                    case "right"    -> LockedCopperTrapdoorBlockHelper.PlacementMode.WALL_NORTH_RIGHT;
                    default         -> LockedCopperTrapdoorBlockHelper.PlacementMode.WALL_NORTH_CENTER;
                };
                case Direction.SOUTH -> switch(position) {
                    case "top"      -> LockedCopperTrapdoorBlockHelper.PlacementMode.WALL_SOUTH_TOP;
                    case "bottom"   -> LockedCopperTrapdoorBlockHelper.PlacementMode.WALL_SOUTH_BOTTOM;
                    case "left"     -> LockedCopperTrapdoorBlockHelper.PlacementMode.WALL_SOUTH_LEFT;
                    case "right"    -> LockedCopperTrapdoorBlockHelper.PlacementMode.WALL_SOUTH_RIGHT;
                    default         -> LockedCopperTrapdoorBlockHelper.PlacementMode.WALL_SOUTH_CENTER;
                };
                case Direction.WEST -> switch(position) {
                    case "top"      -> LockedCopperTrapdoorBlockHelper.PlacementMode.WALL_WEST_TOP;
                    case "bottom"   -> LockedCopperTrapdoorBlockHelper.PlacementMode.WALL_WEST_BOTTOM;
                    case "left"     -> LockedCopperTrapdoorBlockHelper.PlacementMode.WALL_WEST_LEFT;
                    case "right"    -> LockedCopperTrapdoorBlockHelper.PlacementMode.WALL_WEST_RIGHT;
                    default         -> LockedCopperTrapdoorBlockHelper.PlacementMode.WALL_WEST_CENTER;
                };
                case Direction.EAST -> switch(position) {
                    case "top"      -> LockedCopperTrapdoorBlockHelper.PlacementMode.WALL_EAST_TOP;
                    case "bottom"   -> LockedCopperTrapdoorBlockHelper.PlacementMode.WALL_EAST_BOTTOM;
                    case "left"     -> LockedCopperTrapdoorBlockHelper.PlacementMode.WALL_EAST_LEFT;
                    case "right"    -> LockedCopperTrapdoorBlockHelper.PlacementMode.WALL_EAST_RIGHT;
                    default         -> LockedCopperTrapdoorBlockHelper.PlacementMode.WALL_EAST_CENTER;
                };
                default -> LockedCopperTrapdoorBlockHelper.PlacementMode.WALL_NORTH_CENTER;
            };
            return state.setValue(LockedCopperTrapdoorBlockHelper.PLACEMENT, placement).setValue(WATERLOGGED, water);
        }
    }

    /**
     * A waterlogged panel reports a still water source, where false means not falling, so fluid
     * queries at this position see water; a dry one defers to the default fluid state.
     */
    public FluidState getFluidState(BlockState state) {
        return state.getValue(WATERLOGGED) ? Fluids.WATER.getSource(false) : super.getFluidState(state);
    }

    /**
     * Rotation turns only the direction part of a placement. Flat, edge and the wall position key
     * stay as they are, but a quarter turn swaps left and right. For example, WALL_NORTH_LEFT
     * turned CLOCKWISE_90 becomes WALL_EAST_RIGHT.
     */
    private LockedCopperTrapdoorBlockHelper.PlacementMode rotatePlacement(LockedCopperTrapdoorBlockHelper.PlacementMode placement, Rotation rot) {
        // Exhaustive over the enum without a default, like getShapeForPlacement. Each constant is
        // split into its kind, its direction and, for walls, its position key, and the matching
        // helper rebuilds the constant for the turned direction.
        return switch(placement) {
            case FLOOR_NORTH_FLAT       -> rotateFloorFlat(Direction.NORTH, rot);
            case FLOOR_EAST_FLAT        -> rotateFloorFlat(Direction.EAST, rot);
            case FLOOR_SOUTH_FLAT       -> rotateFloorFlat(Direction.SOUTH, rot);
            case FLOOR_WEST_FLAT        -> rotateFloorFlat(Direction.WEST, rot);
            case CEILING_NORTH_FLAT     -> rotateCeilingFlat(Direction.NORTH, rot);
            case CEILING_EAST_FLAT      -> rotateCeilingFlat(Direction.EAST, rot);
            case CEILING_SOUTH_FLAT     -> rotateCeilingFlat(Direction.SOUTH, rot);
            case CEILING_WEST_FLAT      -> rotateCeilingFlat(Direction.WEST, rot);
            case FLOOR_NORTH_EDGE       -> rotateFloorEdge(Direction.NORTH, rot);
            case FLOOR_EAST_EDGE        -> rotateFloorEdge(Direction.EAST, rot);
            case FLOOR_SOUTH_EDGE       -> rotateFloorEdge(Direction.SOUTH, rot);
            case FLOOR_WEST_EDGE        -> rotateFloorEdge(Direction.WEST, rot);
            case CEILING_NORTH_EDGE     -> rotateCeilingEdge(Direction.NORTH, rot);
            case CEILING_EAST_EDGE      -> rotateCeilingEdge(Direction.EAST, rot);
            case CEILING_SOUTH_EDGE     -> rotateCeilingEdge(Direction.SOUTH, rot);
            case CEILING_WEST_EDGE      -> rotateCeilingEdge(Direction.WEST, rot);
            case WALL_NORTH_CENTER      -> rotateWall(Direction.NORTH, "center", rot);
            case WALL_EAST_CENTER       -> rotateWall(Direction.EAST, "center", rot);
            case WALL_SOUTH_CENTER      -> rotateWall(Direction.SOUTH, "center", rot);
            case WALL_WEST_CENTER       -> rotateWall(Direction.WEST, "center", rot);
            case WALL_NORTH_TOP         -> rotateWall(Direction.NORTH, "top", rot);
            case WALL_EAST_TOP          -> rotateWall(Direction.EAST, "top", rot);
            case WALL_SOUTH_TOP         -> rotateWall(Direction.SOUTH, "top", rot);
            case WALL_WEST_TOP          -> rotateWall(Direction.WEST, "top", rot);
            case WALL_NORTH_BOTTOM      -> rotateWall(Direction.NORTH, "bottom", rot);
            case WALL_EAST_BOTTOM       -> rotateWall(Direction.EAST, "bottom", rot);
            case WALL_SOUTH_BOTTOM      -> rotateWall(Direction.SOUTH, "bottom", rot);
            case WALL_WEST_BOTTOM       -> rotateWall(Direction.WEST, "bottom", rot);
            case WALL_NORTH_LEFT        -> rotateWall(Direction.NORTH, "left", rot);
            case WALL_EAST_LEFT         -> rotateWall(Direction.EAST, "left", rot);
            case WALL_SOUTH_LEFT        -> rotateWall(Direction.SOUTH, "left", rot);
            case WALL_WEST_LEFT         -> rotateWall(Direction.WEST, "left", rot);
            case WALL_NORTH_RIGHT       -> rotateWall(Direction.NORTH, "right", rot);
            case WALL_EAST_RIGHT        -> rotateWall(Direction.EAST, "right", rot);
            case WALL_SOUTH_RIGHT       -> rotateWall(Direction.SOUTH, "right", rot);
            case WALL_WEST_RIGHT        -> rotateWall(Direction.WEST, "right", rot);
        };
    }

    private LockedCopperTrapdoorBlockHelper.PlacementMode rotateFloorFlat(Direction direction, Rotation rot) {
        // Rotation.rotate keeps a horizontal direction horizontal, so one of the four named arms
        // is taken for every direction this class passes in. Example: EAST turned
        // COUNTERCLOCKWISE_90 is NORTH, giving FLOOR_NORTH_FLAT.
        return switch(rot.rotate(direction)) {
            case Direction.NORTH    -> LockedCopperTrapdoorBlockHelper.PlacementMode.FLOOR_NORTH_FLAT;
            case Direction.SOUTH    -> LockedCopperTrapdoorBlockHelper.PlacementMode.FLOOR_SOUTH_FLAT;
            case Direction.WEST     -> LockedCopperTrapdoorBlockHelper.PlacementMode.FLOOR_WEST_FLAT;
            case Direction.EAST     -> LockedCopperTrapdoorBlockHelper.PlacementMode.FLOOR_EAST_FLAT;
            default                 -> LockedCopperTrapdoorBlockHelper.PlacementMode.FLOOR_NORTH_FLAT;
        };
    }

    private LockedCopperTrapdoorBlockHelper.PlacementMode rotateFloorEdge(Direction direction, Rotation rot) {
        // Example: FLOOR_NORTH_EDGE turned CLOCKWISE_90 becomes FLOOR_EAST_EDGE, and its box moves
        // from z 0 to 3 to x 13 to 16, the same plate carried round by the turn.
        return switch(rot.rotate(direction)) {
            case Direction.NORTH    -> LockedCopperTrapdoorBlockHelper.PlacementMode.FLOOR_NORTH_EDGE;
            case Direction.SOUTH    -> LockedCopperTrapdoorBlockHelper.PlacementMode.FLOOR_SOUTH_EDGE;
            case Direction.WEST     -> LockedCopperTrapdoorBlockHelper.PlacementMode.FLOOR_WEST_EDGE;
            case Direction.EAST     -> LockedCopperTrapdoorBlockHelper.PlacementMode.FLOOR_EAST_EDGE;
            default                 -> LockedCopperTrapdoorBlockHelper.PlacementMode.FLOOR_NORTH_EDGE;
        };
    }

    private LockedCopperTrapdoorBlockHelper.PlacementMode rotateCeilingFlat(Direction direction, Rotation rot) {
        // Same mapping as rotateFloorFlat, but onto the CEILING constants, so turning never moves
        // a ceiling panel to the floor.
        return switch(rot.rotate(direction)) {
            case Direction.NORTH    -> LockedCopperTrapdoorBlockHelper.PlacementMode.CEILING_NORTH_FLAT;
            case Direction.SOUTH    -> LockedCopperTrapdoorBlockHelper.PlacementMode.CEILING_SOUTH_FLAT;
            case Direction.WEST     -> LockedCopperTrapdoorBlockHelper.PlacementMode.CEILING_WEST_FLAT;
            case Direction.EAST     -> LockedCopperTrapdoorBlockHelper.PlacementMode.CEILING_EAST_FLAT;
            default                 -> LockedCopperTrapdoorBlockHelper.PlacementMode.CEILING_NORTH_FLAT;
        };
    }

    private LockedCopperTrapdoorBlockHelper.PlacementMode rotateCeilingEdge(Direction direction, Rotation rot) {
        // Same mapping as rotateFloorEdge, but onto the CEILING edge constants.
        return switch(rot.rotate(direction)) {
            case Direction.NORTH    -> LockedCopperTrapdoorBlockHelper.PlacementMode.CEILING_NORTH_EDGE;
            case Direction.SOUTH    -> LockedCopperTrapdoorBlockHelper.PlacementMode.CEILING_SOUTH_EDGE;
            case Direction.WEST     -> LockedCopperTrapdoorBlockHelper.PlacementMode.CEILING_WEST_EDGE;
            case Direction.EAST     -> LockedCopperTrapdoorBlockHelper.PlacementMode.CEILING_EAST_EDGE;
            default                 -> LockedCopperTrapdoorBlockHelper.PlacementMode.CEILING_NORTH_EDGE;
        };
    }

    /**
     * The position string passes through, left and right swapped on a quarter turn. An unknown
     * string falls back to the CENTER mode of the new direction instead of failing.
     */
    private LockedCopperTrapdoorBlockHelper.PlacementMode rotateWall(Direction direction, String position, Rotation rot) {
        // A quarter turn moves the wall to a perpendicular face, a half turn maps NORTH to SOUTH
        // and EAST to WEST, and NONE keeps the face.
        var newDir = rot.rotate(direction);
        // North and south walls name left and right from the opposite hand to west and east
        // walls, so a quarter turn, which moves a wall between the two pairs, swaps them.
        if (rot == Rotation.CLOCKWISE_90 || rot == Rotation.COUNTERCLOCKWISE_90) {
            // Only "left" and "right" are exchanged; "top", "bottom" and "center" pass through. A
            // half turn needs no swap: WALL_NORTH_LEFT at x 0 to 3 turned CLOCKWISE_180 becomes
            // WALL_SOUTH_LEFT at x 13 to 16, the west plate carried to the east side.
            position = position.equals("left") ? "right" : position.equals("right") ? "left" : position;
        }
        return switch(newDir) {
            case Direction.NORTH -> switch(position) {
                case "top"      -> LockedCopperTrapdoorBlockHelper.PlacementMode.WALL_NORTH_TOP;
                case "bottom"   -> LockedCopperTrapdoorBlockHelper.PlacementMode.WALL_NORTH_BOTTOM;
                case "left"     -> LockedCopperTrapdoorBlockHelper.PlacementMode.WALL_NORTH_LEFT;
                case "right"    -> LockedCopperTrapdoorBlockHelper.PlacementMode.WALL_NORTH_RIGHT;
                case "center"   -> LockedCopperTrapdoorBlockHelper.PlacementMode.WALL_NORTH_CENTER;
                default         -> LockedCopperTrapdoorBlockHelper.PlacementMode.WALL_NORTH_CENTER;
            };
            case Direction.SOUTH -> switch(position) {
                case "top"      -> LockedCopperTrapdoorBlockHelper.PlacementMode.WALL_SOUTH_TOP;
                case "bottom"   -> LockedCopperTrapdoorBlockHelper.PlacementMode.WALL_SOUTH_BOTTOM;
                case "left"     -> LockedCopperTrapdoorBlockHelper.PlacementMode.WALL_SOUTH_LEFT;
                case "right"    -> LockedCopperTrapdoorBlockHelper.PlacementMode.WALL_SOUTH_RIGHT;
                case "center"   -> LockedCopperTrapdoorBlockHelper.PlacementMode.WALL_SOUTH_CENTER;
                default         -> LockedCopperTrapdoorBlockHelper.PlacementMode.WALL_SOUTH_CENTER;
            };
            case Direction.WEST -> switch(position) {
                case "top"      -> LockedCopperTrapdoorBlockHelper.PlacementMode.WALL_WEST_TOP;
                case "bottom"   -> LockedCopperTrapdoorBlockHelper.PlacementMode.WALL_WEST_BOTTOM;
                case "left"     -> LockedCopperTrapdoorBlockHelper.PlacementMode.WALL_WEST_LEFT;
                case "right"    -> LockedCopperTrapdoorBlockHelper.PlacementMode.WALL_WEST_RIGHT;
                case "center"   -> LockedCopperTrapdoorBlockHelper.PlacementMode.WALL_WEST_CENTER;
                default         -> LockedCopperTrapdoorBlockHelper.PlacementMode.WALL_WEST_CENTER;
            };
            case Direction.EAST -> switch(position) {
                case "top"      -> LockedCopperTrapdoorBlockHelper.PlacementMode.WALL_EAST_TOP;
                case "bottom"   -> LockedCopperTrapdoorBlockHelper.PlacementMode.WALL_EAST_BOTTOM;
                case "left"     -> LockedCopperTrapdoorBlockHelper.PlacementMode.WALL_EAST_LEFT;
                case "right"    -> LockedCopperTrapdoorBlockHelper.PlacementMode.WALL_EAST_RIGHT;
                case "center"   -> LockedCopperTrapdoorBlockHelper.PlacementMode.WALL_EAST_CENTER;
                default         -> LockedCopperTrapdoorBlockHelper.PlacementMode.WALL_EAST_CENTER;
            };
            default -> LockedCopperTrapdoorBlockHelper.PlacementMode.WALL_NORTH_CENTER;
        };
    }

    /**
     * Only PLACEMENT changes; WATERLOGGED is carried over as it was.
     */
    public BlockState rotate(BlockState state, Rotation rot) {
        return state.setValue(LockedCopperTrapdoorBlockHelper.PLACEMENT, rotatePlacement(state.getValue(LockedCopperTrapdoorBlockHelper.PLACEMENT), rot));
    }

    /**
     * A mirror is applied as a rotation taken from the placement's direction. mirror.getRotation
     * gives a half turn when that direction lies on the mirrored axis and no turn otherwise.
     * Either way left and right swap, so WALL_NORTH_LEFT under a front-back mirror becomes
     * WALL_NORTH_RIGHT.
     */
    public BlockState mirror(BlockState state, Mirror mirror) {
        var placement = state.getValue(LockedCopperTrapdoorBlockHelper.PLACEMENT);
        var dir = getDirection(placement);
        if (dir == null) return state;
        // Mirror.getRotation only ever yields NONE or CLOCKWISE_180, so the quarter-turn swap
        // inside rotateWall never fires on this path, and the left/right exchange has to be done
        // here.
        var rot = mirror.getRotation(dir);
        // A mirror also reverses sides, so a left wall panel becomes a right one and back.
        String name = placement.getSerializedName();
        // The test reads the serialized name, so it relies on the helper's left and right wall
        // constants ending in _left and _right. Example: WALL_EAST_LEFT under FRONT_BACK, where
        // EAST lies on the X axis, gets a half turn and the swapped key, so rotateWall(EAST,
        // "right", CLOCKWISE_180) returns WALL_WEST_RIGHT, still at z 13 to 16.
        if (mirror != Mirror.NONE && (name.endsWith("_left") || name.endsWith("_right"))) {
            return state.setValue(LockedCopperTrapdoorBlockHelper.PLACEMENT, rotateWall(dir, name.endsWith("_left") ? "right" : "left", rot));
        }
        // Every other placement only turns. FLOOR_NORTH_EDGE under LEFT_RIGHT, where NORTH lies on
        // the Z axis, becomes FLOOR_SOUTH_EDGE. Under FRONT_BACK the rotation is NONE, so the
        // state comes back unchanged, as does every state under Mirror.NONE.
        return rotate(state, rot);
    }

    /**
     * Gives mirror the direction part of a placement. As a switch expression with no default it
     * returns a direction for every constant and needs a new arm for any constant added to the
     * enum.
     */
    private Direction getDirection(LockedCopperTrapdoorBlockHelper.PlacementMode placement) {
        return switch(placement) {
            case FLOOR_NORTH_FLAT,      CEILING_NORTH_FLAT,
                    FLOOR_NORTH_EDGE,       CEILING_NORTH_EDGE,
                    WALL_NORTH_CENTER,      WALL_NORTH_TOP,
                    WALL_NORTH_BOTTOM,      WALL_NORTH_LEFT,
                    WALL_NORTH_RIGHT
            -> Direction.NORTH;
            case FLOOR_EAST_FLAT,       CEILING_EAST_FLAT,
                    FLOOR_EAST_EDGE,        CEILING_EAST_EDGE,
                    WALL_EAST_CENTER,       WALL_EAST_TOP,
                    WALL_EAST_BOTTOM,       WALL_EAST_LEFT,
                    WALL_EAST_RIGHT
            -> Direction.EAST;
            case FLOOR_SOUTH_FLAT,      CEILING_SOUTH_FLAT,
                    FLOOR_SOUTH_EDGE,       CEILING_SOUTH_EDGE,
                    WALL_SOUTH_CENTER,      WALL_SOUTH_TOP,
                    WALL_SOUTH_BOTTOM,      WALL_SOUTH_LEFT,
                    WALL_SOUTH_RIGHT
            -> Direction.SOUTH;
            case FLOOR_WEST_FLAT,       CEILING_WEST_FLAT,
                    FLOOR_WEST_EDGE,        CEILING_WEST_EDGE,
                    WALL_WEST_CENTER,       WALL_WEST_TOP,
                    WALL_WEST_BOTTOM,       WALL_WEST_LEFT,
                    WALL_WEST_RIGHT
            -> Direction.WEST;
        };
    }
}
