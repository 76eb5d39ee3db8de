/* Stand-in for the Bukkit API of Minecraft 1.8: only what the 4AC plug-in and the stand-in server call. */
package org.bukkit.event.player;

import org.bukkit.Location;
import org.bukkit.entity.Player;

/** Not a PlayerMoveEvent here, so that move handlers do not get teleports: Bukkit keeps their handlers apart. */
public class PlayerTeleportEvent extends PlayerEvent {
    private final Location to;
    private final TeleportCause cause;

    /**
     * from is dropped here, unlike Bukkit, whose event keeps it for getFrom.
     */
    public PlayerTeleportEvent(Player player, Location from, Location to, TeleportCause cause) {
        super(player);
        this.to = to;
        this.cause = cause;
    }

    public Location getTo() {
        return to;
    }

    public TeleportCause getCause() {
        return cause;
    }

    public enum TeleportCause {
        COMMAND, END_PORTAL, ENDER_PEARL, NETHER_PORTAL, PLUGIN, SPECTATE
    }
}
