package dev.lanmetec;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/** Runs the stand-in client with the mod on typed commands, as a user would, and reads what it printed. */
final class StandIn {
    private StandIn() {}

    static String run(Path gameDir, String... commands) throws Exception {
        String classPath = System.getProperty("surefire.test.class.path", System.getProperty("java.class.path"));
        Process process = new ProcessBuilder(Path.of(System.getProperty("java.home"), "bin", "java").toString(),
                "-Dstandin.gameDir=" + gameDir, "-cp", classPath, "standin.Launch").redirectErrorStream(true).start();
        try (var in = process.getOutputStream()) {
            in.write(String.join("\n", commands).getBytes());
        }
        String out = new String(process.getInputStream().readAllBytes());
        assertTrue(process.waitFor(60, TimeUnit.SECONDS));
        return out;
    }

    /** What each run of the command printed, up to the next command. */
    static List<String> sections(String out, String command) {
        List<String> found = new ArrayList<>();
        for (String part : out.split("\n> ")) {
            if (part.startsWith(command + "\n") || part.equals(command)) found.add(part.substring(command.length()).strip());
        }
        return found;
    }

    static String last(String out, String command) {
        List<String> found = sections(out, command);
        return found.get(found.size() - 1);
    }

    static long count(String text, String part) {
        return text.split(java.util.regex.Pattern.quote(part), -1).length - 1;
    }

    /** Layers of threat music heard, in a sounds listing. */
    static long audible(String sounds) {
        return sounds.lines().filter(l -> l.contains("custom_sound") && !l.endsWith("volume 0.00")).count();
    }

    /** Writes files under assets/threatmusicmod/ of a pack, given as path and content pairs. */
    static Path pack(Path dir, String... files) throws Exception {
        for (int i = 0; i < files.length; i += 2) {
            Path file = dir.resolve("assets/threatmusicmod").resolve(files[i]);
            Files.createDirectories(file.getParent());
            Files.writeString(file, files[i + 1]);
        }
        return dir;
    }
}
