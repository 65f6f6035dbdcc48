/*
 * Defines a thin copper block whose state, besides water, is a PlacementMode saying which 3-pixel
 * slab or panel of its cell it fills. getStateForPlacement turns the clicked face and the hit
 * point, scaled to pixels 0 to 15, into a mode. getShapeForPlacement turns a mode into a box
 * through the wall and edge helpers, and makeShapes caches those boxes per state for getShape.
 * rotate and mirror map one mode to another by its direction, reusing rotateWall for wall panels.
 * getToolModifiedState passes state through LockedCopperTrapdoorBlockHelper when a tool changes
 * the block.
 */
package com.garretro.hyrstraitems.block;

import static com.garretro.hyrstraitems.block.LockedCopperTrapdoorBlockHelper.PLACEMENT;

import java.util.function.Function;

import com.garretro.hyrstraitems.block.LockedCopperTrapdoorBlockHelper.PlacementMode;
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
 * Implements SimpleWaterloggedBlock, whose default liquid pick-up and placement read and write
 * WATERLOGGED, so that property must stay in the state definition.
 */
public class LockedWaxedWeatheredCopperTrapdoorBlock extends Block implements SimpleWaterloggedBlock {
    public static final BooleanProperty WATERLOGGED = BlockStateProperties.WATERLOGGED;
    /**
     * Runs after Block's constructor has built the state definition that makeShapes walks, so
     * every state's shape is computed once here rather than on each getShape call.
     */
    private final Function<BlockState, VoxelShape> shapes = this.makeShapes();

    public LockedWaxedWeatheredCopperTrapdoorBlock(BlockBehaviour.Properties properties) {
        // Hardness 1 and blast resistance 10. noOcclusion keeps neighbouring faces rendered, since
        // the placed shapes are thin slabs, and the lambda makes the block never conduct redstone
        // at any state or position.
        super(properties.sound(SoundType.COPPER).strength(1.0F, 10.0F).noOcclusion().isRedstoneConductor((state, level, pos) -> false).ignitedByLava().instrument(NoteBlockInstrument.TRUMPET_WEATHERED));
        // setValue only works here because createBlockStateDefinition added both properties; this
        // default is also what super.getStateForPlacement hands back before the placement logic
        // overwrites it.
        this.registerDefaultState(this.stateDefinition.any().setValue(PLACEMENT, PlacementMode.WALL_NORTH_CENTER).setValue(WATERLOGGED, false));
    }

    @Override
    public BlockState getToolModifiedState(BlockState state, UseOnContext context, ItemAbility action, boolean simulate) {
        // The NeoForge hook gives the state a tool action would produce, or null when the action
        // changes nothing.
        var newState = super.getToolModifiedState(state, context, action, simulate);
        // A null is passed on unchanged, so the tool does nothing to this block.
        if (newState == null) {
            return null;
        }

        // The helper gets both the old and the new state, and its result, not newState itself, is
        // what the tool applies.
        return LockedCopperTrapdoorBlockHelper.copyProperties(state, newState);
    }


