/*
 * Detects flying by comparing a player's vertical motion against a gravity-and-drag prediction
 * made from an earlier motion. check gates on the config flag and on doCheck's exemptions, then
 * runs inAirCheck and lowMotionCheckAdvanced in that order. Both read the motion histories kept on
 * MCACPlayer, treating entry 0 as the newest. inAirCheck also reports players who have stayed in
 * the air for many samples without reaching a fast falling speed.
 */
package net.taltedex.ac.checks.movement;

import net.taltedex.ac.Main;
import net.taltedex.ac.internal.objects.MCACPlayer;
import net.taltedex.ac.utils.Punisher.Check;
import net.taltedex.ac.utils.Punisher.Punishment;

import org.bukkit.Material;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.entity.EntityDamageEvent.DamageCause;
import org.bukkit.potion.PotionEffectType;

public class Fly {
  /**
   * Returns true only when no exemption applies. The group of checks inside the liquid condition
   * is reached only when the player is not touching liquid and the liquid counter is at least 30.
   * Otherwise the method falls through to false.
   */
  private static boolean doCheck(MCACPlayer p) {
    if (p.isAllowedToFly()) {
      return false;
    }
    if (p.isSsOnGround()) {
      return false;
    }
    if (p.getLastTimeInVehicle() < 10) {
      return false;
    }
    if (p.getLastTimeOnLadder() < 10) {
      return false;
    }
    if (p.getPushedByPistonAgo() < 15) {
      return false;
    }
    if (p.getLastBlockBroken() < 5) {
      return false;
    }
    if (p.getLastTimeInBed() < 10) {
      return false;
    }
    if (p.getLastTimeOnSlime() < 60) {
      return false;
    }
    if (!p.isCollidingWithLiquid() && p.getLastInLiquid() >= 30) {
      if (p.getLastDamageKnockbackStrenght() > 0 && p.getLastTimeDamaged() < 20) {
        return false;
      }
      if (p.getLastTimeTeleported() < 15) {
        return false;
      }
      if (p.getLastTimeBlockPlaceCanceled() < 8) {
        return false;
      }
      if (p.isCollidingWithNonFullSizedBlocks()) {
        return false;
      }
      if (p.isCollidingWithBoat()) {
        return false;
      }
      if (p.getLastVelocityModification() < 10) {
        return false;
      }
      if (receivedDamageRecently(p)) {
        return false;
      }
      // Looks for cobweb within radius 1 at each vertical offset in the array.
      if (p.checkForMaterialInProximity(1, new double[] {0, -1.3, -2.3, 3.3}, Material.WEB)) {
        return false;
      }
      if (p.hasPotion(PotionEffectType.JUMP) > 0) {
        return false;
      }

      return true;
    }
    return false;
  }

  public static void check(MCACPlayer p) {
    if (!Main.getCustomConfig().getBoolean("checks.movement.fly")) {
      return;
    }
    if (!doCheck(p)) {
      return;
    }
    inAirCheck(p);
    lowMotionCheckAdvanced(p);
  }

