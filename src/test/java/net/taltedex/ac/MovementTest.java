/*
 * Plays scripted moves for Alice and checks which movement checks fire and how they punish.
 * Several cases first walk her 20 moves of 0.2 along the floor from x 0 to x 4, so she is on the
 * ground before the case starts. Cases that expect a ban split the output at MARK to show that
 * nothing was punished before it.
 */
package net.taltedex.ac;

import static net.taltedex.ac.Game.FLOOR;
import static net.taltedex.ac.Game.MARK;
import static net.taltedex.ac.Game.TOLD;
import static net.taltedex.ac.Game.count;
import static net.taltedex.ac.Game.jump;
import static net.taltedex.ac.Game.moves;
import static net.taltedex.ac.Game.off;
import static net.taltedex.ac.Game.parts;
import static net.taltedex.ac.Game.play;
import static net.taltedex.ac.Game.playWith;
import static net.taltedex.ac.Game.repeat;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.junit.jupiter.api.Test;

/** Fly, HighJump, LowHop, Jesus, FastLadder and MoreMovements. */
class MovementTest {
    private static final String BANNED = "[Alice] banned by CONSOLE";
    // the top of a jump, after 20 moves on the floor
    private static final List<String> TO_THE_TOP = jump(4, 0.2).subList(0, 8);

    @Test
    void hoveringInTheAirIsFlyBannedAtTheFourthWithTheChunkResent() throws Exception {
        // TO_THE_TOP is the first four jump moves from x 4: y goes 64.42, 64.7532, 65.0013,
        // 65.1661 while x reaches 4.8. The moves after it keep that height, hovering at x 5.0, 5.2
        // and 5.4, then at 5.6 after MARK.
        String[] out = parts(play(FLOOR, "join Alice", moves(0, 64, 0.2, 0, 20), TO_THE_TOP,
                moves(4.8, 65.16610926093821, 0.2, 0, 3), MARK, moves(5.4, 65.16610926093821, 0.2, 0, 1)));

        assertEquals(3, count(out[0], "[Alice] chunk 0 0 resent"), out[0]);
        assertFalse(out[0].contains(BANNED), out[0]);
        assertTrue(out[1].contains("Alice was punished for FLY."), out[1]);
        assertTrue(out[1].contains(BANNED), out[1]);
    }

    @Test
    void hoveringIsNotFlyWhileFlyingIsAllowedOnALadderOrNextToWater() throws Exception {
        for (String allowed : new String[]{"state Alice flying on", "fill 4 64 0 5 66 0 LADDER", "fill 5 65 1 5 65 1 STATIONARY_WATER"}) {
            // The allowances are the flying state, a ladder column at x 4 to 5 along z 0, and
            // water at 5 65 1 beside the path.
            assertFalse(play(FLOOR, "join Alice", moves(0, 64, 0.2, 0, 20), allowed, TO_THE_TOP, moves(4.8, 65.16610926093821, 0.2, 0, 4)).contains("FLY"), allowed);
        }
    }

    @Test
    void aTakeOffOver042IsHighJumpAndBans() throws Exception {
        // A single move from 4 64 to 4.2 64.5 rises 0.5 in one step.
        String out = play(FLOOR, "join Alice", moves(0, 64, 0.2, 0, 20), moves(4, 64, 0.2, 0.5, 1));

        assertTrue(out.contains("Alice was punished for HIGH_JUMP."), out);
        assertTrue(out.contains(BANNED), out);
    }

    @Test
    void risingAboveTheGroundPlus127IsHighJumpUnlessAJumpEffectAllowsIt() throws Exception {
        // From the top at 65.1661 these climb 0.1 a move, to 65.2661, 65.3661, 65.4661 and
        // 65.5661.
        List<String> rise = moves(4.8, 65.16610926093821, 0.2, 0.1, 4);

        assertTrue(play(FLOOR, "join Alice", moves(0, 64, 0.2, 0, 20), TO_THE_TOP, rise).contains("punished for HIGH_JUMP"));
        assertFalse(play(FLOOR, "join Alice", "effect Alice JUMP 0", moves(0, 64, 0.2, 0, 20), TO_THE_TOP, rise).contains("HIGH_JUMP"));
    }

