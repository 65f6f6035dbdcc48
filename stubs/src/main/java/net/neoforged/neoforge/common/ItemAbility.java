// Stand-in (stubs/) for the game class of this name: written for this project from its callers, not the game's code.
package net.neoforged.neoforge.common;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** A named action a tool can do; one instance per name. */
public final class ItemAbility {
    private static final Map<String, ItemAbility> ABILITIES = new ConcurrentHashMap<>();
    private final String name;

    private ItemAbility(String name) {
        this.name = name;
    }

    public static ItemAbility get(String name) {
        return ABILITIES.computeIfAbsent(name, ItemAbility::new);
    }

    public String name() {
        return name;
    }
}