    /**
     * Maps a horizontal face and region name to a 3-pixel panel. For NORTH, center sits at z 13 to
     * 16, the side touching the block that was clicked; left is x 0 to 3 and right x 13 to 16; top
     * is the low slab y 0 to 3 and bottom the high slab y 13 to 16, matching how
     * getStateForPlacement picks top for low clicks.
     */
    private VoxelShape wall(Direction direction, String region) {
        return switch (direction) {
            case NORTH -> switch (region) {
                case "bottom" -> box(0, 13, 0, 16, 16, 16);
                case "top" -> box(0, 0, 0, 16, 3, 16);
                case "left" -> box(0, 0, 0, 3, 16, 16);
                case "right" -> box(13, 0, 0, 16, 16, 16);
                case "center" -> box(0, 0, 13, 16, 16, 16);
                default -> Shapes.block();
            };
            // South mirrors north: left and right trade x ranges and center moves to z 0 to 3,
            // again against the clicked block.
            case SOUTH -> switch (region) {
                case "bottom" -> box(0, 13, 0, 16, 16, 16);
                case "top" -> box(0, 0, 0, 16, 3, 16);
                case "left" -> box(13, 0, 0, 16, 16, 16);
                case "right" -> box(0, 0, 0, 3, 16, 16);
                case "center" -> box(0, 0, 0, 16, 16, 3);
                default -> Shapes.block();
            };
            // West and east use z for left and right, and put center on the x side facing the
            // clicked block.
            case WEST -> switch (region) {
                case "bottom" -> box(0, 13, 0, 16, 16, 16);
                case "top" -> box(0, 0, 0, 16, 3, 16);
                case "left" -> box(0, 0, 0, 16, 16, 3);
                case "right" -> box(0, 0, 13, 16, 16, 16);
                case "center" -> box(13, 0, 0, 16, 16, 16);
                default -> Shapes.block();
            };
            case EAST -> switch (region) {
                case "bottom" -> box(0, 13, 0, 16, 16, 16);
                case "top" -> box(0, 0, 0, 16, 3, 16);
                case "left" -> box(0, 0, 13, 16, 16, 16);
                case "right" -> box(0, 0, 0, 16, 16, 3);
                case "center" -> box(0, 0, 0, 3, 16, 16);
                default -> Shapes.block();
            };
            // An unmatched region string or an up or down direction falls back to a full cube.
            default -> Shapes.block();
        };
    }

    /**
     * An upright 3-pixel panel on the named side of the cell, used by floor and ceiling edge
     * modes, so edge modes stand vertical rather than lying flat.
     */
    private VoxelShape edge(Direction direction) {
        return switch (direction) {
            case NORTH -> box(0, 0, 0, 16, 16, 3);
            case SOUTH -> box(0, 0, 13, 16, 16, 16);
            case WEST -> box(0, 0, 0, 3, 16, 16);
            case EAST -> box(13, 0, 0, 16, 16, 16);
            default -> Shapes.block();
        };
    }

    /**
     * Flat modes ignore direction, so all floor flats share the y 0 to 3 slab and all ceiling
     * flats the y 13 to 16 slab, while floor and ceiling edges of one direction give the same
     * panel. There is no default, so a new PlacementMode constant fails to compile until it gets a
     * case here.
     */
    private VoxelShape getShapeForPlacement(PlacementMode placement) {
        return switch (placement) {
            case FLOOR_NORTH_FLAT, FLOOR_EAST_FLAT, FLOOR_SOUTH_FLAT, FLOOR_WEST_FLAT -> box(0, 0, 0, 16, 3, 16);
            case CEILING_NORTH_FLAT, CEILING_EAST_FLAT, CEILING_SOUTH_FLAT, CEILING_WEST_FLAT -> box(0, 13, 0, 16, 16, 16);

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
        // WATERLOGGED is passed as an ignored property because the shape depends only on
        // PLACEMENT, so wet and dry states share one computed box per mode.
        return this.getShapeForEachState(state -> this.getShapeForPlacement(state.getValue(PLACEMENT)), WATERLOGGED);
    }

    @Override
    public VoxelShape getShape(BlockState state, BlockGetter world, BlockPos pos, CollisionContext context) {
        // Level, position and collision context are not consulted; the shape is a lookup in the
        // cached function.
        return this.shapes.apply(state);
    }

    @Override
    protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) {
        // Calling setValue with a property not registered here throws, so both must be added
        // before the constructor sets the default state.
        builder.add(PLACEMENT, WATERLOGGED);
    }

