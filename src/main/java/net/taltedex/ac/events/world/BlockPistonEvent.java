/*
 * Stamps each uncancelled piston extension into lastPistonEvent and inserts single-entry
 * block-to-time maps into Values.pistonBlockMoveTime, one for the piston and one per pushed block.
 */
package net.taltedex.ac.events.world;

import java.util.HashMap;

import net.taltedex.ac.Values;

import org.bukkit.block.Block;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.block.BlockPistonExtendEvent;

public class BlockPistonEvent implements Listener {

    /**
     * Begins at class load time rather than zero, and the falling-block listener writes it too.
     */
    public static long lastPistonEvent = System.currentTimeMillis();

    @EventHandler(priority = EventPriority.HIGHEST)
    public void onPistonExtend(BlockPistonExtendEvent e){
        if(e.isCancelled()){
            return;
        }

        lastPistonEvent = System.currentTimeMillis();

        HashMap<Block, Long> map = new HashMap<Block, Long>();
        map.put(e.getBlock(), System.currentTimeMillis());
        Values.pistonBlockMoveTime.insert(map);

        for(Block block : e.getBlocks()){
            // Each pushed block gets its own new map, so no insert receives a map that is later
            // refilled.
            map = new HashMap<Block, Long>();
            map.put(block, System.currentTimeMillis());
            Values.pistonBlockMoveTime.insert(map);
        }
    }
}
