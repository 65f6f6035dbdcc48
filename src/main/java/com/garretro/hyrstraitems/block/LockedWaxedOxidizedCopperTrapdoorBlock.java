/*
 * Defines a copper trapdoor-like block with no open or closed state, held in one of 36 fixed
 * placements (floor, ceiling or wall) plus a waterlogged flag. getStateForPlacement turns the
 * clicked face and the hit point, snapped to a 16×16 pixel grid, into a PlacementMode.
 * getShapeForPlacement maps each mode to a 3-pixel-thick box through wall and edge, and the
 * constructor caches these boxes per state in shapes. rotate and mirror move only the mode's
 * compass direction, through rotatePlacement, rotateWall and getDirection, and swap the left and
 * right labels where needed. getToolModifiedState and getFluidState adapt the inherited tool and
 * fluid behaviour to the two properties.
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
 * The PLACEMENT property and its PlacementMode enum come from LockedCopperTrapdoorBlockHelper;
 * this class only reads and writes them, while the waterlogged property is its own.
 */
public class LockedWaxedOxidizedCopperTrapdoorBlock extends Block implements SimpleWaterloggedBlock {
    /**
     * Reuses the vanilla waterlogged property, so the SimpleWaterloggedBlock bucket handling and
     * getFluidState below work on the same property.
     */
    public static final BooleanProperty WATERLOGGED = BlockStateProperties.WATERLOGGED;
    
    /**
     * Built once in the constructor so that getShape is only a lookup. Every state must be
     * covered, because getShape applies it to whatever state it receives.
     */
    private final Function<BlockState, VoxelShape> shapes;

    public LockedWaxedOxidizedCopperTrapdoorBlock(BlockBehaviour.Properties properties) {
        // Hardness 1 and blast resistance 10. noOcclusion stops neighbouring faces being culled
        // against the thin panel, and the conductor lambda returning false means the block never
        // passes redstone power through, whatever its shape.
        super(properties.sound(SoundType.COPPER).strength(1.0F, 10.0F).noOcclusion().isRedstoneConductor((state, world, pos) -> false).ignitedByLava().instrument(NoteBlockInstrument.TRUMPET_OXIDIZED));

        // The Block super constructor has already built stateDefinition through
        // createBlockStateDefinition, so makeShapes can list every PLACEMENT and WATERLOGGED
        // combination at this point.
        this.shapes = makeShapes();

        // The default is a dry panel on the south side of the cell (WALL_NORTH_CENTER). It is used
        // wherever a state is made without getStateForPlacement.
        this.registerDefaultState(this.stateDefinition.any()
                .setValue(LockedCopperTrapdoorBlockHelper.PLACEMENT, LockedCopperTrapdoorBlockHelper.PlacementMode.WALL_NORTH_CENTER)
                .setValue(WATERLOGGED, false));
    }

    @Override
    public BlockState getToolModifiedState(BlockState state, UseOnContext context, ItemAbility action, boolean simulate) {
        // A null from super means the tool does not change this block, and that null is passed
        // straight back to the caller.
        BlockState result = super.getToolModifiedState(state, context, action, simulate);
        if (result == null) return null;
        // The replacement state comes from another block's state definition, so the original and
        // new states go to the helper's copyProperties. Its return value is the final state.
        return LockedCopperTrapdoorBlockHelper.copyProperties(state, result);
    }

