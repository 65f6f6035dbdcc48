/*
 * A copper block fixed at the oxidized weathering stage that sits as a thin 3-pixel panel, with a
 * block state made only of a PLACEMENT mode and WATERLOGGED. getStateForPlacement reads the
 * clicked face and the hit point, snapped to a 16-pixel grid, and picks one of the floor, ceiling
 * or wall modes. The constructor precomputes one shape per state through makeShapes,
 * getShapeForPlacement, wall and edge, and getShape only reads that cache. rotate and mirror
 * change only the placement, through rotatePlacement, rotateWall and getDirection, whose
 * exhaustive switches must list every mode. Weathering, axe scraping and other tool changes swap
 * to another block's state and pass both states through
 * LockedCopperTrapdoorBlockHelper.copyProperties.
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
 * SimpleWaterloggedBlock supplies the bucket pick-up and place behaviour through the WATERLOGGED
 * property, and WeatheringCopper supplies changeOverTime and the getNext and getPrevious stage
 * lookups used below.
 */
public class LockedOxidizedCopperTrapdoorBlock extends Block implements SimpleWaterloggedBlock, WeatheringCopper {
    
    /**
     * The same property object as the vanilla one, which the SimpleWaterloggedBlock bucket methods
     * read and write, so the two must stay identical.
     */
    public static final BooleanProperty WATERLOGGED = BlockStateProperties.WATERLOGGED;
    
    /**
     * Filled once in the constructor, so getShape looks a state up instead of running the
     * placement switches on every call.
     */
    private final Function<BlockState, VoxelShape> shapes;
    
    public LockedOxidizedCopperTrapdoorBlock(BlockBehaviour.Properties properties) {
        // Hardness 1.0 and blast resistance 10.0. noOcclusion keeps the faces of neighbouring
        // blocks rendered behind the thin panel, and the lambda makes the block never conduct
        // redstone.
        super(properties.sound(SoundType.COPPER).strength(1.0f, 10.0f).noOcclusion().isRedstoneConductor((state, world, pos) -> false).ignitedByLava().instrument(NoteBlockInstrument.TRUMPET_OXIDIZED));
        
        // Must come after super(), because precomputing walks the state definition that the Block
        // constructor builds from createBlockStateDefinition.
        this.shapes = makeShapes();
        
        // The default is a dry panel on the south side of the cell (z 13-16), which is the shape
        // wall(NORTH, "center") gives.
        this.registerDefaultState(this.stateDefinition.any()
                .setValue(LockedCopperTrapdoorBlockHelper.PLACEMENT, LockedCopperTrapdoorBlockHelper.PlacementMode.WALL_NORTH_CENTER)
                .setValue(WATERLOGGED, false));
    }
    
    @Override
    public WeatheringCopper.WeatherState getAge() {
        return WeatheringCopper.WeatherState.OXIDIZED;
    }
    
    /**
     * getNext finds the next weathering stage's state for this one, and copyProperties is then
     * applied to the old and new states so placement and water carry over; with no next stage the
     * Optional is empty and the block stays as it is.
     */
    @Override
    public Optional<BlockState> getNextState(BlockState state, ServerLevel level, BlockPos pos, RandomSource random) {
        return getNext(state).map(next -> LockedCopperTrapdoorBlockHelper.copyProperties(state, next));
    }
    
    @Override
    protected boolean isRandomlyTicking(BlockState state) {
        // Asks the weathering table whether any block follows this one, and random ticks are
        // requested only when one does, so a block with no successor is never scheduled.
        return WeatheringCopper.getNext(state.getBlock()).isPresent();
    }
    
    @Override
    protected void randomTick(BlockState state, ServerLevel level, BlockPos pos, RandomSource random) {
        // changeOverTime decides by chance whether to age and, when it does, uses getNextState
        // above.
        this.changeOverTime(state, level, pos, random);
    }
    
