// Stand-in (stubs/) for the game class of this name: written for this project from its callers, not the game's code.
package net.minecraft.world.level.block.state.properties;

/** The note block sounds the blocks name. */
public enum NoteBlockInstrument {
    BASS,
    IRON_XYLOPHONE,
    TRUMPET,
    TRUMPET_EXPOSED,
    TRUMPET_WEATHERED,
    TRUMPET_OXIDIZED
}
