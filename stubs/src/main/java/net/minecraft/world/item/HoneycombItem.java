// Stand-in (stubs/) for the game class of this name: written for this project from its callers, not the game's code.
package net.minecraft.world.item;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;

public class HoneycombItem extends Item {
    /** Filled by the host from the waxables data map: waxed block by block, and its inverse. */
    public static final Map<Block, Block> WAXABLES = new HashMap<>();
    public static final Map<Block, Block> WAX_OFF_BY_BLOCK = new HashMap<>();

    public HoneycombItem(Item.Properties properties) {
        super(properties);
    }

    /** Turns the clicked block into its waxed block, keeping its properties. */
    @Override
    public boolean useOn(UseOnContext context) {
        BlockState state = context.getLevel().getBlockState(context.getClickedPos());
        Block waxed = state == null ? null : WAXABLES.get(state.getBlock());
        if (waxed == null) {
            return false;
        }
        context.getLevel().setBlockAndUpdate(context.getClickedPos(), waxed.withPropertiesOf(state));
        return true;
    }
}
