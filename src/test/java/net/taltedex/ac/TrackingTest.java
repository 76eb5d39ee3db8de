/*
 * Drives joins, quits, moves, attacks, block changes and velocity through play and checks the
 * printed results. Teleport punishments follow the number of players online, and a quit clears
 * what was gathered about a player. A velocity event sets food to 25 and keeps the moves after it
 * from being reported.
 */
package net.taltedex.ac;

import static net.taltedex.ac.Game.FLOOR;
import static net.taltedex.ac.Game.MARK;
import static net.taltedex.ac.Game.TOLD;
import static net.taltedex.ac.Game.count;
import static net.taltedex.ac.Game.moves;
import static net.taltedex.ac.Game.parts;
import static net.taltedex.ac.Game.play;
import static net.taltedex.ac.Game.repeat;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

/** Joins, quits, and the events that feed a player's state. */
class TrackingTest {
    private static final String TELEPORTS_ON = "\u00A76[4AC] \u00A7fMore than 2 players are online, enabling teleport punishments!";

    @Test
    void thirdJoinTurnsTeleportPunishmentsOnAndQuitBelowThreeTurnsThemOff() throws Exception {
        // The assertions read out[0] as the output before MARK and out[1] as the output after it.
        String[] out = parts(play(FLOOR, "join Alice", "join Bob", "join Carl", "move Alice 0.7 64 0.5", "quit Carl",
                repeat(3, "attack Alice Alice"), MARK, "join Dave", "attack Alice Alice"));

        assertTrue(out[0].contains("[4AC] Registered player: Carl"), out[0]);
        for (String name : new String[]{"Alice", "Bob", "Carl"}) assertTrue(out[0].contains("[" + name + "] " + TELEPORTS_ON), out[0]);
        assertTrue(out[0].contains("[4AC] Unregistered player: Carl"), out[0]);
        // two remain after Carl left, so invalid actions at the limit are not punished
        assertFalse(out[0].contains("teleported"), out[0]);
        assertTrue(out[1].contains("[Dave] " + TELEPORTS_ON), out[1]);
        // Alice attacked herself three times before MARK and once after it. Only that fourth
        // attack, with Dave making three online, brings the teleport, which prints 64.0 because
        // Location joins its doubles.
        assertTrue(out[1].contains("[Alice] teleported to 0.5 64.0 0.5"), out[1]);
    }

    @Test
    void quitDropsThePlayersFlags() throws Exception {
        // A player's id is derived from the name, so the rejoined Alice has the same id as before
        // the quit.
        String out = play(FLOOR, "join Bob op", "join Alice", moves(0.5, 64, 1, 0, 4), "quit Alice", "join Alice", moves(0.5, 64, 1, 0, 2));

        assertEquals(4, count(out, TOLD), out);
        assertFalse(out.contains("banned"), out);
    }

    @Test
    void aPlayerWhoPlacesABlockBeforeMovingIsStillChecked() throws Exception {
        String out = play(FLOOR, "join Alice", "join Bob op", "place Alice 3 64 3 STONE 3 63 3", "break Alice 3 64 3", "velocity Alice",
                "tick 20", moves(0.5, 64, 1, 0, 3));

        assertTrue(out.contains(TOLD), out);
        // Neither error text may appear, so no handler fails for a player whose first events are
        // block changes rather than a move.
        assertFalse(out.contains("Could not pass event") || out.contains("generated an exception"), out);
    }

    @Test
    void velocitySetsFoodTo25AndExemptsFromSpeed() throws Exception {
        String out = play(FLOOR, "join Alice", "join Bob op", "move Alice 0.5 64 0.5", "velocity Alice", moves(0.5, 64, 1, 0, 3));

        assertTrue(out.contains("[Alice] food level 25"), out);
        assertFalse(out.contains(TOLD), out);
    }
}
