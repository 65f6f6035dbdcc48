/*
 * Defines a wooden panel block whose one enum state, PLACEMENT, records which surface it sits on,
 * which horizontal way it faces, and, for walls, which side of the block space it fills; a second
 * state flags waterlogging. getStateForPlacement turns the clicked face and the click point,
 * measured in sixteenths of a block, into one of 36 modes. getShapeForPlacement maps each mode to
 * a slab three sixteenths thick, and makeShapes caches those slabs per state once in the
 * constructor for getShape to look up. rotate and mirror rewrite the mode through rotatePlacement
 * and its helpers, which split a mode into parts and rebuild it with the facing turned. The nested
 * PlacementMode enum supplies the lowercase names stored in each state.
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
 * Through SimpleWaterloggedBlock, buckets can set and clear WATERLOGGED, and getFluidState below
 * turns that flag into still water.
 */
public class LockedAcaciaTrapdoorBlock extends Block implements SimpleWaterloggedBlock {
   /**
    * The shared vanilla waterlogged flag, assigned in the static block; it affects the fluid
    * reported but never the shape.
    */
   public static final BooleanProperty WATERLOGGED;
   /**
    * The single property that drives shape, rotation and mirroring; its 36 values are listed in
    * PlacementMode.
    */
   public static final EnumProperty<PlacementMode> PLACEMENT;
   /**
    * Built once in the constructor from makeShapes; getShape only reads it, so shapes are never
    * rebuilt per call.
    */
   private final Function<BlockState, VoxelShape> shapes;

   public LockedAcaciaTrapdoorBlock(BlockBehaviour.Properties properties) {
      // strength sets hardness 1.0 and blast resistance 10.0. noOcclusion is needed because the
      // block fills only a thin slab, so neighbouring faces must still render behind it, and the
      // block never conducts redstone power.
      super(properties.sound(SoundType.WOOD).strength(1.0F, 10.0F).noOcclusion().isRedstoneConductor((state, level, pos) -> false).ignitedByLava().instrument(NoteBlockInstrument.BASS));
      // Must run after super, because the state definition that makeShapes walks is built during
      // the Block constructor, and before any getShape call reads the field.
      this.shapes = this.makeShapes();
      // getStateForPlacement overwrites both values, so this default matters only where the
      // default state is used directly.
      this.registerDefaultState(this.stateDefinition.any().setValue(PLACEMENT, PlacementMode.WALL_NORTH_CENTER).setValue(WATERLOGGED, false));
   }

   /**
    * Box for a wall mode, in sixteenths. dir is the clicked face, so the center slab lies against
    * the side facing back toward the clicked block: NORTH gives z 13..16. The other four labels
    * are full slabs on one side of the block space. An unknown direction or label falls back to a
    * full cube, which getShapeForPlacement never requests.
    */
   private VoxelShape wall(Direction dir, String position) {
      VoxelShape shape;
      switch (dir) {
         case NORTH -> {
            shape = switch (position) {
               case "center" -> Block.box(0.0, 0.0, 13.0, 16.0, 16.0, 16.0);
               case "left" -> Block.box(0.0, 0.0, 0.0, 3.0, 16.0, 16.0);
               case "right" -> Block.box(13.0, 0.0, 0.0, 16.0, 16.0, 16.0);
               // The "top" slab is y 0..3 and "bottom" is y 13..16, matching getStateForPlacement,
               // which picks "top" when py is 4 or less, a click near the low edge of the face.
               case "top" -> Block.box(0.0, 0.0, 0.0, 16.0, 3.0, 16.0);
               case "bottom" -> Block.box(0.0, 13.0, 0.0, 16.0, 16.0, 16.0);
               default -> Shapes.block();
            };
         }
         case SOUTH -> {
            shape = switch (position) {
               case "center" -> Block.box(0.0, 0.0, 0.0, 16.0, 16.0, 3.0);
               // South walls measure horizontal as 15 - px, so their left slab sits at x 13..16
               // where a north wall's sits at x 0..3.
               case "left" -> Block.box(13.0, 0.0, 0.0, 16.0, 16.0, 16.0);
               case "right" -> Block.box(0.0, 0.0, 0.0, 3.0, 16.0, 16.0);
               case "top" -> Block.box(0.0, 0.0, 0.0, 16.0, 3.0, 16.0);
               case "bottom" -> Block.box(0.0, 13.0, 0.0, 16.0, 16.0, 16.0);
               default -> Shapes.block();
            };
         }
         case WEST -> {
            shape = switch (position) {
               case "center" -> Block.box(13.0, 0.0, 0.0, 16.0, 16.0, 16.0);
               // West walls measure horizontal as pz and east walls as 15 - pz, so west left is z
               // 0..3 and east left is z 13..16.
               case "left" -> Block.box(0.0, 0.0, 0.0, 16.0, 16.0, 3.0);
               case "right" -> Block.box(0.0, 0.0, 13.0, 16.0, 16.0, 16.0);
               case "top" -> Block.box(0.0, 0.0, 0.0, 16.0, 3.0, 16.0);
               case "bottom" -> Block.box(0.0, 13.0, 0.0, 16.0, 16.0, 16.0);
               default -> Shapes.block();
            };
         }
         case EAST -> {
            shape = switch (position) {
               case "center" -> Block.box(0.0, 0.0, 0.0, 3.0, 16.0, 16.0);
               case "left" -> Block.box(0.0, 0.0, 13.0, 16.0, 16.0, 16.0);
               case "right" -> Block.box(0.0, 0.0, 0.0, 16.0, 16.0, 3.0);
               case "top" -> Block.box(0.0, 0.0, 0.0, 16.0, 3.0, 16.0);
               case "bottom" -> Block.box(0.0, 13.0, 0.0, 16.0, 16.0, 16.0);
               default -> Shapes.block();
            };
         }
         default -> shape = Shapes.block();
      }

      return shape;
   }

