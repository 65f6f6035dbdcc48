/*
 * A placeable copper panel block that can sit flat on a floor or ceiling, stand on one edge of its
 * cell, or hang against a wall at one of five portions. Where it goes is chosen from where on the
 * clicked face the player points and, for flat placements, which way the player faces. All of that
 * is stored in the helper's PLACEMENT property, together with a waterlogged flag. The placement
 * value alone then drives the hit shape, rotation and mirroring. The shape table is built once in
 * the constructor, and every later shape lookup reads from it.
 */
package com.garretro.hyrstraitems.block;

import java.util.function.Function;

import org.jetbrains.annotations.Nullable;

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
 * Implementing SimpleWaterloggedBlock lets buckets fill and drain the block through the
 * WATERLOGGED property, and getFluidState below reports the water.
 */
public class LockedWaxedCopperTrapdoorBlock extends Block implements SimpleWaterloggedBlock {
	public static final BooleanProperty WATERLOGGED = BlockStateProperties.WATERLOGGED;

	/**
	 * Built once in the constructor by makeShapes, then only read by getShape.
	 */
	private final Function<BlockState, VoxelShape> shapes;

	public LockedWaxedCopperTrapdoorBlock(BlockBehaviour.Properties properties) {
		// Hardness is 1.0 and blast resistance 10.0. The panel never conducts redstone, whatever
		// its state, and noOcclusion stops it hiding the faces of neighbouring blocks.
		super(properties
			.sound(SoundType.COPPER)
			.strength(1.0f, 10.0f)
			.noOcclusion()
			.isRedstoneConductor((state, level, pos) -> false)
			.ignitedByLava()
			.instrument(NoteBlockInstrument.TRUMPET)
		);
		// This must run after super(...), because the Block constructor is what builds the state
		// definition that getShapeForEachState walks through.
		this.shapes = makeShapes();

		// With no placement context, the block starts as a dry panel in the centre of a north
		// wall.
		registerDefaultState(this.stateDefinition.any()
			.setValue(LockedCopperTrapdoorBlockHelper.PLACEMENT, LockedCopperTrapdoorBlockHelper.PlacementMode.WALL_NORTH_CENTER)
			.setValue(WATERLOGGED, false));
	}

	@Nullable
	@Override
	public BlockState getToolModifiedState(BlockState state, UseOnContext context, ItemAbility itemAbility, boolean simulate) {
		// A null result from super means the tool does nothing to this block here, and that null
		// is passed straight back to the caller.
		BlockState newState = super.getToolModifiedState(state, context, itemAbility, simulate);
		if (newState == null) {
			return null;
		}
		// When a different state comes back, the old state goes to the helper along with it, so
		// the new block can take over this block's properties rather than its own defaults.
		return LockedCopperTrapdoorBlockHelper.copyProperties(state, newState);
	}

