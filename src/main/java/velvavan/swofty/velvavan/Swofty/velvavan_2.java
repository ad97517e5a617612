/*
 * Bukkit plugin main class that prints enable and disable banners to the console and handles the
 * /skull command. onCommand dispatches on the first argument to help, mob, player, reload and
 * credit branches, and each branch checks its permission node before acting. The player branch
 * builds a head through getPlayerHead, which picks the right material for the running server.
 * Every branch reads its messages and toggles straight from the plugin config on each call, so
 * after a reload the new values take effect at once. When logging.enabled is true and logging.type
 * is "console", most branches also write an audit line to the console.
 */
package velvavan.swofty.velvavan.Swofty;

import java.util.Arrays;
import java.util.stream.Collectors;

import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.SkullMeta;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * Silences the IDE's nullness inspection on the many getConfig().getString calls, whose results
 * are used directly as strings.
 */
@SuppressWarnings("ConstantConditions")
public final class velvavan_2 extends JavaPlugin {
    public datamanager data;

    @Override
    public void onEnable() {
        // Plugin startup logic
        saveDefaultConfig();

                // The console-colors flag only chooses between the green ChatColor banner and the
                // plain one; the banner text is the same either way.
                if (getConfig().getBoolean("console-colors") == true) {
                    new MetricsLite(this, 7699);
                    getServer().getConsoleSender().sendMessage(ChatColor.GREEN + "=============================");
                    getServer().getConsoleSender().sendMessage(ChatColor.GREEN + "Skulls+ Enabled");
                    getServer().getConsoleSender().sendMessage(ChatColor.GREEN + "=============================");
                } else {
                    getServer().getConsoleSender().sendMessage("=============================");
                    getServer().getConsoleSender().sendMessage("Skulls+ Enabled");
                    getServer().getConsoleSender().sendMessage("=============================");
                }


    }

