// Stand-in (stubs/) for the game's console: written for this project, not the game's code.
package net.minecraft.server;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.util.Locale;
import java.util.function.UnaryOperator;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.item.AxeItem;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.HoneycombItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Mirror;
import net.minecraft.world.level.block.Rotation;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.neoforged.fml.ModLoader;

/** Boots the mods, then runs one command a line from standard input, in one level. */
public final class Main {
    private final PrintStream out;
    private final ServerLevel level = new ServerLevel(0);
    private final Item axe = new AxeItem(new Item.Properties());
    private final Item honeycomb = new HoneycombItem(new Item.Properties());
    private String[] words;

    Main(PrintStream out) {
        this.out = out;
    }

    /**
     * The game's Main starts a dedicated server from its command-line options; this one ignores
     * args and runs console commands instead.
     */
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
        words = line.trim().split("\\s+");
        if (words[0].isEmpty() || words[0].startsWith("#")) {
            return;
        }
        out.println("> " + line.trim());
        try {
            switch (words[0]) {
                case "blocks" -> blocks();
                case "tab" -> tab(word(1));
                case "water" -> water(pos(1));
                case "place" -> place(word(1), pos(2), named(Direction.class, 5), new Vec3(fraction(6), fraction(7), fraction(8)), named(Direction.class, 9));
                case "show" -> show(pos(1));
                case "rotate" -> replace(pos(1), state -> state.rotate(named(Rotation.class, 4)));
                case "mirror" -> replace(pos(1), state -> state.mirror(named(Mirror.class, 4)));
                case "tick" -> tick(pos(1), integer(4));
                case "use" -> use(word(1), pos(2));
                default -> throw new IllegalArgumentException("unknown command " + words[0]);
            }
        } catch (IllegalArgumentException e) {
            out.println("error: " + e.getMessage());
        }
    }

    private String word(int index) {
        if (index >= words.length) {
            throw new IllegalArgumentException(words[0] + " needs more arguments");
        }
        return words[index];
    }

    private BlockPos pos(int index) {
        return new BlockPos(integer(index), integer(index + 1), integer(index + 2));
    }

    private int integer(int index) {
        try {
            return Integer.parseInt(word(index));
        } catch (NumberFormatException e) {
            throw new IllegalArgumentException("not a whole number: " + word(index));
        }
    }

    /** A hit coordinate within the clicked block, 0 to 1. */
    private double fraction(int index) {
        try {
            double value = Double.parseDouble(word(index));
            if (value >= 0 && value <= 1) {
                return value;
            }
        } catch (NumberFormatException e) {
            // reported below
        }
        throw new IllegalArgumentException("not a number from 0 to 1: " + word(index));
    }

    private <E extends Enum<E>> E named(Class<E> type, int index) {
        try {
            return Enum.valueOf(type, word(index).toUpperCase(Locale.ROOT));
        } catch (IllegalArgumentException e) {
            throw new IllegalArgumentException("unknown " + type.getSimpleName().toLowerCase(Locale.ROOT) + " " + word(index));
        }
    }

    private void blocks() {
        for (ResourceLocation id : BuiltInRegistries.BLOCK.keySet()) {
            Block block = BuiltInRegistries.BLOCK.getValue(id);
            out.println(id + " item " + BuiltInRegistries.ITEM.getKey(block.asItem()));
        }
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

    private void water(BlockPos pos) {
        if (!level.setWaterSource(pos)) {
            throw new IllegalArgumentException("a block stands at " + pos);
        }
        out.println("water at " + pos);
    }

    /** Uses the item on a face of the block at pos, hit at a point relative to that block. */
    private void place(String itemId, BlockPos pos, Direction face, Vec3 hit, Direction facing) {
        Item item = BuiltInRegistries.ITEM.getValue(ResourceLocation.parse(itemId));
        if (item == null) {
            throw new IllegalArgumentException("unknown item " + itemId);
        }
        if (facing.getAxis() == Direction.Axis.Y) {
            throw new IllegalArgumentException("the player faces a horizontal direction, not " + words[9]);
        }
        Vec3 location = new Vec3(pos.getX() + hit.x, pos.getY() + hit.y, pos.getZ() + hit.z);
        BlockPos target = pos.relative(face);
        if (item.useOn(new UseOnContext(level, pos, face, location, facing))) {
            out.println("placed at " + target + " " + level.getBlockState(target));
        } else {
            out.println("nothing placed at " + target);
        }
    }

    /** The state at pos, its shape's boxes in pixels and its fluid. */
    private void show(BlockPos pos) {
        BlockState state = level.getBlockState(pos);
        out.println("state " + stateAt(pos));
        if (state != null) {
            for (AABB box : state.getShape(level, pos).toAabbs()) {
                out.printf("box %s %s %s %s %s %s%n", pixels(box.minX()), pixels(box.minY()), pixels(box.minZ()),
                        pixels(box.maxX()), pixels(box.maxY()), pixels(box.maxZ()));
            }
        }
        out.println("fluid " + level.getFluidState(pos));
    }

    private static String pixels(double blocks) {
        double pixels = blocks * 16;
        return pixels == Math.rint(pixels) ? Integer.toString((int) pixels) : Double.toString(pixels);
    }

    /** n random ticks at pos. */
    private void tick(BlockPos pos, int n) {
        for (int i = 0; i < n; i++) {
            level.randomTick(pos);
        }
        out.println("now " + stateAt(pos));
    }

    /** Uses an axe or honeycomb on the top of the block at pos. */
    private void use(String tool, BlockPos pos) {
        Item item = switch (tool) {
            case "axe" -> axe;
            case "honeycomb" -> honeycomb;
            default -> throw new IllegalArgumentException("unknown tool " + tool + ", not axe or honeycomb");
        };
        Vec3 top = new Vec3(pos.getX() + 0.5, pos.getY() + 1, pos.getZ() + 0.5);
        if (item.useOn(new UseOnContext(level, pos, Direction.UP, top, Direction.NORTH))) {
            out.println("now " + stateAt(pos));
        } else {
            out.println("nothing changed at " + pos);
        }
    }

    private String stateAt(BlockPos pos) {
        BlockState state = level.getBlockState(pos);
        return state == null ? "air" : state.toString();
    }

    private void replace(BlockPos pos, UnaryOperator<BlockState> change) {
        BlockState state = level.getBlockState(pos);
        if (state == null) {
            throw new IllegalArgumentException("no block at " + pos);
        }
        BlockState changed = change.apply(state);
        level.setBlockAndUpdate(pos, changed);
        out.println("now " + changed);
    }
}
