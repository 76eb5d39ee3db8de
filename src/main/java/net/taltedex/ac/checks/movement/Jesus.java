/*
 * Detects walking on liquid. check runs only for players who are not allowed to fly, are out of
 * vehicles for at least 10 counter units and are not touching a boat. It reports more than two
 * liquid reentries per second. Then, when the liquid counter is zero or below, it compares the Y
 * of the newest stored location with the one two entries back, and uses doSecondCheck to rule out
 * ground, low ceilings and solid blocks nearby.
 */
package net.taltedex.ac.checks.movement;

import net.taltedex.ac.Main;
import net.taltedex.ac.internal.objects.MCACPlayer;
import net.taltedex.ac.utils.Punisher.Check;
import net.taltedex.ac.utils.Punisher.Punishment;

import org.bukkit.block.Block;

public class Jesus {
  public static void check(MCACPlayer p) {
    if (!Main.getCustomConfig().getBoolean("checks.movement.jesus")) {
      return;
    }

    if (p.isAllowedToFly()) {
      return;
    }
    if (p.getLastTimeInVehicle() >= 10 && !p.isCollidingWithBoat()) {
      if (p.getLastVelocityModification() < 20) {
        return;
      }
      if (p.getLastTimeDamaged() < 20) {
        return;
      }
      // Reporting here does not return, so the flat-motion test below can report the same move
      // again.
      if (p.getLiquidReentriesPerSecond() > 2) {
        p.getPunisher().punish(Check.JESUS, Punishment.BAN, true, "Reentries: " + p.getLiquidReentriesPerSecond());
      }
      if (p.getLastInLiquid() > 0) {
        return;
      }
      // Check #1
      if (p.getLastLocations().getAvailableEntrySize() < 3) {
        return;
      }
      // Example: Y values of 62.0 and 62.0002 give 0.0002, which is under 0.0003 and counts as
      // flat.
      double difference = Math.abs(p.getLastLocations().getEntry(0).getY() - p.getLastLocations().getEntry(2).getY());

      // Nearly no vertical movement over the last locations:
      if (difference < 0.0003 && doSecondCheck(p)) {
        p.getPunisher().punish(Check.JESUS, Punishment.BAN, true, "YDifference: " + difference);
      }
    }
  }

  /**
   * Starts true, and each failed condition clears it. The loop keeps scanning after a match, and
   * an empty block list leaves the flag unchanged.
   */
  private static boolean doSecondCheck(MCACPlayer p) {
    boolean doCheck = true;
    if (p.isSsOnGround()) {
      doCheck = false;
    }
    if (p.getLastTimeBlocksOverHead() < 5) {
      doCheck = false;
    }
    for (Block block : p.getBlocksInProximity(1, new double[] {0.1})) {
      if (block.getType().isOccluding() || block.getType().isSolid()) {
        doCheck = false;
      }
    }
    return doCheck;
  }
}
