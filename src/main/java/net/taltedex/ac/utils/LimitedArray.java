/*
 * Fixed-size ring buffer: insert overwrites the oldest slot once the array is full, and getEntry
 * reads backwards from the newest entry. The write position wraps to 0 after the last slot.
 */
package net.taltedex.ac.utils;

import java.lang.reflect.Array;

public class LimitedArray<T> {
	/**
	 * Backing array created through reflection, so it has the runtime component type given in the
	 * constructor.
	 */
	private T[] entries;
	private int size;
	/**
	 * Slot the next insert writes to, which is one past the newest entry.
	 */
	private int index;
	
	@SuppressWarnings("unchecked")
	public LimitedArray(Class<T> clazz, int size) {
		entries = (T[]) Array.newInstance(clazz, size);
		this.size = size;
	}
	
	public void insert(T entry) {
		entries[index] = entry;
		if (++index >= size) index = 0;
	}
	
	@SuppressWarnings("unused")
	public T getEntry(int offset) {
		if (offset > size) throw new IllegalArgumentException("Querying discarded values");
		// Offset 0 is the newest entry; for size 4 and index 1, offset 2 gives -2, which wraps to
		// slot 2.
		int queryIndex = index - 1 - offset;
		for (; queryIndex < 0 ; queryIndex = queryIndex + size);
		for (; queryIndex > size ; queryIndex = queryIndex - size);
		return entries[queryIndex];
	}
	
	@SuppressWarnings("unused")
	public int getAvailableEntrySize() {
		// Counts back from the newest entry and stops at the first null, so an unfilled buffer
		// reports only its written slots.
		int avail = 0;
		for (int off = 0; off < size; off++) {
			if (getEntry(off) == null) break;
			avail++;
		}
		return avail;
	}
	
	@SuppressWarnings("unused")
	public void resetEntries() {
		// Only the slots are cleared; index is left as is, so the next insert continues at the
		// same slot.
		for (int i = 0; i < size; i++) {
			entries[i] = null;
		}
	}
}
