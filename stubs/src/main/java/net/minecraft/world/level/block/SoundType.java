// Stand-in (stubs/) for the game class of this name: written for this project from its callers, not the game's code.
package net.minecraft.world.level.block;

/** The sound sets the blocks name; the stand-in plays no sound. */
public final class SoundType {
    public static final SoundType WOOD = new SoundType();
    public static final SoundType CHERRY_WOOD = new SoundType();
    public static final SoundType METAL = new SoundType();
    public static final SoundType COPPER = new SoundType();

    private SoundType() {
    }
}
