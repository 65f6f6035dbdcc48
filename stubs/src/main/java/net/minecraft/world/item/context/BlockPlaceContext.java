// Stand-in (stubs/) for the game class of this name: written for this project from its callers, not the game's code.
package net.minecraft.world.item.context;

/** The same use, but getClickedPos is the position to fill: one out from the clicked face. */
public class BlockPlaceContext extends UseOnContext {
    public BlockPlaceContext(UseOnContext context) {
        super(context.getLevel(), context.getClickedPos().relative(context.getClickedFace()),
                context.getClickedFace(), context.getClickLocation(), context.getHorizontalDirection());
    }
}
