/*
 * Flags jumps that rise too high, either by position above the highest recent ground level or by
 * an upward motion too large for a normal jump. check reuses the fly config flag and bails out
 * through runCheck's exemptions. It then builds a Y limit 1.27 above the highest ground position
 * and widens it for a jump potion and for recent damage. The position test needs a teleport
 * counter above 10. The motion test runs only without a jump potion and only for on-ground
 * samples.
 */
package net.taltedex.ac.checks.movement;

import net.taltedex.ac.Main;
import net.taltedex.ac.internal.objects.MCACPlayer;
import net.taltedex.ac.utils.Punisher.Check;
import net.taltedex.ac.utils.Punisher.Punishment;

import org.bukkit.Location;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.entity.EntityDamageEvent.DamageCause;
import org.bukkit.util.Vector;

public class HighJump {
  public static void check(MCACPlayer p) {
    if (!Main.getCustomConfig().getBoolean("checks.movement.fly")) {
      return;
    }
    if (!runCheck(p)) {
      return;
    }
    // Example: a ground Y of 64 gives 65.27. A recent jump potion plus recent knockback raise it
    // to 68.27, and receivedDamageRecently can add another 1.5.
    double limitY = p.getHighestPosYLastOnGround() + 1.27;
    boolean hasJumpPotion = false;

    if (p.getLastTimeJumpPotion() < 14) {
      hasJumpPotion = true;
    }
    if (hasJumpPotion) {
      limitY += 1.5;
    }

    if (p.getLastDamageKnockbackStrenght() > 0 && p.getLastTimeDamaged() < 30) {
      limitY += 1.5;
    }
    if (receivedDamageRecently(p)) {
      limitY += 1.5;
    }
    if (p.getLastTimeTeleported() > 10) {
      Location pLocation = p.getLastLocations().getEntry(0);
      if (pLocation.getY() > limitY + 1) {
        // Any overshoot of more than one block is reported regardless of damage. A smaller
        // overshoot is reported only with no knockback and a damage counter above 30.
        p.getPunisher().punish(Check.HIGH_JUMP, Punishment.BAN, false, "[EXTREME] LimitY: " + limitY + " | PlayerPosY: " + p.getLastLocations().getEntry(0).getY());
      } else if (pLocation.getY() > limitY && p.getLastDamageKnockbackStrenght() < 1 && p.getLastTimeDamaged() > 30) {
        p.getPunisher().punish(Check.HIGH_JUMP, Punishment.BAN, true, "LimitY: " + limitY + " | PlayerPosY: " + p.getLastLocations().getEntry(0).getY() + "ReceivedDamageRecently: " + receivedDamageRecently(p));
      }
    }
    if (!hasJumpPotion) {
      Vector vector = p.getLastMotions().getEntry(0);
      // Upward motion above 0.6 on ground is always reported. Motion between the float jump value
      // and 0.6 is reported only without non-full blocks, knockback or damage within 30.
      if (vector.getY() > 0.6 && p.isSsOnGround()) {
        p.getPunisher().punish(Check.HIGH_JUMP, Punishment.BAN, false, "[EXTREME] MotionY: " + vector.getY());
      } else if (vector.getY() > 0.41999998688697815F && p.isSsOnGround() && !p.isCollidingWithNonFullSizedBlocks() && p.getLastDamageKnockbackStrenght() < 1 && p.getLastTimeDamaged() > 30) {
        p.getPunisher().punish(Check.HIGH_JUMP, Punishment.BAN, true, "MotionY: " + vector.getY());
      }
    }
  }

  /**
   * Returns false on the first exemption that matches. The velocity window of 41 is much longer
   * than the windows used in the other movement checks.
   */
  private static boolean runCheck(MCACPlayer p) {
    if (p.isAllowedToFly()) {
      return false;
    }
    if (p.getLastTimeInBed() < 5) {
      return false;
    }
    if (p.getLastTimeOnSlime() < 150) {
      return false;
    }
    if (p.isCollidingWithNonFullSizedBlocks()) {
      return false;
    }
    if (p.getLastTimeInVehicle() < 10) {
      return false;
    }
    if (p.isCollidingWithUpperPartOfFence()) {
      return false;
    }
    if (p.getPushedByPistonAgo() < 15) {
      return false;
    }
    if (p.isCollidingWithBoat()) {
      return false;
    }
    if (p.isBoostedByTNT()) {
      return false;
    }
    if (p.getLastVelocityModification() < 41) {
      return false;
    }
    return true;
  }

  /**
   * Uses a 15-unit window, and unlike the helpers in Fly and FastLadder it does not count fall or
   * thorns damage.
   */
  private static boolean receivedDamageRecently(MCACPlayer p) {
    if (p.getLastTimeDamaged() > 15) {
      return false;
    }
    EntityDamageEvent e = p.getPlayer().getLastDamageCause();
    if (e == null) {
      return false;
    }

    DamageCause cause = e.getCause();
    if (cause == DamageCause.ENTITY_ATTACK || cause == DamageCause.ENTITY_EXPLOSION || cause == DamageCause.PROJECTILE || cause == DamageCause.CONTACT || cause == DamageCause.FIRE || cause == DamageCause.FIRE_TICK) {
      return true;
    } else {
      return false;
    }
  }
}
