/* Stand-in for the Bukkit API of Minecraft 1.8: only what the 4AC plug-in and the stand-in server call. */
package org.bukkit.entity;

public enum EntityType {
    PLAYER, ARROW, BOAT, FALLING_BLOCK, ENDER_DRAGON, WITHER, WITHER_SKULL, IRON_GOLEM
}
