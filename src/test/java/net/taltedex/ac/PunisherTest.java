/*
 * Checks how the Punisher's config keys shape its messages, and that flags expire. Four one-block
 * SPEED moves stay below the limit and the fifth, after MARK, reaches it. Each case turns one key
 * off and states how often the console log and the broadcast appear, and whether Bob, the
 * operator, sees the flag lines.
 */
package net.taltedex.ac;

import static net.taltedex.ac.Game.FLOOR;
import static net.taltedex.ac.Game.MARK;
import static net.taltedex.ac.Game.TOLD;
import static net.taltedex.ac.Game.count;
import static net.taltedex.ac.Game.moves;
import static net.taltedex.ac.Game.off;
import static net.taltedex.ac.Game.parts;
import static net.taltedex.ac.Game.play;
import static net.taltedex.ac.Game.playWith;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import org.junit.jupiter.api.Test;

class PunisherTest {
    private static final String LOGGED = "Alice was punished for SPEED. [Serveside-Anticheat] Punishment: BAN";
    private static final String BROADCAST = "[Bob] \u00A76[4AC] \u00A7fAlice was detected for using cheats! [Serveside-Anticheat] He was punished with a BAN";

    @Test
    void theOutputKeysDecideWhoIsToldOfAFlagAndOnceOfThePunishmentAtTheLimit() throws Exception {
        // key: how often the console log and the broadcast come at the limit, and whether the operator's flag line is there
        Object[][] cases = {{"punish", 0, 0, true}, {"log_punishments_to_console", 0, 1, true},
                {"broadcast_punishments", 1, 0, true}, {"send_flags_to_admins", 1, 1, false}};
        for (Object[] c : cases) {
            // With punish off, neither message comes. Turning off logging or broadcasting removes
            // only that message, and turning off send_flags_to_admins hides only the flag lines.
            String[] out = parts(playWith(off((String) c[0]), FLOOR, "join Alice", "join Bob op", moves(0.5, 64, 1, 0, 4), MARK,
                    moves(4.5, 64, 1, 0, 1)));
            assertFalse(out[0].contains("was punished"), c[0] + out[0]);
            assertEquals(c[3], out[0].contains(TOLD), c[0] + out[0]);
            assertEquals(c[1], count(out[1], LOGGED), c[0] + out[1]);
            assertEquals(c[2], count(out[1], BROADCAST), c[0] + out[1]);
        }
    }

    @Test
    void flagsAreForgottenEveryMinute() throws Exception {
        // 1200 ticks pass between the fourth and fifth moves, so the fifth does not ban.
        String out = play(FLOOR, "join Alice", moves(0.5, 64, 1, 0, 4), "tick 1200", moves(4.5, 64, 1, 0, 1));

        assertFalse(out.contains("banned"), out);
    }
}
