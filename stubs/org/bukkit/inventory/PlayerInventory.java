// Stand-in for the Bukkit API, not the real one: only the members that this project calls.
package org.bukkit.inventory;

import java.util.HashMap;

public interface PlayerInventory {
    /**
     * The first free slot, or -1 when every slot is full.
     */
    int firstEmpty();

    /**
     * Puts each item in a free slot; returns those that found none, by their index.
     */
    HashMap<Integer, ItemStack> addItem(ItemStack... items);
}
