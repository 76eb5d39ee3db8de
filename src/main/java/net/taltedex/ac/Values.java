package net.taltedex.ac;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.taltedex.ac.internal.objects.MCACPlayer;
import net.taltedex.ac.utils.LimitedArray;

import org.bukkit.block.Block;

/**
 * State shared by the listeners, the checks and the Scheduler tasks.
 */
public class Values {
    /**
     * Keyed by the player's UUID. Damage to a player who has no entry here is ignored, not added.
     */
    public static Map<UUID, MCACPlayer> playerObjectMap = new HashMap<>();

    // The last blocks moved by pistons and falling blocks, each in a one-entry map with the time it moved.
    @SuppressWarnings("unchecked")
    public static LimitedArray<HashMap<Block, Long>> pistonBlockMoveTime = new LimitedArray<>((Class<HashMap<Block, Long>>) (Class<?>) HashMap.class, 100);
}
