/*
 * Starts repeating sync tasks that run over every tracked player. One clears liquid re-entries
 * each second, and one replaces the punisher's violation flags each minute. Three decay the
 * move-event counters at different rates, scaled by server TPS. All times are in ticks, with 20
 * ticks per second at full speed.
 */
package net.taltedex.ac.utils;

import java.util.Map;
import java.util.UUID;

import net.taltedex.ac.Main;
import net.taltedex.ac.Values;
import net.taltedex.ac.internal.objects.Flags;
import net.taltedex.ac.internal.objects.MCACPlayer;

import org.bukkit.Bukkit;

public class Scheduler {

	public static void startupScheduler(Main main) {
		violationTask(main);
		moreMovementsTask(main);
		liquidReentriesScheduler(main);
	}

	private static void liquidReentriesScheduler(Main main) {
		Bukkit.getScheduler().scheduleSyncRepeatingTask(main, () -> {
			for (Map.Entry<UUID, MCACPlayer> entry : Values.playerObjectMap.entrySet()) {
				entry.getValue().setLiquidReentriesPerSecond(0);
			}
		}, 0, 20);
	}

	private static void violationTask(Main main) {
		Bukkit.getScheduler().scheduleSyncRepeatingTask(main, () -> {
			for (Map.Entry<UUID, MCACPlayer> entry : Values.playerObjectMap.entrySet()) {
				entry.getValue().getPunisher().setFlags(new Flags());
			}
		}, 0, 1200);
	}

	private static void moreMovementsTask(Main main) {
		Bukkit.getScheduler().scheduleSyncRepeatingTask(main, () -> {
			for (Map.Entry<UUID, MCACPlayer> entry : Values.playerObjectMap.entrySet()) {
				double[] count = entry.getValue().getMoveEventCount();
				// Lowered each tick by |20 − TPS| × 0.05 + 1; at 18 TPS that is 1.1.
				if (count[0] >= 0) count[0] = count[0] - (Math.abs(20 - GetTPS.getTPS(0)) * .05 + 1);
				entry.getValue().setMoveEventCount(count);
			}
		}, 0, 1);
		Bukkit.getScheduler().scheduleSyncRepeatingTask(main, () -> {
			for (Map.Entry<UUID, MCACPlayer> entry : Values.playerObjectMap.entrySet()) {
				double[] count = entry.getValue().getMoveEventCount();
				// Lowered every 200 ticks by 200 times that factor, which is 200 at 20 TPS, and
				// floored at 0.
				if (count[1] > 0) count[1] = count[1] - (Math.abs((20 - GetTPS.getTPS(0)) * .05 + 1) * 200);
				if (count[1] < 0) count[1] = 0;
				entry.getValue().setMoveEventCount(count);
			}
		}, 0, 200);
		Bukkit.getScheduler().scheduleSyncRepeatingTask(main, () -> {
			for (Map.Entry<UUID, MCACPlayer> entry : Values.playerObjectMap.entrySet()) {
				double[] count = entry.getValue().getMoveEventCount();
				// Same as above, but every 600 ticks with a factor of 600.
				if (count[2] > 0) count[2] = count[2] - (Math.abs((20 - GetTPS.getTPS(0)) * .05 + 1) * 600);
				if (count[2] < 0) count[2] = 0;
				entry.getValue().setMoveEventCount(count);
			}
		}, 0, 600);
	}
	
}