    @Override
    public BlockState getToolModifiedState(BlockState state, UseOnContext context, ItemAbility action, boolean simulate) {
        // Scraping steps one weathering stage back; with no earlier stage the result is null,
        // which tells the caller the axe does nothing here.
        if (action == ItemAbilities.AXE_SCRAPE) {
            return WeatheringCopper.getPrevious(state).map(next -> LockedCopperTrapdoorBlockHelper.copyProperties(state, next)).orElse(null);
        }
        
        // Every other tool action goes to the parent's default handling, and a null from it,
        // meaning the action does not apply, is passed straight on.
        BlockState result = super.getToolModifiedState(state, context, action, simulate);
        
        if (result == null) {
            return null;
        }
        
        // The parent's result belongs to a different block, so it goes through copyProperties just
        // as the weathering and scraping results do.
        return LockedCopperTrapdoorBlockHelper.copyProperties(state, result);
    }
    
    /**
     * Gives the wall panel in pixel units from 0 to 16. "center" lies on the side of the cell that
     * faces the block that was clicked, e.g. NORTH gives z 13-16; "top" is the slab at y 0-3 and
     * "bottom" the one at y 13-16 for all four directions. "left" and "right" are upright panels
     * across the wall, with their boxes swapped between NORTH and SOUTH and between WEST and EAST.
     * Unknown strings and vertical directions give a full cube.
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
     * An upright full-height panel on the named side of the cell, e.g. WEST is x 0-3; floor and
     * ceiling edge modes both use it, so they share a shape.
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
     * The switch has no default, so a new PlacementMode will not compile until it has a shape.
     * Flat modes ignore their direction; only floor versus ceiling changes the slab height.
     */
    private VoxelShape getShapeForPlacement(LockedCopperTrapdoorBlockHelper.PlacementMode placement) {
        return switch (placement) {
            case FLOOR_NORTH_FLAT, FLOOR_EAST_FLAT,FLOOR_SOUTH_FLAT, FLOOR_WEST_FLAT -> box(0, 0, 0, 16, 3, 16);
            case CEILING_NORTH_FLAT, CEILING_EAST_FLAT,CEILING_SOUTH_FLAT, CEILING_WEST_FLAT -> box(0, 13, 0, 16, 16, 16);
            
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
    
    private Function<BlockState, VoxelShape> makeShapes() {
        // getShapeForEachState runs the function for every possible state but treats WATERLOGGED
        // as ignored, so a wet and a dry state with the same placement share one shape.
        return getShapeForEachState(state -> getShapeForPlacement(state.getValue(LockedCopperTrapdoorBlockHelper.PLACEMENT)), WATERLOGGED);
    }
    
    @Override
    public VoxelShape getShape(BlockState state, BlockGetter world, BlockPos pos, CollisionContext context) {
        // The outline comes only from the cache and depends on neither the level, the position nor
        // the collision context.
        return this.shapes.apply(state);
    }
    
    @Override
    protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) {
        // These are the only two properties; the exhaustive switches in this class list 36
        // placement modes, so the block has 72 states.
        builder.add(LockedCopperTrapdoorBlockHelper.PLACEMENT, WATERLOGGED);
    }
    
    @Override
    public BlockState getStateForPlacement(BlockPlaceContext context) {
        // The parent's answer is the starting state, and its null, meaning the block cannot be
        // placed, is returned unchanged.
        BlockState state = super.getStateForPlacement(context);
        
        if (state == null) {
            return null;
        }
        
        // Only a water source counts, since flowing water reports a different fluid type, so
        // placing the block into a current gives a dry block.
        boolean water = context.getLevel().getFluidState(context.getClickedPos()).getType() == Fluids.WATER;
        
        Direction clicked = context.getClickedFace();
        // Offsets of the hit point from the placed cell's corner, normally 0.0 to 1.0; on the
        // clicked axis the hit lies on the cell's boundary, so that offset is 0.0 or 1.0.
        double x = context.getClickLocation().x - context.getClickedPos().getX();
        double y = context.getClickLocation().y - context.getClickedPos().getY();
        double z = context.getClickLocation().z - context.getClickedPos().getZ();
        
        // Click position inside the block, snapped to a 0-15 pixel grid
        int px = Math.min(15, Math.max(0, (int) (x * 16)));
        // The clamp handles that boundary: clicking the north face of a block at z = 10 places the
        // cell at z = 9, so z = 1.0 and z * 16 = 16, which is clamped to 15.
        int py = Math.min(15, Math.max(0, (int) (y * 16)));
        int pz = Math.min(15, Math.max(0, (int) (z * 16)));
        
        // Up and down faces pick floor or ceiling modes and return inside this branch, so the wall
        // code below only ever sees the four horizontal faces.
        if (clicked.getAxis() == Direction.Axis.Y) {
            boolean floor = clicked == Direction.UP;
            
            // On floors and ceilings vertical is the z pixel, so its small values lie on the north
            // side of the cell.
            int horizontal = px;
            int vertical = pz;
            
            // Clicking the middle of a floor or ceiling lays the trapdoor flat
            if (horizontal >= 5 && horizontal <= 10 && vertical >= 5 && vertical <= 10) {
                // A click in the central 6 by 6 pixel square (5 to 10 on both axes) lays the panel
                // flat. The player's facing, not the click point, picks the direction, and the
                // flat shape does not depend on it.
                LockedCopperTrapdoorBlockHelper.PlacementMode placement = floor
                        ? switch (context.getHorizontalDirection()) {
                            case NORTH -> LockedCopperTrapdoorBlockHelper.PlacementMode.FLOOR_NORTH_FLAT;
                            case SOUTH -> LockedCopperTrapdoorBlockHelper.PlacementMode.FLOOR_SOUTH_FLAT;
                            case WEST -> LockedCopperTrapdoorBlockHelper.PlacementMode.FLOOR_WEST_FLAT;
                            case EAST -> LockedCopperTrapdoorBlockHelper.PlacementMode.FLOOR_EAST_FLAT;
                            default -> LockedCopperTrapdoorBlockHelper.PlacementMode.FLOOR_NORTH_FLAT;
                        }
                        : switch (context.getHorizontalDirection()) {
                            case NORTH -> LockedCopperTrapdoorBlockHelper.PlacementMode.CEILING_NORTH_FLAT;
                            case SOUTH -> LockedCopperTrapdoorBlockHelper.PlacementMode.CEILING_SOUTH_FLAT;
                            case WEST -> LockedCopperTrapdoorBlockHelper.PlacementMode.CEILING_WEST_FLAT;
                            case EAST -> LockedCopperTrapdoorBlockHelper.PlacementMode.CEILING_EAST_FLAT;
                            default -> LockedCopperTrapdoorBlockHelper.PlacementMode.CEILING_NORTH_FLAT;
                        };
                return state.setValue(LockedCopperTrapdoorBlockHelper.PLACEMENT, placement).setValue(WATERLOGGED, water);
            }
            
            // Pixel distances from the click to the sides: top is the north side (z = 0), bottom
            // the south, left the west and right the east.
            int topDistance = vertical;
            int bottomDistance = 15 - vertical;
            int leftDistance = horizontal;
            int rightDistance = 15 - horizontal;
            
            Direction edgeDirection;
            // Sides are tested in the order north, south, west, east, so ties go to the earlier
            // one: px = 2, pz = 2 gives top 2 and left 2 and picks NORTH. With px = 2, pz = 12,
            // bottom is 3 but left is 2, so WEST wins.
            if (topDistance <= 4 && topDistance <= leftDistance && topDistance <= rightDistance) {
                edgeDirection = Direction.NORTH;
            } else if (bottomDistance <= 4 && bottomDistance <= leftDistance && bottomDistance <= rightDistance) {
                edgeDirection = Direction.SOUTH;
            } else if (leftDistance <= 4) {
                edgeDirection = Direction.WEST;
            } else {
                edgeDirection = Direction.EAST;
            }
            
            // Each edge mode maps to edge() for its side, which is the same upright panel for
            // floor and ceiling.
            LockedCopperTrapdoorBlockHelper.PlacementMode placement;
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
        
        // On SOUTH and EAST faces the count runs against the world axis, and wall() swaps its left
        // and right boxes to match. Example: a NORTH face at px = 1 gives "left" and x 0-3, while
        // a SOUTH face at px = 1 gives horizontal 14, so "right", which wall(SOUTH, "right") also
        // draws at x 0-3.
        int horizontal = switch (clicked) {
            case NORTH -> px;
            case SOUTH -> 15 - px;
            case WEST -> pz;
            case EAST -> 15 - pz;
            default -> px;
        };
        
        // topDistance is py, so "top" is picked near the low end of the cell and drawn as the slab
        // at y 0-3, and "bottom" near the high end is drawn at y 13-16.
        int topDistance = py;
        int bottomDistance = 15 - py;
        int leftDistance = horizontal;
        int rightDistance = 15 - horizontal;
        
        String position;
        // Same order and ties as for floors and ceilings, but a click with every distance above 4
        // (horizontal and py both 5 to 10) falls through to "center".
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
        
        // Vertical faces have already returned, so only the four horizontal cases are reached
        // here.
        LockedCopperTrapdoorBlockHelper.PlacementMode placement = switch (clicked) {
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
        
        return state.setValue(LockedCopperTrapdoorBlockHelper.PLACEMENT, placement).setValue(WATERLOGGED, water);
    }
    
    @Override
    public FluidState getFluidState(BlockState state) {
        // A waterlogged state reports a still water source, which the bucket and waterlogging
        // behaviour expects; otherwise the parent's fluid, empty by default, is returned.
        return state.getValue(WATERLOGGED)
                ? Fluids.WATER.getSource(false)
                : super.getFluidState(state);
    }
    
    /**
     * There is no default branch, so a new PlacementMode will not compile until it is given a
     * rotation. Each case turns only the direction and keeps the family and the wall position;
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
     * Rotation.rotate turns a horizontal direction into another horizontal one, which is mapped
     * back into the same family, so the default arm is only reached for a vertical input.
     */
    private LockedCopperTrapdoorBlockHelper.PlacementMode rotateFloorFlat(Direction direction, Rotation rotation) {
        return switch (rotation.rotate(direction)) {
            case NORTH -> LockedCopperTrapdoorBlockHelper.PlacementMode.FLOOR_NORTH_FLAT;
            case SOUTH -> LockedCopperTrapdoorBlockHelper.PlacementMode.FLOOR_SOUTH_FLAT;
            case WEST -> LockedCopperTrapdoorBlockHelper.PlacementMode.FLOOR_WEST_FLAT;
            case EAST -> LockedCopperTrapdoorBlockHelper.PlacementMode.FLOOR_EAST_FLAT;
            default -> LockedCopperTrapdoorBlockHelper.PlacementMode.FLOOR_NORTH_FLAT;
        };
    }
    
    /**
     * Same mapping as for flat floor modes, but it stays within the floor edge family.
     */
    private LockedCopperTrapdoorBlockHelper.PlacementMode rotateFloorEdge(Direction direction, Rotation rotation) {
        return switch (rotation.rotate(direction)) {
            case NORTH -> LockedCopperTrapdoorBlockHelper.PlacementMode.FLOOR_NORTH_EDGE;
            case SOUTH -> LockedCopperTrapdoorBlockHelper.PlacementMode.FLOOR_SOUTH_EDGE;
            case WEST -> LockedCopperTrapdoorBlockHelper.PlacementMode.FLOOR_WEST_EDGE;
            case EAST -> LockedCopperTrapdoorBlockHelper.PlacementMode.FLOOR_EAST_EDGE;
            default -> LockedCopperTrapdoorBlockHelper.PlacementMode.FLOOR_NORTH_EDGE;
        };
    }
    
    /**
     * Same mapping, kept within the ceiling flat family.
     */
    private LockedCopperTrapdoorBlockHelper.PlacementMode rotateCeilingFlat(Direction direction, Rotation rotation) {
        return switch (rotation.rotate(direction)) {
            case NORTH -> LockedCopperTrapdoorBlockHelper.PlacementMode.CEILING_NORTH_FLAT;
            case SOUTH -> LockedCopperTrapdoorBlockHelper.PlacementMode.CEILING_SOUTH_FLAT;
            case WEST -> LockedCopperTrapdoorBlockHelper.PlacementMode.CEILING_WEST_FLAT;
            case EAST -> LockedCopperTrapdoorBlockHelper.PlacementMode.CEILING_EAST_FLAT;
            default -> LockedCopperTrapdoorBlockHelper.PlacementMode.CEILING_NORTH_FLAT;
        };
    }
    
    /**
     * Same mapping, kept within the ceiling edge family.
     */
    private LockedCopperTrapdoorBlockHelper.PlacementMode rotateCeilingEdge(Direction direction, Rotation rotation) {
        return switch (rotation.rotate(direction)) {
            case NORTH -> LockedCopperTrapdoorBlockHelper.PlacementMode.CEILING_NORTH_EDGE;
            case SOUTH -> LockedCopperTrapdoorBlockHelper.PlacementMode.CEILING_SOUTH_EDGE;
            case WEST -> LockedCopperTrapdoorBlockHelper.PlacementMode.CEILING_WEST_EDGE;
            case EAST -> LockedCopperTrapdoorBlockHelper.PlacementMode.CEILING_EAST_EDGE;
            default -> LockedCopperTrapdoorBlockHelper.PlacementMode.CEILING_NORTH_EDGE;
        };
    }
    
    private LockedCopperTrapdoorBlockHelper.PlacementMode rotateWall(Direction direction, String position, Rotation rotation) {
        // The position string carries over, left and right swapped on a quarter turn; only the
        // face direction turns.
        Direction newDirection = rotation.rotate(direction);
        // North and south walls name left and right from the opposite hand to west and east
        // walls, so a quarter turn, which moves a wall between the two pairs, swaps them.
        if (rotation == Rotation.CLOCKWISE_90 || rotation == Rotation.COUNTERCLOCKWISE_90) {
            // Example: WALL_NORTH_LEFT (x 0-3) becomes WALL_EAST_RIGHT (z 0-3) under CLOCKWISE_90
            // and WALL_SOUTH_LEFT (x 13-16) under CLOCKWISE_180, each matching where the west
            // strip lands after the turn.
            position = position.equals("left") ? "right" : position.equals("right") ? "left" : position;
        }
        
        return switch (newDirection) {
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
        // Only PLACEMENT is replaced, so WATERLOGGED keeps its value through a rotation.
        return state.setValue(LockedCopperTrapdoorBlockHelper.PLACEMENT, this.rotatePlacement(state.getValue(LockedCopperTrapdoorBlockHelper.PLACEMENT), rot));
    }
    
    @Override
    public BlockState mirror(BlockState state, Mirror mirror) {
        LockedCopperTrapdoorBlockHelper.PlacementMode placement = state.getValue(LockedCopperTrapdoorBlockHelper.PLACEMENT);
        // The mode's compass direction decides whether the mirror axis flips it.
        Direction direction = getDirection(placement);
        
        if (direction == null) {
            return state;
        }
        
        // The mirror becomes a rotation: a direction on the mirrored axis turns 180 degrees, and
        // any other direction stays. Flat, edge and wall placements are therefore all handled by
        // rotate(), and left and right wall panels swap sides as well.
        Rotation rotation = mirror.getRotation(direction);
        // A mirror also reverses sides, so a left wall panel becomes a right one and back.
        String name = placement.getSerializedName();
        // Side panels are recognised by a serialized name ending in _left or _right. They are
        // given the opposite side here, and rotateWall does not swap them back, because the
        // rotation is only ever NONE or CLOCKWISE_180. Example: WALL_NORTH_LEFT (x 0-3) becomes
        // WALL_NORTH_RIGHT (x 13-16) under FRONT_BACK, and WALL_SOUTH_RIGHT, still x 0-3, under
        // LEFT_RIGHT.
        if (mirror != Mirror.NONE && (name.endsWith("_left") || name.endsWith("_right"))) {
            return state.setValue(LockedCopperTrapdoorBlockHelper.PLACEMENT, this.rotateWall(direction, name.endsWith("_left") ? "right" : "left", rotation));
        }
        // Every other mode, and any mode under Mirror.NONE, is simply rotated, which leaves the
        // state unchanged when the rotation is NONE.
        return this.rotate(state, rotation);
    }
    
    /**
     * Another exhaustive switch, mapping the nine modes of each direction (flat, edge, and five
     * wall positions) to that direction, so a new mode will not compile here until it is listed.
     */
    private Direction getDirection(LockedCopperTrapdoorBlockHelper.PlacementMode placement) {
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