    @Override
    public BlockState getStateForPlacement(BlockPlaceContext context) {
        // Block's version returns the default state; a null from super cancels placement and is
        // passed on.
        BlockState state = super.getStateForPlacement(context);
        if (state == null) {
            return null;
        }

        // Checked at the placement cell before the block is there, and only the still source type
        // Fluids.WATER counts, so placing into flowing water leaves WATERLOGGED false.
        boolean water = context.getLevel().getFluidState(context.getClickedPos()).getType() == Fluids.WATER;
        Direction clicked = context.getClickedFace();

        // Hit point relative to the placement cell. The click lies on the face it shares with the
        // clicked block, so the coordinate across that face is near 0 or 1 and the other two
        // locate the spot on the face.
        double x = context.getClickLocation().x - context.getClickedPos().getX();
        double y = context.getClickLocation().y - context.getClickedPos().getY();
        double z = context.getClickLocation().z - context.getClickedPos().getZ();
        // Scales to pixel columns and clamps to 0 to 15, so a hit at exactly 1.0, which would give
        // 16, counts as 15; x 0.7 gives 11.
        int px = Math.min(15, Math.max(0, (int)(x * 16)));
        int py = Math.min(15, Math.max(0, (int)(y * 16)));
        int pz = Math.min(15, Math.max(0, (int)(z * 16)));

        // An up or down face makes a floor or ceiling mode; any horizontal face falls through to
        // the wall logic below.
        if (clicked.getAxis() == Direction.Axis.Y) {
            // UP means the top of the block below was clicked, so the mode is a floor one; DOWN
            // gives a ceiling one.
            boolean floor = clicked == Direction.UP;

            // Flat
            if (px >= 5 && px <= 10 && pz >= 5 && pz <= 10) {
                // A click in the central 6 by 6 square, pixels 5 to 10, gives a flat mode whose
                // direction comes from the player's horizontal facing rather than the hit point.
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
            }

            // Edge
            int north = pz;
            // Pixel distances to each side of the cell, north toward z 0 and west toward x 0.
            // Outside the central square at least one of them is 4 or less.
            int south = 15 - pz;
            int west = px;
            int east = 15 - px;

            Direction edge;
            // The nearest side within 4 pixels wins, ties going north, then south, then west. East
            // needs no check: for px 12 and pz 7, north 7, south 8 and west 12 all fail, and east
            // is 3. For px 1 and pz 1, north and west tie at 1 and north is chosen.
            if (north <= 4 && north <= west && north <= east) {
                edge = Direction.NORTH;
            } else if (south <= 4 && south <= west && south <= east) {
                edge = Direction.SOUTH;
            } else if (west <= 4) {
                edge = Direction.WEST;
            } else {
                edge = Direction.EAST;
            }

            // Floor or ceiling comes from the clicked face and the edge direction picks the mode.
            PlacementMode placement = floor ? switch (edge) {
                case NORTH -> PlacementMode.FLOOR_NORTH_EDGE;
                case SOUTH -> PlacementMode.FLOOR_SOUTH_EDGE;
                case WEST -> PlacementMode.FLOOR_WEST_EDGE;
                case EAST -> PlacementMode.FLOOR_EAST_EDGE;
                default -> PlacementMode.FLOOR_NORTH_EDGE;
            } : switch (edge) {
                case NORTH -> PlacementMode.CEILING_NORTH_EDGE;
                case SOUTH -> PlacementMode.CEILING_SOUTH_EDGE;
                case WEST -> PlacementMode.CEILING_WEST_EDGE;
                case EAST -> PlacementMode.CEILING_EAST_EDGE;
                default -> PlacementMode.CEILING_NORTH_EDGE;
            };
            return state.setValue(PLACEMENT, placement).setValue(WATERLOGGED, water);
        }

        // Measures position along the clicked face so that left means x near 0 for NORTH, x near
        // 15 for SOUTH, z near 0 for WEST and z near 15 for EAST, which lines up with the left
        // boxes in wall().
        int horizontal;
        switch (clicked) {
            case NORTH -> horizontal = px;
            case SOUTH -> horizontal = 15 - px;
            case WEST -> horizontal = pz;
            case EAST -> horizontal = 15 - pz;
            default -> horizontal = px;
        }

        // top is the distance from the bottom of the cell and bottom the distance from its top, so
        // a low click, py 0 to 4, gives top, the low slab in wall(), and a high click gives
        // bottom.
        int vertical = py;
        int top = vertical;
        int bottom = 15 - vertical;
        int left = horizontal;
        int right = 15 - horizontal;

        String region;
        // Priority is top, bottom, left, right, then center, and a vertical region wins only if it
        // is at least as close as both sides. On a NORTH face with px 3 and py 2, top 2 beats left
        // 3; with px 1 and py 2, left 1 is closer, so left is chosen.
        if (top <= 4 && top <= left && top <= right) {
            region = "top";
        } else if (bottom <= 4 && bottom <= left && bottom <= right) {
            region = "bottom";
        } else if (left <= 4) {
            region = "left";
        } else if (right <= 4) {
            region = "right";
        } else {
            // Reached only when every distance exceeds 4, that is when py and horizontal both lie
            // in 5 to 10.
            region = "center";
        }

        // Clicked face plus region name select the mode; the strings must match the literals used
        // in wall() and rotateWall().
        PlacementMode placement = switch (clicked) {
            case NORTH -> switch (region) {
                case "bottom" -> PlacementMode.WALL_NORTH_BOTTOM;
                case "top" -> PlacementMode.WALL_NORTH_TOP;
                case "left" -> PlacementMode.WALL_NORTH_LEFT;
                case "right" -> PlacementMode.WALL_NORTH_RIGHT;
                default -> PlacementMode.WALL_NORTH_CENTER;
            };
            case SOUTH -> switch (region) {
                case "bottom" -> PlacementMode.WALL_SOUTH_BOTTOM;
                case "top" -> PlacementMode.WALL_SOUTH_TOP;
                case "left" -> PlacementMode.WALL_SOUTH_LEFT;
                case "right" -> PlacementMode.WALL_SOUTH_RIGHT;
                default -> PlacementMode.WALL_SOUTH_CENTER;
            };
            case WEST -> switch (region) {
                case "bottom" -> PlacementMode.WALL_WEST_BOTTOM;
                case "top" -> PlacementMode.WALL_WEST_TOP;
                case "left" -> PlacementMode.WALL_WEST_LEFT;
                case "right" -> PlacementMode.WALL_WEST_RIGHT;
                default -> PlacementMode.WALL_WEST_CENTER;
            };
            case EAST -> switch (region) {
                case "bottom" -> PlacementMode.WALL_EAST_BOTTOM;
                case "top" -> PlacementMode.WALL_EAST_TOP;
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
        // A waterlogged state reports a still, non-falling water source; otherwise Block's version
        // gives no fluid.
        return state.getValue(WATERLOGGED) ? Fluids.WATER.getSource(false) : super.getFluidState(state);
    }

    /**
     * Only the direction part of a placement turns. Floor, ceiling, flat, edge and the wall region
     * name all stay the same, but a quarter turn swaps left and right. This switch is also
     * exhaustive with no default.
     */
    private PlacementMode rotatePlacement(PlacementMode placement, Rotation rot) {
        // Each case hands its direction to the helper for its family, which turns it with
        // Rotation.rotate and rebuilds the mode of the same family.
        return switch (placement) {
            case FLOOR_NORTH_FLAT -> rotateFloorFlat(Direction.NORTH, rot);
            case FLOOR_EAST_FLAT -> rotateFloorFlat(Direction.EAST, rot);
            case FLOOR_SOUTH_FLAT -> rotateFloorFlat(Direction.SOUTH, rot);
            case FLOOR_WEST_FLAT -> rotateFloorFlat(Direction.WEST, rot);
            case CEILING_NORTH_FLAT -> rotateCeilingFlat(Direction.NORTH, rot);
            case CEILING_EAST_FLAT -> rotateCeilingFlat(Direction.EAST, rot);
            case CEILING_SOUTH_FLAT -> rotateCeilingFlat(Direction.SOUTH, rot);
            case CEILING_WEST_FLAT -> rotateCeilingFlat(Direction.WEST, rot);

            case FLOOR_NORTH_EDGE -> rotateFloorEdge(Direction.NORTH, rot);
            case FLOOR_EAST_EDGE -> rotateFloorEdge(Direction.EAST, rot);
            case FLOOR_SOUTH_EDGE -> rotateFloorEdge(Direction.SOUTH, rot);
            case FLOOR_WEST_EDGE -> rotateFloorEdge(Direction.WEST, rot);
            case CEILING_NORTH_EDGE -> rotateCeilingEdge(Direction.NORTH, rot);
            case CEILING_EAST_EDGE -> rotateCeilingEdge(Direction.EAST, rot);
            case CEILING_SOUTH_EDGE -> rotateCeilingEdge(Direction.SOUTH, rot);
            case CEILING_WEST_EDGE -> rotateCeilingEdge(Direction.WEST, rot);

            case WALL_NORTH_CENTER -> rotateWall(Direction.NORTH, "center", rot);
            case WALL_EAST_CENTER -> rotateWall(Direction.EAST, "center", rot);
            case WALL_SOUTH_CENTER -> rotateWall(Direction.SOUTH, "center", rot);
            case WALL_WEST_CENTER -> rotateWall(Direction.WEST, "center", rot);
            case WALL_NORTH_TOP -> rotateWall(Direction.NORTH, "top", rot);
            case WALL_EAST_TOP -> rotateWall(Direction.EAST, "top", rot);
            case WALL_SOUTH_TOP -> rotateWall(Direction.SOUTH, "top", rot);
            case WALL_WEST_TOP -> rotateWall(Direction.WEST, "top", rot);
            case WALL_NORTH_BOTTOM -> rotateWall(Direction.NORTH, "bottom", rot);
            case WALL_EAST_BOTTOM -> rotateWall(Direction.EAST, "bottom", rot);
            case WALL_SOUTH_BOTTOM -> rotateWall(Direction.SOUTH, "bottom", rot);
            case WALL_WEST_BOTTOM -> rotateWall(Direction.WEST, "bottom", rot);
            case WALL_NORTH_LEFT -> rotateWall(Direction.NORTH, "left", rot);
            case WALL_EAST_LEFT -> rotateWall(Direction.EAST, "left", rot);
            case WALL_SOUTH_LEFT -> rotateWall(Direction.SOUTH, "left", rot);
            case WALL_WEST_LEFT -> rotateWall(Direction.WEST, "left", rot);
            case WALL_NORTH_RIGHT -> rotateWall(Direction.NORTH, "right", rot);
            case WALL_EAST_RIGHT -> rotateWall(Direction.EAST, "right", rot);
            case WALL_SOUTH_RIGHT -> rotateWall(Direction.SOUTH, "right", rot);
            case WALL_WEST_RIGHT -> rotateWall(Direction.WEST, "right", rot);
        };
    }

    private PlacementMode rotateFloorFlat(Direction from, Rotation rot) {
        // Every caller passes one of the four horizontal directions, so the result is horizontal
        // too; CLOCKWISE_90 turns FLOOR_NORTH_FLAT into FLOOR_EAST_FLAT.
        Direction to = rot.rotate(from);
        return switch (to) {
            case NORTH -> PlacementMode.FLOOR_NORTH_FLAT;
            case SOUTH -> PlacementMode.FLOOR_SOUTH_FLAT;
            case WEST -> PlacementMode.FLOOR_WEST_FLAT;
            case EAST -> PlacementMode.FLOOR_EAST_FLAT;
            default -> PlacementMode.FLOOR_NORTH_FLAT;
        };
    }

    /**
     * Same scheme for floor edges: FLOOR_WEST_EDGE with CLOCKWISE_180 gives FLOOR_EAST_EDGE.
     */
    private PlacementMode rotateFloorEdge(Direction from, Rotation rot) {
        Direction to = rot.rotate(from);
        return switch (to) {
            case NORTH -> PlacementMode.FLOOR_NORTH_EDGE;
            case SOUTH -> PlacementMode.FLOOR_SOUTH_EDGE;
            case WEST -> PlacementMode.FLOOR_WEST_EDGE;
            case EAST -> PlacementMode.FLOOR_EAST_EDGE;
            default -> PlacementMode.FLOOR_NORTH_EDGE;
        };
    }

    /**
     * Same scheme for ceiling flats: CEILING_WEST_FLAT with CLOCKWISE_90 gives CEILING_NORTH_FLAT.
     */
    private PlacementMode rotateCeilingFlat(Direction from, Rotation rot) {
        Direction to = rot.rotate(from);
        return switch (to) {
            case NORTH -> PlacementMode.CEILING_NORTH_FLAT;
            case SOUTH -> PlacementMode.CEILING_SOUTH_FLAT;
            case WEST -> PlacementMode.CEILING_WEST_FLAT;
            case EAST -> PlacementMode.CEILING_EAST_FLAT;
            default -> PlacementMode.CEILING_NORTH_FLAT;
        };
    }

    /**
     * Same scheme for ceiling edges: CEILING_SOUTH_EDGE with COUNTERCLOCKWISE_90 gives
     * CEILING_EAST_EDGE.
     */
    private PlacementMode rotateCeilingEdge(Direction from, Rotation rot) {
        Direction to = rot.rotate(from);
        return switch (to) {
            case NORTH -> PlacementMode.CEILING_NORTH_EDGE;
            case SOUTH -> PlacementMode.CEILING_SOUTH_EDGE;
            case WEST -> PlacementMode.CEILING_WEST_EDGE;
            case EAST -> PlacementMode.CEILING_EAST_EDGE;
            default -> PlacementMode.CEILING_NORTH_EDGE;
        };
    }

    /**
     * The region string is carried over by name, left and right swapped on a quarter turn. Any
     * string other than the four listed maps to CENTER.
     */
    private PlacementMode rotateWall(Direction fromDir, String region, Rotation rot) {
        // WALL_NORTH_LEFT, the x 0 to 3 panel, turned clockwise 90 lands at z 0 to 3, which on an
        // east wall is right, so the result is WALL_EAST_RIGHT.
        Direction to = rot.rotate(fromDir);
        // North and south walls name left and right from the opposite hand to west and east
        // walls, so a quarter turn, which moves a wall between the two pairs, swaps them.
        if (rot == Rotation.CLOCKWISE_90 || rot == Rotation.COUNTERCLOCKWISE_90) {
            region = region.equals("left") ? "right" : region.equals("right") ? "left" : region;
        }
        // A half turn keeps the region name because left on a north wall and left on a south wall
        // are already opposite boxes: WALL_NORTH_LEFT at x 0 to 3 becomes WALL_SOUTH_LEFT at x 13
        // to 16.
        return switch (to) {
            case NORTH -> switch (region) {
                case "bottom" -> PlacementMode.WALL_NORTH_BOTTOM;
                case "top" -> PlacementMode.WALL_NORTH_TOP;
                case "left" -> PlacementMode.WALL_NORTH_LEFT;
                case "right" -> PlacementMode.WALL_NORTH_RIGHT;
                default -> PlacementMode.WALL_NORTH_CENTER;
            };
            case SOUTH -> switch (region) {
                case "bottom" -> PlacementMode.WALL_SOUTH_BOTTOM;
                case "top" -> PlacementMode.WALL_SOUTH_TOP;
                case "left" -> PlacementMode.WALL_SOUTH_LEFT;
                case "right" -> PlacementMode.WALL_SOUTH_RIGHT;
                default -> PlacementMode.WALL_SOUTH_CENTER;
            };
            case WEST -> switch (region) {
                case "bottom" -> PlacementMode.WALL_WEST_BOTTOM;
                case "top" -> PlacementMode.WALL_WEST_TOP;
                case "left" -> PlacementMode.WALL_WEST_LEFT;
                case "right" -> PlacementMode.WALL_WEST_RIGHT;
                default -> PlacementMode.WALL_WEST_CENTER;
            };
            case EAST -> switch (region) {
                case "bottom" -> PlacementMode.WALL_EAST_BOTTOM;
                case "top" -> PlacementMode.WALL_EAST_TOP;
                case "left" -> PlacementMode.WALL_EAST_LEFT;
                case "right" -> PlacementMode.WALL_EAST_RIGHT;
                default -> PlacementMode.WALL_EAST_CENTER;
            };
            default -> PlacementMode.WALL_NORTH_CENTER;
        };
    }

    @Override
    public BlockState rotate(BlockState state, Rotation rot) {
        // Only PLACEMENT changes; WATERLOGGED is carried over as it is.
        return state.setValue(PLACEMENT, rotatePlacement(state.getValue(PLACEMENT), rot));
    }

    @Override
    public BlockState mirror(BlockState state, Mirror mirror) {
        PlacementMode placement = state.getValue(PLACEMENT);
        // Every mode has a direction, and the mirror's axis is tested against it.
        Direction direction = getDirection(placement);

        if (direction == null) {
            return state;
        }

        // The mirror is turned into a rotation about this placement's direction. That gives a half
        // turn when the direction lies on the mirrored axis, and no turn otherwise.
        Rotation rotation = mirror.getRotation(direction);
        // A mirror also reverses sides, so a left wall panel becomes a right one and back.
        String name = placement.getSerializedName();
        // Mirror.NONE leaves sides alone, so only a real mirror flips the region; the test reads
        // the mode's serialized name rather than its constant.
        if (mirror != Mirror.NONE && (name.endsWith("_left") || name.endsWith("_right"))) {
            // rotateWall gets the region already swapped and a rotation that is either none or a
            // half turn, neither of which swaps it again. WALL_NORTH_LEFT under LEFT_RIGHT becomes
            // rotateWall(NORTH, right, CLOCKWISE_180), giving WALL_SOUTH_RIGHT; under FRONT_BACK
            // the rotation is NONE, giving WALL_NORTH_RIGHT.
            return state.setValue(PLACEMENT, this.rotateWall(direction, name.endsWith("_left") ? "right" : "left", rotation));
        }
        // Flats, edges and wall top, bottom and center only need their direction turned by the
        // derived rotation, and Mirror.NONE yields Rotation.NONE, which leaves the mode as it is.
        return this.rotate(state, rotation);
    }

    /**
     * Exhaustive with no default, like getShapeForPlacement, so a new PlacementMode constant must
     * be given a direction here before the code compiles.
     */
    private Direction getDirection(PlacementMode placement) {
        return switch (placement) {
            case FLOOR_NORTH_FLAT, CEILING_NORTH_FLAT, FLOOR_NORTH_EDGE, CEILING_NORTH_EDGE, WALL_NORTH_CENTER, WALL_NORTH_TOP, WALL_NORTH_BOTTOM, WALL_NORTH_LEFT, WALL_NORTH_RIGHT -> Direction.NORTH;
            case FLOOR_EAST_FLAT, CEILING_EAST_FLAT, FLOOR_EAST_EDGE, CEILING_EAST_EDGE, WALL_EAST_CENTER, WALL_EAST_TOP, WALL_EAST_BOTTOM, WALL_EAST_LEFT, WALL_EAST_RIGHT -> Direction.EAST;
            case FLOOR_SOUTH_FLAT, CEILING_SOUTH_FLAT, FLOOR_SOUTH_EDGE, CEILING_SOUTH_EDGE, WALL_SOUTH_CENTER, WALL_SOUTH_TOP, WALL_SOUTH_BOTTOM, WALL_SOUTH_LEFT, WALL_SOUTH_RIGHT -> Direction.SOUTH;
            case FLOOR_WEST_FLAT, CEILING_WEST_FLAT, FLOOR_WEST_EDGE, CEILING_WEST_EDGE, WALL_WEST_CENTER, WALL_WEST_TOP, WALL_WEST_BOTTOM, WALL_WEST_LEFT, WALL_WEST_RIGHT -> Direction.WEST;
        };
    }
}
