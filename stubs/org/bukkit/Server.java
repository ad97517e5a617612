// Stand-in for the Bukkit API, not the real one: only the members that this project calls.
package org.bukkit;

import org.bukkit.command.ConsoleCommandSender;

public interface Server {
    ConsoleCommandSender getConsoleSender();
}
