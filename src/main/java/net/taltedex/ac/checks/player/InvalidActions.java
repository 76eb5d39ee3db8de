package net.taltedex.ac.checks.player;

import net.taltedex.ac.Config;
import net.taltedex.ac.Main;
import net.taltedex.ac.internal.objects.MCACPlayer;
import net.taltedex.ac.utils.Punisher.Check;

import org.bukkit.Material;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.entity.EntityDamageEvent.DamageCause;

/**
 * Actions that a vanilla client can't make. They are punished with Config.debugPunishment.
 */
public class InvalidActions {

    public static void checkBlockPlacement(MCACPlayer p, BlockPlaceEvent e) {
        // This one key switches all three checks; getBoolean reads a missing key as false, which
        // turns them off.
        if (!Main.getCustomConfig().getBoolean("checks.player.invalid_actions")) {
            return;
        }
        // A block can only be placed against the face of another block.
        if (e.getBlockAgainst().getType() == Material.AIR || e.getBlockAgainst().isLiquid()) {
            // Air and every liquid are flagged; InvalidActionsTest sees the punishment at the
            // third such flag.
            p.getPunisher().punish(Check.INVALID_ACTION, Config.debugPunishment, true, "Placed against: " + e.getBlockAgainst().getType());
        }
    }

    /**
     * Counted as GROUND_SPOOF, not INVALID_ACTION, so it runs up its own flag count.
     */
    public static void checkDamageInAir(MCACPlayer p, EntityDamageEvent e) {
        if (!Main.getCustomConfig().getBoolean("checks.player.invalid_actions")) {
            return;
        }
        // Fall damage is taken on landing, so the server must see the player on ground.
        if (e.getCause() == DamageCause.FALL && !p.isSsOnGround()) {
            p.getPunisher().punish(Check.GROUND_SPOOF, Config.debugPunishment, true, "Fall damage in the air | SsOnGroundSince: " + p.getSsOnGroundSince());
        }
    }

    public static void checkSelfDamage(MCACPlayer p, EntityDamageEvent e) {
        if (!Main.getCustomConfig().getBoolean("checks.player.invalid_actions")) {
            return;
        }
        // Only damage dealt by an entity is compared, and damager and player are matched by UUID.
        if (e instanceof EntityDamageByEntityEvent && ((EntityDamageByEntityEvent) e).getDamager().getUniqueId().equals(p.getPlayer().getUniqueId())) {
            p.getPunisher().punish(Check.INVALID_ACTION, Config.debugPunishment, true, "Hurt himself");
        }
    }
}
