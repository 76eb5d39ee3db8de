package net.taltedex.ac;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URISyntaxException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Scanner;

import org.yaml.snakeyaml.Yaml;

import standin.Console;

/**
 * Starts the stand-in server with the plug-in in a JVM of its own, in a new folder under
 * target/runs, types the lines into it and returns all it printed.
 */
final class Game {
    /**
     * A 61 by 61 stone layer at y 63, so Alice stands at y 64.
     */
    static final String FLOOR = "fill -30 63 -30 30 63 30 STONE";
    // Its answer, the credits line to [CONSOLE], marks a point in the output.
    static final String MARK = "cmd console credits";
    // What Bob, an operator, is told of each flag of Alice's; below a check's limit only operators are told.
    static final String TOLD = "[Bob] \u00A76[4AC] \u00A7fAlice was detected for using cheats! [Serveside-Anticheat]\n";
    static Path folder;

    /** Each of the lines is a line or a list of such. */
    static String play(Object... lines) throws IOException, InterruptedException {
        return playWith(null, lines);
    }

    /** Writes the plug-in's config.yml first, when one is given. */
    static String playWith(String config, Object... lines) throws IOException, InterruptedException {
        // A new folder for each run keeps worlds and config files out of other runs; folder points
        // at the latest one.
        Path dir = folder = Files.createTempDirectory(Files.createDirectories(Paths.get("target/runs")), "run");
        if (config != null) {
            // Written before the start, so saveDefaultConfig leaves it in place.
            Files.createDirectories(dir.resolve("plugins/4AC"));
            Files.write(dir.resolve("plugins/4AC/config.yml"), config.getBytes(StandardCharsets.UTF_8));
        }
        // All lines go into one file used as standard input; waitFor below blocks until the
        // process has exited.
        Path in = Files.write(dir.resolve("in.txt"), text(Arrays.asList(lines)).getBytes(StandardCharsets.UTF_8));
        File out = dir.resolve("out.txt").toFile();
        String java = Paths.get(System.getProperty("java.home"), "bin", "java").toString();
        // The console, SnakeYAML and the plug-in, each taken from where this JVM loaded it.
        String classPath = String.join(File.pathSeparator, codeSource(Console.class), codeSource(Yaml.class), codeSource(Main.class));
        new ProcessBuilder(Arrays.asList(java, property("jdk.net.hosts.file"), property("javax.net.ssl.trustStore"),
                property("javax.net.ssl.trustStorePassword"), "-cp", classPath, "standin.Console"))
                .directory(dir.toFile()).redirectInput(in.toFile()).redirectErrorStream(true).redirectOutput(out)
                .start().waitFor();
        // Standard error is merged into this file too.
        String output = new String(Files.readAllBytes(out.toPath()), StandardCharsets.UTF_8);
        // The console's answer to a line it can't read. Throwing keeps a mistyped line from
        // passing an assertFalse.
        if (output.contains("Unknown line")) throw new IllegalArgumentException(output);
        return output;
    }

    private static String text(Object lines) {
        // Lists are flattened at any depth, so repeat and moves can be nested in the arguments.
        if (!(lines instanceof List)) return lines + "\n";
        StringBuilder text = new StringBuilder();
        for (Object line : (List<?>) lines) text.append(text(line));
        return text.toString();
    }

    /** The default config.yml with one key, named by its last part, set to false. */
    static String off(String key) {
        try (InputStream in = Game.class.getResourceAsStream("/config.yml")) {
            // The \A delimiter reads the whole file as one token. Every key whose name ends in the
            // given text is switched.
            return new Scanner(in, "UTF-8").useDelimiter("\\A").next().replace(key + ": true", key + ": false");
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** What was printed before and after each MARK. */
    static String[] parts(String output) {
        // With one MARK, index 0 is the output before it and index 1 the output after; without a
        // MARK there is no index 1.
        return output.split("\\[CONSOLE\\]");
    }

    static List<Object> repeat(int times, Object line) {
        return Collections.nCopies(times, line);
    }

    /** Alice's moves from x y, by dx dy each, a tick after each, at z 0.5. */
    static List<String> moves(double x, double y, double dx, double dy, int moves) {
        List<String> lines = new ArrayList<>();
        for (int i = 1; i <= moves; i++) {
            // The first move is one step past x: moves(4, 64, 0.2, 0, 2) goes to x 4.2, then to
            // 4.4.
            lines.add("move Alice " + (x + i * dx) + " " + (y + i * dy) + " 0.5");
            lines.add("tick");
        }
        return lines;
    }

    /** A jump of Alice's from the floor at x, as the client makes it, moving dx a move, and the landing. */
    static List<String> jump(double x, double dx) {
        List<String> lines = new ArrayList<>();
        double y = 64;
        // The client's jump starts with 0.42 upward, and on each move the motion loses 0.08 and is
        // then multiplied by 0.98. It stops before a move that would reach 64, after 11 moves with
        // a peak near 65.25.
        for (double motion = 0.41999998688697815; y + motion > 64; motion = (motion - 0.08) * 0.9800000190734863) {
            y += motion;
            lines.addAll(moves(x += dx, y, 0, 0, 1));
        }
        // The landing, the twelfth move, at x + 12 dx.
        lines.addAll(moves(x + dx, 64, 0, 0, 1));
        return lines;
    }

    static int count(String output, String text) {
        // A limit of -1 keeps trailing empty parts, so a text at the very end is counted: "ab" in
        // "xab" splits into 2 parts, count 1.
        return output.split(java.util.regex.Pattern.quote(text), -1).length - 1;
    }

    private static String property(String name) {
        // An unset property is passed on as the text null.
        return "-D" + name + "=" + System.getProperty(name);
    }

    private static String codeSource(Class<?> c) {
        try {
            return Paths.get(c.getProtectionDomain().getCodeSource().getLocation().toURI()).toString();
        } catch (URISyntaxException e) {
            throw new IllegalStateException(e);
        }
    }
}
