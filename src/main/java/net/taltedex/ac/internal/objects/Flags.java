/*
 * Holds one player's violation counters, one per check and each starting at zero, plus a fixed
 * limit per check. higherViolationLevel adds one to the matching counter, getViolations reads it
 * back, and getMaxViolation gives the limit to compare it with. For example, three REACH
 * increments bring getViolations to 3, equal to its limit of 3. The per-field getters read the
 * same counters.
 */
package net.taltedex.ac.internal.objects;

import net.taltedex.ac.utils.Punisher;

public class Flags {
    /**
     * Each counter changes only through higherViolationLevel, and nothing in this class lowers or
     * resets it.
     */
    private int reach = 0;
    private int fly = 0;
    private int highJump = 0;
    private int speed = 0;
    private int lowHop = 0;
    private int jesus = 0;
    private int invalidAction = 0;
    private int groundspoof = 0;
    private int fastladder = 0;

    public int getViolations(Punisher.Check check){
        if(check.equals(Punisher.Check.REACH))
            return reach;
        if(check.equals(Punisher.Check.FLY))
            return fly;
        if(check.equals(Punisher.Check.SPEED))
            return speed;
        if(check.equals(Punisher.Check.HIGH_JUMP))
            return highJump;
        if(check.equals(Punisher.Check.LOW_HOP))
            return lowHop;
        if(check.equals(Punisher.Check.JESUS))
            return jesus;
        if(check.equals(Punisher.Check.INVALID_ACTION))
            return invalidAction;
        if(check.equals(Punisher.Check.GROUND_SPOOF))
            return groundspoof;
        if(check.equals(Punisher.Check.FAST_LADDER))
            return fastladder;

        // A check outside the nine listed gets Integer.MAX_VALUE, so it compares as above any
        // limit, including the 0 that getMaxViolation returns for it.
        return Integer.MAX_VALUE;
    }

    public int getMaxViolation(Punisher.Check check){
        if(check.equals(Punisher.Check.REACH))
            return 3;
        if(check.equals(Punisher.Check.HIGH_JUMP))
            return 2;
        if(check.equals(Punisher.Check.LOW_HOP))
            return 3;
        if(check.equals(Punisher.Check.FLY))
            return 4;
        if(check.equals(Punisher.Check.SPEED))
            return 4;
        if(check.equals(Punisher.Check.JESUS))
            return 2;
        if(check.equals(Punisher.Check.INVALID_ACTION))
            return 3;
        // GROUND_SPOOF allows 20, far more than the other checks, whose limits run from 2 to 4.
        if(check.equals(Punisher.Check.GROUND_SPOOF))
            return 20;
        if(check.equals(Punisher.Check.FAST_LADDER))
            return 2;

        return 0;
    }

    /**
     * Enum constants are distinct, so each call raises at most one counter, and a check not listed
     * raises none.
     */
    public void higherViolationLevel(Punisher.Check check){
        if(check.equals(Punisher.Check.REACH))
            reach++;
        if(check.equals(Punisher.Check.FLY))
            fly++;
        if(check.equals(Punisher.Check.SPEED))
            speed++;
        if(check.equals(Punisher.Check.HIGH_JUMP))
            highJump++;
        if(check.equals(Punisher.Check.LOW_HOP))
            lowHop++;
        if(check.equals(Punisher.Check.JESUS))
            jesus++;
        if(check.equals(Punisher.Check.INVALID_ACTION))
            invalidAction++;
        if(check.equals(Punisher.Check.GROUND_SPOOF))
            groundspoof++;
        if(check.equals(Punisher.Check.FAST_LADDER))
            fastladder++;
    }

    public int getReach() {
        return reach;
    }

    public int getFly() {
        return fly;
    }

    public int getHighJump() {
        return highJump;
    }

    public int getSpeed() {
        return speed;
    }

    public int getLowHop() {
        return lowHop;
    }

    public int getJesus() {
        return jesus;
    }

    public int getInvalidAction() {
        return invalidAction;
    }

    public int getGroundspoof() {
        return groundspoof;
    }

    public int getFastladder() {
        return fastladder;
    }
}
