package net.taltedex.ac;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URISyntaxException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Scanner;

import org.yaml.snakeyaml.Yaml;

import standin.Console;

/**
 * Starts the stand-in server with the plug-in in a JVM of its own, in a new folder, types the
 * lines into it and returns all it printed.
 */
final class Game {
    static final String FLOOR = "fill -30 63 -30 30 63 30 STONE";
    // Its answer, the credits line to [CONSOLE], marks a point in the output.
    static final String MARK = "cmd console credits";
    static Path folder;

    /** Each of the lines is a line or a list of lines. */
    static String play(Object... lines) throws IOException, InterruptedException {
        return playWith(null, lines);
    }

    /** Writes the plug-in's config.yml first, when one is given. */
    static String playWith(String config, Object... lines) throws IOException, InterruptedException {
        Path dir = folder = Files.createTempDirectory("4ac");
        if (config != null) {
            Files.createDirectories(dir.resolve("plugins/4AC"));
            Files.write(dir.resolve("plugins/4AC/config.yml"), config.getBytes(StandardCharsets.UTF_8));
        }
        StringBuilder text = new StringBuilder();
        for (Object line : lines) {
            for (Object l : line instanceof List ? (List<?>) line : Collections.singletonList(line)) text.append(l).append('\n');
        }
        Path in = Files.write(dir.resolve("in.txt"), text.toString().getBytes(StandardCharsets.UTF_8));
        File out = dir.resolve("out.txt").toFile();
        String java = Paths.get(System.getProperty("java.home"), "bin", "java").toString();
        String classPath = String.join(File.pathSeparator, codeSource(Console.class), codeSource(Yaml.class), codeSource(Main.class));
        new ProcessBuilder(Arrays.asList(java, property("jdk.net.hosts.file"), property("javax.net.ssl.trustStore"),
                property("javax.net.ssl.trustStorePassword"), "-cp", classPath, "standin.Console"))
                .directory(dir.toFile()).redirectInput(in.toFile()).redirectErrorStream(true).redirectOutput(out)
                .start().waitFor();
        return new String(Files.readAllBytes(out.toPath()), StandardCharsets.UTF_8);
    }

    /** The default config.yml with one key, named by its last part, set to false. */
    static String off(String key) {
        try (InputStream in = Game.class.getResourceAsStream("/config.yml")) {
            return new Scanner(in, "UTF-8").useDelimiter("\\A").next().replace(key + ": true", key + ": false");
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** What was printed before and after each MARK. */
    static String[] parts(String output) {
        return output.split("\\[CONSOLE\\]");
    }

    static List<String> repeat(int times, String line) {
        return Collections.nCopies(times, line);
    }

    static int count(String output, String text) {
        return output.split(java.util.regex.Pattern.quote(text), -1).length - 1;
    }

    private static String property(String name) {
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
