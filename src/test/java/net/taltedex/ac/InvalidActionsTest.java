/*
 * Drives the three InvalidActions checks end to end through scripted server lines. Each punished
 * case splits the output at MARK: the flags before it must stay below the limit with no teleport,
 * and the one after it must teleport Alice back. The other cases show that an ordinary placement
 * and fall damage on the ground go uncounted, that two online players reach the limit without a
 * teleport, and that one config key turns all three checks off.
 */
package net.taltedex.ac;

import static net.taltedex.ac.Game.FLOOR;
import static net.taltedex.ac.Game.MARK;
import static net.taltedex.ac.Game.TOLD;
import static net.taltedex.ac.Game.count;
import static net.taltedex.ac.Game.off;
import static net.taltedex.ac.Game.parts;
import static net.taltedex.ac.Game.play;
import static net.taltedex.ac.Game.playWith;
import static net.taltedex.ac.Game.repeat;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Arrays;
import java.util.List;

import org.junit.jupiter.api.Test;

class InvalidActionsTest {
    // back to where her last move began
    private static final String TELEPORTED = "[Alice] teleported to 0.5 64.0 0.5";
    // With three online the punishment is TELEPORT; her first move makes Alice tracked.
    private static final List<String> THREE_ONLINE = Arrays.asList("join Alice", "join Bob op", "join Carl", "move Alice 0.7 64 0.5");

    @Test
    void placingAgainstAirOrLiquidIsPunishedAtTheThird() throws Exception {
        // Both placements before MARK are invalid: 3 66 3 is air above the floor at y 63, and 5 64
        // 5 was just filled with water.
        String[] out = parts(play(FLOOR, THREE_ONLINE, "fill 5 64 5 5 64 5 STATIONARY_WATER",
                "place Alice 3 65 3 STONE 3 66 3", "place Alice 5 65 5 STONE 5 64 5", MARK, "place Alice 3 65 3 STONE 3 66 3"));

        assertPunishedAfterMark(out, 2);
    }

    @Test
    void hurtingYourselfIsPunishedAtTheThird() throws Exception {
        assertPunishedAfterMark(parts(play(FLOOR, THREE_ONLINE, "attack Alice Alice", "attack Alice Alice", MARK, "attack Alice Alice")), 2);
    }

    @Test
    void fallDamageInTheAirIsGroundSpoofPunishedAtTheTwentieth() throws Exception {
        // no floor: the server sees Alice in the air
        assertPunishedAfterMark(parts(play(THREE_ONLINE, repeat(19, "damage Alice FALL"), MARK, "damage Alice FALL")), 19);
    }

    @Test
    void placingAgainstABlockAndFallDamageOnTheGroundAreNotCounted() throws Exception {
        String out = play(FLOOR, THREE_ONLINE, repeat(3, "place Alice 3 64 3 STONE 3 63 3"), "damage Alice FALL");

        assertFalse(out.contains(TOLD), out);
    }

    @Test
    void atTheLimitWithTwoOnlineThePunishmentIsNone() throws Exception {
        // With only Alice and Bob online, the three self-attacks give Bob four flag lines but no
        // teleport.
        String out = play(FLOOR, "join Alice", "join Bob op", "move Alice 0.5 64 0.5", repeat(3, "attack Alice Alice"));

        assertEquals(4, count(out, TOLD), out);
        assertFalse(out.contains("teleported"), out);
    }

    @Test
    void allThreeAreOffWithTheirKey() throws Exception {
        String out = playWith(off("invalid_actions"), THREE_ONLINE, repeat(3, "place Alice 3 65 3 STONE 3 66 3"),
                repeat(3, "attack Alice Alice"), repeat(20, "damage Alice FALL"));

        assertFalse(out.contains(TOLD), out);
    }

    /**
     * out[0] is the output before MARK and out[1] the output after it; flagsBefore is how many
     * flag lines Bob must see before the punishing one.
     */
    private static void assertPunishedAfterMark(String[] out, int flagsBefore) {
        assertEquals(flagsBefore, count(out[0], TOLD), out[0]);
        assertFalse(out[0].contains(TELEPORTED), out[0]);
        assertTrue(out[1].contains(TELEPORTED), out[1]);
    }
}
