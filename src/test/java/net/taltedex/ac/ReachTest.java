/*
 * Checks reach on Alice's hits on Bob, with Carl as the operator who is told of flags, and HURT
 * shows whether a hit went through. Alice stands at x 0.5 and Bob is teleported along the x axis,
 * so along x they are apart by Bob's x minus 0.5.
 */
package net.taltedex.ac;

import static net.taltedex.ac.Game.FLOOR;
import static net.taltedex.ac.Game.MARK;
import static net.taltedex.ac.Game.off;
import static net.taltedex.ac.Game.parts;
import static net.taltedex.ac.Game.play;
import static net.taltedex.ac.Game.playWith;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Arrays;
import java.util.List;

import org.junit.jupiter.api.Test;

class ReachTest {
    private static final String HURT = "[Bob] hurt: ENTITY_ATTACK";
    private static final String TOLD = "[Carl] \u00A76[4AC] \u00A7fAlice was detected for using cheats! [Serveside-Anticheat]\n";
    private static final List<String> START = Arrays.asList(FLOOR, "join Alice", "join Bob", "join Carl op", "move Alice 0.5 64 0.5");

    @Test
    void aHitFromFurtherThan38IsCancelledAndCounted() throws Exception {
        // At x 4, Bob is 3.5 away and is hurt without a flag. At x 4.5 he is 4.0 away, the hit is
        // cancelled and Carl is told.
        String[] out = parts(play(START, "teleport Bob 4 64 0.5", "attack Alice Bob", MARK, "teleport Bob 4.5 64 0.5", "attack Alice Bob"));

        assertTrue(out[0].contains(HURT), out[0]);
        assertFalse(out[0].contains(TOLD), out[0]);
        assertFalse(out[1].contains(HURT), out[1]);
        assertTrue(out[1].contains(TOLD), out[1]);
    }

    @Test
    void hitsFromFurtherThan53BanAtTheLimit() throws Exception {
        // From 6.0 away, the first hit does not ban and the second one does.
        String[] out = parts(play(START, "teleport Bob 6.5 64 0.5", "attack Alice Bob", MARK, "attack Alice Bob"));

        assertFalse(out[0].contains("banned"), out[0]);
        assertTrue(out[1].contains("[Alice] banned by CONSOLE"), out[1]);
    }

    @Test
    void creativePlayersAndAServerWithReachOffAreNotChecked() throws Exception {
        // Creative mode skips the check even at 6.0 away.
        assertTrue(play(START, "state Alice creative on", "teleport Bob 6.5 64 0.5", "attack Alice Bob").contains(HURT));
        String out = playWith(off("reach"), START, "teleport Bob 6.5 64 0.5", "attack Alice Bob");
        assertTrue(out.contains(HURT), out);
        assertFalse(out.contains(TOLD), out);
    }
}
