/*
 * Forwards each uncancelled teleport of an already tracked player to its stored object's update
 * method and stores the returned object back. Players without an entry are not added.
 */
package net.taltedex.ac.events.player;

import java.util.UUID;

import net.taltedex.ac.Values;

import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;

public class PlayerTeleportEvent implements org.bukkit.event.Listener {
    @EventHandler(priority = EventPriority.HIGHEST)
    public void onPlayerTeleportEvent(org.bukkit.event.player.PlayerTeleportEvent e){
        if(e.isCancelled()){
            return;
        }

        UUID uid = e.getPlayer().getUniqueId();
        if(Values.playerObjectMap.containsKey(uid)){
            Values.playerObjectMap.put(uid, Values.playerObjectMap.get(uid).update(e));
        }
    }
}
