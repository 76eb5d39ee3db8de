/*
 * Listens for entity health regain events but leaves each one untouched and records nothing.
 */
package net.taltedex.ac.events.player;

import org.bukkit.event.EventHandler;
import org.bukkit.event.entity.EntityRegainHealthEvent;

public class PlayerRegenEvent implements org.bukkit.event.Listener {
    @EventHandler
    public void onEntityRegainHealthEvent(EntityRegainHealthEvent e){
    }
}
