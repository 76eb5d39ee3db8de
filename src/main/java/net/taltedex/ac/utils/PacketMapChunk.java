package net.taltedex.ac.utils;

import org.bukkit.World;
import org.bukkit.entity.Player;

public class PacketMapChunk {

	/**
	 * Sends the chunk again, so the player sees the blocks where the server has them after a
	 * movement flag. The API sends it to every player that has the chunk loaded.
	 */
	public static void refreshChunk(World world, int x, int z, Player player) {
		// x and z are chunk coordinates, not block coordinates.
		world.refreshChunk(x, z);
	}
}