    @Override
    public void onDisable() {
        // Plugin shutdown logic
        saveDefaultConfig();

        if(getConfig().getBoolean("console-colors") == true) {
            getServer().getConsoleSender().sendMessage(ChatColor.RED + "=============================");
            getServer().getConsoleSender().sendMessage(ChatColor.RED + "Skulls+ Disabled");
            getServer().getConsoleSender().sendMessage(ChatColor.RED + "=============================");
        } else {
            getServer().getConsoleSender().sendMessage("=============================");
            getServer().getConsoleSender().sendMessage("Skulls+ Disabled");
            getServer().getConsoleSender().sendMessage("=============================");
        }


    }

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {

        // Matches the alias the sender typed, not the command's registered name, so any other
        // alias that routes here falls to the final else branch.
        if (label.equalsIgnoreCase("skull")) {


            // A bare /skull (args empty) acts like /skull help, gated by the same skull.help node.
            if (args.length <= 0) {

                if(sender.hasPermission("skull.help")) {
                    helpMessage(sender);
                    return true;
                } else {
                    sender.sendMessage(ChatColor.translateAlternateColorCodes('&', getConfig().getString("lang.prefix") + getConfig().getString("lang.no-permission")));
                    return true;
                }

            } else if(args[0].equalsIgnoreCase("mob")) {

                // Sends a fixed notice and returns true without giving any item or checking a
                // permission.
                sender.sendMessage(ChatColor.translateAlternateColorCodes('&', getConfig().getString("lang.prefix") + "&cSorry! This feature is currently bugged. Will be fixed in next update"));


                return true;
            } else if(args[0].equalsIgnoreCase("player")) {

                // Only players have an inventory to receive a head, so a console sender gets a
                // console message and the command stops here.
                if (!(sender instanceof Player)) {
                    getServer().getConsoleSender().sendMessage("You cannot execute this command as console");
                    return true;
                }

                Player p = (Player) sender;

                if (p.hasPermission("skull.give.player")) {
                    // Bukkit's firstEmpty returns -1 when no slot is free, so the head is only
                    // built and given when at least one slot is open.
                    if (!(p.getInventory().firstEmpty() == -1)) {
                        // Requires exactly one name after "player": "/skull player Steve" gives
                        // args ["player","Steve"], length 2. "/skull player" or "/skull player a
                        // b" shows the argument help instead and then falls through to the final
                        // return false.
                        if (args.length == 2) {
                            p.sendMessage(ChatColor.translateAlternateColorCodes('&', getConfig().getString("lang.prefix") + "&aSuccessfully given item &7" + args[1] + " &aPLAYER SKULL"));
                            p.getInventory().addItem(getPlayerHead(args[1]));
                            // The audit line is written only when both logging.enabled is true and
                            // logging.type is exactly "console"; any other type value writes
                            // nothing here. The same two-key check guards every audit line in this
                            // class.
                            if(getConfig().getBoolean("logging.enabled") && getConfig().getString("logging.type").equals("console")) {
                                getServer().getConsoleSender().sendMessage("[CustomSkulls] Player " + ((Player) sender).getDisplayName() + " has given himself the " + args[1] + " player head");
                            }
                            return true;

                        } else {
                            sender.sendMessage(ChatColor.GRAY + "--- [ " + ChatColor.GREEN + "Skulls+ Player Command Arguments " + ChatColor.DARK_GRAY + "(by ExampleDev)" + ChatColor.GRAY + " ] ---");
                            sender.sendMessage(ChatColor.GRAY + "- " + ChatColor.GREEN + "/skull player (PLAYER) " + ChatColor.WHITE + "- " + ChatColor.GRAY + "Gives a player head to a player");
                            if(getConfig().getBoolean("logging.enabled") && getConfig().getString("logging.type").equals("console")) {
                                getServer().getConsoleSender().sendMessage("[CustomSkulls] Player " + ((Player) sender).getDisplayName() + " has used skull player arguments help");
                            }

                        }

                    } else {
                        p.sendMessage(ChatColor.translateAlternateColorCodes('&', getConfig().getString("lang.prefix") + getConfig().getString("lang.inventory-full")));
                        if(getConfig().getBoolean("logging.enabled") && getConfig().getString("logging.type").equals("console")) {
                            // This log line reads args[1] only when a second argument is
                            // present.
                            getServer().getConsoleSender().sendMessage("[CustomSkulls] Player " + ((Player) sender).getDisplayName() + " has tried to give himself the " + (args.length > 1 ? args[1] + " " : "") + "player head but inventory is too full");
                        }
                        return true;
                    }
                } else {
                    p.sendMessage(ChatColor.translateAlternateColorCodes('&', getConfig().getString("lang.prefix") + getConfig().getString("lang.no-permission")));
                    if(getConfig().getBoolean("logging.enabled") && getConfig().getString("logging.type").equals("console")) {
                        getServer().getConsoleSender().sendMessage("[CustomSkulls] Player " + ((Player) sender).getDisplayName() + " has tried giving himself a skull but lacks permission");
                    }


                    return true;

                }
            } else if(args[0].equalsIgnoreCase("reload")) {

                // The confirmation uses lang.reload from the config that was loaded before
                // reloadConfig runs. The logging and console-display-reload checks after it read
                // the freshly reloaded values.
                if(sender.hasPermission("skull.reload")) {
                    sender.sendMessage(ChatColor.translateAlternateColorCodes('&', getConfig().getString("lang.prefix") + getConfig().getString("lang.reload")));
                    reloadConfig();
                    if(getConfig().getBoolean("logging.enabled") && getConfig().getString("logging.type").equals("console")) {
                        getServer().getConsoleSender().sendMessage("[CustomSkulls] Player " + ((Player) sender).getDisplayName() + " has used skull reload");
                    }
                    if(getConfig().getBoolean("console-display-reload") == true) {
                        if(getConfig().getBoolean("console-colors") == true) {
                            getServer().getConsoleSender().sendMessage(ChatColor.translateAlternateColorCodes('&', getConfig().getString("lang.reload-message-for-console")));
                        } else {
                            getServer().getConsoleSender().sendMessage(getConfig().getString("lang.reload-message-for-console"));
                        }

                    }
                    return true;

                } else {
                    if(getConfig().getBoolean("logging.enabled") && getConfig().getString("logging.type").equals("console")) {
                        getServer().getConsoleSender().sendMessage("[CustomSkulls] Player " + ((Player) sender).getDisplayName() + " has used skull reload (WITHOUT PERMISSION)");
                    }
                    sender.sendMessage(ChatColor.translateAlternateColorCodes('&', getConfig().getString("lang.prefix") + getConfig().getString("lang.no-permission")));
                }

            } else if(args[0].equalsIgnoreCase("credit")) {

                // When require-permission-for-credits is false, the skull.credit node is not
                // checked at all and every sender sees the credits.
                if(getConfig().getBoolean("require-permission-for-credits") == true) {
                    if(sender.hasPermission("skull.credit")) {
                        sender.sendMessage(ChatColor.translateAlternateColorCodes('&', getConfig().getString("lang.prefix") + "&aAll Credits To: " + ChatColor.GRAY + "ExampleDev"));
                        if(getConfig().getBoolean("logging.enabled") && getConfig().getString("logging.type").equals("console")) {
                            getServer().getConsoleSender().sendMessage("[CustomSkulls] Player " + ((Player) sender).getDisplayName() + " has used skull credits");
                        }


                        return true;
                    } else {
                        sender.sendMessage(ChatColor.translateAlternateColorCodes('&', getConfig().getString("lang.prefix") + getConfig().getString("lang.no-permission")));
                        if(getConfig().getBoolean("logging.enabled") && getConfig().getString("logging.type").equals("console")) {
                            getServer().getConsoleSender().sendMessage("[CustomSkulls] Player " + ((Player) sender).getDisplayName() + " has used skull credits (WITHOUT PERMISSION)");
                        }

                        return true;
                    }
                } else {
                    sender.sendMessage(ChatColor.translateAlternateColorCodes('&', getConfig().getString("lang.prefix") + "&aAll Credits To: " + ChatColor.GRAY + "ExampleDev"));
                    if(getConfig().getBoolean("logging.enabled") && getConfig().getString("logging.type").equals("console")) {
                        getServer().getConsoleSender().sendMessage("[CustomSkulls] Player " + ((Player) sender).getDisplayName() + " has used skull credits");
                    }


                    return true;
                }

            } else if(args[0].equalsIgnoreCase("help")) {

                if(sender.hasPermission("skull.help")) {
                    helpMessage(sender);
                    if(getConfig().getBoolean("logging.enabled") && getConfig().getString("logging.type").equals("console")) {
                        getServer().getConsoleSender().sendMessage("[CustomSkulls] Player " + ((Player) sender).getDisplayName() + " has used skull help");
                    }


                    return true;
                } else {
                    sender.sendMessage(ChatColor.translateAlternateColorCodes('&', getConfig().getString("lang.prefix") + getConfig().getString("lang.no-permission")));
                    if(getConfig().getBoolean("logging.enabled") && getConfig().getString("logging.type").equals("console")) {
                        getServer().getConsoleSender().sendMessage("[CustomSkulls] Player " + ((Player) sender).getDisplayName() + " has used skull help (WITH NO PERMISSION)");
                    }

                    return true;
                }

            } else {
                // An unknown subcommand sends lang.invalid-usage and then falls through to return
                // false, so Bukkit also prints the usage from plugin.yml.
                sender.sendMessage(ChatColor.translateAlternateColorCodes('&', getConfig().getString("lang.prefix") + getConfig().getString("lang.invalid-usage")));

            }

        } else {
            // Labels other than "skull" still show help or the no-permission message. Returning
            // false also makes Bukkit print the command's usage line.
            if(!sender.hasPermission("skull.help")) {
                sender.sendMessage(ChatColor.translateAlternateColorCodes('&', getConfig().getString("lang.prefix") + getConfig().getString("lang.no-permission")));
            } else {
                helpMessage(sender);
            }

            return false;
        }
        return false;
    }

