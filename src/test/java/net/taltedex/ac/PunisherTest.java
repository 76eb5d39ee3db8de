package net.taltedex.ac;

import static net.taltedex.ac.Game.FLOOR;
import static net.taltedex.ac.Game.moves;
import static net.taltedex.ac.Game.off;
import static net.taltedex.ac.Game.play;
import static net.taltedex.ac.Game.playWith;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import org.junit.jupiter.api.Test;

class PunisherTest {
    private static final String LOGGED = "Alice was punished for SPEED. [Serveside-Anticheat] Punishment: BAN";
    private static final String BROADCAST = "[Bob] \u00A76[4AC] \u00A7fAlice was detected for using cheats! [Serveside-Anticheat] He was punished with a BAN";
    private static final String TOLD = "[Bob] \u00A76[4AC] \u00A7fAlice was detected for using cheats! [Serveside-Anticheat]\n";

    @Test
    void theOutputKeysDecideWhoIsToldOfAFlag() throws Exception {
        // key: whether the console log, the broadcast and the operator's flag line are there
        Object[][] cases = {{"punish", false, false, true}, {"log_punishments_to_console", false, true, true},
                {"broadcast_punishments", true, false, true}, {"send_flags_to_admins", true, true, false}};
        for (Object[] c : cases) {
            String out = playWith(off((String) c[0]), FLOOR, "join Alice", "join Bob op", moves(0.5, 64, 1, 0, 2));
            assertEquals(c[1], out.contains(LOGGED), c[0] + out);
            assertEquals(c[2], out.contains(BROADCAST), c[0] + out);
            assertEquals(c[3], out.contains(TOLD), c[0] + out);
        }
    }

    @Test
    void flagsAreForgottenEveryMinute() throws Exception {
        String out = play(FLOOR, "join Alice", moves(0.5, 64, 1, 0, 4), "tick 1200", moves(4.5, 64, 1, 0, 1));

        assertFalse(out.contains("banned"), out);
    }
}