  /**
   * Covers more causes than the helpers in the other movement checks: void, poison and starvation
   * also count, within a damage counter of 10.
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
    if ((cause == DamageCause.ENTITY_ATTACK || cause == DamageCause.ENTITY_EXPLOSION || cause == DamageCause.PROJECTILE || cause == DamageCause.CONTACT || cause == DamageCause.FIRE || cause == DamageCause.FIRE_TICK || cause == DamageCause.FALL || cause == DamageCause.THORNS) || cause == DamageCause.VOID || cause == DamageCause.POISON || cause == DamageCause.STARVATION) {
      return true;
    } else {
      return false;
    }
  }

  private static void inAirCheck(MCACPlayer p) {

    // The prediction applies drag and gravity: lastY * 0.98f - 0.0784. For lastY 0.42 this gives
    // about 0.3332. currentY is taken from the in-air history, but lastY is taken from the general
    // motion history at index 2.
    if (p.getLastMotionsInAir().getAvailableEntrySize() >= 2) {
      double currentY = p.getLastMotionsInAir().getEntry(1).getY();
      double lastY = p.getLastMotions().getEntry(2).getY();
      double calculatedCurrentY = (lastY * 0.98f) - 0.0784;

      // Uses an exact double equality, so the small allowance is added only for that precise
      // motion value, and only while the ground-since counter is above -6.
      if (currentY == 0.33319999363422426 && p.getSsOnGroundSince() > -6) {
        calculatedCurrentY += 0.01525396901799;
      }

      if (p.getLastBlockPlaced() < 15) {
        calculatedCurrentY += 0.017;
      }
      if (p.getLastTimeBlocksOverHead() < 10) {
        calculatedCurrentY += 0.05;
      }
      // Any motion above the prediction is reported. A gap below 0.5 and a gap of 0.5 or more
      // differ only in the report label.
      if (currentY > calculatedCurrentY) {
        if (currentY - calculatedCurrentY < 0.5) {
          p.getPunisher().punish(Check.FLY, Punishment.BAN, true, "[Motion to high] CurrentY: " + currentY + " | LastY: " + lastY + " | CalculatedY: " + calculatedCurrentY + " | LastTimeBlocksOverHead: " + p.getLastTimeBlocksOverHead());
          return;
        } else {
          p.getPunisher().punish(Check.FLY, Punishment.BAN, true, "[EXTREME Motion to high] CurrentY: " + currentY + " | LastY: " + lastY + " | CalculatedY: " + calculatedCurrentY + " | LastTimeBlocksOverHead: " + p.getLastTimeBlocksOverHead());
          return;
        }
      } else {
        // Motion to low check:
        if (p.getLastBlockPlaced() < 15) {
          // Takes back the block-place allowance, so the low-motion bound starts from the plain
          // prediction plus any overhead allowance.
          calculatedCurrentY -= 0.017;
        }
        // Example: lastY -0.0784 predicts -0.1552. A currentY of -0.25 gives -0.168, which is more
        // than 0.082 below the prediction, so it is reported unless blocks were overhead within 3
        // units.
        if (currentY + 0.082 < calculatedCurrentY && p.getLastTimeBlocksOverHead() > 3) {
          p.getPunisher().punish(Check.FLY, Punishment.BAN, true, "[Motion to low] CurrentY: " + currentY + " | LastY: " + lastY + " | CalculatedY: " + calculatedCurrentY);
          return;
        }
      }
    }
    // Long time in air without reaching a fast falling speed
    double currentY = p.getLastMotionsInAir().getEntry(0).getY();
    if (p.getLastMotionsInAir().getAvailableEntrySize() >= 50 && p.getLastTimeTeleported() > 50 && p.getLastInLiquid() > 20 && currentY > -1.9477021077729404) {
      p.getPunisher().punish(Check.FLY, Punishment.BAN, true, "[Simple Check 1] CurrentY: " + currentY);
    }
  }

  /**
   * Applies the same too-low comparison to the two newest entries of the general motion history.
   * It is skipped with fewer than two entries or with blocks overhead within 3 units.
   */
  private static void lowMotionCheckAdvanced(MCACPlayer p) {
    if (p.getLastMotions().getAvailableEntrySize() < 2) {
      return;
    }
    if (p.getLastTimeBlocksOverHead() < 3) {
      return;
    }
    double currentY = p.getLastMotions().getEntry(0).getY();
    double lastY = p.getLastMotions().getEntry(1).getY();
    double calculatedCurrentY = (lastY * 0.98f) - 0.0784;

    if (currentY + 0.082 < calculatedCurrentY) {
      p.getPunisher().punish(Check.FLY, Punishment.BAN, true, "[Motion to low 2nd] CurrentY: " + currentY + " | LastY: " + lastY + " | CalculatedY: " + calculatedCurrentY);
    }
  }
}
