/*
 * Creates the item register for the "hyrstraitems" namespace and adds one BlockItem for each of
 * the 21 locked trapdoor blocks. Each item is named after its block's registry path, so block and
 * item share an id. The block itself is looked up lazily inside the item factory, so declaring
 * these fields does not require the blocks to exist yet.
 */
package com.garretro.hyrstraitems.init;

import java.util.function.Function;

import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Block;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredItem;
import net.neoforged.neoforge.registries.DeferredRegister;

public class HyrstraitemsModItems {
	public static final DeferredRegister.Items REGISTRY = DeferredRegister.createItems("hyrstraitems");
	/**
	 * Takes the holder from the block class. Reading that field loads that class first, so its
	 * register and block entries are already declared.
	 */
	public static final DeferredItem<Item> LOCKED_BAMBOO_TRAPDOOR = block(HyrstraitemsModBlocks.LOCKED_BAMBOO_TRAPDOOR);
	public static final DeferredItem<Item> LOCKED_ACACIA_TRAPDOOR = block(HyrstraitemsModBlocks.LOCKED_ACACIA_TRAPDOOR);
	public static final DeferredItem<Item> LOCKED_OAK_TRAPDOOR = block(HyrstraitemsModBlocks.LOCKED_OAK_TRAPDOOR);
	public static final DeferredItem<Item> LOCKED_DARK_OAK_TRAPDOOR = block(HyrstraitemsModBlocks.LOCKED_DARK_OAK_TRAPDOOR);
	public static final DeferredItem<Item> LOCKED_BIRCH_TRAPDOOR = block(HyrstraitemsModBlocks.LOCKED_BIRCH_TRAPDOOR);
	public static final DeferredItem<Item> LOCKED_CHERRY_TRAPDOOR = block(HyrstraitemsModBlocks.LOCKED_CHERRY_TRAPDOOR);
	public static final DeferredItem<Item> LOCKED_COPPER_TRAPDOOR = block(HyrstraitemsModBlocks.LOCKED_COPPER_TRAPDOOR);
	public static final DeferredItem<Item> LOCKED_CRIMSON_TRAPDOOR = block(HyrstraitemsModBlocks.LOCKED_CRIMSON_TRAPDOOR);
	public static final DeferredItem<Item> LOCKED_EXPOSED_COPPER_TRAPDOOR = block(HyrstraitemsModBlocks.LOCKED_EXPOSED_COPPER_TRAPDOOR);
	public static final DeferredItem<Item> LOCKED_IRON_TRAPDOOR = block(HyrstraitemsModBlocks.LOCKED_IRON_TRAPDOOR);
	public static final DeferredItem<Item> LOCKED_JUNGLE_TRAPDOOR = block(HyrstraitemsModBlocks.LOCKED_JUNGLE_TRAPDOOR);
	public static final DeferredItem<Item> LOCKED_MANGROVE_TRAPDOOR = block(HyrstraitemsModBlocks.LOCKED_MANGROVE_TRAPDOOR);
	public static final DeferredItem<Item> LOCKED_OXIDIZED_COPPER_TRAPDOOR = block(HyrstraitemsModBlocks.LOCKED_OXIDIZED_COPPER_TRAPDOOR);
	public static final DeferredItem<Item> LOCKED_PALE_OAK_TRAPDOOR = block(HyrstraitemsModBlocks.LOCKED_PALE_OAK_TRAPDOOR);
	public static final DeferredItem<Item> LOCKED_SPRUCE_TRAPDOOR = block(HyrstraitemsModBlocks.LOCKED_SPRUCE_TRAPDOOR);
	public static final DeferredItem<Item> LOCKED_WARPED_TRAPDOOR = block(HyrstraitemsModBlocks.LOCKED_WARPED_TRAPDOOR);
	public static final DeferredItem<Item> LOCKED_WEATHERED_COPPER_TRAPDOOR = block(HyrstraitemsModBlocks.LOCKED_WEATHERED_COPPER_TRAPDOOR);
	public static final DeferredItem<Item> LOCKED_WAXED_COPPER_TRAPDOOR = block(HyrstraitemsModBlocks.LOCKED_WAXED_COPPER_TRAPDOOR);
	public static final DeferredItem<Item> LOCKED_WAXED_EXPOSED_COPPER_TRAPDOOR = block(HyrstraitemsModBlocks.LOCKED_WAXED_EXPOSED_COPPER_TRAPDOOR);
	public static final DeferredItem<Item> LOCKED_WAXED_OXIDIZED_COPPER_TRAPDOOR = block(HyrstraitemsModBlocks.LOCKED_WAXED_OXIDIZED_COPPER_TRAPDOOR);
	public static final DeferredItem<Item> LOCKED_WAXED_WEATHERED_COPPER_TRAPDOOR = block(HyrstraitemsModBlocks.LOCKED_WAXED_WEATHERED_COPPER_TRAPDOOR);

	/**
	 * Registers an item built by the given factory, supplying a fresh default Item.Properties for
	 * each call.
	 */
	private static <I extends Item> DeferredItem<I> register(String name, Function<Item.Properties, ? extends I> supplier) {
		return REGISTRY.registerItem(name, supplier, Item.Properties::new);
	}

	// Block Items
	private static DeferredItem<Item> block(DeferredHolder<Block, Block> block) {
		// Uses default item properties when the caller gives none, which is the case for every
		// entry above.
		return block(block, new Item.Properties());
	}

	/**
	 * Accepts DeferredHolder<Block, Block> so that the DeferredBlock<Block> fields from the block
	 * class can be passed in directly.
	 */
	private static DeferredItem<Item> block(DeferredHolder<Block, Block> block, Item.Properties properties) {
		// getId() is known as soon as the holder is declared, so the name can be taken here.
		// block.get() sits inside the factory because the block is not bound until block
		// registration has run. The supplier returns the caller's properties object itself, not a
		// copy.
		return REGISTRY.registerItem(block.getId().getPath(), prop -> new BlockItem(block.get(), prop), () -> properties);
	}
}
