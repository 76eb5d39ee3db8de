/* Stand-in for the Bukkit API of Minecraft 1.8: only what the 4AC plug-in and the stand-in server call. */
package org.bukkit;

import java.util.HashMap;
import java.util.Map;

import org.bukkit.block.Block;
import org.bukkit.entity.Player;

/** One world of blocks, AIR where nothing is set. */
public class World {
    public final Map<Block, Material> types = new HashMap<>();
    public final Map<Block, Byte> data = new HashMap<>();

    public Block getBlockAt(int x, int y, int z) {
        return new Block(this, x, y, z);
    }

    /** Sends the chunk again to every player, who all stand in this one world. */
    public void refreshChunk(int x, int z) {
        for (Player player : Bukkit.getServer().getOnlinePlayers()) {
            System.out.println("[" + player.getName() + "] chunk " + x + " " + z + " resent");
        }
    }
}
