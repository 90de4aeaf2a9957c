// Plain stand-in of the host (Minecraft 1.20.1 / Forge): only what Hollowwatch uses.
package net.minecraft.client;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/** The record of what the current frame drew: one human-readable line per draw call. */
public final class FrameRecord {
    public static final List<String> lines = new ArrayList<>();

    private FrameRecord() {}

    public static void add(String line) {
        lines.add(line);
    }

    public static void clear() {
        lines.clear();
    }

    public static List<String> snapshot() {
        return List.copyOf(lines);
    }

    public static String hex(int argb) {
        return String.format("#%08X", argb);
    }

    /** A number with at most two decimals, whole numbers without any. */
    public static String num(double v) {
        double r = Math.round(v * 100.0) / 100.0;
        return r == Math.rint(r) ? Long.toString((long) r) : String.format(Locale.ROOT, "%.2f", r);
    }
}
