/*
 * Implements a placeable wooden panel block whose orientation is one of 36 placement values: flat
 * on a floor or ceiling, upright at a floor or ceiling edge, or against a wall at centre, top,
 * bottom, left or right, plus a waterlogged flag. getStateForPlacement turns the clicked face and
 * the click point, measured in pixels of the target cell, into a placement. getShapeForPlacement
 * maps each placement through wall() and edge() to a box 3 pixels thick. The constructor
 * precomputes those boxes into the shapes function that getShape reads. rotate and mirror rewrite
 * the placement through rotatePlacement, the rotate helpers and getDirection, and they swap the
 * left and right labels where a quarter turn or a reflection calls for it.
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

/**
 * Each state pairs one of the 36 PLACEMENT values with WATERLOGGED, giving 72 states;
 * SimpleWaterloggedBlock supplies the bucket fill and drain behaviour that reads and writes that
 * flag.
 */
public class LockedDarkOakTrapdoorBlock extends Block implements SimpleWaterloggedBlock {
    public static final BooleanProperty WATERLOGGED = BlockStateProperties.WATERLOGGED;
    
    /**
     * Each name gives the surface, then the facing, then the position. FLOOR and CEILING values
     * come in FLAT and EDGE forms, and WALL values in CENTER, TOP, BOTTOM, LEFT and RIGHT forms,
     * with four facings each: 8 + 8 + 20 = 36.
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

        private final String name;
        PlacementMode(String name) {
            this.name = name;
        }
        @Override
        public String getSerializedName() {
            return name;
        }
    }

    /**
     * The block's only orientation property; every shape, rotation and mirror case in this class
     * reads it.
     */
    public static final EnumProperty<PlacementMode> PLACEMENT = EnumProperty.create("placement", PlacementMode.class);
    
    /**
     * Built once in the constructor and only read afterwards, so getShape does a lookup instead of
     * building boxes on each call.
     */
    private final Function<BlockState, VoxelShape> shapes;
    
