/*
 * Passes each death of an already tracked player to its stored object's update method at HIGHEST
 * priority and stores the returned object back.
 */
package net.taltedex.ac.events.player;

import java.util.UUID;

import net.taltedex.ac.Values;

import org.bukkit.entity.EntityType;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;

public class PlayerDeathEvent implements org.bukkit.event.Listener {
    @EventHandler(priority = EventPriority.HIGHEST)
    public void onPlayerDeathEvent(org.bukkit.event.entity.PlayerDeathEvent e){
        if(!e.getEntity().getType().equals(EntityType.PLAYER)){
            return;
        }

        UUID uid = e.getEntity().getUniqueId();
        // Untracked players are skipped here rather than added to the map.
        if(Values.playerObjectMap.containsKey(uid)){
            Values.playerObjectMap.put(uid, Values.playerObjectMap.get(uid).update(e));
        }
    }
}
