// Stand-in for the Bukkit API, not the real one: only the members that this project calls.
package org.bukkit.entity;

import org.bukkit.command.CommandSender;
import org.bukkit.inventory.PlayerInventory;

public interface Player extends CommandSender {
    String getDisplayName();

    PlayerInventory getInventory();
}