    public LockedDarkOakTrapdoorBlock(BlockBehaviour.Properties properties) {
        // These setters run on the caller's properties, so they override any sound, strength,
        // conductor, lava or instrument setting passed in. strength(1.0f, 10.0f) sets a destroy
        // time of 1.0 and an explosion resistance of 10.0. noOcclusion stops the block from hiding
        // neighbouring faces, which suits shapes that fill only a 3-pixel slab.
        super(properties.sound(SoundType.WOOD)
                .strength(1.0f, 10.0f)
                .noOcclusion()
                .isRedstoneConductor((state, level, pos) -> false)
                .ignitedByLava()
                .instrument(NoteBlockInstrument.BASS));
        // Needs stateDefinition, which super has already built at this point, because makeShapes
        // walks every state of it; this call must stay after the super call.
        this.shapes = this.makeShapes();
        // The default is a centred north wall panel without water; getStateForPlacement starts
        // from super's state, normally this default, and overwrites both values.
        this.registerDefaultState(this.stateDefinition.any()
                .setValue(PLACEMENT, PlacementMode.WALL_NORTH_CENTER)
                .setValue(WATERLOGGED, false));
    }
    /**
     * Maps a wall facing and a position label to a panel in pixel units, where 16 is one block.
     * center hugs the side of the cell opposite the facing. top, bottom, left and right take the
     * 3-pixel strip nearest the click point that getStateForPlacement used to pick that label.
     */
    private VoxelShape wall(Direction dir, String pos) {
        return switch (dir) {
            case NORTH -> switch (pos) {
                // A NORTH center panel spans z 13..16, the south side of the cell, which borders
                // the block whose north face was clicked.
                case "center" -> box(0, 0, 13, 16, 16, 16);
                // top is the low slab y 0..3, because it is chosen when the click was within 4
                // pixels of the cell's bottom; bottom below is the high slab y 13..16.
                case "top" -> box(0, 0, 0, 16, 3, 16);
                case "bottom" -> box(0, 13, 0, 16, 16, 16);
                case "left" -> box(0, 0, 0, 3, 16, 16);
                case "right" -> box(13, 0, 0, 16, 16, 16);
                // This class passes only the five labels above, so the full block is returned only
                // for other strings.
                default -> Shapes.block();
            };
            case SOUTH -> switch (pos) {
                case "center" -> box(0, 0, 0, 16, 16, 3);
                case "top" -> box(0, 0, 0, 16, 3, 16);
                case "bottom" -> box(0, 13, 0, 16, 16, 16);
                case "left" -> box(13, 0, 0, 16, 16, 16);
                case "right" -> box(0, 0, 0, 3, 16, 16);
                default -> Shapes.block();
            };
            case WEST -> switch (pos) {
                case "center" -> box(13, 0, 0, 16, 16, 16);
                case "top" -> box(0, 0, 0, 16, 3, 16);
                case "bottom" -> box(0, 13, 0, 16, 16, 16);
                case "left" -> box(0, 0, 0, 16, 16, 3);
                case "right" -> box(0, 0, 13, 16, 16, 16);
                default -> Shapes.block();
            };
            case EAST -> switch (pos) {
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
     * Gives upright, full-height panels for floor and ceiling edges, standing on the side named by
     * dir. For example, NORTH covers z 0..3, the strip picked by a click with pz at most 4.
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
     * The switch has no default, so the compiler rejects it if a PlacementMode value is added
     * without a case here.
     */
    private VoxelShape getShapeForPlacement(PlacementMode placement) {
        return switch (placement) {
            // All four floor facings share the bottom slab y 0..3; the facing lives only in the
            // state, not in the shape.
            case PlacementMode.FLOOR_NORTH_FLAT, PlacementMode.FLOOR_EAST_FLAT,
                 PlacementMode.FLOOR_SOUTH_FLAT, PlacementMode.FLOOR_WEST_FLAT -> 
                    box(0, 0, 0, 16, 3, 16);
            case PlacementMode.FLOOR_NORTH_EDGE -> edge(Direction.NORTH);
            case PlacementMode.FLOOR_EAST_EDGE -> edge(Direction.EAST);
            case PlacementMode.FLOOR_SOUTH_EDGE -> edge(Direction.SOUTH);
            case PlacementMode.FLOOR_WEST_EDGE -> edge(Direction.WEST);
            // All four ceiling facings share the top slab y 13..16.
            case PlacementMode.CEILING_NORTH_FLAT, PlacementMode.CEILING_EAST_FLAT,
                 PlacementMode.CEILING_SOUTH_FLAT, PlacementMode.CEILING_WEST_FLAT ->
                    box(0, 13, 0, 16, 16, 16);
            // edge() boxes span the full height, so a ceiling edge has the same shape as the floor
            // edge with the same facing.
            case PlacementMode.CEILING_NORTH_EDGE -> edge(Direction.NORTH);
            case PlacementMode.CEILING_EAST_EDGE -> edge(Direction.EAST);
            case PlacementMode.CEILING_SOUTH_EDGE -> edge(Direction.SOUTH);
            case PlacementMode.CEILING_WEST_EDGE -> edge(Direction.WEST);
            case PlacementMode.WALL_NORTH_CENTER -> wall(Direction.NORTH, "center");
            case PlacementMode.WALL_EAST_CENTER -> wall(Direction.EAST, "center");
            case PlacementMode.WALL_SOUTH_CENTER -> wall(Direction.SOUTH, "center");
            case PlacementMode.WALL_WEST_CENTER -> wall(Direction.WEST, "center");
            case PlacementMode.WALL_NORTH_TOP -> wall(Direction.NORTH, "top");
            case PlacementMode.WALL_EAST_TOP -> wall(Direction.EAST, "top");
            case PlacementMode.WALL_SOUTH_TOP -> wall(Direction.SOUTH, "top");
            case PlacementMode.WALL_WEST_TOP -> wall(Direction.WEST, "top");
            case PlacementMode.WALL_NORTH_BOTTOM -> wall(Direction.NORTH, "bottom");
            case PlacementMode.WALL_EAST_BOTTOM -> wall(Direction.EAST, "bottom");
            case PlacementMode.WALL_SOUTH_BOTTOM -> wall(Direction.SOUTH, "bottom");
            case PlacementMode.WALL_WEST_BOTTOM -> wall(Direction.WEST, "bottom");
            case PlacementMode.WALL_NORTH_LEFT -> wall(Direction.NORTH, "left");
            case PlacementMode.WALL_EAST_LEFT -> wall(Direction.EAST, "left");
            case PlacementMode.WALL_SOUTH_LEFT -> wall(Direction.SOUTH, "left");
            case PlacementMode.WALL_WEST_LEFT -> wall(Direction.WEST, "left");
            case PlacementMode.WALL_NORTH_RIGHT -> wall(Direction.NORTH, "right");
            case PlacementMode.WALL_EAST_RIGHT -> wall(Direction.EAST, "right");
            case PlacementMode.WALL_SOUTH_RIGHT -> wall(Direction.SOUTH, "right");
            case PlacementMode.WALL_WEST_RIGHT -> wall(Direction.WEST, "right");
        };
    }
    
    /**
     * getShapeForEachState evaluates the lambda across the block's states with WATERLOGGED passed
     * as ignored, so the wet and dry states of one placement share a shape.
     */
    private Function<BlockState, VoxelShape> makeShapes() {
        return this.getShapeForEachState(state -> 
                getShapeForPlacement(state.getValue(PLACEMENT)), WATERLOGGED);
    }
    
    @Override
    public VoxelShape getShape(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) {
        // Position, level and collision context play no part; the result depends only on the
        // placement value.
        return this.shapes.apply(state);
    }
    
    @Override
    protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) {
        // Both properties must be registered here, because the constructor, placement and rotation
        // code all set or read them, and setValue throws for a property the state lacks.
        builder.add(PLACEMENT, WATERLOGGED);
    }
    
    @Override
    public BlockState getStateForPlacement(BlockPlaceContext context) {
        // super's state, normally the default, is the base; a null from super is passed on, which
        // refuses the placement.
        BlockState state = super.getStateForPlacement(context);
        if (state == null) return null;
        
        // Compares the fluid type with Fluids.WATER, the source fluid, so a cell holding only
        // flowing water yields a dry state.
        boolean water = context.getLevel().getFluidState(context.getClickedPos()).getType() == Fluids.WATER;
        Direction clicked = context.getClickedFace();
        
        // Offsets of the click point from the placement cell's corner, normally 0..1. A click on
        // the cell's far boundary gives 1.0, and 1.0 * 16 = 16, which is why the pixel clamp caps
        // at 15.
        double x = context.getClickLocation().x - context.getClickedPos().getX();
        double y = context.getClickLocation().y - context.getClickedPos().getY();
        double z = context.getClickLocation().z - context.getClickedPos().getZ();
        
        // Click position inside the block, in pixels clamped to 0..15
        int px = Math.min(15, Math.max(0, (int)(x * 16)));
        int py = Math.min(15, Math.max(0, (int)(y * 16)));
        int pz = Math.min(15, Math.max(0, (int)(z * 16)));
        
        // UP and DOWN faces lead to floor and ceiling placements; the four horizontal faces lead
        // to wall placements.
        if (clicked.getAxis() == Direction.Axis.Y) {
            boolean floor = (clicked == Direction.UP);
            // The centre zone is pixels 5 to 10 on both x and z, a 6 by 6 square; a click there
            // lays the panel flat, and a click anywhere else picks an edge.
            if (px >= 5 && px <= 10 && pz >= 5 && pz <= 10) {
                // A flat panel's facing comes from the player's horizontal look direction, not
                // from the click; the default arms are never taken, because getHorizontalDirection
                // returns only horizontal values.
                PlacementMode placement = floor ? 
                        switch (context.getHorizontalDirection()) {
                            case NORTH -> PlacementMode.FLOOR_NORTH_FLAT;
                            case SOUTH -> PlacementMode.FLOOR_SOUTH_FLAT;
                            case WEST -> PlacementMode.FLOOR_WEST_FLAT;
                            case EAST -> PlacementMode.FLOOR_EAST_FLAT;
                            default -> PlacementMode.FLOOR_NORTH_FLAT;
                        } :
                        switch (context.getHorizontalDirection()) {
                            case NORTH -> PlacementMode.CEILING_NORTH_FLAT;
                            case SOUTH -> PlacementMode.CEILING_SOUTH_FLAT;
                            case WEST -> PlacementMode.CEILING_WEST_FLAT;
                            case EAST -> PlacementMode.CEILING_EAST_FLAT;
                            default -> PlacementMode.CEILING_NORTH_FLAT;
                        };
                
                return state.setValue(PLACEMENT, placement).setValue(WATERLOGGED, water);
            } else {
                Direction edgeDir;
                // Each distance is the number of pixels from the click to that side of the cell,
                // so the smallest one names the nearest edge.
                int distN = pz;
                int distS = 15 - pz;
                int distW = px;
                int distE = 15 - px;
                
                // North wins ties, then south, then west, and each needs to be within 4 pixels.
                // Example: px 14 and pz 3 give distN 3 but distE 1, so north fails; south (12) and
                // west (14) fail as well, and the click lands on EAST.
                if (distN <= 4 && distN <= distW && distN <= distE) edgeDir = Direction.NORTH;
                else if (distS <= 4 && distS <= distW && distS <= distE) edgeDir = Direction.SOUTH;
                else if (distW <= 4) edgeDir = Direction.WEST;
                else edgeDir = Direction.EAST;
                
                // Floor and ceiling edges with the same facing share a shape, so only the label
                // differs between the two switches.
                PlacementMode placement = floor ?
                        switch (edgeDir) {
                            case NORTH -> PlacementMode.FLOOR_NORTH_EDGE;
                            case SOUTH -> PlacementMode.FLOOR_SOUTH_EDGE;
                            case WEST -> PlacementMode.FLOOR_WEST_EDGE;
                            case EAST -> PlacementMode.FLOOR_EAST_EDGE;
                            default -> PlacementMode.FLOOR_NORTH_EDGE;
                        } :
                        switch (edgeDir) {
                            case NORTH -> PlacementMode.CEILING_NORTH_EDGE;
                            case SOUTH -> PlacementMode.CEILING_SOUTH_EDGE;
                            case WEST -> PlacementMode.CEILING_WEST_EDGE;
                            case EAST -> PlacementMode.CEILING_EAST_EDGE;
                            default -> PlacementMode.CEILING_NORTH_EDGE;
                        };
                
                return state.setValue(PLACEMENT, placement).setValue(WATERLOGGED, water);
            }
        } else {
            // horizPos counts pixels from the side that "left" means for this face: x for NORTH,
            // 15 - x for SOUTH, z for WEST, 15 - z for EAST. Example: a SOUTH face, with py
            // mid-face and px 14, horizPos is 1, so the click is "left" and wall() puts the panel
            // along x 13..16.
            int horizPos = switch (clicked) {
                case NORTH -> px;
                case SOUTH -> 15 - px;
                case WEST -> pz;
                case EAST -> 15 - pz;
                default -> px;
            };
            
            // py counts pixels up from the cell's bottom, so distTop is small for a low click;
            // wall() answers "top" with the low slab y 0..3, which keeps the panel near the click.
            int distTop = py;
            int distBottom = 15 - py;
            int distLeft = horizPos;
            int distRight = 15 - horizPos;
            
            String position;
            // Top and bottom must be within 4 pixels and at least as close as both sides, so they
            // win ties over left and right. Example: py 2 with horizPos 1 gives distTop 2 but
            // distLeft 1, so left wins; py 1 with the same horizPos gives top.
            if (distTop <= 4 && distTop <= distLeft && distTop <= distRight) {
                position = "top";
            } else if (distBottom <= 4 && distBottom <= distLeft && distBottom <= distRight) {
                position = "bottom";
            } else if (distLeft <= 4) {
                position = "left";
            } else if (distRight <= 4) {
                position = "right";
            } else {
                // Reached only when py and horizPos both lie in 5..10, since any closer side would
                // have been chosen above.
                position = "center";
            }
            
            // The clicked face gives the wall facing directly; the default arm is never taken,
            // because this branch runs only for horizontal faces.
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
        // Reports a still water source (falling false) while WATERLOGGED is set; otherwise it
        // defers to super, which gives the empty fluid.
        return state.getValue(WATERLOGGED) ? 
                Fluids.WATER.getSource(false) : 
                super.getFluidState(state);
    }
    
    /**
     * Rotation turns only the direction. It keeps flat versus edge and keeps the wall label, but
     * "left" and "right" swap on a quarter turn.
     */
    private PlacementMode rotatePlacement(PlacementMode placement, Rotation rotation) {
        // The switch has no default and covers every value. It splits each value into its facing
        // and kind and hands them to the matching helper, which turns the facing with
        // Rotation.rotate.
        return switch (placement) {
            case PlacementMode.FLOOR_NORTH_FLAT -> rotateFloorFlat(Direction.NORTH, rotation);
            case PlacementMode.FLOOR_EAST_FLAT -> rotateFloorFlat(Direction.EAST, rotation);
            case PlacementMode.FLOOR_SOUTH_FLAT -> rotateFloorFlat(Direction.SOUTH, rotation);
            case PlacementMode.FLOOR_WEST_FLAT -> rotateFloorFlat(Direction.WEST, rotation);
            case PlacementMode.FLOOR_NORTH_EDGE -> rotateFloorEdge(Direction.NORTH, rotation);
            case PlacementMode.FLOOR_EAST_EDGE -> rotateFloorEdge(Direction.EAST, rotation);
            case PlacementMode.FLOOR_SOUTH_EDGE -> rotateFloorEdge(Direction.SOUTH, rotation);
            case PlacementMode.FLOOR_WEST_EDGE -> rotateFloorEdge(Direction.WEST, rotation);
            case PlacementMode.CEILING_NORTH_FLAT -> rotateCeilingFlat(Direction.NORTH, rotation);
            case PlacementMode.CEILING_EAST_FLAT -> rotateCeilingFlat(Direction.EAST, rotation);
            case PlacementMode.CEILING_SOUTH_FLAT -> rotateCeilingFlat(Direction.SOUTH, rotation);
            case PlacementMode.CEILING_WEST_FLAT -> rotateCeilingFlat(Direction.WEST, rotation);
            case PlacementMode.CEILING_NORTH_EDGE -> rotateCeilingEdge(Direction.NORTH, rotation);
            case PlacementMode.CEILING_EAST_EDGE -> rotateCeilingEdge(Direction.EAST, rotation);
            case PlacementMode.CEILING_SOUTH_EDGE -> rotateCeilingEdge(Direction.SOUTH, rotation);
            case PlacementMode.CEILING_WEST_EDGE -> rotateCeilingEdge(Direction.WEST, rotation);
            case PlacementMode.WALL_NORTH_CENTER -> rotateWall(Direction.NORTH, "center", rotation);
            case PlacementMode.WALL_EAST_CENTER -> rotateWall(Direction.EAST, "center", rotation);
            case PlacementMode.WALL_SOUTH_CENTER -> rotateWall(Direction.SOUTH, "center", rotation);
            case PlacementMode.WALL_WEST_CENTER -> rotateWall(Direction.WEST, "center", rotation);
            case PlacementMode.WALL_NORTH_TOP -> rotateWall(Direction.NORTH, "top", rotation);
            case PlacementMode.WALL_EAST_TOP -> rotateWall(Direction.EAST, "top", rotation);
            case PlacementMode.WALL_SOUTH_TOP -> rotateWall(Direction.SOUTH, "top", rotation);
            case PlacementMode.WALL_WEST_TOP -> rotateWall(Direction.WEST, "top", rotation);
            case PlacementMode.WALL_NORTH_BOTTOM -> rotateWall(Direction.NORTH, "bottom", rotation);
            case PlacementMode.WALL_EAST_BOTTOM -> rotateWall(Direction.EAST, "bottom", rotation);
            case PlacementMode.WALL_SOUTH_BOTTOM -> rotateWall(Direction.SOUTH, "bottom", rotation);
            case PlacementMode.WALL_WEST_BOTTOM -> rotateWall(Direction.WEST, "bottom", rotation);
            case PlacementMode.WALL_NORTH_LEFT -> rotateWall(Direction.NORTH, "left", rotation);
            case PlacementMode.WALL_EAST_LEFT -> rotateWall(Direction.EAST, "left", rotation);
            case PlacementMode.WALL_SOUTH_LEFT -> rotateWall(Direction.SOUTH, "left", rotation);
            case PlacementMode.WALL_WEST_LEFT -> rotateWall(Direction.WEST, "left", rotation);
            case PlacementMode.WALL_NORTH_RIGHT -> rotateWall(Direction.NORTH, "right", rotation);
            case PlacementMode.WALL_EAST_RIGHT -> rotateWall(Direction.EAST, "right", rotation);
            case PlacementMode.WALL_SOUTH_RIGHT -> rotateWall(Direction.SOUTH, "right", rotation);
            case PlacementMode.WALL_WEST_RIGHT -> rotateWall(Direction.WEST, "right", rotation);
        };
    }
    
    /**
     * Rotation.rotate turns a horizontal facing into another horizontal facing, so the default arm
     * here and in the other rotate helpers is never taken. Flat shapes ignore facing, so rotating
     * one changes only its label.
     */
    private PlacementMode rotateFloorFlat(Direction dir, Rotation rot) {
        return switch (rot.rotate(dir)) {
            case NORTH -> PlacementMode.FLOOR_NORTH_FLAT;
            case SOUTH -> PlacementMode.FLOOR_SOUTH_FLAT;
            case WEST -> PlacementMode.FLOOR_WEST_FLAT;
            case EAST -> PlacementMode.FLOOR_EAST_FLAT;
            default -> PlacementMode.FLOOR_NORTH_FLAT;
        };
    }
    
    /**
     * Example: FLOOR_NORTH_EDGE under CLOCKWISE_90 becomes FLOOR_EAST_EDGE, and its panel moves
     * from z 0..3 to x 13..16, matching the turn of the geometry.
     */
    private PlacementMode rotateFloorEdge(Direction dir, Rotation rot) {
        return switch (rot.rotate(dir)) {
            case NORTH -> PlacementMode.FLOOR_NORTH_EDGE;
            case SOUTH -> PlacementMode.FLOOR_SOUTH_EDGE;
            case WEST -> PlacementMode.FLOOR_WEST_EDGE;
            case EAST -> PlacementMode.FLOOR_EAST_EDGE;
            default -> PlacementMode.FLOOR_NORTH_EDGE;
        };
    }
    
    private PlacementMode rotateCeilingFlat(Direction dir, Rotation rot) {
        return switch (rot.rotate(dir)) {
            case NORTH -> PlacementMode.CEILING_NORTH_FLAT;
            case SOUTH -> PlacementMode.CEILING_SOUTH_FLAT;
            case WEST -> PlacementMode.CEILING_WEST_FLAT;
            case EAST -> PlacementMode.CEILING_EAST_FLAT;
            default -> PlacementMode.CEILING_NORTH_FLAT;
        };
    }
    
    private PlacementMode rotateCeilingEdge(Direction dir, Rotation rot) {
        return switch (rot.rotate(dir)) {
            case NORTH -> PlacementMode.CEILING_NORTH_EDGE;
            case SOUTH -> PlacementMode.CEILING_SOUTH_EDGE;
            case WEST -> PlacementMode.CEILING_WEST_EDGE;
            case EAST -> PlacementMode.CEILING_EAST_EDGE;
            default -> PlacementMode.CEILING_NORTH_EDGE;
        };
    }
    
    /**
     * Shared by rotate and mirror. mirror passes only NONE or CLOCKWISE_180 together with a label
     * it has already swapped, so the quarter-turn swap below never fires on that path.
     */
    private PlacementMode rotateWall(Direction dir, String pos, Rotation rot) {
        // Under CLOCKWISE_180 the labels stay: WALL_NORTH_LEFT becomes WALL_SOUTH_LEFT, moving x
        // 0..3 to x 13..16, which is what wall(SOUTH, left) gives.
        Direction newDir = rot.rotate(dir);
        // North and south walls name left and right from the opposite hand to west and east
        // walls, so a quarter turn, which moves a wall between the two pairs, swaps them.
        if (rot == Rotation.CLOCKWISE_90 || rot == Rotation.COUNTERCLOCKWISE_90) {
            pos = pos.equals("left") ? "right" : pos.equals("right") ? "left" : pos;
        }
        // Example: WALL_NORTH_LEFT under CLOCKWISE_90 gets newDir EAST, and left becomes right,
        // giving WALL_EAST_RIGHT. Its strip x 0..3 turns into z 0..3, which is the shape of
        // wall(EAST, right).
        return switch (newDir) {
            case NORTH -> switch (pos) {
                case "top" -> PlacementMode.WALL_NORTH_TOP;
                case "bottom" -> PlacementMode.WALL_NORTH_BOTTOM;
                case "left" -> PlacementMode.WALL_NORTH_LEFT;
                case "right" -> PlacementMode.WALL_NORTH_RIGHT;
                default -> PlacementMode.WALL_NORTH_CENTER;
            };
            case SOUTH -> switch (pos) {
                case "top" -> PlacementMode.WALL_SOUTH_TOP;
                case "bottom" -> PlacementMode.WALL_SOUTH_BOTTOM;
                case "left" -> PlacementMode.WALL_SOUTH_LEFT;
                case "right" -> PlacementMode.WALL_SOUTH_RIGHT;
                default -> PlacementMode.WALL_SOUTH_CENTER;
            };
            case WEST -> switch (pos) {
                case "top" -> PlacementMode.WALL_WEST_TOP;
                case "bottom" -> PlacementMode.WALL_WEST_BOTTOM;
                case "left" -> PlacementMode.WALL_WEST_LEFT;
                case "right" -> PlacementMode.WALL_WEST_RIGHT;
                default -> PlacementMode.WALL_WEST_CENTER;
            };
            case EAST -> switch (pos) {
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
        // Only PLACEMENT changes; the WATERLOGGED value carries over because setValue works on the
        // existing state.
        return state.setValue(PLACEMENT, rotatePlacement(state.getValue(PLACEMENT), rot));
    }
    
    @Override
    public BlockState mirror(BlockState state, Mirror mirror) {
        // A reflection is built from a half turn or no turn, plus a label swap for left and right
        // panels.
        PlacementMode placement = state.getValue(PLACEMENT);
        Direction dir = getDirection(placement);
        if (dir == null) return state;
        
        // Mirror.getRotation gives CLOCKWISE_180 only when the mirror flips this placement's axis,
        // and NONE otherwise, so the facing takes a half turn or nothing. Example: LEFT_RIGHT turns
        // WALL_NORTH_LEFT into WALL_SOUTH_RIGHT and WALL_EAST_LEFT into WALL_EAST_RIGHT.
        Rotation rot = mirror.getRotation(dir);
        // A mirror also reverses sides, so a left wall panel becomes a right one and back.
        String name = placement.getSerializedName();
        // Top, bottom, center, flat and edge panels are symmetric across their own facing axis, so
        // they take only the turn, through rotate below.
        if (mirror != Mirror.NONE && (name.endsWith("_left") || name.endsWith("_right"))) {
            // Example: FRONT_BACK leaves a north facing unturned, so WALL_NORTH_LEFT becomes
            // WALL_NORTH_RIGHT and its strip moves from x 0..3 to x 13..16.
            return state.setValue(PLACEMENT, rotateWall(dir, name.endsWith("_left") ? "right" : "left", rot));
        }
        // Mirror.NONE yields the rotation NONE, so those states come back unchanged.
        return rotate(state, rot);
    }
    
    /**
     * Covers all 36 values grouped by facing and has no default, so it never returns null, and a
     * new PlacementMode value fails to compile until it is added here.
     */
    private Direction getDirection(PlacementMode placement) {
        return switch (placement) {
            case FLOOR_NORTH_FLAT, FLOOR_NORTH_EDGE,
                    CEILING_NORTH_FLAT, CEILING_NORTH_EDGE,
                    WALL_NORTH_CENTER, WALL_NORTH_TOP, WALL_NORTH_BOTTOM,
                    WALL_NORTH_LEFT, WALL_NORTH_RIGHT -> Direction.NORTH;
            case FLOOR_EAST_FLAT, FLOOR_EAST_EDGE,
                    CEILING_EAST_FLAT, CEILING_EAST_EDGE,
                    WALL_EAST_CENTER, WALL_EAST_TOP, WALL_EAST_BOTTOM,
                    WALL_EAST_LEFT, WALL_EAST_RIGHT -> Direction.EAST;
            case FLOOR_SOUTH_FLAT, FLOOR_SOUTH_EDGE,
                    CEILING_SOUTH_FLAT, CEILING_SOUTH_EDGE,
                    WALL_SOUTH_CENTER, WALL_SOUTH_TOP, WALL_SOUTH_BOTTOM,
                    WALL_SOUTH_LEFT, WALL_SOUTH_RIGHT -> Direction.SOUTH;
            case FLOOR_WEST_FLAT, FLOOR_WEST_EDGE,
                    CEILING_WEST_FLAT, CEILING_WEST_EDGE,
                    WALL_WEST_CENTER, WALL_WEST_TOP, WALL_WEST_BOTTOM,
                    WALL_WEST_LEFT, WALL_WEST_RIGHT -> Direction.WEST;
        };
    }
}
