/* Stand-in for the Bukkit API of Minecraft 1.8: only what the 4AC plug-in and the stand-in server call. */
package org.bukkit.inventory;

/** Slot 0 is the held item. */
public class PlayerInventory {
    public final ItemStack[] items = new ItemStack[36];
    public ItemStack boots;

    public int getSize() {
        return items.length;
    }

    public ItemStack getItem(int slot) {
        return items[slot];
    }

    /** An empty hand holds an empty stack, as on a server. */
    public ItemStack getItemInHand() {
        return items[0] == null ? new ItemStack() : items[0];
    }

    public ItemStack getBoots() {
        return boots;
    }
}
