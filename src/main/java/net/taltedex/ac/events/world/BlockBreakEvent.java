/*
 * Records each uncancelled block break in the breaking player's stored object, creating a new
 * MCACPlayer on a first sighting, and stores whatever update returns under the player's UUID.
 */
package net.taltedex.ac.events.world;

import java.util.UUID;

import net.taltedex.ac.Values;
import net.taltedex.ac.internal.objects.MCACPlayer;

import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;

public class BlockBreakEvent implements Listener {
    @EventHandler(priority = EventPriority.HIGHEST)
    public void onBlockBreakEvent(org.bukkit.event.block.BlockBreakEvent e){
        if(e.isCancelled()){
            return;
        }

        UUID uid = e.getPlayer().getUniqueId();
        if(Values.playerObjectMap.containsKey(uid)){
            Values.playerObjectMap.put(uid, Values.playerObjectMap.get(uid).update(e));
        }else{
            Values.playerObjectMap.put(uid, new MCACPlayer().update(e));
        }
    }
}
