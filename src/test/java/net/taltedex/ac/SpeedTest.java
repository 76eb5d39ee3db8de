/*
 * Drives the SPEED check with scripted moves and looks at what operators are told and when Alice
 * is banned. It covers paces that must pass or be flagged on foot, while sneaking, swimming and
 * hopping. It also covers the moves that are exempt after a teleport, a hit or a speed effect
 * ending, and the push-back for an item with attributes. hops strings Game.jump calls together,
 * with a ground move after each.
 */
package net.taltedex.ac;

import static net.taltedex.ac.Game.FLOOR;
import static net.taltedex.ac.Game.MARK;
import static net.taltedex.ac.Game.TOLD;
import static net.taltedex.ac.Game.count;
import static net.taltedex.ac.Game.jump;
import static net.taltedex.ac.Game.moves;
import static net.taltedex.ac.Game.parts;
import static net.taltedex.ac.Game.play;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

class SpeedTest {
    private static final String SPEED = "Alice was punished for SPEED.";
    private static final String BANNED = "[Alice] banned by CONSOLE: \u00A76[4AC] \u00A7fUsing illegal modifications";

    @Test
    void walkingABlockAMoveIsToldToOperatorsAndBannedAtTheFourthFlag() throws Exception {
        // Four one-block moves give three flags, the fifth move after MARK bans, and joining again
        // is refused.
        String[] out = parts(play(FLOOR, "join Alice", "join Bob op", moves(0.5, 64, 1, 0, 4), MARK, moves(4.5, 64, 1, 0, 1), "join Alice"));

        assertEquals(3, count(out[0], TOLD), out[0]);
        assertFalse(out[0].contains("banned"), out[0]);
        assertTrue(out[1].contains(BANNED), out[1]);
        assertTrue(out[1].contains("[Alice] kicked: "), out[1]);
        assertTrue(out[1].contains("[Alice] refused: banned"), out[1]);
    }

    @Test
    void walkingAndHoppingAtAFairPaceAreNotFlagged() throws Exception {
        // 80 moves of 0.25 bring Alice from x -20 to x 0; each hop then covers 12 × 0.3 + 0.5 =
        // 4.1.
        String out = play(FLOOR, "join Alice", "join Bob op", moves(-20, 64, 0.25, 0, 80), hops(0, 0.3, 0.5, 3));

        assertFalse(out.contains(TOLD), out);
    }

    @Test
    void hoppingFasterThanThe40MoveDistanceIsFlagged() throws Exception {
        // each move keeps under its own limit: 0.364 in the air, 0.62 on the ground after a jump
        String out = play(FLOOR, "join Alice", moves(-20, 64, 0.25, 0, 80), hops(0, 0.36, 0.6, 5));

        assertTrue(out.contains(SPEED), out);
    }

    @Test
    void sneakingHasALowerLimit() throws Exception {
        // 0.25 a move, which passes when walking, is told after three moves when sneaking.
        assertTrue(play(FLOOR, "join Alice", "join Bob op", "state Alice sneaking on", moves(0.5, 64, 0.25, 0, 3)).contains(TOLD));
    }

    @Test
    void swimmingOverTheStillWaterLimitIsFlaggedUnlessBootsHaveDepthStrider() throws Exception {
        String water = "fill -30 64 -30 30 64 30 STATIONARY_WATER";

        // The water layer is at y 64 over the floor: 0.15 a move passes, and 0.2 is flagged unless
        // the boots carry DEPTH_STRIDER 3.
        assertFalse(play(FLOOR, water, "join Alice", moves(0.5, 64, 0.15, 0, 20)).contains(SPEED));
        assertTrue(play(FLOOR, water, "join Alice", moves(0.5, 64, 0.2, 0, 20)).contains(SPEED));
        assertFalse(play(FLOOR, water, "join Alice", "item Alice boots DEPTH_STRIDER 3", moves(0.5, 64, 0.2, 0, 20)).contains(SPEED));
    }

    @Test
    void theMoveAfterATeleportAndMovesAfterBeingHitAreNotFlagged() throws Exception {
        // Of the three one-block moves after the teleport, exactly one is told to Bob.
        assertEquals(1, count(play(FLOOR, "join Alice", "join Bob op", moves(0.5, 64, 0.2, 0, 3), "teleport Alice 10 64 0.5", moves(10, 64, 1, 0, 3)), TOLD));
        assertFalse(play(FLOOR, "join Alice", "join Bob op", moves(0.5, 64, 0.2, 0, 3), "damage Alice CONTACT", moves(1.1, 64, 1, 0, 3)).contains(TOLD));
    }

    @Test
    void theMoveJustAfterASpeedEffectEndsKeepsItsMomentumAtLevelIAndBesideAnotherEffect() throws Exception {
        for (String effect : new String[]{"effect Alice SPEED 0", "effect Alice NIGHT_VISION 0"}) {
            // Two 0.32 moves under SPEED end at 1.14; the effect is then removed, and one more
            // 0.32 move to 1.46 must not be told.
            String out = play(FLOOR, "join Alice", "join Bob op", effect, "effect Alice SPEED 0", moves(0.5, 64, 0.32, 0, 2),
                    "effect Alice SPEED off", moves(1.14, 64, 0.32, 0, 1));
            assertFalse(out.contains(TOLD), effect + out);
        }
    }

    @Test
    void anItemWithAttributesIsWarnedAndPushedBack() throws Exception {
        String out = play(FLOOR, "join Alice", moves(0.5, 64, 0.2, 0, 2), "item Alice attributes", moves(0.9, 64, 0.2, 0, 1));

        assertTrue(out.contains("[Alice] \u00A76[4AC] \u00A7fPlease immediately remove items with attributes from your inventory!"), out);
        // 0.7 is where the move before the blocked one, from 0.7 to 0.9, began.
        assertTrue(out.contains("[Alice] teleported to 0.7 64.0 0.5"), out);
    }

    /** Alice's jumps from x, then a move on the ground. */
    static List<Object> hops(double x, double inAir, double onGround, int hops) {
        List<Object> lines = new ArrayList<>();
        // Game.jump sends 11 moves in the air and a landing, each advancing inAir, so each hop
        // ends 12 × inAir further on before the ground move of onGround.
        for (int i = 0; i < hops; i++, x += 12 * inAir + onGround) {
            lines.add(jump(x, inAir));
            lines.add(moves(x + 12 * inAir, 64, onGround, 0, 1));
        }
        return lines;
    }
}
