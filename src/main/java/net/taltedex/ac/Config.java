package net.taltedex.ac;

import net.taltedex.ac.utils.Punisher;

/**
 * Settings kept in the code rather than in config.yml.
 */
public class Config {
    // Sends each flag with its debug text to the owner, when the owner is online.
    public static boolean outputToOwner = true;
    // The punishment for invalid actions: TELEPORT while more than 2 players are online.
    public static Punisher.Punishment debugPunishment = Punisher.Punishment.NONE;
}
