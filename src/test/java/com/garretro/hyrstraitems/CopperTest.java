/*
 * Checks weathering, axe scraping, waxing and wax removal of the copper trapdoors under each of
 * the 36 clicks from Trapdoors.everyPlacement. Each test puts a water source at the click's
 * target, places a trapdoor through its item, then drives it with random ticks or with AXE and
 * HONEYCOMB, and assertKept checks after each step that the block changed as expected while
 * placement and waterlogging stayed.
 */
package com.garretro.hyrstraitems;

import static com.garretro.hyrstraitems.Trapdoors.everyPlacement;
import static com.garretro.hyrstraitems.Trapdoors.place;
import static com.garretro.hyrstraitems.Trapdoors.value;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

import com.garretro.hyrstraitems.Trapdoors.Click;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.item.AxeItem;
import net.minecraft.world.item.HoneycombItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;

/** Weathering, axe scraping, waxing and taking wax off, through placed trapdoors. */
class CopperTest {
    /**
     * Trapdoors.all boots the loader, so building this field fills the registries that trapdoor
     * reads by id.
     */
    static final List<Block> TRAPDOORS = Trapdoors.all();
    /**
     * Ordered fresh to fully oxidized: the next entry is what a stage weathers into, the one
     * before is what the axe scrapes it back to.
     */
    static final List<String> STAGES = List.of("copper", "exposed_copper", "weathered_copper", "oxidized_copper");
    static final Item AXE = new AxeItem(new Item.Properties());
    static final Item HONEYCOMB = new HoneycombItem(new Item.Properties());

    static Block trapdoor(String kind) {
        // "waxed_copper" gives hyrstraitems:locked_waxed_copper_trapdoor; an unregistered kind
        // gives null from the registry.
        return BuiltInRegistries.BLOCK.getValue(ResourceLocation.fromNamespaceAndPath("hyrstraitems", "locked_" + kind + "_trapdoor"));
    }

    /** A wet level with the trapdoor placed by the click. */
    static ServerLevel wetLevelWith(Block block, Click click) {
        ServerLevel level = new ServerLevel(click.placement().hashCode());
        // The water goes in before the trapdoor so placement finds it and waterlogs the block, as
        // assertKept requires.
        level.setWaterSource(click.target());
        place(level, block, click);
        return level;
    }

    static boolean use(Item item, ServerLevel level, BlockPos pos) {
        return item.useOn(new UseOnContext(level, pos, Direction.UP, new Vec3(pos.getX() + 0.5, pos.getY() + 1, pos.getZ() + 0.5), Direction.NORTH));
    }

    static void assertKept(Block expected, Click click, BlockState state) {
        assertSame(expected, state.getBlock(), click.toString());
        assertEquals(click.placement(), value(state, "placement"), expected + " " + click);
        assertEquals("true", value(state, "waterlogged"), expected + " " + click);
    }

    /** The states a position changes to in that many random ticks. */
    static List<BlockState> weather(ServerLevel level, BlockPos pos, int ticks) {
        // The starting state seeds the list so the first tick has something to compare with, and a
        // change counts only when the state is a different object from the last one kept. For
        // copper over 1000 ticks the list becomes copper, exposed, weathered, oxidized, and the
        // subList returns the last three.
        List<BlockState> states = new ArrayList<>(List.of(level.getBlockState(pos)));
        for (int i = 0; i < ticks; i++) {
            level.randomTick(pos);
            if (level.getBlockState(pos) != states.getLast()) {
                states.add(level.getBlockState(pos));
            }
        }
        return states.subList(1, states.size());
    }

    @Test
    void randomTicksWeatherCopperToOxidizedKeepingPlacementAndWaterButNotOxidizedOrWaxed() {
        for (Click click : everyPlacement()) {
            ServerLevel level = wetLevelWith(trapdoor("copper"), click);
            List<BlockState> states = weather(level, click.target(), 1000);
            // Three changes means copper reached oxidized and then stayed there for the remaining
            // ticks.
            assertEquals(3, states.size(), click + " went through " + states);
            for (int stage = 1; stage < STAGES.size(); stage++) {
                // The change at stage - 1 must be STAGES at stage: the first is exposed_copper,
                // the third oxidized_copper.
                assertKept(trapdoor(STAGES.get(stage)), click, states.get(stage - 1));
            }
            for (Block unchanging : TRAPDOORS) {
                // Only the first three stages may weather, so every other trapdoor, oxidized and
                // waxed ones included, must show no change in 300 ticks.
                if (!STAGES.subList(0, 3).stream().map(CopperTest::trapdoor).toList().contains(unchanging)) {
                    ServerLevel still = wetLevelWith(unchanging, click);
                    assertTrue(weather(still, click.target(), 300).isEmpty(), unchanging + " " + click);
                }
            }
        }
    }

    @Test
    void theAxeScrapesOxidizedBackStageByStageToCopperAndThenDoesNothing() {
        for (Click click : everyPlacement()) {
            ServerLevel level = wetLevelWith(trapdoor("oxidized_copper"), click);
            // Starts at index 2, weathered_copper, since the first scrape takes oxidized back one
            // stage.
            for (int stage = STAGES.size() - 2; stage >= 0; stage--) {
                assertTrue(use(AXE, level, click.target()), click.toString());
                assertKept(trapdoor(STAGES.get(stage)), click, level.getBlockState(click.target()));
            }
            // Plain copper has nothing to scrape, so the axe reports no use and the block stays.
            assertFalse(use(AXE, level, click.target()), click.toString());
            assertKept(trapdoor("copper"), click, level.getBlockState(click.target()));
        }
    }

    @Test
    void honeycombWaxesEachStageAndTheAxeTakesTheWaxOffKeepingThePlacement() {
        for (String stage : STAGES) {
            for (Click click : everyPlacement()) {
                ServerLevel level = wetLevelWith(trapdoor(stage), click);
                // Honeycomb turns a stage into "waxed_" + stage, a second honeycomb fails on the
                // waxed block, and the axe then strips only the wax, giving back the same stage
                // rather than scraping one further.
                assertTrue(use(HONEYCOMB, level, click.target()), stage + " " + click);
                assertKept(trapdoor("waxed_" + stage), click, level.getBlockState(click.target()));
                assertFalse(use(HONEYCOMB, level, click.target()), stage + " " + click);
                assertTrue(use(AXE, level, click.target()), stage + " " + click);
                assertKept(trapdoor(stage), click, level.getBlockState(click.target()));
            }
        }
    }
}