   /**
    * Full-height slab along one side, used by both floor and ceiling edge modes; NORTH is z 0..3,
    * matching a click with pz of 4 or less on a top or bottom face.
    */
   private VoxelShape edge(Direction dir) {
      VoxelShape shape;
      switch (dir) {
         case NORTH -> shape = Block.box(0.0, 0.0, 0.0, 16.0, 16.0, 3.0);
         case SOUTH -> shape = Block.box(0.0, 0.0, 13.0, 16.0, 16.0, 16.0);
         case WEST -> shape = Block.box(0.0, 0.0, 0.0, 3.0, 16.0, 16.0);
         case EAST -> shape = Block.box(13.0, 0.0, 0.0, 16.0, 16.0, 16.0);
         default -> shape = Shapes.block();
      }

      return shape;
   }

   /**
    * The switch has no default, so adding a PlacementMode constant without a case here stops the
    * class compiling instead of silently giving a wrong shape.
    */
   private VoxelShape getShapeForPlacement(PlacementMode placement) {
      return switch (placement) {
         // All four floor flats share one box, so their facing only tells the states apart; the
         // ceiling flats below sit at y 13..16 instead.
         case FLOOR_NORTH_FLAT, FLOOR_EAST_FLAT, FLOOR_SOUTH_FLAT, FLOOR_WEST_FLAT -> Block.box(0.0, 0.0, 0.0, 16.0, 3.0, 16.0);
         case FLOOR_NORTH_EDGE -> this.edge(Direction.NORTH);
         case FLOOR_EAST_EDGE -> this.edge(Direction.EAST);
         case FLOOR_SOUTH_EDGE -> this.edge(Direction.SOUTH);
         case FLOOR_WEST_EDGE -> this.edge(Direction.WEST);
         case CEILING_NORTH_FLAT, CEILING_EAST_FLAT, CEILING_SOUTH_FLAT, CEILING_WEST_FLAT -> Block.box(0.0, 13.0, 0.0, 16.0, 16.0, 16.0);
         // Ceiling edges reuse the same full-height slabs as floor edges, so an edge on the floor
         // and one on the ceiling with the same facing have identical shapes.
         case CEILING_NORTH_EDGE -> this.edge(Direction.NORTH);
         case CEILING_EAST_EDGE -> this.edge(Direction.EAST);
         case CEILING_SOUTH_EDGE -> this.edge(Direction.SOUTH);
         case CEILING_WEST_EDGE -> this.edge(Direction.WEST);
         case WALL_NORTH_CENTER -> this.wall(Direction.NORTH, "center");
         case WALL_EAST_CENTER -> this.wall(Direction.EAST, "center");
         case WALL_SOUTH_CENTER -> this.wall(Direction.SOUTH, "center");
         case WALL_WEST_CENTER -> this.wall(Direction.WEST, "center");
         case WALL_NORTH_TOP -> this.wall(Direction.NORTH, "top");
         case WALL_EAST_TOP -> this.wall(Direction.EAST, "top");
         case WALL_SOUTH_TOP -> this.wall(Direction.SOUTH, "top");
         case WALL_WEST_TOP -> this.wall(Direction.WEST, "top");
         case WALL_NORTH_BOTTOM -> this.wall(Direction.NORTH, "bottom");
         case WALL_EAST_BOTTOM -> this.wall(Direction.EAST, "bottom");
         case WALL_SOUTH_BOTTOM -> this.wall(Direction.SOUTH, "bottom");
         case WALL_WEST_BOTTOM -> this.wall(Direction.WEST, "bottom");
         case WALL_NORTH_LEFT -> this.wall(Direction.NORTH, "left");
         case WALL_EAST_LEFT -> this.wall(Direction.EAST, "left");
         case WALL_SOUTH_LEFT -> this.wall(Direction.SOUTH, "left");
         case WALL_WEST_LEFT -> this.wall(Direction.WEST, "left");
         case WALL_NORTH_RIGHT -> this.wall(Direction.NORTH, "right");
         case WALL_EAST_RIGHT -> this.wall(Direction.EAST, "right");
         case WALL_SOUTH_RIGHT -> this.wall(Direction.SOUTH, "right");
         case WALL_WEST_RIGHT -> this.wall(Direction.WEST, "right");
      };
   }

