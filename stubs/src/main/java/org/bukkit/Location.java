/* Stand-in for the Bukkit API of Minecraft 1.8: only what the 4AC plug-in and the stand-in server call. */
package org.bukkit;

import org.bukkit.block.Block;
import org.bukkit.util.Vector;

/** Unlike Bukkit's, it is never changed: subtract gives a new Location. */
public class Location {
    private final World world;
    private final double x;
    private final double y;
    private final double z;

    public Location(World world, double x, double y, double z) {
        this.world = world;
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public World getWorld() {
        return world;
    }

    public double getX() {
        return x;
    }

    public double getY() {
        return y;
    }

    public double getZ() {
        return z;
    }

    public int getBlockY() {
        return (int) Math.floor(y);
    }

    public Block getBlock() {
        return world.getBlockAt((int) Math.floor(x), getBlockY(), (int) Math.floor(z));
    }

    public Chunk getChunk() {
        return new Chunk((int) Math.floor(x) >> 4, (int) Math.floor(z) >> 4);
    }

    public Location subtract(double x, double y, double z) {
        return new Location(world, this.x - x, this.y - y, this.z - z);
    }

    public Vector toVector() {
        return new Vector(x, y, z);
    }

    /**
     * Prints bare x y z, unlike Bukkit's Location{world=...} form.
     */
    @Override
    public String toString() {
        return x + " " + y + " " + z;
    }
}
