// Stand-in of the Minecraft 1.16.5 API, written for the bet_and_coin mod; not the real code.
package net.minecraft.client.main;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import net.minecraft.client.renderer.RenderRecorder;
import net.minecraft.entity.Entity;
import net.minecraft.entity.item.ItemEntity;
import net.minecraft.entity.player.ServerPlayerEntity;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.server.IntegratedGame;
import net.minecraft.util.Direction;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.math.vector.Vector3d;
import net.minecraftforge.fml.loading.FMLLoader;

/**
 * Starts the integrated game and plays it from commands, one per line, read from standard input or from the
 * file named by the first argument; {@code --dev} starts it in dev mode. Each command's answer is printed, as is
 * everything that happens in the game.
 */
public final class Main {
    /** Each command and how many arguments it needs at least. */
    private static final Map<String, Integer> ARGUMENTS = new HashMap<>();

    static {
        String[] table = {"player 4", "hand 2", "give 3", "creative 2", "sneak 2", "look 3", "use 5", "useair 1",
            "break 4", "toss 4", "tick 0", "logout 1", "respawn 1", "block 3", "inv 1", "entities 0", "render 3",
            "renderentities 0", "renderitem 1", "reload 0"};
        for (String entry : table) {
            String[] parts = entry.split(" ");
            ARGUMENTS.put(parts[0], Integer.parseInt(parts[1]));
        }
    }

    private final IntegratedGame game;

    public Main(IntegratedGame game) {
        this.game = game;
    }

    /**
     * Unlike the game's own client entry point, which parses launch options and opens the game
     * window, this stub only reads --dev and a command file, then plays the integrated game from
     * text commands with no window at all.
     */
    public static void main(String[] args) throws IOException {
        String file = null;
        for (String arg : args) {
            if (arg.equals("--dev")) {
                FMLLoader.setProduction(false);
            } else {
                file = arg;
            }
        }
        IntegratedGame game = new IntegratedGame();
        IntegratedGame.describeContent().forEach(IntegratedGame::log);
        Main main = new Main(game);
        try (InputStream in = file == null ? System.in : new FileInputStream(file);
             BufferedReader reader = new BufferedReader(new InputStreamReader(in, StandardCharsets.UTF_8))) {
            String line;
            while ((line = reader.readLine()) != null) {
                main.run(line.trim());
            }
        }
    }

    /** Runs one command line; a mistyped command, unknown item or unknown player prints one line and is skipped. */
    public void run(String line) {
        if (line.isEmpty() || line.startsWith("#")) {
            return;
        }
        String[] a = line.split("\\s+");
        try {
            Integer needed = ARGUMENTS.get(a[0]);
            if (needed == null) {
                throw new CommandException("unknown command");
            }
            if (a.length - 1 < needed) {
                throw new CommandException("missing arguments");
            }
            execute(a);
        } catch (CommandException | IntegratedGame.UnknownPlayerException e) {
            IntegratedGame.log("? " + line + ": " + e.getMessage());
        }
    }

    /** A command line that cannot run: unknown command or item, missing or malformed argument. */
    private static class CommandException extends RuntimeException {
        CommandException(String message) {
            super(message);
        }
    }

