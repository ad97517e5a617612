// Stand-in for the Bukkit API, not the real one: only the members that this project calls.
package org.bukkit.inventory.meta;

public interface ItemMeta {
}
