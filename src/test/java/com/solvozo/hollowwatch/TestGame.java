package com.solvozo.hollowwatch;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.stream.Stream;

import net.minecraft.client.main.Main;
import net.minecraft.server.HostLog;

/** Boots the stand-in game the way the example host does, in target/test-run, and keeps its output lines. */
public final class TestGame {
    public static final Path DIR = Path.of("target", "test-run");

    public final Main game;
    public final List<String> lines = new ArrayList<>();

    /** A fresh world (the config files stay); {@code keepWorld} starts again on the saved world. */
    public TestGame(boolean client, boolean keepWorld) {
        if (!keepWorld) delete(DIR.resolve("world"));
        HostLog.clearListeners();
        HostLog.listen(lines::add);
        game = new Main(DIR, client);
    }

    public TestGame(boolean client) {
        this(client, false);
    }

    /** Runs console lines; returns the lines they printed. */
    public List<String> run(String... input) {
        int from = lines.size();
        for (String line : input) game.handle(line);
        return new ArrayList<>(lines.subList(from, lines.size()));
    }

    public static boolean any(List<String> out, String fragment) {
        return out.stream().anyMatch(l -> l.contains(fragment));
    }

    private static void delete(Path dir) {
        if (!Files.exists(dir)) return;
        try (Stream<Path> s = Files.walk(dir)) {
            s.sorted(Comparator.reverseOrder()).forEach(p -> p.toFile().delete());
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }
}
