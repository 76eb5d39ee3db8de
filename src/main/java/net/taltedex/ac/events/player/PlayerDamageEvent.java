/*
 * Hands every damage event on a player tracked in Values.playerObjectMap to that player's update
 * and stores what it returns under the same UUID; non-players and untracked players are skipped.
 */
package net.taltedex.ac.events.player;

import java.util.UUID;

import net.taltedex.ac.Values;

import org.bukkit.entity.EntityType;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDamageEvent;

/**
 * Passes every damage of tracked players into their state, cancelled damage included.
 */
public class PlayerDamageEvent implements Listener {
    @EventHandler(priority = EventPriority.HIGHEST)
    public void onPlayerDamageEvent(EntityDamageEvent e){
        if(!e.getEntity().getType().equals(EntityType.PLAYER)){
            return;
        }

        UUID uid = e.getEntity().getUniqueId();
        if(Values.playerObjectMap.containsKey(uid)){
            // The entry is replaced with update's result, so later lookups see that object.
            Values.playerObjectMap.put(uid, Values.playerObjectMap.get(uid).update(e));
        }
    }
}