        /**
         * Shared by the bare /skull and /skull help branches. It sends the header and one line per
         * subcommand to whoever issued the command, and writes its own audit line when console
         * logging is on.
         */
        public void helpMessage(CommandSender sender) {
            sender.sendMessage(ChatColor.GRAY + "------------- [ " + ChatColor.GREEN + "Skulls+ " + ChatColor.DARK_GRAY + "(by ExampleDev)" + ChatColor.GRAY + " ] -------------");
            sender.sendMessage(ChatColor.GRAY + "- " + ChatColor.GREEN + "/skull " + ChatColor.WHITE + "- " + ChatColor.GRAY + "Shows this");
            sender.sendMessage(ChatColor.GRAY + "- " + ChatColor.GREEN + "/skull help " + ChatColor.WHITE + "- " + ChatColor.GRAY + "Shows this");
            sender.sendMessage(ChatColor.GRAY + "- " + ChatColor.GREEN + "/skull reload " + ChatColor.WHITE + "- " + ChatColor.GRAY + "Reloads the plugin");
            sender.sendMessage(ChatColor.GRAY + "- " + ChatColor.GREEN + "/skull mob (MOB) " + ChatColor.WHITE + "- " + ChatColor.GRAY + "Gives a mob head to a player");
            sender.sendMessage(ChatColor.GRAY + "- " + ChatColor.GREEN + "/skull player (PLAYER) " + ChatColor.WHITE + "- " + ChatColor.GRAY + "Gives a player head to a player");
            sender.sendMessage(ChatColor.GRAY + "- " + ChatColor.GREEN + "/skull credit " + ChatColor.WHITE + "- " + ChatColor.GRAY + "Credits the author");
            if(getConfig().getBoolean("logging.enabled") && getConfig().getString("logging.type").equals("console")) {
                getServer().getConsoleSender().sendMessage("[CustomSkulls] Player " + ((Player) sender).getDisplayName() + " has used skull help");
            }

        }

    public ItemStack getPlayerHead(String player) { //Return the head for old and new material names

        // Decides per call which material family the server has by scanning every Material name
        // for PLAYER_HEAD, rather than matching a server version string. It holds on any server
        // whose enum has that constant.
        Boolean isNewVersion = Arrays.stream(Material.values()).map(Material::name).collect(Collectors.toList()).contains("PLAYER_HEAD"); // Check if the new Material exists
        // matchMaterial looks the chosen name up in the running server's Material enum, so exactly
        // one of the two names is used and type matches the server.
        Material type = Material.matchMaterial(isNewVersion ? "PLAYER_HEAD" : "SKULL_ITEM");
        // A single item; the caller adds it with addItem, which uses the free slot checked earlier
        // in onCommand.
        ItemStack item = new ItemStack(type, 1);

        if (!isNewVersion)
            item.setDurability((short) 3); //Old skull item: data value 3 selects the player head

        // The meta is a copy, so the owner set on it only reaches the item once setItemMeta writes
        // it back below.
        SkullMeta meta = (SkullMeta) item.getItemMeta();
        // The skull owner is set from the raw name typed as the argument, so the name is not
        // checked here against known players.
        meta.setOwner(player);
        item.setItemMeta(meta);

        return item;
    }




}
