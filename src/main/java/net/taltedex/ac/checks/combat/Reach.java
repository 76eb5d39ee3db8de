/*
 * Measures how far an attacking player was from the entity it hit in melee, and reports the
 * attacker through the player's punisher when that distance is too large. The static check runs
 * only when the reach option is enabled, the damager is a player, the watched player is not in
 * creative mode and the damage cause is a direct entity attack. It compares the full 3D distance
 * between the two entity locations against the two thresholds in the nested Config. The horizontal
 * and vertical distances are computed only for the report text.
 */
package net.taltedex.ac.checks.combat;

import net.taltedex.ac.Main;
import net.taltedex.ac.internal.objects.MCACPlayer;
import net.taltedex.ac.utils.Punisher;

import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.entity.EntityType;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.EntityDamageEvent;

public class Reach {
    class Config {
        public static final double MAX_REACH = 3.8;
        public static final double FATAL_REACH = 5.3;
    }

    public static void check(MCACPlayer p, EntityDamageByEntityEvent e) {
        if (!Main.getCustomConfig().getBoolean("checks.combat.reach")) {
            return;
        }
        if (!e.getDamager().getType().equals(EntityType.PLAYER)) {
            return;
        }
        if (p.getPlayer().getGameMode().equals(GameMode.CREATIVE)) {
            return;
        }
        if (!e.getCause().equals(EntityDamageEvent.DamageCause.ENTITY_ATTACK)) {
            return;
        }
        Location playerLocation = e.getDamager().getLocation();
        Location damagedEntityLocation = e.getEntity().getLocation();
        // Horizontal distance ignores Y. For example, dx 3 and dz 4 give 5.0.
        double horizontalRange = Math.sqrt(Math.pow(playerLocation.getX() - damagedEntityLocation.getX(), 2) + Math.pow(playerLocation.getZ() - damagedEntityLocation.getZ(), 2));
        double verticalRange = Math.abs(playerLocation.getY() - damagedEntityLocation.getY());
        double totalRange = Math.sqrt(
                Math.pow(playerLocation.getX() - damagedEntityLocation.getX(), 2)
                        + Math.pow(playerLocation.getY() - damagedEntityLocation.getY(), 2)
                        + Math.pow(playerLocation.getZ() - damagedEntityLocation.getZ(), 2));
        // At 4.0 only this branch runs, so the hit is cancelled and reported with no punishment.
        // Above 5.3 both branches run, so one hit produces a NONE report and a BAN report.
        if (totalRange > Config.MAX_REACH) {
            p.getPunisher().punish(Punisher.Check.REACH, Punisher.Punishment.NONE, true, "HorizontalRange: " + horizontalRange + " | VerticalRange: " + verticalRange + " | TotalRange: " + totalRange);
            e.setCancelled(true);
        }
        if (totalRange > Config.FATAL_REACH) {
            p.getPunisher().punish(Punisher.Check.REACH, Punisher.Punishment.BAN, true, "HorizontalRange: " + horizontalRange + " | VerticalRange: " + verticalRange + " | TotalRange: " + totalRange);
        }
    }
}