   /**
    * The lambda reads only PLACEMENT, and WATERLOGGED is passed as an ignored property, so both
    * water values of a mode share one cached shape.
    */
   private Function<BlockState, VoxelShape> makeShapes() {
      return this.getShapeForEachState(state -> this.getShapeForPlacement(state.getValue(PLACEMENT)), WATERLOGGED);
   }

   /**
    * world, pos and context are unused, so the shape depends on the state alone and is a plain
    * lookup.
    */
   public VoxelShape getShape(BlockState state, BlockGetter world, BlockPos pos, CollisionContext context) {
      return this.shapes.apply(state);
   }

   /**
    * Two properties give 36 × 2 = 72 states, each getting a cached shape.
    */
   protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) {
      builder.add(PLACEMENT, WATERLOGGED);
   }

   @Override
   public BlockState getStateForPlacement(BlockPlaceContext context) {
      // A null from super means placement is refused; it is passed straight through.
      BlockState state = super.getStateForPlacement(context);
      if (state == null) {
         return null;
      } else {
         // Only the still source fluid matches Fluids.WATER; flowing water is a different fluid
         // type, so placing into it gives WATERLOGGED false.
         boolean water = context.getLevel().getFluidState(context.getClickedPos()).getType() == Fluids.WATER;
         Direction clicked = context.getClickedFace();
         // Offsets of the click from the placement position; on the two axes lying in the clicked
         // face they run from 0 to 1. Example: 0.70 × 16 = 11.2, truncated to 11; exactly 1.0
         // gives 16, which the clamp turns into 15.
         double x = context.getClickLocation().x - context.getClickedPos().getX();
         double y = context.getClickLocation().y - context.getClickedPos().getY();
         double z = context.getClickLocation().z - context.getClickedPos().getZ();
         // Click position inside the block, in 1/16 pixel units clamped to 0..15
         int px = Math.min(15, Math.max(0, (int)(x * 16.0)));
         int py = Math.min(15, Math.max(0, (int)(y * 16.0)));
         int pz = Math.min(15, Math.max(0, (int)(z * 16.0)));
         PlacementMode placement;
         // An UP face means the block rests on what was clicked and gets a floor mode; DOWN gives
         // a ceiling mode.
         if (clicked.getAxis() == Direction.Axis.Y) {
            boolean floor = clicked == Direction.UP;
            // On a top or bottom face, vertical is pz, so "top" below means the low-z, north side:
            // pz = 2 gives topDistance 2.
            int horizontal = px;
            int vertical = pz;
            // A click in the middle of the face lays the trapdoor flat, facing the player
            if (horizontal >= 5 && horizontal <= 10 && vertical >= 5 && vertical <= 10) {
               // The flat facing comes from the player's horizontal facing, not from the click,
               // and the shape ignores it.
               PlacementMode flatPlacement;
               if (floor) {
                  switch (context.getHorizontalDirection()) {
                     case NORTH -> flatPlacement = PlacementMode.FLOOR_NORTH_FLAT;
                     case SOUTH -> flatPlacement = PlacementMode.FLOOR_SOUTH_FLAT;
                     case WEST -> flatPlacement = PlacementMode.FLOOR_WEST_FLAT;
                     case EAST -> flatPlacement = PlacementMode.FLOOR_EAST_FLAT;
                     default -> flatPlacement = PlacementMode.FLOOR_NORTH_FLAT;
                  }
               } else {
                  switch (context.getHorizontalDirection()) {
                     case NORTH -> flatPlacement = PlacementMode.CEILING_NORTH_FLAT;
                     case SOUTH -> flatPlacement = PlacementMode.CEILING_SOUTH_FLAT;
                     case WEST -> flatPlacement = PlacementMode.CEILING_WEST_FLAT;
                     case EAST -> flatPlacement = PlacementMode.CEILING_EAST_FLAT;
                     default -> flatPlacement = PlacementMode.CEILING_NORTH_FLAT;
                  }
               }

               return state.setValue(PLACEMENT, flatPlacement).setValue(WATERLOGGED, water);
            } else {
               // Otherwise stand it up along the nearest edge
               int topDistance = vertical;
               int bottomDistance = 15 - vertical;
               int leftDistance = horizontal;
               int rightDistance = 15 - horizontal;
               Direction edgeDirection;
               // Ties go to north, then south: at px 2, pz 2 top and left are both 2, and NORTH
               // wins. Left and right never both reach 4 or less, since they sum to 15.
               if (topDistance <= 4 && topDistance <= leftDistance && topDistance <= rightDistance) {
                  edgeDirection = Direction.NORTH;
               } else if (bottomDistance <= 4 && bottomDistance <= leftDistance && bottomDistance <= rightDistance) {
                  edgeDirection = Direction.SOUTH;
               } else if (leftDistance <= 4) {
                  edgeDirection = Direction.WEST;
               } else {
                  // EAST has no distance test, yet reaching it always means rightDistance is 4 or
                  // less, a click near the high-x side. Example: px 12, pz 7 gives top 7, bottom
                  // 8, left 12, right 3.
                  edgeDirection = Direction.EAST;
               }

               // Same edge direction, split into floor or ceiling constants by the face clicked.
               if (floor) {
                  switch (edgeDirection) {
                     case NORTH -> placement = PlacementMode.FLOOR_NORTH_EDGE;
                     case SOUTH -> placement = PlacementMode.FLOOR_SOUTH_EDGE;
                     case WEST -> placement = PlacementMode.FLOOR_WEST_EDGE;
                     case EAST -> placement = PlacementMode.FLOOR_EAST_EDGE;
                     default -> placement = PlacementMode.FLOOR_NORTH_EDGE;
                  }
               } else {
                  switch (edgeDirection) {
                     case NORTH -> placement = PlacementMode.CEILING_NORTH_EDGE;
                     case SOUTH -> placement = PlacementMode.CEILING_SOUTH_EDGE;
                     case WEST -> placement = PlacementMode.CEILING_WEST_EDGE;
                     case EAST -> placement = PlacementMode.CEILING_EAST_EDGE;
                     default -> placement = PlacementMode.CEILING_NORTH_EDGE;
                  }
               }

               return state.setValue(PLACEMENT, placement).setValue(WATERLOGGED, water);
            }
         } else {
            // Horizontal click coordinate as seen when looking at the clicked face
            int horizontal;
            switch (clicked) {
               case NORTH -> horizontal = px;
               case SOUTH -> horizontal = 15 - px;
               case WEST -> horizontal = pz;
               case EAST -> horizontal = 15 - pz;
               default -> horizontal = px;
            }

            // Same tie order as for top and bottom faces, but right needs its own test here
            // because a click far from every edge falls back to "center". Center needs py and
            // horizontal both in 5..10, the same square that makes a flat floor mode.
            int topDistance = py;
            int bottomDistance = 15 - py;
            int leftDistance = horizontal;
            int rightDistance = 15 - horizontal;
            String position;
            // Example: py 2, horizontal 2 ties top and left at 2, and "top" wins because it is
            // tested first.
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

            // Only NORTH, SOUTH, WEST or EAST reach this switch, since the Y-axis faces took the
            // other branch.
            switch (clicked) {
               case NORTH -> {
                  placement = switch (position) {
                     case "center" -> PlacementMode.WALL_NORTH_CENTER;
                     case "left" -> PlacementMode.WALL_NORTH_LEFT;
                     case "right" -> PlacementMode.WALL_NORTH_RIGHT;
                     case "top" -> PlacementMode.WALL_NORTH_TOP;
                     case "bottom" -> PlacementMode.WALL_NORTH_BOTTOM;
                     default -> PlacementMode.WALL_NORTH_CENTER;
                  };
               }
               case SOUTH -> {
                  placement = switch (position) {
                     case "center" -> PlacementMode.WALL_SOUTH_CENTER;
                     case "left" -> PlacementMode.WALL_SOUTH_LEFT;
                     case "right" -> PlacementMode.WALL_SOUTH_RIGHT;
                     case "top" -> PlacementMode.WALL_SOUTH_TOP;
                     case "bottom" -> PlacementMode.WALL_SOUTH_BOTTOM;
                     default -> PlacementMode.WALL_SOUTH_CENTER;
                  };
               }
               case WEST -> {
                  placement = switch (position) {
                     case "center" -> PlacementMode.WALL_WEST_CENTER;
                     case "left" -> PlacementMode.WALL_WEST_LEFT;
                     case "right" -> PlacementMode.WALL_WEST_RIGHT;
                     case "top" -> PlacementMode.WALL_WEST_TOP;
                     case "bottom" -> PlacementMode.WALL_WEST_BOTTOM;
                     default -> PlacementMode.WALL_WEST_CENTER;
                  };
               }
               case EAST -> {
                  placement = switch (position) {
                     case "center" -> PlacementMode.WALL_EAST_CENTER;
                     case "left" -> PlacementMode.WALL_EAST_LEFT;
                     case "right" -> PlacementMode.WALL_EAST_RIGHT;
                     case "top" -> PlacementMode.WALL_EAST_TOP;
                     case "bottom" -> PlacementMode.WALL_EAST_BOTTOM;
                     default -> PlacementMode.WALL_EAST_CENTER;
                  };
               }
               default -> placement = PlacementMode.WALL_NORTH_CENTER;
            }

            return state.setValue(PLACEMENT, placement).setValue(WATERLOGGED, water);
         }
      }
   }

   @Override
   public FluidState getFluidState(BlockState state) {
      // getSource(false) is a still, non-falling source, so a waterlogged panel reports full
      // water; otherwise the parent's fluid state is used.
      return state.getValue(WATERLOGGED) ? Fluids.WATER.getSource(false) : super.getFluidState(state);
   }

   /**
    * Splits each mode into surface, facing and position, then rebuilds it with the facing turned.
    * Surface, flat or edge kind, and the wall position label never change, except that a quarter
    * turn swaps left and right. The default branch throws MatchException and is reached only by a
    * constant with no case here.
    */
   private PlacementMode rotatePlacement(PlacementMode placement, Rotation rotation) {
      PlacementMode mode;
      switch (placement) {
         case FLOOR_NORTH_FLAT -> mode = this.rotateFloorFlat(Direction.NORTH, rotation);
         case FLOOR_EAST_FLAT -> mode = this.rotateFloorFlat(Direction.EAST, rotation);
         case FLOOR_SOUTH_FLAT -> mode = this.rotateFloorFlat(Direction.SOUTH, rotation);
         case FLOOR_WEST_FLAT -> mode = this.rotateFloorFlat(Direction.WEST, rotation);
         case FLOOR_NORTH_EDGE -> mode = this.rotateFloorEdge(Direction.NORTH, rotation);
         case FLOOR_EAST_EDGE -> mode = this.rotateFloorEdge(Direction.EAST, rotation);
         case FLOOR_SOUTH_EDGE -> mode = this.rotateFloorEdge(Direction.SOUTH, rotation);
         case FLOOR_WEST_EDGE -> mode = this.rotateFloorEdge(Direction.WEST, rotation);
         case CEILING_NORTH_FLAT -> mode = this.rotateCeilingFlat(Direction.NORTH, rotation);
         case CEILING_EAST_FLAT -> mode = this.rotateCeilingFlat(Direction.EAST, rotation);
         case CEILING_SOUTH_FLAT -> mode = this.rotateCeilingFlat(Direction.SOUTH, rotation);
         case CEILING_WEST_FLAT -> mode = this.rotateCeilingFlat(Direction.WEST, rotation);
         case CEILING_NORTH_EDGE -> mode = this.rotateCeilingEdge(Direction.NORTH, rotation);
         case CEILING_EAST_EDGE -> mode = this.rotateCeilingEdge(Direction.EAST, rotation);
         case CEILING_SOUTH_EDGE -> mode = this.rotateCeilingEdge(Direction.SOUTH, rotation);
         case CEILING_WEST_EDGE -> mode = this.rotateCeilingEdge(Direction.WEST, rotation);
         case WALL_NORTH_CENTER -> mode = this.rotateWall(Direction.NORTH, "center", rotation);
         case WALL_EAST_CENTER -> mode = this.rotateWall(Direction.EAST, "center", rotation);
         case WALL_SOUTH_CENTER -> mode = this.rotateWall(Direction.SOUTH, "center", rotation);
         case WALL_WEST_CENTER -> mode = this.rotateWall(Direction.WEST, "center", rotation);
         case WALL_NORTH_TOP -> mode = this.rotateWall(Direction.NORTH, "top", rotation);
         case WALL_EAST_TOP -> mode = this.rotateWall(Direction.EAST, "top", rotation);
         case WALL_SOUTH_TOP -> mode = this.rotateWall(Direction.SOUTH, "top", rotation);
         case WALL_WEST_TOP -> mode = this.rotateWall(Direction.WEST, "top", rotation);
         case WALL_NORTH_BOTTOM -> mode = this.rotateWall(Direction.NORTH, "bottom", rotation);
         case WALL_EAST_BOTTOM -> mode = this.rotateWall(Direction.EAST, "bottom", rotation);
         case WALL_SOUTH_BOTTOM -> mode = this.rotateWall(Direction.SOUTH, "bottom", rotation);
         case WALL_WEST_BOTTOM -> mode = this.rotateWall(Direction.WEST, "bottom", rotation);
         case WALL_NORTH_LEFT -> mode = this.rotateWall(Direction.NORTH, "left", rotation);
         case WALL_EAST_LEFT -> mode = this.rotateWall(Direction.EAST, "left", rotation);
         case WALL_SOUTH_LEFT -> mode = this.rotateWall(Direction.SOUTH, "left", rotation);
         case WALL_WEST_LEFT -> mode = this.rotateWall(Direction.WEST, "left", rotation);
         case WALL_NORTH_RIGHT -> mode = this.rotateWall(Direction.NORTH, "right", rotation);
         case WALL_EAST_RIGHT -> mode = this.rotateWall(Direction.EAST, "right", rotation);
         case WALL_SOUTH_RIGHT -> mode = this.rotateWall(Direction.SOUTH, "right", rotation);
         case WALL_WEST_RIGHT -> mode = this.rotateWall(Direction.WEST, "right", rotation);
         default -> throw new MatchException(null, null);
      }

      return mode;
   }

   /**
    * Rotation.rotate turns the facing, and the result picks the constant. Example: CLOCKWISE_90
    * turns NORTH to EAST, giving FLOOR_EAST_FLAT. Horizontal input always gives a horizontal
    * result, so the default is a fallback only.
    */
   private PlacementMode rotateFloorFlat(Direction direction, Rotation rotation) {
      PlacementMode mode;
      switch (rotation.rotate(direction)) {
         case NORTH -> mode = PlacementMode.FLOOR_NORTH_FLAT;
         case EAST -> mode = PlacementMode.FLOOR_EAST_FLAT;
         case SOUTH -> mode = PlacementMode.FLOOR_SOUTH_FLAT;
         case WEST -> mode = PlacementMode.FLOOR_WEST_FLAT;
         default -> mode = PlacementMode.FLOOR_NORTH_FLAT;
      }

      return mode;
   }

   /**
    * Turns the edge with the facing: FLOOR_NORTH_EDGE, the z 0..3 slab, under CLOCKWISE_90 becomes
    * FLOOR_EAST_EDGE, the x 13..16 slab, which is where the north side lands after a clockwise
    * quarter turn.
    */
   private PlacementMode rotateFloorEdge(Direction direction, Rotation rotation) {
      PlacementMode mode;
      switch (rotation.rotate(direction)) {
         case NORTH -> mode = PlacementMode.FLOOR_NORTH_EDGE;
         case EAST -> mode = PlacementMode.FLOOR_EAST_EDGE;
         case SOUTH -> mode = PlacementMode.FLOOR_SOUTH_EDGE;
         case WEST -> mode = PlacementMode.FLOOR_WEST_EDGE;
         default -> mode = PlacementMode.FLOOR_NORTH_EDGE;
      }

      return mode;
   }

   /**
    * Same mapping as rotateFloorFlat, keeping the ceiling surface.
    */
   private PlacementMode rotateCeilingFlat(Direction direction, Rotation rotation) {
      PlacementMode mode;
      switch (rotation.rotate(direction)) {
         case NORTH -> mode = PlacementMode.CEILING_NORTH_FLAT;
         case EAST -> mode = PlacementMode.CEILING_EAST_FLAT;
         case SOUTH -> mode = PlacementMode.CEILING_SOUTH_FLAT;
         case WEST -> mode = PlacementMode.CEILING_WEST_FLAT;
         default -> mode = PlacementMode.CEILING_NORTH_FLAT;
      }

      return mode;
   }

   /**
    * Same mapping as rotateFloorEdge, keeping the ceiling surface; the slab moves exactly as a
    * floor edge does, since both use edge().
    */
   private PlacementMode rotateCeilingEdge(Direction direction, Rotation rotation) {
      PlacementMode mode;
      switch (rotation.rotate(direction)) {
         case NORTH -> mode = PlacementMode.CEILING_NORTH_EDGE;
         case EAST -> mode = PlacementMode.CEILING_EAST_EDGE;
         case SOUTH -> mode = PlacementMode.CEILING_SOUTH_EDGE;
         case WEST -> mode = PlacementMode.CEILING_WEST_EDGE;
         default -> mode = PlacementMode.CEILING_NORTH_EDGE;
      }

      return mode;
   }

   /**
    * Worked case: WALL_NORTH_LEFT, the x 0..3 slab, under CLOCKWISE_90 becomes WALL_EAST_RIGHT,
    * the z 0..3 slab, which is where the west side lands after a clockwise quarter turn. mirror
    * passes an already swapped label together with NONE or CLOCKWISE_180, so no second swap
    * happens there.
    */
   private PlacementMode rotateWall(Direction direction, String position, Rotation rotation) {
      // Only the facing changes. position passes through, left and right swapped on a quarter
      // turn, and an unknown string falls back to "center".
      Direction newDirection = rotation.rotate(direction);
      // North and south walls name left and right from the opposite hand to west and east
      // walls, so a quarter turn, which moves a wall between the two pairs, swaps them.
      if (rotation == Rotation.CLOCKWISE_90 || rotation == Rotation.COUNTERCLOCKWISE_90) {
         position = position.equals("left") ? "right" : position.equals("right") ? "left" : position;
      }
      PlacementMode mode;
      switch (newDirection) {
         case NORTH -> mode = switch (position) {
            case "center" -> PlacementMode.WALL_NORTH_CENTER;
            case "left" -> PlacementMode.WALL_NORTH_LEFT;
            case "right" -> PlacementMode.WALL_NORTH_RIGHT;
            case "top" -> PlacementMode.WALL_NORTH_TOP;
            case "bottom" -> PlacementMode.WALL_NORTH_BOTTOM;
            default -> PlacementMode.WALL_NORTH_CENTER;
         };
         case EAST -> mode = switch (position) {
            case "center" -> PlacementMode.WALL_EAST_CENTER;
            case "left" -> PlacementMode.WALL_EAST_LEFT;
            case "right" -> PlacementMode.WALL_EAST_RIGHT;
            case "top" -> PlacementMode.WALL_EAST_TOP;
            case "bottom" -> PlacementMode.WALL_EAST_BOTTOM;
            default -> PlacementMode.WALL_EAST_CENTER;
         };
         case SOUTH -> mode = switch (position) {
            case "center" -> PlacementMode.WALL_SOUTH_CENTER;
            case "left" -> PlacementMode.WALL_SOUTH_LEFT;
            case "right" -> PlacementMode.WALL_SOUTH_RIGHT;
            case "top" -> PlacementMode.WALL_SOUTH_TOP;
            case "bottom" -> PlacementMode.WALL_SOUTH_BOTTOM;
            default -> PlacementMode.WALL_SOUTH_CENTER;
         };
         case WEST -> mode = switch (position) {
            case "center" -> PlacementMode.WALL_WEST_CENTER;
            case "left" -> PlacementMode.WALL_WEST_LEFT;
            case "right" -> PlacementMode.WALL_WEST_RIGHT;
            case "top" -> PlacementMode.WALL_WEST_TOP;
            case "bottom" -> PlacementMode.WALL_WEST_BOTTOM;
            default -> PlacementMode.WALL_WEST_CENTER;
         };
         default -> mode = PlacementMode.WALL_NORTH_CENTER;
      }

      return mode;
   }

   /**
    * Only PLACEMENT changes and WATERLOGGED is kept. Rotation.NONE leaves the facing and the label
    * as they are, so the state comes back unchanged.
    */
   public BlockState rotate(BlockState state, Rotation rot) {
      return state.setValue(PLACEMENT, this.rotatePlacement(state.getValue(PLACEMENT), rot));
   }

   /**
    * A mirror is turned into a rotation of the facing, plus a side swap for left and right wall
    * slabs.
    */
   public BlockState mirror(BlockState state, Mirror mirror) {
      PlacementMode placement = state.getValue(PLACEMENT);
      Direction direction = this.getDirection(placement);
      if (direction == null) {
         return state;
      } else {
         // getRotation gives CLOCKWISE_180 when the mirror flips the axis the facing lies on and
         // NONE otherwise: FRONT_BACK turns an east mode to west but leaves a north mode alone.
         Rotation rotation = mirror.getRotation(direction);
         // A mirror also reverses sides, so a left wall panel becomes a right one and back.
         String name = placement.getSerializedName();
         // The Mirror.NONE test matters: without it, no mirror would still swap the sides.
         // Example: WALL_EAST_LEFT under LEFT_RIGHT gets rotation NONE and label "right", giving
         // WALL_EAST_RIGHT, z 13..16 flipped to z 0..3.
         if (mirror != Mirror.NONE && (name.endsWith("_left") || name.endsWith("_right"))) {
            return state.setValue(PLACEMENT, this.rotateWall(direction, name.endsWith("_left") ? "right" : "left", rotation));
         }
         // Flat, edge, center, top and bottom modes have no side to reverse, so they only turn:
         // FLOOR_NORTH_EDGE under LEFT_RIGHT rotates 180 into FLOOR_SOUTH_EDGE.
         return this.rotate(state, rotation);
      }
   }

   /**
    * Reads the facing from the mode's name group; every constant is listed, so each mode maps to
    * exactly one of the four horizontal directions, and the throw is reached only by a constant
    * with no case.
    */
   private Direction getDirection(PlacementMode placement) {
      Direction direction;
      switch (placement) {
         case FLOOR_NORTH_FLAT, FLOOR_NORTH_EDGE, CEILING_NORTH_FLAT, CEILING_NORTH_EDGE, WALL_NORTH_CENTER, WALL_NORTH_TOP, WALL_NORTH_BOTTOM, WALL_NORTH_LEFT, WALL_NORTH_RIGHT -> direction = Direction.NORTH;
         case FLOOR_EAST_FLAT, FLOOR_EAST_EDGE, CEILING_EAST_FLAT, CEILING_EAST_EDGE, WALL_EAST_CENTER, WALL_EAST_TOP, WALL_EAST_BOTTOM, WALL_EAST_LEFT, WALL_EAST_RIGHT -> direction = Direction.EAST;
         case FLOOR_SOUTH_FLAT, FLOOR_SOUTH_EDGE, CEILING_SOUTH_FLAT, CEILING_SOUTH_EDGE, WALL_SOUTH_CENTER, WALL_SOUTH_TOP, WALL_SOUTH_BOTTOM, WALL_SOUTH_LEFT, WALL_SOUTH_RIGHT -> direction = Direction.SOUTH;
         case FLOOR_WEST_FLAT, FLOOR_WEST_EDGE, CEILING_WEST_FLAT, CEILING_WEST_EDGE, WALL_WEST_CENTER, WALL_WEST_TOP, WALL_WEST_BOTTOM, WALL_WEST_LEFT, WALL_WEST_RIGHT -> direction = Direction.WEST;
         default -> throw new MatchException(null, null);
      }

      return direction;
   }

   static {
      // The shared vanilla property, so code that reads BlockStateProperties.WATERLOGGED sees this
      // block's flag. Static setup runs before the first constructor call, which needs both fields
      // in createBlockStateDefinition.
      WATERLOGGED = BlockStateProperties.WATERLOGGED;
      // "placement" becomes the key in state strings, as in placement=wall_north_center.
      PLACEMENT = EnumProperty.create("placement", PlacementMode.class);
   }

   /**
    * Names follow surface, facing, then kind or position. Floor and ceiling flats take the
    * player's facing, edges the edge that was clicked, and walls the clicked face.
    */
   public static enum PlacementMode implements StringRepresentable {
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
       * The lowercase value stored in each state; saved states are read back by this name, so
       * renaming one breaks states saved under the old name.
       */
      private final String name;

      private PlacementMode(String name) {
         this.name = name;
      }

      /**
       * mirror tests this string with endsWith("_left") and endsWith("_right"), so those suffixes
       * must stay on the left and right wall names.
       */
      public String getSerializedName() {
         return this.name;
      }
   }
}
