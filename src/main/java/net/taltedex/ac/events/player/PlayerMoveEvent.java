/*
 * Records every uncancelled move into the mover's entry in Values.playerObjectMap and stores what
 * update returns.
 */
package net.taltedex.ac.events.player;

import java.util.UUID;

import net.taltedex.ac.Values;
import net.taltedex.ac.internal.objects.MCACPlayer;

import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;

public class PlayerMoveEvent implements org.bukkit.event.Listener {
    @EventHandler(priority = EventPriority.HIGHEST)
    public void onPlayerMoveEvent(org.bukkit.event.player.PlayerMoveEvent e){
        if(e.isCancelled()){
            return;
        }

        UUID uid = e.getPlayer().getUniqueId();
        if(Values.playerObjectMap.containsKey(uid)){
            Values.playerObjectMap.put(uid, Values.playerObjectMap.get(uid).update(e));
        }else{
            // A player seen for the first time gets a fresh MCACPlayer, so this listener can start
            // tracking a player.
            Values.playerObjectMap.put(uid, new MCACPlayer().update(e));
        }
    }
}
