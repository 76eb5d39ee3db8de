/* Stand-in for the Bukkit API of Minecraft 1.8: only what the 4AC plug-in and the stand-in server call. */
package org.bukkit;

public class Chunk {
    private final int x;
    private final int z;

    public Chunk(int x, int z) {
        this.x = x;
        this.z = z;
    }

    public int getX() {
        return x;
    }

    public int getZ() {
        return z;
    }
}
