/*
 * Checks start-up by handing command lines to play and searching the text it returns. With no
 * update server, the config is written and Alice gets the credits. With a local HTTPS update
 * server, the newer-version notice depends on what list is served.
 */
package net.taltedex.ac;

import static net.taltedex.ac.Game.play;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;

import com.sun.net.httpserver.HttpsServer;

import standin.UpdateServer;

class StartTest {
    private static final String CREDITS = "[Alice] \u00A76[4AC] \u00A7fClientside AntiCheat made by ClientDev. Serverside AntiCheat made by ServerDev.";
    /**
     * It carries no name prefix, so this notice is printed to the console and not to a player.
     */
    private static final String NEWER = "[4AC] A newer version of 4AC is out";

    @Test
    void startsWithoutUpdateServerWritesConfigAndAnswersCredits() throws Exception {
        String out = play("join Alice", "cmd Alice credits");

        assertTrue(new String(Files.readAllBytes(Game.folder.resolve("plugins/4AC/config.yml")), StandardCharsets.UTF_8).contains("invalid_actions: true"));
        assertTrue(out.contains("[4AC] Registered player: Alice"), out);
        assertTrue(out.contains(CREDITS), out);
        assertFalse(out.contains(NEWER), out);
    }

    @Test
    void updateCheckIsQuietWhenTheUpdateFileLists02() throws Exception {
        String out = withUpdateServer("0.1\n0.2\n");

        assertFalse(out.contains(NEWER), out);
        assertFalse(out.contains("Exception"), out);
    }

    @Test
    void updateCheckTellsTheConsoleWhenTheUpdateFileLacks02() throws Exception {
        assertTrue(withUpdateServer("0.3\n").contains(NEWER));
    }

    private static String withUpdateServer(String versions) throws Exception {
        Path file = Files.createTempFile("mcac", ".txt");
        Files.write(file, versions.getBytes(StandardCharsets.UTF_8));
        HttpsServer server = UpdateServer.start(file);
        try {
            return play();
        } finally {
            // stop(0) closes the server without waiting on open exchanges; in finally it also runs
            // when play throws.
            server.stop(0);
        }
    }
}
