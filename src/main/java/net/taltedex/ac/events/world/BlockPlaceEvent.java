/*
 * Passes every block place event, cancelled ones included, to the placing player's stored object.
 * It creates a new MCACPlayer for a player not yet in Values.playerObjectMap and stores the
 * returned object back.
 */
package net.taltedex.ac.events.world;

import java.util.UUID;

import net.taltedex.ac.Values;
import net.taltedex.ac.internal.objects.MCACPlayer;

import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;

public class BlockPlaceEvent implements Listener {
    @EventHandler(priority = EventPriority.HIGHEST)
    public void onBlockPlaceEvent(org.bukkit.event.block.BlockPlaceEvent e){
        UUID uid = e.getPlayer().getUniqueId();
        if(Values.playerObjectMap.containsKey(uid)){
            Values.playerObjectMap.put(uid, Values.playerObjectMap.get(uid).update(e));
        }else{
            Values.playerObjectMap.put(uid, new MCACPlayer().update(e));
        }
    }
}
