/*
 * Stand-in for a Bukkit server, not a Minecraft server: the start of this project. It enables the
 * plug-in that plugin.yml names, runs the commands read from standard input until it ends, then
 * disables the plug-in and prints the player's inventory. A line that begins with / is typed by the
 * player, any other by the console. Arguments: the player's name, then the permissions it holds.
 */
package org.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

public class StandInServer implements Server {
    private final PrintStream out;
    private final ConsoleCommandSender console = new ConsoleCommandSender() {
        @Override
        public void sendMessage(String message) {
            out.println(message);
        }

        @Override
        public boolean hasPermission(String name) {
            return true;
        }
    };

    public StandInServer(PrintStream out) {
        this.out = out;
    }

    public static void main(String[] args) throws Exception {
        new StandInServer(new PrintStream(System.out, true, "UTF-8"))
                .run(args, new BufferedReader(new InputStreamReader(System.in, "UTF-8")));
    }

    @Override
    public ConsoleCommandSender getConsoleSender() {
        return console;
    }

    @SuppressWarnings("unchecked")
    public void run(String[] args, BufferedReader in) throws Exception {
        Map<String, Object> description = new Yaml().load(StandInServer.class.getResourceAsStream("/plugin.yml"));
        String name = (String) description.get("name");
        String prefix = name.toLowerCase() + ":";
        Map<String, Map<String, String>> commands = (Map<String, Map<String, String>>) description.get("commands");
        JavaPlugin plugin = (JavaPlugin) Class.forName((String) description.get("main")).newInstance();
        plugin.init(this, new File("plugins", name));
        plugin.onEnable();
        StandInPlayer player = new StandInPlayer(args[0], Arrays.asList(args).subList(1, args.length));
        for (String line; (line = in.readLine()) != null; ) {
            if (line.trim().isEmpty()) {
                continue;
            }
            CommandSender sender = line.startsWith("/") ? player : console;
            String[] words = line.replaceFirst("^/", "").trim().split("\\s+");
            String label = words[0].toLowerCase();
            Map<String, String> command = commands.get(label.startsWith(prefix) ? label.substring(prefix.length()) : label);
            if (command == null) {
                sender.sendMessage("Unknown command. Type \"/help\" for help.");
                continue;
            }
            try {
                if (!plugin.onCommand(sender, new Command() { }, label, Arrays.copyOfRange(words, 1, words.length))) {
                    sender.sendMessage(command.get("usage").replace("<command>", label));
                }
            } catch (RuntimeException e) {
                sender.sendMessage("An internal error occurred while attempting to perform this command");
                e.printStackTrace(out);
            }
        }
        plugin.onDisable();
        out.println("Inventory of " + player.name + ":");
        for (ItemStack item : player.slots) {
            if (item != null) {
                out.println("  " + item);
            }
        }
    }

    private class StandInPlayer implements Player {
        private final String name;
        private final List<String> permissions;
        private final ItemStack[] slots = new ItemStack[36];
        /**
         * Bukkit's PlayerInventory.addItem first tops up matching stacks. This stub never stacks:
         * each item takes its own free slot among the 36, so 36 heads fill it.
         */
        private final PlayerInventory inventory = new PlayerInventory() {
            @Override
            public int firstEmpty() {
                return Arrays.asList(slots).indexOf(null);
            }

            @Override
            public HashMap<Integer, ItemStack> addItem(ItemStack... items) {
                HashMap<Integer, ItemStack> left = new HashMap<>();
                for (int i = 0; i < items.length; i++) {
                    if (firstEmpty() == -1) {
                        left.put(i, items[i]);
                    } else {
                        slots[firstEmpty()] = items[i];
                    }
                }
                return left;
            }
        };

        StandInPlayer(String name, List<String> permissions) {
            this.name = name;
            this.permissions = permissions;
        }

        @Override
        public void sendMessage(String message) {
            out.println("[" + name + "] " + message);
        }

        @Override
        public boolean hasPermission(String permission) {
            return permissions.contains(permission);
        }

        @Override
        public String getDisplayName() {
            return name;
        }

        @Override
        public PlayerInventory getInventory() {
            return inventory;
        }
    }
}
