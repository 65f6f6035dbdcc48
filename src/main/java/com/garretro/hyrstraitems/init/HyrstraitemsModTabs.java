/*
 * Registers a custom creative tab named "garretro_items" that lists the 21 locked trapdoor blocks,
 * with the crimson one as its icon. It also appends the same 21 entries to the vanilla building
 * blocks tab through a contents event. Both lists are written out by hand and read the block
 * holders, so adding a trapdoor means updating the block, item and both tab lists.
 */
package com.garretro.hyrstraitems.init;

import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.CreativeModeTabs;
import net.minecraft.world.item.ItemStack;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.BuildCreativeModeTabContentsEvent;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

@EventBusSubscriber
public class HyrstraitemsModTabs {
	/**
	 * This is a separate register in the same namespace, keyed to the creative-tab registry.
	 */
	public static final DeferredRegister<CreativeModeTab> REGISTRY = DeferredRegister.create(Registries.CREATIVE_MODE_TAB, "hyrstraitems");
	/**
	 * The icon and displayItems lambdas run only when the tab is built or shown, after
	 * registration, so calling get() on the block holders there is in time. The title is a
	 * translation key, so its text comes from the language files. Items appear in the order they
	 * are accepted.
	 */
	public static final DeferredHolder<CreativeModeTab, CreativeModeTab> GARRETRO_ITEMS = REGISTRY.register("garretro_items", () -> CreativeModeTab.builder().title(Component.translatable("item_group.hyrstraitems.garretro_items")).icon(() -> new ItemStack(HyrstraitemsModBlocks.LOCKED_CRIMSON_TRAPDOOR.get())).displayItems((parameters, tabData) -> {
		tabData.accept(HyrstraitemsModBlocks.LOCKED_BAMBOO_TRAPDOOR.get().asItem());
		tabData.accept(HyrstraitemsModBlocks.LOCKED_ACACIA_TRAPDOOR.get().asItem());
		tabData.accept(HyrstraitemsModBlocks.LOCKED_OAK_TRAPDOOR.get().asItem());
		tabData.accept(HyrstraitemsModBlocks.LOCKED_DARK_OAK_TRAPDOOR.get().asItem());
		tabData.accept(HyrstraitemsModBlocks.LOCKED_BIRCH_TRAPDOOR.get().asItem());
		tabData.accept(HyrstraitemsModBlocks.LOCKED_CHERRY_TRAPDOOR.get().asItem());
		tabData.accept(HyrstraitemsModBlocks.LOCKED_COPPER_TRAPDOOR.get().asItem());
		tabData.accept(HyrstraitemsModBlocks.LOCKED_CRIMSON_TRAPDOOR.get().asItem());
		tabData.accept(HyrstraitemsModBlocks.LOCKED_EXPOSED_COPPER_TRAPDOOR.get().asItem());
		tabData.accept(HyrstraitemsModBlocks.LOCKED_IRON_TRAPDOOR.get().asItem());
		tabData.accept(HyrstraitemsModBlocks.LOCKED_JUNGLE_TRAPDOOR.get().asItem());
		tabData.accept(HyrstraitemsModBlocks.LOCKED_MANGROVE_TRAPDOOR.get().asItem());
		tabData.accept(HyrstraitemsModBlocks.LOCKED_OXIDIZED_COPPER_TRAPDOOR.get().asItem());
		tabData.accept(HyrstraitemsModBlocks.LOCKED_PALE_OAK_TRAPDOOR.get().asItem());
		tabData.accept(HyrstraitemsModBlocks.LOCKED_SPRUCE_TRAPDOOR.get().asItem());
		tabData.accept(HyrstraitemsModBlocks.LOCKED_WARPED_TRAPDOOR.get().asItem());
		tabData.accept(HyrstraitemsModBlocks.LOCKED_WEATHERED_COPPER_TRAPDOOR.get().asItem());
		tabData.accept(HyrstraitemsModBlocks.LOCKED_WAXED_COPPER_TRAPDOOR.get().asItem());
		tabData.accept(HyrstraitemsModBlocks.LOCKED_WAXED_EXPOSED_COPPER_TRAPDOOR.get().asItem());
		tabData.accept(HyrstraitemsModBlocks.LOCKED_WAXED_OXIDIZED_COPPER_TRAPDOOR.get().asItem());
		tabData.accept(HyrstraitemsModBlocks.LOCKED_WAXED_WEATHERED_COPPER_TRAPDOOR.get().asItem());
	}).build());

