/*
 * Decides whether a player counts as standing on ground by checking the client's own ground flag
 * against the blocks around and below them. isOnGround runs simpleBlockCheck and then
 * advancedBlockCheck, and falls back to height and fence tests. Each check reports through the
 * shared static cont flag whether the next check should still run. calculateYValue turns the last
 * move's vertical change into a downward probe distance for those checks.
 */
package net.taltedex.ac.utils;

import java.util.Iterator;
import java.util.List;

import net.taltedex.ac.internal.objects.MCACPlayer;

import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.block.BlockFace;
import org.bukkit.util.Vector;

public class PlayerGroundUtil {
	
	// set by each block check: true when the next check still has to decide
	private static boolean cont = true;

	public static boolean isOnGround(MCACPlayer p) {
		// Reset before the chain, since a check only sets cont back to true when it leaves the
		// decision open.
		cont = true;


		// In a vehicle, or while the bed counter is below 10, the client's flag is used unchanged.
		if (p.getPlayer().isInsideVehicle()) return p.isCsOnGround();

		if (p.getLastTimeInBed() < 10) return p.isCsOnGround();

		// A client that says it is airborne and whose liquid counter is 0 is taken at its word.
		if (p.getLastInLiquid() == 0 && !p.isCsOnGround()) return false;
		boolean val = simpleBlockCheck(p);
		if (!cont) return val;
		val = advancedBlockCheck(p);
		if (!cont) return val;

		// Cauldrons at the feet or half a block down defer to the client flag.
		if (p.getPlayer().getLocation().getBlock().getType() == Material.CAULDRON ||
			p.getPlayer().getLocation().toVector().subtract(new Vector(0,0.5,0)).toLocation(p.getPlayer().getWorld()).getBlock().getType() == Material.CAULDRON )
			return p.isCsOnGround();

		// Fraction of Y inside the block: at Y 64.5 this is 0.5.
		double heightInBlock = p.getPlayer().getLocation().getY() - p.getPlayer().getLocation().getBlockY();
		// Ground is refused when the client says airborne, or when the height above 0.002 is not a
		// multiple of the relative height of the block 0.8 below.
		if ((heightInBlock % (BlockUtil.getRelativeBlockHeight(p.getPlayer().getLocation().toVector().subtract(new Vector(0,0.8,0)).toLocation(p.getPlayer().getWorld()).getBlock().getType())) != 0 && heightInBlock > 0.002) || !p.isCsOnGround()) return false;
		if (p.getPlayer().getLocation().toVector().subtract(new Vector(0,0.05,0)).toLocation(p.getPlayer().getWorld()).getBlock().getType().isSolid()) return true;
		if (BlockUtil.isFence(p.getPlayer().getLocation().toVector().subtract(new Vector(0,0.8,0)).toLocation(p.getPlayer().getWorld()).getBlock().getType())) return true;
		return false;
	}

	public static double calculateYValue(MCACPlayer p) {
		// Works out to toY − fromY + 0.0784, so a fall of exactly 0.0784 gives 0 and a rise of
		// 0.42 gives 0.4984.
		double yValue = - (p.getMoveEvent().getFrom().toVector().subtract(p.getMoveEvent().getTo().toVector()).getY() - .0784);
		// Values above 0.6 become 0.4, and values of 0 or below become 0.01, so the result is
		// never zero.
		if (yValue > .6)
			yValue = .4;
		if (yValue < 0) yValue = 0;
		if (yValue == 0) yValue = .01;
		return yValue;
	}

	private static boolean simpleBlockCheck(MCACPlayer p) {
		cont = false;
		Material blockInPlayer = p.getPlayer().getLocation().getBlock().getType();
		// Probes below the feet by the move-based distance less a fixed constant.
		Material blockUnderPlayer = p.getPlayer().getLocation().toVector().subtract(
			new Vector(0,calculateYValue(p) - .04738985459560108,0)
		).toLocation(p.getPlayer().getWorld()).getBlock().getType();
		if (blockInPlayer.isOccluding() ||
			blockInPlayer == Material.SNOW ||
			blockInPlayer == Material.CAULDRON ||
			blockInPlayer == Material.DIODE_BLOCK_ON ||
			blockInPlayer == Material.DIODE_BLOCK_OFF ||
			blockInPlayer == Material.FLOWER_POT ||
			blockInPlayer == Material.LEAVES ||
			blockInPlayer == Material.CARPET) {
			// Lily pads and soul sand defer to the client's flag instead of confirming ground
			// outright.
			if (blockInPlayer == Material.WATER_LILY) return p.isCsOnGround();
			if (blockInPlayer == Material.SOUL_SAND) return p.isCsOnGround();
			return true;
		}
		if (blockUnderPlayer.isOccluding() ||
			blockUnderPlayer == Material.SNOW ||
			blockUnderPlayer == Material.CAULDRON ||
			blockUnderPlayer == Material.DIODE_BLOCK_ON ||
			blockUnderPlayer == Material.DIODE_BLOCK_OFF ||
			blockUnderPlayer == Material.FLOWER_POT ||
			blockUnderPlayer == Material.LEAVES ||
			blockUnderPlayer == Material.LEAVES_2 ||
			blockUnderPlayer == Material.CARPET) {
			if (blockUnderPlayer == Material.SOUL_SAND) return p.isCsOnGround();
			return true;
		}
		// Neither block matched, so the decision passes to the next check.
		cont = true;
		return false;
	}

	private static boolean advancedBlockCheck(MCACPlayer p) {
		cont = false;
		boolean foundSolid = false;
		double yValue = calculateYValue(p);
		// The 0.01 floor from calculateYValue is widened to 0.1 for this proximity search.
		if (yValue == .01) yValue = .1;
		List<Block> blocksInYValueOffset = p.getBlocksInProximity(1, yValue);
		for (Block block : blocksInYValueOffset) {
			Material type = block.getType();
			// A block counts as support only if its type is listed and the block above it is
			// neither occluding nor a ladder.
			if ((type.isSolid() ||
				type.isOccluding() ||
				type == Material.LADDER ||
				type == Material.SNOW ||
				type == Material.CAULDRON ||
				type == Material.DIODE_BLOCK_ON ||
				type == Material.DIODE_BLOCK_OFF ||
				type == Material.LEAVES ||
				type == Material.LEAVES_2 ||
				type == Material.CARPET) &&
				(!block.getRelative(BlockFace.UP).getType().isOccluding() &&
				 block.getRelative(BlockFace.UP).getType() != Material.LADDER)) {
				foundSolid = true;
				break;
			}
		}
		if (!foundSolid) {
			// Fallback: a lily pad with air above it among the blocks found at offset 0.
			List<Block> blocksInZeroOffset = p.getBlocksInProximity(1, 0);
			for (Block block : blocksInZeroOffset) {
				if (block.getType() == Material.WATER_LILY && block.getRelative(BlockFace.UP).getType() == Material.AIR) {
					foundSolid = true;
					break;
				}
			}
		}
		// Ground is confirmed only when both support was found and the client agrees; otherwise
		// cont lets isOnGround go on.
		if (!foundSolid || !p.isCsOnGround()) {
			cont = true;
			return false;
		}
		return true;
	}

}
