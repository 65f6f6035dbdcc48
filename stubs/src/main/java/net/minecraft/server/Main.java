// Stand-in (stubs/) for the game's console: written for this project, not the game's code.
package net.minecraft.server;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Block;
import net.neoforged.fml.ModLoader;

/** Boots the mods, then runs one command a line from standard input. */
public final class Main {
    private final PrintStream out;

    Main(PrintStream out) {
        this.out = out;
    }

    public static void main(String[] args) throws IOException {
        ModLoader.load();
        Main console = new Main(System.out);
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line = in.readLine(); line != null; line = in.readLine()) {
            console.run(line);
        }
    }

    /** Runs one command; a wrong one prints one error line. */
    void run(String line) {
        String[] words = line.trim().split("\\s+");
        if (words[0].isEmpty() || words[0].startsWith("#")) {
            return;
        }
        out.println("> " + line.trim());
        try {
            switch (words[0]) {
                case "blocks" -> blocks();
                case "tab" -> tab(argument(words, 1));
                default -> throw new IllegalArgumentException("unknown command " + words[0]);
            }
        } catch (IllegalArgumentException e) {
            out.println("error: " + e.getMessage());
        }
    }

    private static String argument(String[] words, int index) {
        if (index >= words.length) {
            throw new IllegalArgumentException("missing argument " + index + " of " + words[0]);
        }
        return words[index];
    }

    private void tab(String id) {
        CreativeModeTab tab = BuiltInRegistries.CREATIVE_MODE_TAB.getValue(ResourceLocation.parse(id));
        if (tab == null) {
            throw new IllegalArgumentException("unknown tab " + id);
        }
        ItemStack icon = tab.getIconItem();
        out.println("title " + tab.getDisplayName().getString());
        out.println("icon " + (icon == null ? "none" : BuiltInRegistries.ITEM.getKey(icon.getItem())));
        for (ItemStack stack : tab.getDisplayItems()) {
            out.println("item " + BuiltInRegistries.ITEM.getKey(stack.getItem()));
        }
    }

    private void blocks() {
        for (ResourceLocation id : BuiltInRegistries.BLOCK.keySet()) {
            Block block = BuiltInRegistries.BLOCK.getValue(id);
            out.println(id + " item " + BuiltInRegistries.ITEM.getKey(block.asItem()));
        }
    }
}
