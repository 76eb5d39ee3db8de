/* Stand-in for the Bukkit API of Minecraft 1.8: only what the 4AC plug-in and the stand-in server call. */
package org.bukkit;

public enum ChatColor {
    GOLD('6'), WHITE('f');

    private final char code;

    ChatColor(char code) {
        this.code = code;
    }

    @Override
    public String toString() {
        return "\u00A7" + code;
    }
}
