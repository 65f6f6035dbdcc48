// Stand-in (stubs/) for the game class of this name: written for this project from its callers, not the game's code.
package net.neoforged.neoforge.common;

public final class ItemAbilities {
    public static final ItemAbility AXE_SCRAPE = ItemAbility.get("axe_scrape");
    public static final ItemAbility AXE_WAX_OFF = ItemAbility.get("axe_wax_off");

    private ItemAbilities() {
    }
}
