/*
 * Defines a waterloggable copper board block with a single placement property. The placement is
 * picked from where the player clicks and sets a 3-pixel board shape: a flat slab on a floor or
 * ceiling, a full-height strip along one side of a floor or ceiling cell, or a wall board at the
 * centre, top, bottom, left or right of a side face. getStateForPlacement turns the hit point into
 * whole pixels and chooses the placement. getShape reads it from a table built once in the
 * constructor through getShapeForPlacement, wall and edge. rotate and mirror remap the placement
 * through the rotate helpers so the board moves with a turned or mirrored structure. The block
 * also weathers on random ticks and steps back when scraped with an axe, each new state passing
 * through LockedCopperTrapdoorBlockHelper.copyProperties together with the old one.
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
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.level.material.Fluids;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;
import net.neoforged.neoforge.common.ItemAbilities;
import net.neoforged.neoforge.common.ItemAbility;

public class LockedCopperTrapdoorBlock extends Block implements SimpleWaterloggedBlock, WeatheringCopper {
    /**
     * Vanilla waterlogged property; it is one of the two state properties, and the shape table
     * ignores it.
     */
    public static final BooleanProperty WATERLOGGED = BlockStateProperties.WATERLOGGED;
    /**
     * Shape lookup per state, filled once in the constructor by makeShapes; getShape only reads
     * it, so every state must be covered when it is built.
     */
    private final Function<BlockState, VoxelShape> shapes;

    /**
     * The reported stage is always UNAFFECTED, whichever instance this is; the real stage order
     * comes from WeatheringCopper's next and previous lookups, which are keyed by block.
     */
    @Override
    public WeatherState getAge() {
        return WeatherState.UNAFFECTED;
    }

    /**
     * Asks WeatheringCopper.getNext for the next stage's state and passes it, with the current
     * state, through copyProperties. An empty Optional means this block has no later stage, so
     * nothing changes.
     */
    @Override
    public Optional<BlockState> getNextState(BlockState state, ServerLevel level,
            BlockPos pos, RandomSource random) {
        return getNext(state)
                .map(next -> LockedCopperTrapdoorBlockHelper.copyProperties(state, next));
    }

    /**
     * Random ticks are requested only when a next weathering stage exists for this block, so a
     * block with no successor never ticks.
     */
    @Override
    protected boolean isRandomlyTicking(BlockState state) {
        return WeatheringCopper.getNext(state.getBlock()).isPresent();
    }

    /**
     * changeOverTime, from the weathering interface, decides by chance whether to advance and,
     * when it does, takes the new state from getNextState above.
     */
    @Override
    protected void randomTick(BlockState state, ServerLevel level,
            BlockPos pos, RandomSource random) {
        this.changeOverTime(state, level, pos, random);
    }

    @Override
    public BlockState getToolModifiedState(BlockState state, UseOnContext context, ItemAbility action,
            boolean simulate) {
        // Axe scraping steps back one stage through WeatheringCopper.getPrevious. A null return
        // tells the caller the axe does nothing here, which is the result for a block with no
        // earlier stage.
        if (action == ItemAbilities.AXE_SCRAPE) {
            return WeatheringCopper.getPrevious(state)
                    .map(next -> LockedCopperTrapdoorBlockHelper.copyProperties(state, next)).orElse(null);
        }
        // Other abilities use the inherited handling; null again means no change, and a real
        // result is passed through copyProperties with the original state, as in the weathering
        // paths.
        BlockState result = super.getToolModifiedState(state, context, action, simulate);
        if (result == null) {
            return null;
        }
        return LockedCopperTrapdoorBlockHelper.copyProperties(state, result);
    }

    /**
     * Adds copper sound, hardness 1 and blast resistance 10, no occlusion so neighbouring faces
     * still render around the thin board, no redstone conduction and lava ignition to the caller's
     * properties.
     */
    public LockedCopperTrapdoorBlock(BlockBehaviour.Properties properties) {
        super(properties
                .sound(SoundType.COPPER)
                .strength(1.0F, 10.0F)
                .noOcclusion()
                .isRedstoneConductor((s, l, p) -> false)
                .ignitedByLava());
        // Built after super returns because getShapeForEachState walks the state definition, which
        // exists only once the Block constructor has run.
        this.shapes = makeShapes();
        // The default is a dry wall board on the south side of its cell; normal placement replaces
        // both values in getStateForPlacement.
        this.registerDefaultState(this.stateDefinition.any()
                .setValue(LockedCopperTrapdoorBlockHelper.PLACEMENT, LockedCopperTrapdoorBlockHelper.PlacementMode.WALL_NORTH_CENTER)
                .setValue(WATERLOGGED, false));
    }

    /**
     * Gives the wall board shape in a 16-unit cell, always 3 pixels thick. Top and bottom are the
     * same horizontal slab for every dir: top at y 0–3, bottom at y 13–16. Center lies against the
     * clicked face, e.g. NORTH at z 13–16. Left and right are vertical strips on the two sides
     * that getStateForPlacement calls left and right for that face. An unknown position or a
     * vertical dir gives a full cube.
     */
    private VoxelShape wall(Direction dir, String position) {
        return switch (dir) {
            case NORTH -> switch (position) {
                case "top" -> Block.box(0, 0, 0, 16, 3, 16);
                case "bottom" -> Block.box(0, 13, 0, 16, 16, 16);
                case "center" -> Block.box(0, 0, 13, 16, 16, 16);
                case "left" -> Block.box(0, 0, 0, 3, 16, 16);
                case "right" -> Block.box(13, 0, 0, 16, 16, 16);
                default -> Shapes.block();
            };
            case SOUTH -> switch (position) {
                case "top" -> Block.box(0, 0, 0, 16, 3, 16);
                case "bottom" -> Block.box(0, 13, 0, 16, 16, 16);
                case "center" -> Block.box(0, 0, 0, 16, 16, 3);
                case "left" -> Block.box(13, 0, 0, 16, 16, 16);
                case "right" -> Block.box(0, 0, 0, 3, 16, 16);
                default -> Shapes.block();
            };
            case WEST -> switch (position) {
                case "top" -> Block.box(0, 0, 0, 16, 3, 16);
                case "bottom" -> Block.box(0, 13, 0, 16, 16, 16);
                case "center" -> Block.box(13, 0, 0, 16, 16, 16);
                case "left" -> Block.box(0, 0, 0, 16, 16, 3);
                case "right" -> Block.box(0, 0, 13, 16, 16, 16);
                default -> Shapes.block();
            };
            case EAST -> switch (position) {
                case "top" -> Block.box(0, 0, 0, 16, 3, 16);
                case "bottom" -> Block.box(0, 13, 0, 16, 16, 16);
                case "center" -> Block.box(0, 0, 0, 3, 16, 16);
                case "left" -> Block.box(0, 0, 13, 16, 16, 16);
                case "right" -> Block.box(0, 0, 0, 16, 16, 3);
                default -> Shapes.block();
            };
            default -> Shapes.block();
        };
    }

    /**
     * Full-height strip 3 pixels deep along the named side of the cell, e.g. NORTH covers z 0–3.
     * Floor and ceiling edges both use it, so they differ only in state, not in shape.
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
     * Maps every placement to its board. The switch has no default, so a new placement constant
     * fails to compile until it gets a case here. Flat boards ignore their facing: all floor flats
     * share the y 0–3 slab and all ceiling flats the y 13–16 slab.
     */
    private VoxelShape getShapeForPlacement(LockedCopperTrapdoorBlockHelper.PlacementMode placement) {
        return switch (placement) {
            case FLOOR_NORTH_FLAT, FLOOR_EAST_FLAT, FLOOR_SOUTH_FLAT, FLOOR_WEST_FLAT -> Block.box(0, 0, 0, 16, 3, 16);
            case CEILING_NORTH_FLAT, CEILING_EAST_FLAT, CEILING_SOUTH_FLAT, CEILING_WEST_FLAT -> Block.box(0, 13, 0, 16, 16, 16);

            case FLOOR_NORTH_EDGE -> edge(Direction.NORTH);
            case FLOOR_EAST_EDGE -> edge(Direction.EAST);
            case FLOOR_SOUTH_EDGE -> edge(Direction.SOUTH);
            case FLOOR_WEST_EDGE -> edge(Direction.WEST);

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
     * getShapeForEachState runs the mapper over the states and returns a lookup. WATERLOGGED is
     * listed as a property to ignore, so a wet and a dry state with the same placement share one
     * computed shape.
     */
    private Function<BlockState, VoxelShape> makeShapes() {
        return getShapeForEachState(state ->
                getShapeForPlacement(state.getValue(LockedCopperTrapdoorBlockHelper.PLACEMENT)),
                WATERLOGGED);
    }

    /**
     * World, position and context are ignored; the outline depends only on the placement, read
     * from the table built in the constructor.
     */
    @Override
    public VoxelShape getShape(BlockState state, BlockGetter world, BlockPos pos, CollisionContext context) {
        return shapes.apply(state);
    }

    @Override
    protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) {
        // Runs from inside the Block constructor, before this class's fields are set, so only
        // static values such as these two properties may be used here.
        builder.add(LockedCopperTrapdoorBlockHelper.PLACEMENT, WATERLOGGED);
    }

    /**
     * Determines the block state for placement based on where the player is
     * targeting.
     * 
     * Detection priority:
     * 1. Top/bottom faces -> Floor or Ceiling: the center 6x6 pixels give a flat
     * board facing the player's direction, the rest an edge overlay
     * 2. Side faces -> Wall along clicked face direction with position based on
     * pixels:
     * - Top pixels -> Wall Top overlay
     * - Bottom pixels -> Wall Bottom overlay
     * - Left pixels -> Wall Left overlay
     * - Right pixels -> Wall Right overlay
     * - Center -> Wall Center (block against the wall)
     */
    @Override
    public BlockState getStateForPlacement(BlockPlaceContext context) {
        // Block's version gives the default state; a null from super refuses placement and is
        // passed straight on.
        BlockState state = super.getStateForPlacement(context);
        if (state == null)
            return null;

        // The fluid type is compared with Fluids.WATER, the source fluid, so flowing water, whose
        // type is FLOWING_WATER, leaves the board dry.
        boolean water = context.getLevel().getFluidState(context.getClickedPos())
                .getType() == Fluids.WATER;

        // An UP or DOWN face leads to floor or ceiling boards; the four side faces lead to wall
        // boards named after the clicked face.
        Direction clicked = context.getClickedFace();

        // Hit point relative to the cell being placed into. When that cell is beside the clicked
        // block, the hit lies on its boundary: clicking the top of the block below gives y = 0,
        // and clicking a north face gives z = 1.
        double x = context.getClickLocation().x - context.getClickedPos().getX();
        double y = context.getClickLocation().y - context.getClickedPos().getY();
        double z = context.getClickLocation().z - context.getClickedPos().getZ();

        // Scales to whole pixels and clamps to 0–15; the clamp is needed because a boundary hit of
        // exactly 1.0 would give 16. E.g. 0.34 → 5.44 → 5 and 1.0 → 16 → 15.
        int px = Math.min(15, Math.max(0, (int) (x * 16)));
        int py = Math.min(15, Math.max(0, (int) (y * 16)));
        int pz = Math.min(15, Math.max(0, (int) (z * 16)));

        LockedCopperTrapdoorBlockHelper.PlacementMode placement;

        // Handle top/bottom face clicks (floor/ceiling overlays)
        if (clicked.getAxis() == Direction.Axis.Y) {
            // UP means the board rests on a floor, DOWN that it hangs from a ceiling.
            boolean floor = clicked == Direction.UP;

            // Center region (pixels 5-10 in both X and Z) -> Flat board covering entire face
            // This covers the center 6x6 pixels, leaving 5 pixels on each edge
            if (px >= 5 && px <= 10 && pz >= 5 && pz <= 10) {
                if (floor) {
                    // Floor flat: use FLOOR_*_FLAT based on player facing
                    placement = switch (context.getHorizontalDirection()) {
                        // getHorizontalDirection is the player's facing; it only sets the facing
                        // value, since every floor flat has the same shape.
                        case NORTH -> LockedCopperTrapdoorBlockHelper.PlacementMode.FLOOR_NORTH_FLAT;
                        case SOUTH -> LockedCopperTrapdoorBlockHelper.PlacementMode.FLOOR_SOUTH_FLAT;
                        case WEST -> LockedCopperTrapdoorBlockHelper.PlacementMode.FLOOR_WEST_FLAT;
                        case EAST -> LockedCopperTrapdoorBlockHelper.PlacementMode.FLOOR_EAST_FLAT;
                        // Reached only for a non-horizontal direction, which
                        // getHorizontalDirection does not return.
                        default -> LockedCopperTrapdoorBlockHelper.PlacementMode.FLOOR_NORTH_FLAT;
                    };
                } else {
                    // Ceiling flat: use CEILING_*_FLAT based on player facing
                    placement = switch (context.getHorizontalDirection()) {
                        case NORTH -> LockedCopperTrapdoorBlockHelper.PlacementMode.CEILING_NORTH_FLAT;
                        case SOUTH -> LockedCopperTrapdoorBlockHelper.PlacementMode.CEILING_SOUTH_FLAT;
                        case WEST -> LockedCopperTrapdoorBlockHelper.PlacementMode.CEILING_WEST_FLAT;
                        case EAST -> LockedCopperTrapdoorBlockHelper.PlacementMode.CEILING_EAST_FLAT;
                        default -> LockedCopperTrapdoorBlockHelper.PlacementMode.CEILING_NORTH_FLAT;
                    };
                }
            } else {
                // Edge of top/bottom face -> Edge overlay
                // Determine edge based on which edge region the player is hitting
                // Edge regions reach up to 4 pixels from the boundary

                int edge_n = pz;  // North edge (top of face)
                int edge_s = 15 - pz;  // South edge (bottom of face)
                int edge_w = px;  // West edge (left of face)
                int edge_e = 15 - px;  // East edge (right of face)

                // Picks the nearest edge, testing north, then south, then west, and falling back
                // to east, so ties go to the earlier one. px 2, pz 1 gives n 1 ≤ w 2 → NORTH. px
                // 1, pz 2 fails north (2 > 1) and south (13) and gives WEST. px 12, pz 7 fails all
                // three and gives EAST with e 3.
                Direction edgeDirection;
                if (edge_n <= 4 && edge_n <= edge_w && edge_n <= edge_e) {
                    edgeDirection = Direction.NORTH;
                } else if (edge_s <= 4 && edge_s <= edge_w && edge_s <= edge_e) {
                    edgeDirection = Direction.SOUTH;
                } else if (edge_w <= 4) {
                    edgeDirection = Direction.WEST;
                } else {
                    edgeDirection = Direction.EAST;
                }

                // Only the constant differs between floor and ceiling, since edge() gives both the
                // same full-height strip.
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
            }
        } else {
            // Handle side face clicks (wall overlays)

            // Convert pixel coordinates based on clicked face direction
            int horizontal; // 0-15, direction depends on which face was clicked
            int vertical = py; // Pixel height on the face, counted from its lower edge

            // Each face uses its own axis and sense, so left means a fixed compass side per face:
            // west for NORTH, east for SOUTH, north for WEST and south for EAST. These match the
            // left strips that wall() builds.
            switch (clicked) {
                case NORTH:
                    horizontal = px; // West to East = left to right
                    break;
                case SOUTH:
                    horizontal = 15 - px; // East to West = left to right (reversed)
                    break;
                case WEST:
                    horizontal = pz; // North to South = left to right
                    break;
                case EAST:
                    horizontal = 15 - pz; // South to North = left to right (reversed)
                    break;
                default:
                    horizontal = px;
                    break;
            }

            // top is the distance from the face's lower edge, so a click low on the face (py ≤ 4)
            // gives "top", whose slab in wall() sits at y 0–3. bottom likewise comes from clicks
            // high on the face and gives y 13–16.
            int top = vertical;
            int bottom = 15 - vertical;
            int left = horizontal;
            int right = 15 - horizontal;

            // Determine wall position - threshold of 4 pixels from each edge
            String position; // "top", "bottom", "left", "right", "center"
            // Nearest-edge choice with top, bottom, left, right priority; a click at least 5
            // pixels from every side gives center. py 2 with horizontal 3 gives top (2 ≤ 3); py 3
            // with horizontal 2 gives left; py 8 with horizontal 8 gives center. These strings
            // must match those in wall() and rotateWall exactly.
            if (top <= 4 && top <= left && top <= right) {
                position = "top";
            } else if (bottom <= 4 && bottom <= left && bottom <= right) {
                position = "bottom";
            } else if (left <= 4) {
                position = "left";
            } else if (right <= 4) {
                position = "right";
            } else {
                position = "center";
            }

            // Build placement based on clicked face direction
            placement = switch (clicked) {
                // The wall direction is the clicked face itself, so WALL_NORTH_* means a north
                // face was clicked and the board lies on the south side of its own cell.
                case NORTH -> switch (position) {
                    case "top" -> LockedCopperTrapdoorBlockHelper.PlacementMode.WALL_NORTH_TOP;
                    case "bottom" -> LockedCopperTrapdoorBlockHelper.PlacementMode.WALL_NORTH_BOTTOM;
                    case "left" -> LockedCopperTrapdoorBlockHelper.PlacementMode.WALL_NORTH_LEFT;
                    case "right" -> LockedCopperTrapdoorBlockHelper.PlacementMode.WALL_NORTH_RIGHT;
                    default -> LockedCopperTrapdoorBlockHelper.PlacementMode.WALL_NORTH_CENTER;
                };
                case SOUTH -> switch (position) {
                    case "top" -> LockedCopperTrapdoorBlockHelper.PlacementMode.WALL_SOUTH_TOP;
                    case "bottom" -> LockedCopperTrapdoorBlockHelper.PlacementMode.WALL_SOUTH_BOTTOM;
                    case "left" -> LockedCopperTrapdoorBlockHelper.PlacementMode.WALL_SOUTH_LEFT;
                    case "right" -> LockedCopperTrapdoorBlockHelper.PlacementMode.WALL_SOUTH_RIGHT;
                    default -> LockedCopperTrapdoorBlockHelper.PlacementMode.WALL_SOUTH_CENTER;
                };
                case WEST -> switch (position) {
                    case "top" -> LockedCopperTrapdoorBlockHelper.PlacementMode.WALL_WEST_TOP;
                    case "bottom" -> LockedCopperTrapdoorBlockHelper.PlacementMode.WALL_WEST_BOTTOM;
                    case "left" -> LockedCopperTrapdoorBlockHelper.PlacementMode.WALL_WEST_LEFT;
                    case "right" -> LockedCopperTrapdoorBlockHelper.PlacementMode.WALL_WEST_RIGHT;
                    default -> LockedCopperTrapdoorBlockHelper.PlacementMode.WALL_WEST_CENTER;
                };
                case EAST -> switch (position) {
                    case "top" -> LockedCopperTrapdoorBlockHelper.PlacementMode.WALL_EAST_TOP;
                    case "bottom" -> LockedCopperTrapdoorBlockHelper.PlacementMode.WALL_EAST_BOTTOM;
                    case "left" -> LockedCopperTrapdoorBlockHelper.PlacementMode.WALL_EAST_LEFT;
                    case "right" -> LockedCopperTrapdoorBlockHelper.PlacementMode.WALL_EAST_RIGHT;
                    default -> LockedCopperTrapdoorBlockHelper.PlacementMode.WALL_EAST_CENTER;
                };
                // Only reachable for a vertical face, which this branch never receives.
                default -> LockedCopperTrapdoorBlockHelper.PlacementMode.WALL_NORTH_CENTER;
            };
        }

        // Both values replace those of the default state, so a board placed into a water source is
        // waterlogged from the start.
        return state
                .setValue(LockedCopperTrapdoorBlockHelper.PLACEMENT, placement)
                .setValue(WATERLOGGED, water);
    }

    @Override
    public FluidState getFluidState(BlockState state) {
        // A waterlogged board reports a still water source; otherwise the inherited fluid state is
        // used.
        return state.getValue(WATERLOGGED) ? Fluids.WATER.getSource(false) : super.getFluidState(state);
    }

    /**
     * Rotates the placement mode based on the rotation of the block.
     */
    private LockedCopperTrapdoorBlockHelper.PlacementMode rotatePlacement(
            LockedCopperTrapdoorBlockHelper.PlacementMode placement, Rotation rotation) {
        // Only the direction part of a placement is turned; the kind and position are kept, but a
        // quarter turn swaps left and right. For example, WALL_NORTH_LEFT with CLOCKWISE_90
        // becomes WALL_EAST_RIGHT.
        return switch (placement) {
            case FLOOR_NORTH_FLAT -> rotateFloorFlat(Direction.NORTH, rotation);
            case FLOOR_EAST_FLAT -> rotateFloorFlat(Direction.EAST, rotation);
            case FLOOR_SOUTH_FLAT -> rotateFloorFlat(Direction.SOUTH, rotation);
            case FLOOR_WEST_FLAT -> rotateFloorFlat(Direction.WEST, rotation);

            case CEILING_NORTH_FLAT -> rotateCeilingFlat(Direction.NORTH, rotation);
            case CEILING_EAST_FLAT -> rotateCeilingFlat(Direction.EAST, rotation);
            case CEILING_SOUTH_FLAT -> rotateCeilingFlat(Direction.SOUTH, rotation);
            case CEILING_WEST_FLAT -> rotateCeilingFlat(Direction.WEST, rotation);

            case FLOOR_NORTH_EDGE -> rotateFloorEdge(Direction.NORTH, rotation);
            case FLOOR_EAST_EDGE -> rotateFloorEdge(Direction.EAST, rotation);
            case FLOOR_SOUTH_EDGE -> rotateFloorEdge(Direction.SOUTH, rotation);
            case FLOOR_WEST_EDGE -> rotateFloorEdge(Direction.WEST, rotation);

            case CEILING_NORTH_EDGE -> rotateCeilingEdge(Direction.NORTH, rotation);
            case CEILING_EAST_EDGE -> rotateCeilingEdge(Direction.EAST, rotation);
            case CEILING_SOUTH_EDGE -> rotateCeilingEdge(Direction.SOUTH, rotation);
            case CEILING_WEST_EDGE -> rotateCeilingEdge(Direction.WEST, rotation);

            // Wall modes pass the same position strings that wall() uses; rotateWall rebuilds the
            // constant from the turned direction and the position.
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
     * Rotation.rotate turns the direction, e.g. EAST with CLOCKWISE_90 gives SOUTH, so
     * FLOOR_EAST_FLAT becomes FLOOR_SOUTH_FLAT. The shape is the same for every floor flat, so
     * only the facing value changes.
     */
    private LockedCopperTrapdoorBlockHelper.PlacementMode rotateFloorFlat(Direction direction, Rotation rotation) {
        Direction newDir = rotation.rotate(direction);
        return switch (newDir) {
            case NORTH -> LockedCopperTrapdoorBlockHelper.PlacementMode.FLOOR_NORTH_FLAT;
            case SOUTH -> LockedCopperTrapdoorBlockHelper.PlacementMode.FLOOR_SOUTH_FLAT;
            case WEST -> LockedCopperTrapdoorBlockHelper.PlacementMode.FLOOR_WEST_FLAT;
            case EAST -> LockedCopperTrapdoorBlockHelper.PlacementMode.FLOOR_EAST_FLAT;
            default -> LockedCopperTrapdoorBlockHelper.PlacementMode.FLOOR_NORTH_FLAT;
        };
    }

    /**
     * The strip turns with the structure: FLOOR_NORTH_EDGE, at z 0–3, becomes FLOOR_EAST_EDGE
     * under CLOCKWISE_90, which is x 13–16, the same strip turned.
     */
    private LockedCopperTrapdoorBlockHelper.PlacementMode rotateFloorEdge(Direction direction, Rotation rotation) {
        Direction newDir = rotation.rotate(direction);
        return switch (newDir) {
            case NORTH -> LockedCopperTrapdoorBlockHelper.PlacementMode.FLOOR_NORTH_EDGE;
            case SOUTH -> LockedCopperTrapdoorBlockHelper.PlacementMode.FLOOR_SOUTH_EDGE;
            case WEST -> LockedCopperTrapdoorBlockHelper.PlacementMode.FLOOR_WEST_EDGE;
            case EAST -> LockedCopperTrapdoorBlockHelper.PlacementMode.FLOOR_EAST_EDGE;
            default -> LockedCopperTrapdoorBlockHelper.PlacementMode.FLOOR_NORTH_EDGE;
        };
    }

    /**
     * Same as rotateFloorFlat, but returns the ceiling flat constants.
     */
    private LockedCopperTrapdoorBlockHelper.PlacementMode rotateCeilingFlat(Direction direction, Rotation rotation) {
        Direction newDir = rotation.rotate(direction);
        return switch (newDir) {
            case NORTH -> LockedCopperTrapdoorBlockHelper.PlacementMode.CEILING_NORTH_FLAT;
            case SOUTH -> LockedCopperTrapdoorBlockHelper.PlacementMode.CEILING_SOUTH_FLAT;
            case WEST -> LockedCopperTrapdoorBlockHelper.PlacementMode.CEILING_WEST_FLAT;
            case EAST -> LockedCopperTrapdoorBlockHelper.PlacementMode.CEILING_EAST_FLAT;
            default -> LockedCopperTrapdoorBlockHelper.PlacementMode.CEILING_NORTH_FLAT;
        };
    }

    /**
     * Same as rotateFloorEdge, but returns the ceiling edge constants, which share the floor edge
     * shapes.
     */
    private LockedCopperTrapdoorBlockHelper.PlacementMode rotateCeilingEdge(Direction direction, Rotation rotation) {
        Direction newDir = rotation.rotate(direction);
        return switch (newDir) {
            case NORTH -> LockedCopperTrapdoorBlockHelper.PlacementMode.CEILING_NORTH_EDGE;
            case SOUTH -> LockedCopperTrapdoorBlockHelper.PlacementMode.CEILING_SOUTH_EDGE;
            case WEST -> LockedCopperTrapdoorBlockHelper.PlacementMode.CEILING_WEST_EDGE;
            case EAST -> LockedCopperTrapdoorBlockHelper.PlacementMode.CEILING_EAST_EDGE;
            default -> LockedCopperTrapdoorBlockHelper.PlacementMode.CEILING_NORTH_EDGE;
        };
    }

    /**
     * A half turn needs no swap: WALL_NORTH_LEFT, the strip at x 0–3, becomes WALL_SOUTH_LEFT at x
     * 13–16, which is that same strip turned round. NONE leaves direction and position unchanged.
     */
    private LockedCopperTrapdoorBlockHelper.PlacementMode rotateWall(Direction direction, String position, Rotation rotation) {
        Direction newDir = rotation.rotate(direction);
        // North and south walls name left and right from the opposite hand to west and east
        // walls, so a quarter turn, which moves a wall between the two pairs, swaps them.
        if (rotation == Rotation.CLOCKWISE_90 || rotation == Rotation.COUNTERCLOCKWISE_90) {
            position = position.equals("left") ? "right" : position.equals("right") ? "left" : position;
        }
        return switch (newDir) {
            case NORTH -> switch (position) {
                case "top" -> LockedCopperTrapdoorBlockHelper.PlacementMode.WALL_NORTH_TOP;
                case "bottom" -> LockedCopperTrapdoorBlockHelper.PlacementMode.WALL_NORTH_BOTTOM;
                case "left" -> LockedCopperTrapdoorBlockHelper.PlacementMode.WALL_NORTH_LEFT;
                case "right" -> LockedCopperTrapdoorBlockHelper.PlacementMode.WALL_NORTH_RIGHT;
                default -> LockedCopperTrapdoorBlockHelper.PlacementMode.WALL_NORTH_CENTER;
            };
            case SOUTH -> switch (position) {
                case "top" -> LockedCopperTrapdoorBlockHelper.PlacementMode.WALL_SOUTH_TOP;
                case "bottom" -> LockedCopperTrapdoorBlockHelper.PlacementMode.WALL_SOUTH_BOTTOM;
                case "left" -> LockedCopperTrapdoorBlockHelper.PlacementMode.WALL_SOUTH_LEFT;
                case "right" -> LockedCopperTrapdoorBlockHelper.PlacementMode.WALL_SOUTH_RIGHT;
                default -> LockedCopperTrapdoorBlockHelper.PlacementMode.WALL_SOUTH_CENTER;
            };
            case WEST -> switch (position) {
                case "top" -> LockedCopperTrapdoorBlockHelper.PlacementMode.WALL_WEST_TOP;
                case "bottom" -> LockedCopperTrapdoorBlockHelper.PlacementMode.WALL_WEST_BOTTOM;
                case "left" -> LockedCopperTrapdoorBlockHelper.PlacementMode.WALL_WEST_LEFT;
                case "right" -> LockedCopperTrapdoorBlockHelper.PlacementMode.WALL_WEST_RIGHT;
                default -> LockedCopperTrapdoorBlockHelper.PlacementMode.WALL_WEST_CENTER;
            };
            case EAST -> switch (position) {
                case "top" -> LockedCopperTrapdoorBlockHelper.PlacementMode.WALL_EAST_TOP;
                case "bottom" -> LockedCopperTrapdoorBlockHelper.PlacementMode.WALL_EAST_BOTTOM;
                case "left" -> LockedCopperTrapdoorBlockHelper.PlacementMode.WALL_EAST_LEFT;
                case "right" -> LockedCopperTrapdoorBlockHelper.PlacementMode.WALL_EAST_RIGHT;
                default -> LockedCopperTrapdoorBlockHelper.PlacementMode.WALL_EAST_CENTER;
            };
            default -> LockedCopperTrapdoorBlockHelper.PlacementMode.WALL_NORTH_CENTER;
        };
    }

    @Override
    public BlockState rotate(BlockState state, Rotation rot) {
        // Only the placement turns; WATERLOGGED keeps its value.
        return state.setValue(LockedCopperTrapdoorBlockHelper.PLACEMENT,
                rotatePlacement(state.getValue(LockedCopperTrapdoorBlockHelper.PLACEMENT), rot));
    }

    /**
     * Mirrors the block state by applying the rotation the mirror implies for
     * the placement's direction.
     */
    @Override
    public BlockState mirror(BlockState state, Mirror mirror) {
        LockedCopperTrapdoorBlockHelper.PlacementMode placement = state.getValue(LockedCopperTrapdoorBlockHelper.PLACEMENT);
        // Mirror.getRotation gives CLOCKWISE_180 when the mirror flips the axis of this direction
        // and NONE otherwise, so a mirror either turns the board half way round or leaves its
        // direction alone.
        Direction direction = getDirection(placement);
        
        if (direction == null) {
            return state;
        }
        
        // For NONE mirror, rotation is NONE (no change)
        // For other mirrors, we apply rotation based on the direction
        Rotation rotation = mirror.getRotation(direction);
        // A mirror also reverses sides, so a left wall panel becomes a right one and back.
        String name = placement.getSerializedName();
        // rotateWall swaps sides only on quarter turns, so the side is flipped here.
        // WALL_NORTH_LEFT (x 0–3) under LEFT_RIGHT, which flips z, turns 180° and becomes
        // WALL_SOUTH_RIGHT, still x 0–3. Under FRONT_BACK, which flips x, the rotation is NONE and
        // it becomes WALL_NORTH_RIGHT at x 13–16. The test relies on side board names ending in
        // _left or _right.
        if (mirror != Mirror.NONE && (name.endsWith("_left") || name.endsWith("_right"))) {
            return state.setValue(LockedCopperTrapdoorBlockHelper.PLACEMENT, rotateWall(direction, name.endsWith("_left") ? "right" : "left", rotation));
        }
        // Other boards just take the implied rotation: WALL_NORTH_CENTER (z 13–16) under
        // LEFT_RIGHT becomes WALL_SOUTH_CENTER (z 0–3), while a flat board keeps its shape.
        return rotate(state, rotation);
    }

    /**
     * Extracts the primary direction from a placement mode.
     */
    private Direction getDirection(LockedCopperTrapdoorBlockHelper.PlacementMode placement) {
        // Returns the compass part of each placement's name. The switch has no default and covers
        // every constant, so it never yields null, and a new placement constant must be added here
        // too.
        return switch (placement) {
            case FLOOR_NORTH_FLAT, CEILING_NORTH_FLAT, FLOOR_NORTH_EDGE, CEILING_NORTH_EDGE,
                 WALL_NORTH_CENTER, WALL_NORTH_TOP, WALL_NORTH_BOTTOM, WALL_NORTH_LEFT, WALL_NORTH_RIGHT -> Direction.NORTH;
            case FLOOR_EAST_FLAT, CEILING_EAST_FLAT, FLOOR_EAST_EDGE, CEILING_EAST_EDGE,
                 WALL_EAST_CENTER, WALL_EAST_TOP, WALL_EAST_BOTTOM, WALL_EAST_LEFT, WALL_EAST_RIGHT -> Direction.EAST;
            case FLOOR_SOUTH_FLAT, CEILING_SOUTH_FLAT, FLOOR_SOUTH_EDGE, CEILING_SOUTH_EDGE,
                 WALL_SOUTH_CENTER, WALL_SOUTH_TOP, WALL_SOUTH_BOTTOM, WALL_SOUTH_LEFT, WALL_SOUTH_RIGHT -> Direction.SOUTH;
            case FLOOR_WEST_FLAT, CEILING_WEST_FLAT, FLOOR_WEST_EDGE, CEILING_WEST_EDGE,
                 WALL_WEST_CENTER, WALL_WEST_TOP, WALL_WEST_BOTTOM, WALL_WEST_LEFT, WALL_WEST_RIGHT -> Direction.WEST;
        };
    }
}
