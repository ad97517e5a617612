// Stand-in for the Bukkit API, not the real one: only the members that this project calls.
package org.bukkit.inventory;

import org.bukkit.Material;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.inventory.meta.SkullMeta;

public class ItemStack {
    private final Material type;
    private final int amount;
    private short durability;
    private Meta meta = new Meta();

    public ItemStack(Material type, int amount) {
        this.type = type;
        this.amount = amount;
    }

    public void setDurability(short durability) {
        this.durability = durability;
    }

    /**
     * A copy of this item's meta: changes to it count once given back to setItemMeta.
     */
    public ItemMeta getItemMeta() {
        Meta copy = new Meta();
        copy.owner = meta.owner;
        return copy;
    }

    public boolean setItemMeta(ItemMeta itemMeta) {
        meta = (Meta) itemMeta;
        // Always true; Bukkit gives false for meta unfit for the material.
        return true;
    }

    @Override
    public String toString() {
        return type + " x" + amount + (meta.owner == null ? "" : " owner " + meta.owner);
    }

    private static class Meta implements SkullMeta {
        private String owner;

        @Override
        public boolean setOwner(String owner) {
            this.owner = owner;
            return true;
        }
    }
}
