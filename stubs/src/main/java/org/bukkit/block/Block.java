/* Stand-in for the Bukkit API of Minecraft 1.8: only what the 4AC plug-in and the stand-in server call. */
package org.bukkit.block;

import org.bukkit.Material;
import org.bukkit.World;

/** A place in the world; its type and data are read from the world when asked. */
public class Block {
    private final World world;
    private final int x;
    private final int y;
    private final int z;

    public Block(World world, int x, int y, int z) {
        this.world = world;
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public Material getType() {
        Material type = world.types.get(this);
        return type == null ? Material.AIR : type;
    }

    public void setType(Material type) {
        world.types.put(this, type);
    }

    public byte getData() {
        Byte data = world.data.get(this);
        return data == null ? 0 : data;
    }

    public void setData(byte data) {
        world.data.put(this, data);
    }

    public boolean isLiquid() {
        return getType() == Material.WATER || getType() == Material.STATIONARY_WATER;
    }

    public Block getRelative(BlockFace face) {
        return world.getBlockAt(x + face.getModX(), y + face.getModY(), z + face.getModZ());
    }

    public int getX() {
        return x;
    }

    public int getY() {
        return y;
    }

    public int getZ() {
        return z;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof Block)) return false;
        Block b = (Block) o;
        return b.world == world && b.x == x && b.y == y && b.z == z;
    }

    @Override
    public int hashCode() {
        return (x * 31 + y) * 31 + z;
    }
}
