/*
 * Loads the mod and checks that its namespace holds exactly the 21 trapdoor blocks in registration
 * order, each with a BlockItem under the same id that the block returns as its own item.
 */
package com.garretro.hyrstraitems;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertSame;

import java.util.List;

import org.junit.jupiter.api.Test;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.level.block.Block;
import net.neoforged.fml.ModLoader;

class ModLoadTest {
    /**
     * The order is the one the registry must keep, not alphabetical, since the assertion compares
     * whole lists; CreativeTabsTest takes its expected tab contents from this list too.
     */
    static final List<String> KINDS = List.of("bamboo", "acacia", "oak", "dark_oak", "birch", "cherry", "copper", "crimson",
            "exposed_copper", "iron", "jungle", "mangrove", "oxidized_copper", "pale_oak", "spruce", "warped",
            "weathered_copper", "waxed_copper", "waxed_exposed_copper", "waxed_oxidized_copper", "waxed_weathered_copper");

    @Test
    void theHostRegistersTheTwentyOneTrapdoorsAndTheirBlockItems() {
        ModLoader.load();
        List<ResourceLocation> ids = BuiltInRegistries.BLOCK.keySet().stream().filter(id -> id.getNamespace().equals("hyrstraitems")).toList();
        assertEquals(KINDS.stream().map(kind -> "hyrstraitems:locked_" + kind + "_trapdoor").toList(), ids.stream().map(Object::toString).toList());
        for (ResourceLocation id : ids) {
            Block block = BuiltInRegistries.BLOCK.getValue(id);
            // assertInstanceOf returns the item already cast, so the same object goes on to
            // assertSame.
            BlockItem item = assertInstanceOf(BlockItem.class, BuiltInRegistries.ITEM.getValue(id), id.toString());
            assertSame(item, block.asItem(), id.toString());
        }
    }
}
