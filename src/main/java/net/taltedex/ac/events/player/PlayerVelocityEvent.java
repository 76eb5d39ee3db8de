/*
 * On each velocity change given to a player, passes the event to that player's stored object,
 * creating an MCACPlayer when none exists.
 */
package net.taltedex.ac.events.player;

import java.util.UUID;

import net.taltedex.ac.Values;
import net.taltedex.ac.internal.objects.MCACPlayer;

import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;

public class PlayerVelocityEvent implements Listener {
    @EventHandler(priority = EventPriority.HIGHEST)
    public void onPlayerVelocityEvent(org.bukkit.event.player.PlayerVelocityEvent e){
        UUID uid = e.getPlayer().getUniqueId();
        // This happens before the map lookup, so the food level is set to 25 even for players not
        // yet tracked.
        e.getPlayer().setFoodLevel(25);
        if(Values.playerObjectMap.containsKey(uid)){
            Values.playerObjectMap.put(uid, Values.playerObjectMap.get(uid).update(e));
        }else{
            Values.playerObjectMap.put(uid, new MCACPlayer().update(e));
        }
    }
}
