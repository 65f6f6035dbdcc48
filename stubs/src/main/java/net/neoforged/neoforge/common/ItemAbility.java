// Stand-in (stubs/) for the game class of this name: written for this project from its callers, not the game's code.
package net.neoforged.neoforge.common;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** A named action a tool can do; one instance per name. */
public final class ItemAbility {
    private static final Map<String, ItemAbility> ABILITIES = new ConcurrentHashMap<>();
    private ItemAbility() {
    }

    public static ItemAbility get(String name) {
        return ABILITIES.computeIfAbsent(name, n -> new ItemAbility());
    }
}