    private void execute(String[] a) {
        switch (a[0]) {
            case "player": {
                float yaw = a.length > 5 ? f(a[5]) : 0.0F;
                float pitch = a.length > 6 ? f(a[6]) : 0.0F;
                ServerPlayerEntity existing = game.getPlayer(a[1]);
                if (existing != null && a.length <= 5) {
                    yaw = existing.field_70177_z;
                    pitch = existing.field_70125_A;
                }
                ServerPlayerEntity player = game.join(a[1], d(a[2]), d(a[3]), d(a[4]), yaw, pitch);
                boolean local = game.getClientPlayer() != null
                    && game.getClientPlayer().func_110124_au().equals(player.func_110124_au());
                say(a[1] + (existing == null ? " joined" : " moved") + " at " + IntegratedGame.pos(
                    player.func_226277_ct_(), player.func_226278_cu_(), player.func_226281_cx_()) + " yaw " + Entity.fmt(yaw)
                    + " pitch " + Entity.fmt(pitch) + (local ? " (local player)" : ""));
                break;
            }
            case "hand": {
                ItemStack stack = stack(a[2], a.length > 3 ? i(a[3]) : 1);
                game.setHand(a[1], stack);
                say(a[1] + " holds " + stack);
                break;
            }
            case "give":
                game.give(a[1], item(a[2]), i(a[3]));
                say(a[1] + " was given " + i(a[3]) + " " + item(a[2]));
                break;
            case "creative":
                game.setCreative(a[1], onOff(a[2]));
                say(a[1] + " creative " + a[2]);
                break;
            case "sneak":
                game.setSneaking(a[1], onOff(a[2]));
                say(a[1] + " sneaking " + a[2]);
                break;
            case "look":
                game.look(a[1], f(a[2]), f(a[3]));
                say(a[1] + " looks yaw " + a[2] + " pitch " + a[3]);
                break;
            case "use": {
                Direction face = Direction.byName(a[5]);
                if (face == null) {
                    throw new CommandException("unknown face " + a[5]);
                }
                Vector3d hit = a.length > 8 ? new Vector3d(d(a[6]), d(a[7]), d(a[8])) : null;
                say(a[1] + " use " + a[2] + " " + a[3] + " " + a[4] + " " + a[5] + ": "
                    + game.use(a[1], pos(a, 2), face, hit));
                break;
            }
            case "useair":
                say(a[1] + " use in the air: " + game.useAir(a[1]));
                break;
            case "break":
                say(a[1] + " break " + IntegratedGame.pos(pos(a, 2)) + ": "
                    + (game.breakBlock(a[1], pos(a, 2)) ? "broken" : "nothing to break"));
                break;
            case "toss": {
                ItemEntity item = game.toss(a[1], d(a[2]), d(a[3]), d(a[4]));
                say(a[1] + " toss: " + (item == null ? "nothing in hand" : "#" + item.getEntityId()));
                break;
            }
            case "tick": {
                int count = a.length > 1 ? i(a[1]) : 1;
                game.tick(count);
                say("ticked " + count + ", game time " + game.getServerWorld().func_82737_E());
                break;
            }
            case "logout":
                game.logout(a[1]);
                say(a[1] + " left");
                break;
            case "respawn": {
                ServerPlayerEntity player = game.respawn(a[1]);
                say(a[1] + " respawned at " + IntegratedGame.pos(player.func_226277_ct_(), player.func_226278_cu_(),
                    player.func_226281_cx_()));
                break;
            }
            case "block":
                say(game.describeBlock(pos(a, 1)));
                break;
            case "inv": {
                List<String> slots = game.describeInventory(a[1]);
                say(a[1] + " inventory: " + (slots.isEmpty() ? "empty" : String.join(", ", slots)));
                break;
            }
            case "entities": {
                List<String> lines = game.describeEntities();
                say("entities: " + lines.size());
                lines.forEach(l -> say("  " + l));
                break;
            }
            case "render":
                print("render " + IntegratedGame.pos(pos(a, 1)), RenderRecorder.renderBlock(pos(a, 1)));
                break;
            case "renderentities":
                print("render entities", RenderRecorder.renderEntities());
                break;
            case "renderitem":
                print("render item " + a[1], RenderRecorder.renderItem(stack(a[1], a.length > 2 ? i(a[2]) : 1)));
                break;
            case "reload": {
                int[] counts = game.reload();
                say("reloaded " + counts[0] + " tile entities and " + counts[1] + " entities");
                break;
            }
            default:
                throw new CommandException("unknown command");
        }
    }

    private static void say(String line) {
        IntegratedGame.log("> " + line);
    }

    private static void print(String title, List<String> lines) {
        say(title + ": " + lines.size() + " lines");
        lines.forEach(l -> IntegratedGame.log("  " + l));
    }

    private static Item item(String id) {
        Item item = IntegratedGame.findItem(id);
        if (item == null) {
            throw new CommandException("unknown item " + id);
        }
        return item;
    }

    private static ItemStack stack(String id, int count) {
        Item item = item(id);
        return count <= 0 ? ItemStack.field_190927_a : new ItemStack(item, count);
    }

    private static boolean onOff(String value) {
        if (!value.equals("on") && !value.equals("off")) {
            throw new CommandException("expected on or off, not " + value);
        }
        return value.equals("on");
    }

    private static BlockPos pos(String[] a, int from) {
        return new BlockPos(i(a[from]), i(a[from + 1]), i(a[from + 2]));
    }

    private static int i(String s) {
        try {
            return Integer.parseInt(s);
        } catch (NumberFormatException e) {
            throw new CommandException("not a whole number: " + s);
        }
    }

    private static double d(String s) {
        try {
            return Double.parseDouble(s);
        } catch (NumberFormatException e) {
            throw new CommandException("not a number: " + s);
        }
    }

    private static float f(String s) {
        return (float) d(s);
    }
}