    @Test
    void shortHopsAreLowHopBannedAtTheThird() throws Exception {
        // with Fly off, as it flags these hops too
        String[] out = parts(playWith(off("fly"), FLOOR, "join Alice", "join Bob op", moves(0, 64, 0.2, 0, 20), lowHop(4), lowHop(5), MARK, lowHop(6)));

        assertEquals(2, count(out[0], TOLD), out[0]);
        assertFalse(out[0].contains(BANNED), out[0]);
        assertTrue(out[1].contains("Alice was punished for LOW_HOP."), out[1]);
        assertTrue(out[1].contains(BANNED), out[1]);
    }

    @Test
    void aShortHopAfterAPistonPushAFallingBlockOrAPlacedBlockIsNotLowHop() throws Exception {
        // Each line acts on the block at 4 64 1, beside the hop that starts at x 4.
        for (String push : new String[]{"piston 4 64 2 4 64 1", "fallingblock 4 64 1", "place Alice 4 64 1 STONE 4 63 1"}) {
            // with Fly off, as it flags these hops too
            assertFalse(playWith(off("fly"), FLOOR, "join Alice", "join Bob op", moves(0, 64, 0.2, 0, 20), push, lowHop(4)).contains(TOLD), push);
        }
    }

    @Test
    void stayingLevelInWaterIsJesus() throws Exception {
        // Water fills y 60 to 64, and Alice keeps y 64.5 while moving 0.1 along x five times.
        String out = play("fill -30 60 -30 30 64 30 STATIONARY_WATER", "join Alice", moves(0, 64.5, 0.1, 0, 5));

        assertTrue(out.contains("Alice was punished for JESUS."), out);
        assertTrue(out.contains(BANNED), out);
    }

    @Test
    void moreThanTwoLiquidReentriesInASecondAreJesus() throws Exception {
        String water = "fill -30 64 -30 30 64 30 STATIONARY_WATER";
        // A reentry is a move up to y 65 and a tick, then a move straight back down to y 64, the
        // water layer above the floor.
        List<String> reentry = moves(0, 65, 0, 0, 1);
        reentry.add("move Alice 0 64 0.5");

        assertTrue(play(FLOOR, water, "join Alice", repeat(4, reentry)).contains("Alice was punished for JESUS."));
        // Two reentries, 20 ticks, then two more are not flagged, while four in a row are.
        assertFalse(play(FLOOR, water, "join Alice", repeat(2, reentry), "tick 20", repeat(2, reentry)).contains("JESUS"));
    }

    @Test
    void climbingALadderFasterThanItAllowsBans() throws Exception {
        // Twenty climbs of 0.1176 reach y 66.352; after MARK come two climbs of 0.3.
        String[] out = parts(play(FLOOR, "fill 0 64 0 0 80 0 LADDER", "join Alice", "join Bob op", moves(0.5, 64, 0, 0.1176, 20), MARK,
                moves(0.5, 66.352, 0, 0.3, 2)));

        assertFalse(out[0].contains(TOLD), out[0]);
        assertTrue(out[1].contains("Alice was punished for FAST_LADDER."), out[1]);
        assertTrue(out[1].contains(BANNED), out[1]);
    }

    @Test
    void moreMovesThanTicksArePushedBackWithTheLagMessageOnce() throws Exception {
        // Eight moves are sent with no tick between them.
        String out = play(FLOOR, "join Alice", repeat(8, "move Alice 0.5 64 0.5"));

        assertEquals(2, count(out, "[Alice] teleported to 0.5 64.0 0.5"), out);
        assertEquals(1, count(out, "[Alice] \u00A76[4AC] \u00A7fYou are lagging."), out);
    }

    @Test
    void moreThan212MovesIn10SecondsKick() throws Exception {
        // 212 moves on the same spot are let through; the 213th, after MARK, kicks.
        String[] out = parts(play(FLOOR, "join Alice", repeat(212, "move Alice 0.5 64 0.5"), MARK, "move Alice 0.5 64 0.5"));

        assertFalse(out[0].contains("kicked"), out[0]);
        assertTrue(out[1].contains("[Alice] kicked: \u00A76[4AC] \u00A7f\u00A74You were flagged for MORE_MOVEMENTS"), out[1]);
    }

    /** From the floor at x up 0.2 and down again. */
    private static List<String> lowHop(double x) {
        // A rise to 64.2 at x + 0.2, then four floor moves ending at x + 1.0, so lowHop(4) ends
        // where lowHop(5) starts.
        List<String> hop = moves(x, 64.2, 0.2, 0, 1);
        hop.addAll(moves(x + 0.2, 64, 0.2, 0, 4));
        return hop;
    }
}