	/**
	 * Maps a wall panel's facing and portion to a box in pixel units (0 to 16). "top" is a 3-pixel
	 * slab on the floor of the cell and "bottom" one against its ceiling. "left", "right" and
	 * "center" are 3-pixel vertical panels whose sides depend on the facing. For example, NORTH
	 * centre hugs the south face (z from 13 to 16). Any unknown portion or facing gives a full
	 * cube.
	 */
	private VoxelShape wall(Direction direction, String portion) {
		return switch (direction) {
			case NORTH -> switch (portion) {
				case "top" -> box(0, 0, 0, 16, 3, 16);
				case "bottom" -> box(0, 13, 0, 16, 16, 16);
				case "left" -> box(0, 0, 0, 3, 16, 16);
				case "right" -> box(13, 0, 0, 16, 16, 16);
				case "center" -> box(0, 0, 13, 16, 16, 16);
				default -> Shapes.block();
			};
			case SOUTH -> switch (portion) {
				case "top" -> box(0, 0, 0, 16, 3, 16);
				case "bottom" -> box(0, 13, 0, 16, 16, 16);
				case "left" -> box(13, 0, 0, 16, 16, 16);
				case "right" -> box(0, 0, 0, 3, 16, 16);
				case "center" -> box(0, 0, 0, 16, 16, 3);
				default -> Shapes.block();
			};
			case WEST -> switch (portion) {
				case "top" -> box(0, 0, 0, 16, 3, 16);
				case "bottom" -> box(0, 13, 0, 16, 16, 16);
				case "left" -> box(0, 0, 0, 16, 16, 3);
				case "right" -> box(0, 0, 13, 16, 16, 16);
				case "center" -> box(13, 0, 0, 16, 16, 16);
				default -> Shapes.block();
			};
			case EAST -> switch (portion) {
				case "top" -> box(0, 0, 0, 16, 3, 16);
				case "bottom" -> box(0, 13, 0, 16, 16, 16);
				case "left" -> box(0, 0, 13, 16, 16, 16);
				case "right" -> box(0, 0, 0, 16, 16, 3);
				case "center" -> box(0, 0, 0, 3, 16, 16);
				default -> Shapes.block();
			};
			default -> Shapes.block();
		};
	}

