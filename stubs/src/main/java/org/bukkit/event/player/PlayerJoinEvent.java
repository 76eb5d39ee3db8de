/* Stand-in for the Bukkit API of Minecraft 1.8: only what the 4AC plug-in and the stand-in server call. */
package org.bukkit.event.player;

import org.bukkit.entity.Player;

/**
 * Bukkit's PlayerJoinEvent also carries a join message, which its constructor takes; this stub has
 * none.
 */
public class PlayerJoinEvent extends PlayerEvent {
    public PlayerJoinEvent(Player player) {
        super(player);
    }
}
