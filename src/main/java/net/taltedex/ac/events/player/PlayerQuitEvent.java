package net.taltedex.ac.events.player;

import net.taltedex.ac.Config;
import net.taltedex.ac.Values;
import net.taltedex.ac.utils.Punisher;

import org.bukkit.event.EventHandler;

/**
 * Drops the player's state and turns punishments off again when few players remain.
 */
public class PlayerQuitEvent implements org.bukkit.event.Listener {
    @EventHandler
    public void onPlayerQuitEvent(org.bukkit.event.player.PlayerQuitEvent e){
        // Removing the entry means a rejoining player starts again from a new MCACPlayer with no
        // history.
        Values.playerObjectMap.remove(e.getPlayer().getUniqueId());
        System.out.println("[4AC] Unregistered player: " + e.getPlayer().getDisplayName());

        // Below three players is the exact inverse of the join rule of more than two. The leaving
        // player is still online during this event, so it is not counted.
        if(e.getPlayer().getServer().getOnlinePlayers().size() - 1 < 3){
            Config.debugPunishment = Punisher.Punishment.NONE;
        }
    }
}
