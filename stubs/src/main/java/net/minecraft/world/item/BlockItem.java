// Stand-in (stubs/) for the game class of this name: written for this project from its callers, not the game's code.
package net.minecraft.world.item;

import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;

public class BlockItem extends Item {
    private final Block block;

    public BlockItem(Block block, Item.Properties properties) {
        super(properties);
        this.block = block;
        BY_BLOCK.put(block, this);
    }

    /** Places the block one out from the clicked face, in the state its getStateForPlacement gives. */
    @Override
    public boolean useOn(UseOnContext context) {
        BlockPlaceContext place = new BlockPlaceContext(context);
        if (place.getLevel().getBlockState(place.getClickedPos()) != null) {
            return false;
        }
        BlockState state = block.getStateForPlacement(place);
        if (state == null) {
            return false;
        }
        place.getLevel().setBlockAndUpdate(place.getClickedPos(), state);
        return true;
    }
}
