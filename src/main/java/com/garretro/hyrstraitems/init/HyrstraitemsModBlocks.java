/*
 * Creates the block register for the "hyrstraitems" namespace and declares 21 locked trapdoor
 * blocks on it. Each entry pairs a registry path with a constructor that takes
 * BlockBehaviour.Properties. The holders are placeholders until registration runs, and the item
 * and creative-tab classes read these same fields to build block items and fill tabs.
 */
package com.garretro.hyrstraitems.init;

import com.garretro.hyrstraitems.block.LockedAcaciaTrapdoorBlock;
import com.garretro.hyrstraitems.block.LockedBambooTrapdoorBlock;
import com.garretro.hyrstraitems.block.LockedBirchTrapdoorBlock;
import com.garretro.hyrstraitems.block.LockedCherryTrapdoorBlock;
import com.garretro.hyrstraitems.block.LockedCopperTrapdoorBlock;
import com.garretro.hyrstraitems.block.LockedCrimsonTrapdoorBlock;
import com.garretro.hyrstraitems.block.LockedDarkOakTrapdoorBlock;
import com.garretro.hyrstraitems.block.LockedExposedCopperTrapdoorBlock;
import com.garretro.hyrstraitems.block.LockedIronTrapdoorBlock;
import com.garretro.hyrstraitems.block.LockedJungleTrapdoorBlock;
import com.garretro.hyrstraitems.block.LockedMangroveTrapdoorBlock;
import com.garretro.hyrstraitems.block.LockedOakTrapdoorBlock;
import com.garretro.hyrstraitems.block.LockedOxidizedCopperTrapdoorBlock;
import com.garretro.hyrstraitems.block.LockedPaleOakTrapdoorBlock;
import com.garretro.hyrstraitems.block.LockedSpruceTrapdoorBlock;
import com.garretro.hyrstraitems.block.LockedWarpedTrapdoorBlock;
import com.garretro.hyrstraitems.block.LockedWaxedCopperTrapdoorBlock;
import com.garretro.hyrstraitems.block.LockedWaxedExposedCopperTrapdoorBlock;
import com.garretro.hyrstraitems.block.LockedWaxedOxidizedCopperTrapdoorBlock;
import com.garretro.hyrstraitems.block.LockedWaxedWeatheredCopperTrapdoorBlock;
import com.garretro.hyrstraitems.block.LockedWeatheredCopperTrapdoorBlock;

import java.util.function.Function;

import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.neoforged.neoforge.registries.DeferredBlock;
import net.neoforged.neoforge.registries.DeferredRegister;

public class HyrstraitemsModBlocks {
    /**
     * Must stay above the entries. Static fields initialize in text order, and the register calls
     * below would otherwise see a null REGISTRY and throw during class loading.
     */
    public static final DeferredRegister.Blocks REGISTRY = DeferredRegister.createBlocks("hyrstraitems");
    /**
     * The string becomes the registry path, giving hyrstraitems:locked_bamboo_trapdoor. The item
     * class reuses this path as the item's name, so renaming it here renames the item too.
     */
    public static final DeferredBlock<Block> LOCKED_BAMBOO_TRAPDOOR = register("locked_bamboo_trapdoor", LockedBambooTrapdoorBlock::new);
    public static final DeferredBlock<Block> LOCKED_ACACIA_TRAPDOOR = register("locked_acacia_trapdoor", LockedAcaciaTrapdoorBlock::new);
    public static final DeferredBlock<Block> LOCKED_OAK_TRAPDOOR = register("locked_oak_trapdoor", LockedOakTrapdoorBlock::new);
    public static final DeferredBlock<Block> LOCKED_DARK_OAK_TRAPDOOR = register("locked_dark_oak_trapdoor", LockedDarkOakTrapdoorBlock::new);
    public static final DeferredBlock<Block> LOCKED_BIRCH_TRAPDOOR = register("locked_birch_trapdoor", LockedBirchTrapdoorBlock::new);
    public static final DeferredBlock<Block> LOCKED_CHERRY_TRAPDOOR = register("locked_cherry_trapdoor", LockedCherryTrapdoorBlock::new);
    public static final DeferredBlock<Block> LOCKED_COPPER_TRAPDOOR = register("locked_copper_trapdoor", LockedCopperTrapdoorBlock::new);
    public static final DeferredBlock<Block> LOCKED_CRIMSON_TRAPDOOR = register("locked_crimson_trapdoor", LockedCrimsonTrapdoorBlock::new);
    public static final DeferredBlock<Block> LOCKED_EXPOSED_COPPER_TRAPDOOR = register("locked_exposed_copper_trapdoor", LockedExposedCopperTrapdoorBlock::new);
    public static final DeferredBlock<Block> LOCKED_IRON_TRAPDOOR = register("locked_iron_trapdoor", LockedIronTrapdoorBlock::new);
    public static final DeferredBlock<Block> LOCKED_JUNGLE_TRAPDOOR = register("locked_jungle_trapdoor", LockedJungleTrapdoorBlock::new);
    public static final DeferredBlock<Block> LOCKED_MANGROVE_TRAPDOOR = register("locked_mangrove_trapdoor", LockedMangroveTrapdoorBlock::new);
    public static final DeferredBlock<Block> LOCKED_OXIDIZED_COPPER_TRAPDOOR = register("locked_oxidized_copper_trapdoor", LockedOxidizedCopperTrapdoorBlock::new);
    public static final DeferredBlock<Block> LOCKED_PALE_OAK_TRAPDOOR = register("locked_pale_oak_trapdoor", LockedPaleOakTrapdoorBlock::new);
    public static final DeferredBlock<Block> LOCKED_SPRUCE_TRAPDOOR = register("locked_spruce_trapdoor", LockedSpruceTrapdoorBlock::new);
    public static final DeferredBlock<Block> LOCKED_WARPED_TRAPDOOR = register("locked_warped_trapdoor", LockedWarpedTrapdoorBlock::new);
    public static final DeferredBlock<Block> LOCKED_WEATHERED_COPPER_TRAPDOOR = register("locked_weathered_copper_trapdoor", LockedWeatheredCopperTrapdoorBlock::new);
    public static final DeferredBlock<Block> LOCKED_WAXED_COPPER_TRAPDOOR = register("locked_waxed_copper_trapdoor", LockedWaxedCopperTrapdoorBlock::new);
    public static final DeferredBlock<Block> LOCKED_WAXED_EXPOSED_COPPER_TRAPDOOR = register("locked_waxed_exposed_copper_trapdoor", LockedWaxedExposedCopperTrapdoorBlock::new);
    public static final DeferredBlock<Block> LOCKED_WAXED_OXIDIZED_COPPER_TRAPDOOR = register("locked_waxed_oxidized_copper_trapdoor", LockedWaxedOxidizedCopperTrapdoorBlock::new);
    public static final DeferredBlock<Block> LOCKED_WAXED_WEATHERED_COPPER_TRAPDOOR = register("locked_waxed_weathered_copper_trapdoor", LockedWaxedWeatheredCopperTrapdoorBlock::new);

    /**
     * Passes the constructor reference through as a factory. The register calls it with a
     * properties object at registration time, not when this class loads, so no block exists until
     * then.
     */
    private static <B extends Block> DeferredBlock<B> register(String name, Function<BlockBehaviour.Properties, ? extends B> supplier) {
        return REGISTRY.registerBlock(name, supplier);
    }
}
