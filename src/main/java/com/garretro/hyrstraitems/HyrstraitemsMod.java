package com.garretro.hyrstraitems;

import com.garretro.hyrstraitems.init.HyrstraitemsModBlocks;
import com.garretro.hyrstraitems.init.HyrstraitemsModItems;
import com.garretro.hyrstraitems.init.HyrstraitemsModTabs;

import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.common.Mod;

/**
 * The class the loader constructs for the mod. It hands the mod bus to the three registers, which
 * then create their entries when the game fires the registrations.
 */
@Mod("hyrstraitems")
public class HyrstraitemsMod {
    public HyrstraitemsMod(IEventBus modEventBus) {
        HyrstraitemsModBlocks.REGISTRY.register(modEventBus);
        HyrstraitemsModItems.REGISTRY.register(modEventBus);
        HyrstraitemsModTabs.REGISTRY.register(modEventBus);
    }
}
