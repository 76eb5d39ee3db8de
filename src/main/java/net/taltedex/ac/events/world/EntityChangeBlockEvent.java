/*
 * Treats a falling block changing a block like a piston move. It sets
 * BlockPistonEvent.lastPistonEvent to now and inserts a one-entry map of the block and that time
 * into Values.pistonBlockMoveTime. Any other entity type is ignored.
 */
package net.taltedex.ac.events.world;

import java.util.HashMap;

import net.taltedex.ac.Values;

import org.bukkit.block.Block;
import org.bukkit.entity.EntityType;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;

public class EntityChangeBlockEvent implements Listener {
    @EventHandler(priority = EventPriority.HIGHEST)
    public void onEntityChangeBlockEvent(org.bukkit.event.entity.EntityChangeBlockEvent e){
        if(e.getEntityType().equals(EntityType.FALLING_BLOCK)){

            BlockPistonEvent.lastPistonEvent = System.currentTimeMillis();

            HashMap<Block, Long> map = new HashMap<Block, Long>();
            map.put(e.getBlock(), System.currentTimeMillis());
            Values.pistonBlockMoveTime.insert(map);
        }
    }
}