	/**
	 * Runs once for each creative tab whose contents are being built, including tabs that are not
	 * this mod's.
	 */
	@SubscribeEvent
	public static void buildTabContentsVanilla(BuildCreativeModeTabContentsEvent tabData) {
		// The identity check works because ResourceKey instances are interned. Every other tab is
		// left untouched, and the entries are appended after whatever the tab already holds.
		if (tabData.getTabKey() == CreativeModeTabs.BUILDING_BLOCKS) {
			tabData.accept(HyrstraitemsModBlocks.LOCKED_BAMBOO_TRAPDOOR.get().asItem());
			tabData.accept(HyrstraitemsModBlocks.LOCKED_ACACIA_TRAPDOOR.get().asItem());
			tabData.accept(HyrstraitemsModBlocks.LOCKED_OAK_TRAPDOOR.get().asItem());
			tabData.accept(HyrstraitemsModBlocks.LOCKED_DARK_OAK_TRAPDOOR.get().asItem());
			tabData.accept(HyrstraitemsModBlocks.LOCKED_BIRCH_TRAPDOOR.get().asItem());
			tabData.accept(HyrstraitemsModBlocks.LOCKED_CHERRY_TRAPDOOR.get().asItem());
			tabData.accept(HyrstraitemsModBlocks.LOCKED_COPPER_TRAPDOOR.get().asItem());
			tabData.accept(HyrstraitemsModBlocks.LOCKED_CRIMSON_TRAPDOOR.get().asItem());
			tabData.accept(HyrstraitemsModBlocks.LOCKED_EXPOSED_COPPER_TRAPDOOR.get().asItem());
			tabData.accept(HyrstraitemsModBlocks.LOCKED_IRON_TRAPDOOR.get().asItem());
			tabData.accept(HyrstraitemsModBlocks.LOCKED_JUNGLE_TRAPDOOR.get().asItem());
			tabData.accept(HyrstraitemsModBlocks.LOCKED_MANGROVE_TRAPDOOR.get().asItem());
			tabData.accept(HyrstraitemsModBlocks.LOCKED_OXIDIZED_COPPER_TRAPDOOR.get().asItem());
			tabData.accept(HyrstraitemsModBlocks.LOCKED_PALE_OAK_TRAPDOOR.get().asItem());
			tabData.accept(HyrstraitemsModBlocks.LOCKED_SPRUCE_TRAPDOOR.get().asItem());
			tabData.accept(HyrstraitemsModBlocks.LOCKED_WARPED_TRAPDOOR.get().asItem());
			tabData.accept(HyrstraitemsModBlocks.LOCKED_WEATHERED_COPPER_TRAPDOOR.get().asItem());
			tabData.accept(HyrstraitemsModBlocks.LOCKED_WAXED_COPPER_TRAPDOOR.get().asItem());
			tabData.accept(HyrstraitemsModBlocks.LOCKED_WAXED_EXPOSED_COPPER_TRAPDOOR.get().asItem());
			tabData.accept(HyrstraitemsModBlocks.LOCKED_WAXED_OXIDIZED_COPPER_TRAPDOOR.get().asItem());
			tabData.accept(HyrstraitemsModBlocks.LOCKED_WAXED_WEATHERED_COPPER_TRAPDOOR.get().asItem());
		}
	}
}