	/**
	 * An edge panel is a 3-pixel vertical slab along the named side of the cell. Floor and ceiling
	 * edges share it, so for example NORTH is z from 0 to 3 over the full height.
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
	 * Every flat floor placement gives the same bottom slab and every flat ceiling placement the
	 * same top slab, whatever the facing. Edge and wall placements hand off to edge and wall.
	 */
	private VoxelShape getShapeForPlacement(LockedCopperTrapdoorBlockHelper.PlacementMode placement) {
		return switch (placement) {
			case FLOOR_NORTH_FLAT
				 , FLOOR_EAST_FLAT
				 , FLOOR_SOUTH_FLAT
				 , FLOOR_WEST_FLAT
				-> box(0, 0, 0, 16, 3, 16);
			case CEILING_NORTH_FLAT
				 , CEILING_EAST_FLAT
				 , CEILING_SOUTH_FLAT
				 , CEILING_WEST_FLAT
				-> box(0, 13, 0, 16, 16, 16);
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
	 * getShapeForEachState works out one shape per block state up front. Listing WATERLOGGED marks
	 * it as ignored, so a wet state and a dry one with the same placement share one shape.
	 */
	private Function<BlockState, VoxelShape> makeShapes() {
		return this.getShapeForEachState(state ->
			getShapeForPlacement(state.getValue(LockedCopperTrapdoorBlockHelper.PLACEMENT))
		, WATERLOGGED);
	}

	/**
	 * The same precomputed shape serves every context, so the outline and the collision box match.
	 */
	@Override
	public VoxelShape getShape(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) {
		return shapes.apply(state);
	}

	/**
	 * Both properties must be registered here, or the setValue calls in the constructor and in
	 * placement would fail for lack of a property.
	 */
	@Override
	protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) {
		builder.add(LockedCopperTrapdoorBlockHelper.PLACEMENT, WATERLOGGED);
	}

	@Nullable
	@Override
	public BlockState getStateForPlacement(BlockPlaceContext context) {
		// The base state is only a starting point. Its placement and water flag are always
		// overwritten below.
		BlockState state = super.getStateForPlacement(context);
		if (state == null) {
			return null;
		}
		// The flag is true for any water in the target cell, not only for a source block.
		boolean water = context.getLevel().getFluidState(context.getClickedPos()).getType() == Fluids.WATER;
		Direction click = context.getClickedFace();
		// These give click offsets inside the target cell, roughly 0 to 1 on each axis. On the
		// clicked face's own axis the value can land on 1.0, which scales to 16.
		double clickXRaw = context.getClickLocation().x - context.getClickedPos().getX();
		double clickYRaw = context.getClickLocation().y - context.getClickedPos().getY();
		double clickZRaw = context.getClickLocation().z - context.getClickedPos().getZ();
		// Each offset is scaled to pixels, truncated and clamped to 0..15. For example, a raw 1.0
		// gives 16 and is clamped to 15, and 0.31 gives 4.
		int clickLocalX = Math.min(15, Math.max(0, (int) (clickXRaw * 16)));
		int clickLocalY = Math.min(15, Math.max(0, (int) (clickYRaw * 16)));
		int clickLocalZ = Math.min(15, Math.max(0, (int) (clickZRaw * 16)));
		// An UP or DOWN face gives a floor or ceiling placement. Any horizontal face goes to the
		// wall branch.
		if (click.getAxis() == Direction.Axis.Y) {
			boolean floor = click == Direction.UP;
			// Check for a flat placement first
			// A click inside the central 6×6 square (5..10 inclusive on both axes) gives a flat
			// panel facing the player's horizontal direction. For example, (0.40, 0.60) gives (6,
			// 9), which is flat.
			if (clickLocalX >= 5 && clickLocalX <= 10 && clickLocalZ >= 5 && clickLocalZ <= 10) {
				// The player's horizontal facing only names the flat placement. The shape is the
				// same for all four.
				return state.setValue(LockedCopperTrapdoorBlockHelper.PLACEMENT, floor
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
					}).setValue(WATERLOGGED, water);
			}
			// Determine which edge they clicked on, if it's up in a corner and the top or bottom is closer, it will favor a placement on the top or bottom
			int clickZReversed = 15 - clickLocalZ;
			int clickXReversed = 15 - clickLocalX;
			Direction edge;
			// North and south are tested first and win ties, so a corner click at (2, 2) becomes
			// NORTH. At (1, 3), z is greater than x, so it fails NORTH and SOUTH and falls to
			// WEST. Anything that matches none of the first three tests, such as (12, 7), becomes
			// EAST.
			if (clickLocalZ <= 4 && clickLocalZ <= clickLocalX && clickLocalZ <= clickXReversed) {
				edge = Direction.NORTH;
			} else if (clickZReversed <= 4 && clickZReversed <= clickLocalX && clickZReversed <= clickXReversed) {
				edge = Direction.SOUTH;
			} else if (clickLocalX <= 4) {
				edge = Direction.WEST;
			} else {
				edge = Direction.EAST;
			}
			// Floor and ceiling differ only in which enum constant they choose. Both map to the
			// same edge shape.
			return state.setValue(LockedCopperTrapdoorBlockHelper.PLACEMENT, floor
				? switch (edge) {
					case NORTH -> LockedCopperTrapdoorBlockHelper.PlacementMode.FLOOR_NORTH_EDGE;
					case SOUTH -> LockedCopperTrapdoorBlockHelper.PlacementMode.FLOOR_SOUTH_EDGE;
					case WEST -> LockedCopperTrapdoorBlockHelper.PlacementMode.FLOOR_WEST_EDGE;
					case EAST -> LockedCopperTrapdoorBlockHelper.PlacementMode.FLOOR_EAST_EDGE;
					default -> LockedCopperTrapdoorBlockHelper.PlacementMode.FLOOR_NORTH_EDGE;
				}
				: switch (edge) {
					case NORTH -> LockedCopperTrapdoorBlockHelper.PlacementMode.CEILING_NORTH_EDGE;
					case SOUTH -> LockedCopperTrapdoorBlockHelper.PlacementMode.CEILING_SOUTH_EDGE;
					case WEST -> LockedCopperTrapdoorBlockHelper.PlacementMode.CEILING_WEST_EDGE;
					case EAST -> LockedCopperTrapdoorBlockHelper.PlacementMode.CEILING_EAST_EDGE;
					default -> LockedCopperTrapdoorBlockHelper.PlacementMode.CEILING_NORTH_EDGE;
				}).setValue(WATERLOGGED, water);
		} else {
			// Turns the click into a position across the face, from the viewer's left, as seen
			// looking at the clicked face. For example, on a SOUTH face a pixel x of 3 gives 12,
			// and on a WEST face z is used as it is.
			int horizontal = switch (click) {
				case NORTH -> clickLocalX;
				case SOUTH -> 15 - clickLocalX;
				case WEST -> clickLocalZ;
				case EAST -> 15 - clickLocalZ;
				default -> clickLocalX;
			};
			// Wall based on click
			// Determine a portion of the wall they clicked on, if it's in a corner and it's closer to the top or bottom corner it will favor the bottom or top
			int clickYReversed = 15 - clickLocalY;
			int horizontalReversed = 15 - horizontal;
			String portion;
			// The thresholds are the same as for edges. Top and bottom are tested before left and
			// right, so corners go to them. For example, y 3 and horizontal 2 gives "left",
			// because 3 > 2 fails the top test. The "center" case only comes out when both y and
			// horizontal lie in 5..10.
			if (clickLocalY <= 4 && clickLocalY <= horizontal && clickLocalY <= horizontalReversed) {
				portion = "top";
			} else if (clickYReversed <= 4 && clickYReversed <= horizontal && clickYReversed <= horizontalReversed) {
				portion = "bottom";
			} else if (horizontal <= 4) {
				portion = "left";
			} else if (horizontalReversed <= 4) {
				portion = "right";
			} else {
				portion = "center";
			}
			// The face that was clicked picks which group of wall placements to use, and the
			// portion picks the constant within it.
			return state.setValue(LockedCopperTrapdoorBlockHelper.PLACEMENT, switch (click) {
				case NORTH -> switch (portion) {
					case "top" -> LockedCopperTrapdoorBlockHelper.PlacementMode.WALL_NORTH_TOP;
					case "bottom" -> LockedCopperTrapdoorBlockHelper.PlacementMode.WALL_NORTH_BOTTOM;
					case "left" -> LockedCopperTrapdoorBlockHelper.PlacementMode.WALL_NORTH_LEFT;
					case "right" -> LockedCopperTrapdoorBlockHelper.PlacementMode.WALL_NORTH_RIGHT;
					default -> LockedCopperTrapdoorBlockHelper.PlacementMode.WALL_NORTH_CENTER;
				};
				case SOUTH -> switch (portion) {
					case "top" -> LockedCopperTrapdoorBlockHelper.PlacementMode.WALL_SOUTH_TOP;
					case "bottom" -> LockedCopperTrapdoorBlockHelper.PlacementMode.WALL_SOUTH_BOTTOM;
					case "left" -> LockedCopperTrapdoorBlockHelper.PlacementMode.WALL_SOUTH_LEFT;
					case "right" -> LockedCopperTrapdoorBlockHelper.PlacementMode.WALL_SOUTH_RIGHT;
					default -> LockedCopperTrapdoorBlockHelper.PlacementMode.WALL_SOUTH_CENTER;
				};
				case WEST -> switch (portion) {
					case "top" -> LockedCopperTrapdoorBlockHelper.PlacementMode.WALL_WEST_TOP;
					case "bottom" -> LockedCopperTrapdoorBlockHelper.PlacementMode.WALL_WEST_BOTTOM;
					case "left" -> LockedCopperTrapdoorBlockHelper.PlacementMode.WALL_WEST_LEFT;
					case "right" -> LockedCopperTrapdoorBlockHelper.PlacementMode.WALL_WEST_RIGHT;
					default -> LockedCopperTrapdoorBlockHelper.PlacementMode.WALL_WEST_CENTER;
				};
				case EAST -> switch (portion) {
					case "top" -> LockedCopperTrapdoorBlockHelper.PlacementMode.WALL_EAST_TOP;
					case "bottom" -> LockedCopperTrapdoorBlockHelper.PlacementMode.WALL_EAST_BOTTOM;
					case "left" -> LockedCopperTrapdoorBlockHelper.PlacementMode.WALL_EAST_LEFT;
					case "right" -> LockedCopperTrapdoorBlockHelper.PlacementMode.WALL_EAST_RIGHT;
					default -> LockedCopperTrapdoorBlockHelper.PlacementMode.WALL_EAST_CENTER;
				};
				default -> LockedCopperTrapdoorBlockHelper.PlacementMode.WALL_NORTH_CENTER;
			}).setValue(WATERLOGGED, water);
		}
	}

