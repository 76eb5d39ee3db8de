/*
 * On each join, logs the player's display name and, once more than two players are online, tells
 * everyone and sets the shared Config.debugPunishment to TELEPORT. The quit listener puts it back
 * to NONE when fewer than three would remain.
 */
package net.taltedex.ac.events.player;

import net.taltedex.ac.Config;
import net.taltedex.ac.utils.Punisher;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.permissions.Permission;
import org.bukkit.permissions.PermissionDefault;

public class PlayerJoinEvent implements org.bukkit.event.Listener {
    @EventHandler(priority = EventPriority.HIGHEST)
    public void onPlayerJoinEvent(org.bukkit.event.player.PlayerJoinEvent e){
        System.out.println("[4AC] Registered player: " + e.getPlayer().getDisplayName());

        // The joining player is already in getOnlinePlayers, so counts 1 and 2 do nothing and the
        // third join is the first to broadcast. Every later join above two repeats it.
        if(e.getPlayer().getServer().getOnlinePlayers().size() > 2){
            for(Player player : e.getPlayer().getServer().getOnlinePlayers()){
                player.sendMessage("\u00A76[4AC] \u00A7fMore than 2 players are online, enabling teleport punishments!");
            }
            Config.debugPunishment = Punisher.Punishment.TELEPORT;
        }

        permissionRequest:
        if(!e.getPlayer().hasPermission(new Permission("mcac.user", PermissionDefault.FALSE))){
            break permissionRequest;
        }
    }
}
