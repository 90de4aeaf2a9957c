// Plain stand-in of the host (Minecraft 1.20.1 / Forge): only what Hollowwatch uses.
package net.minecraft.server;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Consumer;

/** The stand-in's console: every host log line goes through here so that runs and tests can read it. */
public final class HostLog {
    private static final List<Consumer<String>> LISTENERS = new CopyOnWriteArrayList<>();

    private HostLog() {
    }

    public static void line(String tag, String text) {
        String line = "[" + tag + "] " + text;
        System.out.println(line);
        for (Consumer<String> l : LISTENERS) l.accept(line);
    }

    public static void listen(Consumer<String> listener) {
        LISTENERS.add(listener);
    }

    public static void clearListeners() {
        LISTENERS.clear();
    }
}
