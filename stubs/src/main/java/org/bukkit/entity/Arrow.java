/* Stand-in for the Bukkit API of Minecraft 1.8: only what the 4AC plug-in and the stand-in server call. */
package org.bukkit.entity;

import org.bukkit.Location;

public class Arrow extends Entity {
    private final int knockbackStrength;

    public Arrow(Location location, int knockbackStrength) {
        super(EntityType.ARROW, location);
        this.knockbackStrength = knockbackStrength;
    }

    public int getKnockbackStrength() {
        return knockbackStrength;
    }
}