    /**
     * Returns a 3-pixel-thick full panel in pixel units (0 to 16) for a wall placement. The label
     * is matched against the literal strings made in getStateForPlacement and rotateWall, and any
     * other string falls back to a full cube. "center" sits against the side facing the clicked
     * block. For example, NORTH gives z 13 to 16. "top" is the y 0 to 3 slab and "bottom" the y 13
     * to 16 slab, matching how getStateForPlacement measures topDistance from y = 0.
     */
    private VoxelShape wall(Direction dir, String position) {
        return switch (dir) {
            case NORTH -> switch (position) {
                case "center" -> box(0, 0, 13, 16, 16, 16);
                case "top" -> box(0, 0, 0, 16, 3, 16);
                case "bottom" -> box(0, 13, 0, 16, 16, 16);
                // Left and right are mirrored between opposite faces. For NORTH, left is x 0 to 3.
                // For SOUTH, left is x 13 to 16, because getStateForPlacement measures SOUTH's
                // horizontal as 15 - px.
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
     * Full-height 3-pixel strip along one horizontal side, used for floor and ceiling edge
     * placements alike. NORTH is z 0 to 3 and EAST is x 13 to 16. A vertical direction falls to
     * the full-cube default.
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
     * The switch has no default, so the compiler requires a case for every PlacementMode constant.
     * Adding a mode to the helper's enum stops this file compiling until the mode gets a shape
     * here. The same holds in rotatePlacement and getDirection.
     */
    private VoxelShape getShapeForPlacement(LockedCopperTrapdoorBlockHelper.PlacementMode placement) {
        return switch (placement) {
            // Flat placements ignore their compass direction for shape. Every floor flat is the
            // bottom 3 pixels, and every ceiling flat is the top 3 pixels.
            case FLOOR_NORTH_FLAT, FLOOR_EAST_FLAT, FLOOR_SOUTH_FLAT, FLOOR_WEST_FLAT ->
                box(0, 0, 0, 16, 3, 16);
            case CEILING_NORTH_FLAT, CEILING_EAST_FLAT, CEILING_SOUTH_FLAT, CEILING_WEST_FLAT ->
                box(0, 13, 0, 16, 16, 16);

            // Floor and ceiling edges share the same full-height strip. Only the direction decides
            // which side of the cell it hugs.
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
        // getShapeForEachState evaluates the lambda once per block state, and listing WATERLOGGED
        // makes states that differ only in water share one shape. The shape therefore depends on
        // PLACEMENT alone.
        return getShapeForEachState(state -> getShapeForPlacement(state.getValue(LockedCopperTrapdoorBlockHelper.PLACEMENT)), WATERLOGGED);
    }

    @Override
    public VoxelShape getShape(BlockState state, BlockGetter world, BlockPos pos, CollisionContext context) {
        // The context is ignored, so the same box is used for outline and, unless overridden
        // elsewhere, for collision.
        return shapes.apply(state);
    }

    @Override
    protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) {
        // Both properties must be registered here before the constructor's setValue calls and
        // getShapeForEachState can use them.
        builder.add(LockedCopperTrapdoorBlockHelper.PLACEMENT, WATERLOGGED);
    }

    @Override
    public BlockState getStateForPlacement(BlockPlaceContext context) {
        // Starts from the inherited placement state, so any null veto from super stops placement
        // before any geometry is worked out.
        BlockState state = super.getStateForPlacement(context);
        if (state == null) return null;

        // Only the still water fluid matches. Flowing water reports Fluids.FLOWING_WATER and gives
        // a dry block.
        boolean water = context.getLevel().getFluidState(context.getClickedPos()).getType() == Fluids.WATER;
        Direction clicked = context.getClickedFace();

        // Hit point relative to the target cell, nominally 0 to 1 per axis. On the axis of the
        // clicked face it lies on the cell boundary, so that axis's value goes unused below.
        double x = context.getClickLocation().x - context.getClickedPos().getX();
        double y = context.getClickLocation().y - context.getClickedPos().getY();
        double z = context.getClickLocation().z - context.getClickedPos().getZ();

        // Snaps to a pixel index 0 to 15. For example, x = 0.52 gives (int) 8.32 = 8, and a hit
        // exactly on the far side (1.0 gives 16) clamps to 15.
        int px = Math.min(15, Math.max(0, (int)(x * 16)));
        int py = Math.min(15, Math.max(0, (int)(y * 16)));
        int pz = Math.min(15, Math.max(0, (int)(z * 16)));

        // A hit on a top or bottom face places a horizontal panel. Clicking UP means the block
        // sits on something, so it becomes a floor placement, and DOWN makes it a ceiling
        // placement.
        if (clicked.getAxis() == Direction.Axis.Y) {
            boolean floor = clicked == Direction.UP;

            // On a horizontal face the x pixel is the across value and the z pixel the depth
            // value, so "top" here means toward z = 0 (north).
            int horizontal = px;
            int vertical = pz;

            // The inner 6×6 pixels (5 to 10 on both axes) give a flat panel. Its direction is the
            // player's horizontal facing, which changes no shape but is kept in the state and
            // turned by rotate and mirror.
            if (horizontal >= 5 && horizontal <= 10 && vertical >= 5 && vertical <= 10) {
                LockedCopperTrapdoorBlockHelper.PlacementMode placement = floor ? switch (context.getHorizontalDirection()) {
                    case NORTH -> LockedCopperTrapdoorBlockHelper.PlacementMode.FLOOR_NORTH_FLAT;
                    case SOUTH -> LockedCopperTrapdoorBlockHelper.PlacementMode.FLOOR_SOUTH_FLAT;
                    case WEST -> LockedCopperTrapdoorBlockHelper.PlacementMode.FLOOR_WEST_FLAT;
                    case EAST -> LockedCopperTrapdoorBlockHelper.PlacementMode.FLOOR_EAST_FLAT;
                    default -> LockedCopperTrapdoorBlockHelper.PlacementMode.FLOOR_NORTH_FLAT;
                } : switch (context.getHorizontalDirection()) {
                    case NORTH -> LockedCopperTrapdoorBlockHelper.PlacementMode.CEILING_NORTH_FLAT;
                    case SOUTH -> LockedCopperTrapdoorBlockHelper.PlacementMode.CEILING_SOUTH_FLAT;
                    case WEST -> LockedCopperTrapdoorBlockHelper.PlacementMode.CEILING_WEST_FLAT;
                    case EAST -> LockedCopperTrapdoorBlockHelper.PlacementMode.CEILING_EAST_FLAT;
                    default -> LockedCopperTrapdoorBlockHelper.PlacementMode.CEILING_NORTH_FLAT;
                };

                return state.setValue(LockedCopperTrapdoorBlockHelper.PLACEMENT, placement).setValue(WATERLOGGED, water);
            }

            // Distances in pixels to the four sides of the cell. North and south win first, and
            // only when within 4 pixels and no farther than the left and right sides, so ties go
            // north, then south.
            int topDistance = vertical;
            int bottomDistance = 15 - vertical;
            int leftDistance = horizontal;
            int rightDistance = 15 - horizontal;

            Direction edgeDirection;
            // Trace px = 2, pz = 1: top is 1, no more than left 2 and right 13, so NORTH. For px =
            // 1, pz = 2, top 2 exceeds left 1 and bottom is 13, so WEST. Points that reach the
            // final else are within 4 pixels of the east side, because the centre square returned
            // earlier.
            if (topDistance <= 4 && topDistance <= leftDistance && topDistance <= rightDistance) {
                edgeDirection = Direction.NORTH;
            } else if (bottomDistance <= 4 && bottomDistance <= leftDistance && bottomDistance <= rightDistance) {
                edgeDirection = Direction.SOUTH;
            } else if (leftDistance <= 4) {
                edgeDirection = Direction.WEST;
            } else {
                edgeDirection = Direction.EAST;
            }

            LockedCopperTrapdoorBlockHelper.PlacementMode placement = floor ? switch (edgeDirection) {
                case NORTH -> LockedCopperTrapdoorBlockHelper.PlacementMode.FLOOR_NORTH_EDGE;
                case SOUTH -> LockedCopperTrapdoorBlockHelper.PlacementMode.FLOOR_SOUTH_EDGE;
                case WEST -> LockedCopperTrapdoorBlockHelper.PlacementMode.FLOOR_WEST_EDGE;
                case EAST -> LockedCopperTrapdoorBlockHelper.PlacementMode.FLOOR_EAST_EDGE;
                default -> LockedCopperTrapdoorBlockHelper.PlacementMode.FLOOR_NORTH_EDGE;
            } : switch (edgeDirection) {
                case NORTH -> LockedCopperTrapdoorBlockHelper.PlacementMode.CEILING_NORTH_EDGE;
                case SOUTH -> LockedCopperTrapdoorBlockHelper.PlacementMode.CEILING_SOUTH_EDGE;
                case WEST -> LockedCopperTrapdoorBlockHelper.PlacementMode.CEILING_WEST_EDGE;
                case EAST -> LockedCopperTrapdoorBlockHelper.PlacementMode.CEILING_EAST_EDGE;
                default -> LockedCopperTrapdoorBlockHelper.PlacementMode.CEILING_NORTH_EDGE;
            };

            return state.setValue(LockedCopperTrapdoorBlockHelper.PLACEMENT, placement).setValue(WATERLOGGED, water);
        } else {
            // Across value measured so that "left" is the low end as seen on each face. NORTH uses
            // px directly, SOUTH reverses it, WEST uses pz and EAST reverses pz, matching the left
            // and right boxes in wall.
            int horizontal = switch (clicked) {
                case NORTH -> px;
                case SOUTH -> 15 - px;
                case WEST -> pz;
                case EAST -> 15 - pz;
                default -> px;
            };

            // Vertical distances come from the y pixel. A low py, near the bottom of the cell,
            // counts as "top" and a high py as "bottom", which wall then maps to the y 0 to 3 and
            // y 13 to 16 slabs.
            int topDistance = py;
            int bottomDistance = 15 - py;
            int leftDistance = horizontal;
            int rightDistance = 15 - horizontal;

            String position;
            // Same priority as the floor case, but here a hit more than 4 pixels from every side
            // gives "center". For example, on a NORTH face px = 12, py = 8 gives right distance 3,
            // so the mode is WALL_NORTH_RIGHT with box x 13 to 16.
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

            // Joins the clicked face and the label into one of the 20 wall modes, the same table
            // rotateWall uses, so placement and rotation always yield matching constants.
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
    }

    @Override
    public FluidState getFluidState(BlockState state) {
        // A waterlogged state reports a still water source. Otherwise the inherited fluid state is
        // used, which is what lets water sit in the block.
        return state.getValue(WATERLOGGED) ? Fluids.WATER.getSource(false) : super.getFluidState(state);
    }

    /**
     * Only the compass direction turns. The kind (flat, edge or wall) and the position label stay,
     * but a quarter turn swaps left and right.
     * The switch is exhaustive, like getShapeForPlacement.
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
     * The four rotate helpers turn the stored direction with Rotation.rotate and keep the floor,
     * ceiling, flat or edge kind. Rotating a horizontal direction gives a horizontal one, so their
     * defaults only guard the switch.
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

    private LockedCopperTrapdoorBlockHelper.PlacementMode rotateFloorEdge(Direction direction, Rotation rotation) {
        // For example, FLOOR_WEST_EDGE with CLOCKWISE_90 turns WEST into NORTH, giving
        // FLOOR_NORTH_EDGE. The strip moves from x 0 to 3 to z 0 to 3.
        return switch (rotation.rotate(direction)) {
            case NORTH -> LockedCopperTrapdoorBlockHelper.PlacementMode.FLOOR_NORTH_EDGE;
            case SOUTH -> LockedCopperTrapdoorBlockHelper.PlacementMode.FLOOR_SOUTH_EDGE;
            case WEST -> LockedCopperTrapdoorBlockHelper.PlacementMode.FLOOR_WEST_EDGE;
            case EAST -> LockedCopperTrapdoorBlockHelper.PlacementMode.FLOOR_EAST_EDGE;
            default -> LockedCopperTrapdoorBlockHelper.PlacementMode.FLOOR_NORTH_EDGE;
        };
    }

    private LockedCopperTrapdoorBlockHelper.PlacementMode rotateCeilingFlat(Direction direction, Rotation rotation) {
        return switch (rotation.rotate(direction)) {
            case NORTH -> LockedCopperTrapdoorBlockHelper.PlacementMode.CEILING_NORTH_FLAT;
            case SOUTH -> LockedCopperTrapdoorBlockHelper.PlacementMode.CEILING_SOUTH_FLAT;
            case WEST -> LockedCopperTrapdoorBlockHelper.PlacementMode.CEILING_WEST_FLAT;
            case EAST -> LockedCopperTrapdoorBlockHelper.PlacementMode.CEILING_EAST_FLAT;
            default -> LockedCopperTrapdoorBlockHelper.PlacementMode.CEILING_NORTH_FLAT;
        };
    }

    private LockedCopperTrapdoorBlockHelper.PlacementMode rotateCeilingEdge(Direction direction, Rotation rotation) {
        return switch (rotation.rotate(direction)) {
            case NORTH -> LockedCopperTrapdoorBlockHelper.PlacementMode.CEILING_NORTH_EDGE;
            case SOUTH -> LockedCopperTrapdoorBlockHelper.PlacementMode.CEILING_SOUTH_EDGE;
            case WEST -> LockedCopperTrapdoorBlockHelper.PlacementMode.CEILING_WEST_EDGE;
            case EAST -> LockedCopperTrapdoorBlockHelper.PlacementMode.CEILING_EAST_EDGE;
            default -> LockedCopperTrapdoorBlockHelper.PlacementMode.CEILING_NORTH_EDGE;
        };
    }

    /**
     * The position label is carried over, left and right swapped on a quarter turn, e.g.
     * WALL_NORTH_LEFT turned CLOCKWISE_90 becomes WALL_EAST_RIGHT.
     */
    private LockedCopperTrapdoorBlockHelper.PlacementMode rotateWall(Direction direction, String position, Rotation rotation) {
        // A half turn keeps the label, so WALL_WEST_LEFT with CLOCKWISE_180 becomes
        // WALL_EAST_LEFT. The z 0 to 3 panel maps to z 13 to 16, which is EAST's left box in wall.
        Direction newDirection = rotation.rotate(direction);
        // North and south walls name left and right from the opposite hand to west and east
        // walls, so a quarter turn, which moves a wall between the two pairs, swaps them.
        if (rotation == Rotation.CLOCKWISE_90 || rotation == Rotation.COUNTERCLOCKWISE_90) {
            position = position.equals("left") ? "right" : position.equals("right") ? "left" : position;
        }
        // The position strings must stay spelled as in getStateForPlacement. An unknown label
        // falls to the CENTER constant of the new direction.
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
        // Only PLACEMENT changes, so a waterlogged panel stays waterlogged after structure or
        // command rotation.
        return state.setValue(LockedCopperTrapdoorBlockHelper.PLACEMENT, rotatePlacement(
                state.getValue(LockedCopperTrapdoorBlockHelper.PLACEMENT), rot
        ));
    }

    /**
     * Mirroring becomes a rotation about the placement's own direction. LEFT_RIGHT turns north and
     * south placements by 180 degrees and leaves east and west as they are. FRONT_BACK does the
     * reverse. The left and right labels swap.
     */
    @Override
    public BlockState mirror(BlockState state, Mirror mirror) {
        LockedCopperTrapdoorBlockHelper.PlacementMode placement = state.getValue(LockedCopperTrapdoorBlockHelper.PLACEMENT);
        // The direction drives both Mirror.getRotation, which gives a half turn or none, and the
        // left and right detection below.
        Direction direction = getDirection(placement);
        if (direction == null) return state;
        Rotation rotation = mirror.getRotation(direction);
        // A mirror also reverses sides, so a left wall panel becomes a right one and back.
        String name = placement.getSerializedName();
        // Left and right modes are picked out by the suffix of their serialized name, so renaming
        // those serialized names would change mirror results. Mirror.NONE skips the swap.
        if (mirror != Mirror.NONE && (name.endsWith("_left") || name.endsWith("_right"))) {
            // The label is swapped here, and rotateWall does not swap again, because a mirror's
            // rotation is never a quarter turn. For example, WALL_NORTH_LEFT with LEFT_RIGHT gets
            // a half turn and the label "right", giving WALL_SOUTH_RIGHT. With FRONT_BACK the
            // rotation is NONE, giving WALL_NORTH_RIGHT.
            return state.setValue(LockedCopperTrapdoorBlockHelper.PLACEMENT, rotateWall(direction, name.endsWith("_left") ? "right" : "left", rotation));
        }
        // Flat, edge, centre, top and bottom modes have no side to reverse, so they only take the
        // mirror's rotation through rotate.
        return rotate(state, rotation);
    }

    private Direction getDirection(LockedCopperTrapdoorBlockHelper.PlacementMode placement) {
        // Groups all 36 modes by the compass direction in their name: nine per direction, covering
        // flat, edge and the five wall labels. mirror uses this to choose its rotation.
        return switch (placement) {
            case FLOOR_NORTH_FLAT, CEILING_NORTH_FLAT, FLOOR_NORTH_EDGE, CEILING_NORTH_EDGE,
                 WALL_NORTH_CENTER, WALL_NORTH_TOP, WALL_NORTH_BOTTOM, WALL_NORTH_LEFT, WALL_NORTH_RIGHT ->
                    Direction.NORTH;
            case FLOOR_EAST_FLAT, CEILING_EAST_FLAT, FLOOR_EAST_EDGE, CEILING_EAST_EDGE,
                 WALL_EAST_CENTER, WALL_EAST_TOP, WALL_EAST_BOTTOM, WALL_EAST_LEFT, WALL_EAST_RIGHT ->
                    Direction.EAST;
            case FLOOR_SOUTH_FLAT, CEILING_SOUTH_FLAT, FLOOR_SOUTH_EDGE, CEILING_SOUTH_EDGE,
                 WALL_SOUTH_CENTER, WALL_SOUTH_TOP, WALL_SOUTH_BOTTOM, WALL_SOUTH_LEFT, WALL_SOUTH_RIGHT ->
                    Direction.SOUTH;
            case FLOOR_WEST_FLAT, CEILING_WEST_FLAT, FLOOR_WEST_EDGE, CEILING_WEST_EDGE,
                 WALL_WEST_CENTER, WALL_WEST_TOP, WALL_WEST_BOTTOM, WALL_WEST_LEFT, WALL_WEST_RIGHT ->
                    Direction.WEST;
        };
    }
}
