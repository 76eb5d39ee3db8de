/* Stand-in for the Bukkit API of Minecraft 1.8: only what the 4AC plug-in and the stand-in server call. */
package org.bukkit.scheduler;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.plugin.java.JavaPlugin;

/** Tasks run by tick number: first after their delay, then every period. */
public class BukkitScheduler {
    private final List<Object[]> tasks = new ArrayList<>();
    private long currentTick;

    public int scheduleSyncRepeatingTask(JavaPlugin plugin, Runnable task, long delay, long period) {
        tasks.add(new Object[]{task, new long[]{currentTick + delay, Math.max(period, 1)}});
        return tasks.size();
    }

    public void tick() {
        for (int id = 1; id <= tasks.size(); id++) {
            long[] times = (long[]) tasks.get(id - 1)[1];
            if (times[0] > currentTick) continue;
            times[0] += times[1];
            try {
                ((Runnable) tasks.get(id - 1)[0]).run();
            } catch (RuntimeException e) {
                System.out.println("Task #" + id + " of 4AC generated an exception");
                e.printStackTrace(System.out);
            }
        }
        currentTick++;
    }
}
