/* Stand-in for the Bukkit API of Minecraft 1.8: only what the 4AC plug-in and the stand-in server call. */
package org.bukkit.inventory.meta;

/** internal holds the item's tags that the API has no type for, such as attribute modifiers, in Base64. */
public class ItemMeta {
    private final String displayName;
    private final String internal;

    public ItemMeta(String displayName, String internal) {
        this.displayName = displayName;
        this.internal = internal;
    }

    public boolean hasDisplayName() {
        return displayName != null;
    }

    public String getDisplayName() {
        return displayName;
    }

    @Override
    public String toString() {
        return "UNSPECIFIC_META:{meta-type=UNSPECIFIC" + (hasDisplayName() ? ", display-name=" + displayName : "")
                + (internal != null ? ", internal=" + internal : "") + "}";
    }
}
