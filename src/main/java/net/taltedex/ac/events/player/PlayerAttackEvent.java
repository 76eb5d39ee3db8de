/*
 * Feeds entity-to-entity damage into the shared per-player state in Values.playerObjectMap, once
 * for the attacking player and once for the damaged player. Both handlers run at HIGHEST priority
 * and skip events already cancelled, so only damage other listeners let through is recorded.
 * Neither creates an entry, so a player is tracked here only after another listener has added one.
 * When one player hits another, both handlers fire for the same event.
 */
package net.taltedex.ac.events.player;

import java.util.UUID;

import net.taltedex.ac.Values;

import org.bukkit.entity.EntityType;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDamageByEntityEvent;

public class PlayerAttackEvent implements Listener {
    @EventHandler(priority = EventPriority.HIGHEST)
    public void onPlayerAttackEvent(EntityDamageByEntityEvent e){
        if(e.isCancelled()){
            return;
        }

        // Damage from any non-player entity stops here, which keeps the Player cast below valid.
        if(!e.getDamager().getType().equals(EntityType.PLAYER)){
            return;
        }

        Player player = (Player) e.getDamager();
        UUID uid = player.getUniqueId();
        if(Values.playerObjectMap.containsKey(uid)){
            // The object returned by update replaces the stored one, so the map always holds the
            // latest result.
            Values.playerObjectMap.put(uid, Values.playerObjectMap.get(uid).update(e));
        }
    }

    @EventHandler(priority = EventPriority.HIGHEST)
    public void onPlayerGetAttackEvent(EntityDamageByEntityEvent e){
        if(e.isCancelled()){
            return;
        }

        if(!e.getEntity().getType().equals(EntityType.PLAYER)){
            return;
        }

        Player player = (Player) e.getEntity();
        UUID uid = player.getUniqueId();
        if(Values.playerObjectMap.containsKey(uid)){
            // The victim side goes through updateKnockback, not update, keeping attacker and victim
            // handling separate.
            Values.playerObjectMap.put(uid, Values.playerObjectMap.get(uid).updateKnockback(e));
        }
    }
}
