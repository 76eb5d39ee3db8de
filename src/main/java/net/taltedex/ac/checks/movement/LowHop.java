/*
 * Flags on-ground hops that stay lower than a normal jump, enabled by the speed config flag. check
 * requires doCheck to pass. It then proceeds only when the Y gain between the two newest locations
 * is below the float jump value while the newest motion points upward. The move event's target
 * height above the player's block floor decides whether the hop is reported.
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

public class LowHop {
  public static void check(MCACPlayer p) {
    if (!Main.getCustomConfig().getBoolean("checks.movement.speed")) {
      return;
    }
    if (!doCheck(p)) {
      return;
    }
    Vector vector = p.getLastMotions().getEntry(0);

    double yDifference = p.getLastLocations().getEntry(0).getY() - p.getLastLocations().getEntry(1).getY();

    if (yDifference < 0.41999998688697815F && vector.getY() > 0.0) {
      // Example: a move target Y of 64.3 over a block Y of 64 gives an offset of 0.3, which is
      // under the limit and is reported.
      double offset = p.getMoveEvent().getTo().getY() - p.getPlayer().getLocation().getBlockY();

      if (offset < 0.41999997588698) {
        p.getPunisher().punish(Check.LOW_HOP, Punishment.BAN, true, "CurrentY: " + p.getLastLocations().getEntry(0).getY() + " | LastY: " + p.getLastLocations().getEntry(1).getY() + " | LastBlockPlaced: " + p.getLastBlockPlaced());
      }
    }
  }

  /**
   * Only on-ground players outside liquid with at least two stored locations are checked. Each
   * counter test skips recent block placing, ladders, slime, low ceilings, pistons and velocity
   * changes.
   */
  private static boolean doCheck(MCACPlayer p) {
    if (p.isAllowedToFly()) {
      return false;
    }

    if (!p.isSsOnGround()) {
      return false;
    }

    if (p.isCollidingWithLiquid()) {
      return false;
    }

    if (p.getLastBlockPlaced() < 10) {
      return false;
    }

    if (p.getLastTimeOnLadder() < 2) {
      return false;
    }

    if (p.getLastTimeOnSlime() < 10) {
      return false;
    }

    if (p.getLastTimeBlocksOverHead() < 2) {
      return false;
    }

    if (p.getPushedByPistonAgo() < 15) {
      return false;
    }

    if (p.getLastLocations().getAvailableEntrySize() < 2) {
      return false;
    }

    if (p.isCollidingWithNonFullSizedBlocks()) {
      return false;
    }

    if (p.getLastVelocityModification() < 10) {
      return false;
    }

    if (receivedDamageRecently(p)) {
      return false;
    }

    // Checks for cobweb or lily pad at the player's level and one block below, within radius 1.
    if (p.checkForMaterialInProximity(1, new double[] {0, -1}, Material.WEB, Material.WATER_LILY)) {
      return false;
    }
    return true;
  }

  /**
   * Unlike the other helpers, this one uses the player's no-damage ticks rather than a damage
   * counter, so any nonzero value counts as recent.
   */
  private static boolean receivedDamageRecently(MCACPlayer p) {
    if (p.getPlayer().getNoDamageTicks() == 0) {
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
}
