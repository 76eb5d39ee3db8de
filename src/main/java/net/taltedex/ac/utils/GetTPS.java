package net.taltedex.ac.utils;

/**
 * Measures the server's ticks per second. Main runs it as a task every tick.
 */
public class GetTPS implements Runnable {
	// The times of the last 1200 ticks, one minute at 20 ticks per second.
	private static final long[] tickTimes = new long[1200];
	private static long ticks = 0;

	@Override
	public void run() {
		// Tick n is stored at n % 1200, so once a minute has passed each tick overwrites the
		// oldest time.
		tickTimes[(int) (ticks++ % tickTimes.length)] = System.currentTimeMillis();
	}

	/**
	 * Index 0 is the average over the last minute, the only one kept. At most 20, and 20 until two
	 * ticks have been measured.
	 */
	public static double getTPS(int index) {
		// The number of intervals between the kept times, at most 1199.
		int measured = (int) Math.min(ticks, tickTimes.length) - 1;
		if (measured < 1) return 20;
		long newest = tickTimes[(int) ((ticks - 1) % tickTimes.length)];
		long oldest = tickTimes[(int) ((ticks - 1 - measured) % tickTimes.length)];
		if (newest == oldest) return 20;
		// For example, 1199 intervals over 59950 ms give 20.0, and over 119900 ms they give 10.0.
		return Math.min(20, measured * 1000.0 / (newest - oldest));
	}
}
