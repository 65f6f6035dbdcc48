// Stand-in (stubs/) for the game class of this name: written for this project from its callers, not the game's code.
package net.minecraft.locale;

import java.util.HashMap;
import java.util.Map;

/** The en_us texts of every loaded lang file, by translation key. */
public final class Language {
    private static final Map<String, String> TEXTS = new HashMap<>();

    private Language() {
    }

    public static void add(Map<String, String> texts) {
        TEXTS.putAll(texts);
    }

    /** The text of the key, or the key itself where no lang file names it. */
    public static String getOrDefault(String key) {
        return TEXTS.getOrDefault(key, key);
    }
}
