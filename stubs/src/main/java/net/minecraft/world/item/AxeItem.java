// Stand-in (stubs/) for the game class of this name: written for this project from its callers, not the game's code.
package net.minecraft.world.item;

import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.neoforge.common.ItemAbilities;
import net.neoforged.neoforge.common.ItemAbility;

public class AxeItem extends Item {
    public AxeItem(Item.Properties properties) {
        super(properties);
    }

    /** Tries a scrape, then taking wax off, and sets the first state the block gives. */
    @Override
    public boolean useOn(UseOnContext context) {
        BlockState state = context.getLevel().getBlockState(context.getClickedPos());
        if (state == null) {
            return false;
        }
        for (ItemAbility ability : new ItemAbility[] {ItemAbilities.AXE_SCRAPE, ItemAbilities.AXE_WAX_OFF}) {
            BlockState modified = state.getToolModifiedState(context, ability, false);
            if (modified != null) {
                context.getLevel().setBlockAndUpdate(context.getClickedPos(), modified);
                return true;
            }
        }
        return false;
    }
}
