/* Stand-in for the Bukkit API of Minecraft 1.8: only what the 4AC plug-in and the stand-in server call. */
package org.bukkit;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class BanList {
    private final Map<String, String> bans = new HashMap<>();

    /**
     * Expiry ignored here; Bukkit stores it.
     */
    public void addBan(String target, String reason, Date expires, String source) {
        bans.put(target.toLowerCase(), reason);
        System.out.println("[" + target + "] banned by " + source + ": " + reason);
    }

    public boolean isBanned(String target) {
        return bans.containsKey(target.toLowerCase());
    }

    public enum Type {
        NAME
    }
}
