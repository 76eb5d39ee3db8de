/*
 * Names three Spigot server releases as constants, listed from 1.8 to 1.10.
 */
package net.taltedex.ac.internal.objects;

public enum Versions {
    SPIGOT_R1_8, SPIGOT_R1_9, SPIGOT_R1_10
}
