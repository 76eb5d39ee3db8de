/*
 * Flags climbing that rises faster than a ladder allows, by looking at the Y gain between the two
 * newest stored locations. check returns early on a chain of exemptions that read tick-style
 * counters kept on MCACPlayer: config, ground, flight, slime, piston, vehicle, recent damage and
 * TNT. It then requires either a ladder two blocks down or a large upward motion before comparing
 * the offset against two limits. receivedDamageRecently lets recent knockback-type damage excuse
 * the movement.
 */
package net.taltedex.ac.checks.movement;

import net.taltedex.ac.Main;
import net.taltedex.ac.internal.objects.MCACPlayer;
import net.taltedex.ac.utils.Punisher.Check;
import net.taltedex.ac.utils.Punisher.Punishment;

import org.bukkit.Material;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.entity.EntityDamageEvent.DamageCause;
import org.bukkit.util.Vector;

public class FastLadder {
  
  /**
   * Returns true only when the damage counter is at most 10 and the last damage cause is one of
   * the listed causes. Any other cause, or no recorded cause, returns false.
   */
  private static boolean receivedDamageRecently(MCACPlayer p) {
    if (p.getLastTimeDamaged() > 10) {
      return false;
    }
    EntityDamageEvent e = p.getPlayer().getLastDamageCause();
    if (e == null) {
      return false;
    }

    DamageCause cause = e.getCause();
    if (cause == DamageCause.ENTITY_ATTACK || cause == DamageCause.ENTITY_EXPLOSION || cause == DamageCause.PROJECTILE || cause == DamageCause.CONTACT || cause == DamageCause.FIRE || cause == DamageCause.FIRE_TICK || cause == DamageCause.FALL || cause == DamageCause.THORNS) {
      return true;
    } else {
      return false;
    }
  }

  public static void check(MCACPlayer p) {
    if (!Main.getCustomConfig().getBoolean("checks.movement.fastladder")) {
      return;
    }
    if (p.isSsOnGround()) {
      return;
    }
    if (p.isAllowedToFly()) {
      return;
    }
    // Any positive ladder counter skips the check, so only zero or negative values continue. The
    // -3 comparison further down relies on that sign.
    if (p.getLastTimeOnLadder() > 0) {
      return;
    }
    if (p.getLastTimeOnSlime() < 20) {
      return;
    }
    if (p.getPushedByPistonAgo() < 15) {
      return;
    }
    if (p.getLastTimeInVehicle() < 10) {
      return;
    }
    if (receivedDamageRecently(p)) {
      return;
    }
    if (p.isBoostedByTNT()) {
      return;
    }
    Vector vector = p.getLastMotions().getEntry(0);
    // Continues when a ladder is two blocks below the feet, or when the newest vertical motion is
    // at least 0.41608.
    if (p.getPlayer().getLocation().subtract(0, 2, 0).getBlock().getType() != Material.LADDER && vector.getY() < 0.41608){
      return;
    }
    // Standing in vines with a ladder one or two blocks below is exempt unless the upward motion
    // reaches 0.41608.
    if (p.getPlayer().getLocation().getBlock().getType() == Material.VINE && (p.getPlayer().getLocation().subtract(0, 1, 0).getBlock().getType() == Material.LADDER || p.getPlayer().getLocation().subtract(0, 2, 0).getBlock().getType() == Material.LADDER) && vector.getY() < 0.41608) {
      return;
    }
    if (p.getLastTimeTeleported() > 2) {
      // Example: an offset of 0.2 with a ladder counter of -5 hits the first branch. The same 0.2
      // with a counter of -2 falls to the second branch, which needs more than 0.419, so nothing
      // is reported.
      double offset = p.getLastLocations().getEntry(0).getY() - p.getLastLocations().getEntry(1).getY();
      if (offset > 0.13 && p.getLastTimeOnLadder() < -3) {
        p.getPunisher().punish(Check.FAST_LADDER, Punishment.BAN, false, "Teleport detection | Offset: " + offset);
        return;
      } else if (offset > 0.419) {
        p.getPunisher().punish(Check.FAST_LADDER, Punishment.BAN, false, "Teleport detection higher limits");
        return;
      }
    }
  }
}
