/*
 * Boots the mod once, then reads creative tabs from the registry and compares their display items,
 * as id strings, with ids built from ModLoadTest.KINDS, so both tabs must list the trapdoors in
 * exactly that order.
 */
package com.garretro.hyrstraitems;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.locale.Language;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.ItemStack;
import net.neoforged.fml.ModLoader;

class CreativeTabsTest {
    static final List<String> TRAPDOOR_IDS = ModLoadTest.KINDS.stream().map(kind -> "hyrstraitems:locked_" + kind + "_trapdoor").toList();

    @BeforeAll
    static void boot() {
        ModLoader.load();
    }

    static CreativeModeTab tab(String id) {
        return BuiltInRegistries.CREATIVE_MODE_TAB.getValue(ResourceLocation.parse(id));
    }

    static List<String> itemIds(CreativeModeTab tab) {
        return tab.getDisplayItems().stream().map(ItemStack::getItem).map(item -> BuiltInRegistries.ITEM.getKey(item).toString()).toList();
    }

    @Test
    void theModTabHasItsTranslatedTitleTheCrimsonIconAndTheTrapdoorsInOrder() {
        CreativeModeTab tab = tab("hyrstraitems:garretro_items");
        assertEquals("Garretro Items", tab.getDisplayName().getString());
        assertEquals("hyrstraitems:locked_crimson_trapdoor", BuiltInRegistries.ITEM.getKey(tab.getIconItem().getItem()).toString());
        assertEquals(TRAPDOOR_IDS, itemIds(tab));
        for (String id : TRAPDOOR_IDS) {
            String key = "block." + id.replace(':', '.');
            // For "hyrstraitems:locked_oak_trapdoor" the key is
            // "block.hyrstraitems.locked_oak_trapdoor"; Language returns the key itself when no
            // lang file names it, so a different string means a name exists.
            assertNotEquals(key, Language.getOrDefault(key), "no name for " + id);
        }
    }

    @Test
    void theBuildingBlocksTabGetsTheTrapdoorsAndAnotherGameTabNone() {
        assertEquals(TRAPDOOR_IDS, itemIds(tab("minecraft:building_blocks")));
        // A game tab the trapdoors don't belong in must get nothing from the mod.
        assertTrue(itemIds(tab("minecraft:natural_blocks")).isEmpty());
    }
}
