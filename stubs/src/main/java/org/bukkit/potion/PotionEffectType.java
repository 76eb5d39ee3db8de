/* Stand-in for the Bukkit API of Minecraft 1.8: only what the 4AC plug-in and the stand-in server call. */
package org.bukkit.potion;

/**
 * An enum here, unlike Bukkit, where PotionEffectType is a class.
 */
public enum PotionEffectType {
    SPEED, JUMP, NIGHT_VISION
}