	@Override
	public FluidState getFluidState(BlockState state) {
		// A waterlogged block reports a still water source. getSource(false) gives the non-falling
		// form.
		return state.getValue(WATERLOGGED) ? Fluids.WATER.getSource(false) : super.getFluidState(state);
	}

	/**
	 * The kind (floor, ceiling or wall) and the portion are kept; only the compass direction
	 * turns, and a quarter turn swaps left and right.
	 */
	private LockedCopperTrapdoorBlockHelper.PlacementMode rotatePlacement(LockedCopperTrapdoorBlockHelper.PlacementMode placement, Rotation rot) {
		// The enum switch covers every constant, so adding a placement to the helper's enum makes
		// this stop compiling until the new case is handled.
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

	/**
	 * Rotation.rotate turns the stored facing. For example, CLOCKWISE_90 on NORTH gives EAST,
	 * which here gives FLOOR_EAST_FLAT.
	 */
	private LockedCopperTrapdoorBlockHelper.PlacementMode rotateFloorFlat(Direction d, Rotation rot) {
		return switch (rot.rotate(d)) {
			case NORTH -> LockedCopperTrapdoorBlockHelper.PlacementMode.FLOOR_NORTH_FLAT;
			case SOUTH -> LockedCopperTrapdoorBlockHelper.PlacementMode.FLOOR_SOUTH_FLAT;
			case WEST -> LockedCopperTrapdoorBlockHelper.PlacementMode.FLOOR_WEST_FLAT;
			case EAST -> LockedCopperTrapdoorBlockHelper.PlacementMode.FLOOR_EAST_FLAT;
			default -> LockedCopperTrapdoorBlockHelper.PlacementMode.FLOOR_NORTH_FLAT;
		};
	}

	/**
	 * This works like rotateFloorFlat but keeps the edge kind, so a floor edge always stays a
	 * floor edge.
	 */
	private LockedCopperTrapdoorBlockHelper.PlacementMode rotateFloorEdge(Direction d, Rotation rot) {
		return switch (rot.rotate(d)) {
			case NORTH -> LockedCopperTrapdoorBlockHelper.PlacementMode.FLOOR_NORTH_EDGE;
			case SOUTH -> LockedCopperTrapdoorBlockHelper.PlacementMode.FLOOR_SOUTH_EDGE;
			case WEST -> LockedCopperTrapdoorBlockHelper.PlacementMode.FLOOR_WEST_EDGE;
			case EAST -> LockedCopperTrapdoorBlockHelper.PlacementMode.FLOOR_EAST_EDGE;
			default -> LockedCopperTrapdoorBlockHelper.PlacementMode.FLOOR_NORTH_EDGE;
		};
	}

	/**
	 * A ceiling flat keeps its kind and only its facing turns.
	 */
	private LockedCopperTrapdoorBlockHelper.PlacementMode rotateCeilingFlat(Direction d, Rotation rot) {
		return switch (rot.rotate(d)) {
			case NORTH -> LockedCopperTrapdoorBlockHelper.PlacementMode.CEILING_NORTH_FLAT;
			case SOUTH -> LockedCopperTrapdoorBlockHelper.PlacementMode.CEILING_SOUTH_FLAT;
			case WEST -> LockedCopperTrapdoorBlockHelper.PlacementMode.CEILING_WEST_FLAT;
			case EAST -> LockedCopperTrapdoorBlockHelper.PlacementMode.CEILING_EAST_FLAT;
			default -> LockedCopperTrapdoorBlockHelper.PlacementMode.CEILING_NORTH_FLAT;
		};
	}

	/**
	 * A ceiling edge keeps its kind and only the side it stands on turns.
	 */
	private LockedCopperTrapdoorBlockHelper.PlacementMode rotateCeilingEdge(Direction d, Rotation rot) {
		return switch (rot.rotate(d)) {
			case NORTH -> LockedCopperTrapdoorBlockHelper.PlacementMode.CEILING_NORTH_EDGE;
			case SOUTH -> LockedCopperTrapdoorBlockHelper.PlacementMode.CEILING_SOUTH_EDGE;
			case WEST -> LockedCopperTrapdoorBlockHelper.PlacementMode.CEILING_WEST_EDGE;
			case EAST -> LockedCopperTrapdoorBlockHelper.PlacementMode.CEILING_EAST_EDGE;
			default -> LockedCopperTrapdoorBlockHelper.PlacementMode.CEILING_NORTH_EDGE;
		};
	}

	/**
	 * Also used by mirror with NONE or CLOCKWISE_180. In those cases no swap happens here, so
	 * mirror's own left and right swap is the only one applied.
	 */
	private LockedCopperTrapdoorBlockHelper.PlacementMode rotateWall(Direction d, String portion, Rotation rot) {
		Direction rotated = rot.rotate(d);
		// North and south walls name left and right from the opposite hand to west and east
		// walls, so a quarter turn, which moves a wall between the two pairs, swaps them.
		if (rot == Rotation.CLOCKWISE_90 || rot == Rotation.COUNTERCLOCKWISE_90) {
			// For example, WALL_NORTH_LEFT under CLOCKWISE_90 faces EAST and becomes
			// WALL_EAST_RIGHT. Under CLOCKWISE_180 it becomes WALL_SOUTH_LEFT, because no swap is
			// made.
			portion = portion.equals("left") ? "right" : portion.equals("right") ? "left" : portion;
		}
		// The mapping from facing and portion back to a constant mirrors the one in
		// getStateForPlacement. The two must stay in step, or a rotated block will change its
		// portion.
		return switch (rotated) {
            case NORTH -> switch (portion) {
                case "top" -> LockedCopperTrapdoorBlockHelper.PlacementMode.WALL_NORTH_TOP;
                case "bottom" -> LockedCopperTrapdoorBlockHelper.PlacementMode.WALL_NORTH_BOTTOM;
                case "left" -> LockedCopperTrapdoorBlockHelper.PlacementMode.WALL_NORTH_LEFT;
                case "right" -> LockedCopperTrapdoorBlockHelper.PlacementMode.WALL_NORTH_RIGHT;
                default -> LockedCopperTrapdoorBlockHelper.PlacementMode.WALL_NORTH_CENTER;
            };
            case SOUTH -> switch (portion) {
                case "top" -> LockedCopperTrapdoorBlockHelper.PlacementMode.WALL_SOUTH_TOP;
                case "bottom" -> LockedCopperTrapdoorBlockHelper.PlacementMode.WALL_SOUTH_BOTTOM;
                case "left" -> LockedCopperTrapdoorBlockHelper.PlacementMode.WALL_SOUTH_LEFT;
                case "right" -> LockedCopperTrapdoorBlockHelper.PlacementMode.WALL_SOUTH_RIGHT;
                default -> LockedCopperTrapdoorBlockHelper.PlacementMode.WALL_SOUTH_CENTER;
            };
            case WEST -> switch (portion) {
                case "top" -> LockedCopperTrapdoorBlockHelper.PlacementMode.WALL_WEST_TOP;
                case "bottom" -> LockedCopperTrapdoorBlockHelper.PlacementMode.WALL_WEST_BOTTOM;
                case "left" -> LockedCopperTrapdoorBlockHelper.PlacementMode.WALL_WEST_LEFT;
                case "right" -> LockedCopperTrapdoorBlockHelper.PlacementMode.WALL_WEST_RIGHT;
                default -> LockedCopperTrapdoorBlockHelper.PlacementMode.WALL_WEST_CENTER;
            };
            case EAST -> switch (portion) {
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
		// Only the placement changes, so a waterlogged block stays waterlogged after being
		// rotated, for example when a structure is placed.
		return state.setValue(LockedCopperTrapdoorBlockHelper.PLACEMENT,
			rotatePlacement(state.getValue(LockedCopperTrapdoorBlockHelper.PLACEMENT), rot)
		);
	}

	@Override
	public BlockState mirror(BlockState state, Mirror mirror) {
		// Mirror the placement by mirroring the direction and then rotating the placement
		LockedCopperTrapdoorBlockHelper.PlacementMode placement = state.getValue(LockedCopperTrapdoorBlockHelper.PLACEMENT);
		// Mirror.getRotation returns a half turn when the facing lies on the mirrored axis, and
		// NONE otherwise. For example, FRONT_BACK turns EAST into WEST and leaves NORTH alone. The
		// portion is carried over as it is, but for left and right.
		Direction direction = getDirection(placement);
		if (direction == null) {
			return state;
		}
		// For example, WALL_EAST_TOP under FRONT_BACK gives CLOCKWISE_180 and becomes
		// WALL_WEST_TOP. Under LEFT_RIGHT it gives NONE and is kept as it is.
		Rotation rotation = mirror.getRotation(direction);
		// A mirror also reverses sides, so a left wall panel becomes a right one and back.
		String name = placement.getSerializedName();
		// Left and right are told apart by the serialized name's suffix, so this test depends on
		// the helper's names ending in "_left" and "_right". For example, WALL_EAST_LEFT under
		// FRONT_BACK goes to rotateWall(EAST, "right", CLOCKWISE_180) and becomes WALL_WEST_RIGHT.
		if (mirror != Mirror.NONE && (name.endsWith("_left") || name.endsWith("_right"))) {
			return state.setValue(LockedCopperTrapdoorBlockHelper.PLACEMENT, rotateWall(direction, name.endsWith("_left") ? "right" : "left", rotation));
		}
		// Every other placement only swaps facing across the mirror axis. With Mirror.NONE, the
		// rotation is NONE and the state comes back unchanged.
		return rotate(state, rotation);
	}

	/**
	 * Reduces any placement to its compass facing, the value that mirror passes to
	 * Mirror.getRotation. Each constant is listed in exactly one group.
	 */
	private Direction getDirection(LockedCopperTrapdoorBlockHelper.PlacementMode placement) {
		return switch (placement) {
			case FLOOR_NORTH_FLAT, CEILING_NORTH_FLAT, FLOOR_NORTH_EDGE, CEILING_NORTH_EDGE, WALL_NORTH_CENTER, WALL_NORTH_TOP, WALL_NORTH_BOTTOM, WALL_NORTH_LEFT, WALL_NORTH_RIGHT -> Direction.NORTH;
			case FLOOR_EAST_FLAT, CEILING_EAST_FLAT, FLOOR_EAST_EDGE, CEILING_EAST_EDGE, WALL_EAST_CENTER, WALL_EAST_TOP, WALL_EAST_BOTTOM, WALL_EAST_LEFT, WALL_EAST_RIGHT -> Direction.EAST;
			case FLOOR_SOUTH_FLAT, CEILING_SOUTH_FLAT, FLOOR_SOUTH_EDGE, CEILING_SOUTH_EDGE, WALL_SOUTH_CENTER, WALL_SOUTH_TOP, WALL_SOUTH_BOTTOM, WALL_SOUTH_LEFT, WALL_SOUTH_RIGHT -> Direction.SOUTH;
			case FLOOR_WEST_FLAT, CEILING_WEST_FLAT, FLOOR_WEST_EDGE, CEILING_WEST_EDGE, WALL_WEST_CENTER, WALL_WEST_TOP, WALL_WEST_BOTTOM, WALL_WEST_LEFT, WALL_WEST_RIGHT -> Direction.WEST;
		};
	}
}
