// Plain stand-in of the host (Minecraft 1.20.1 / Forge): only what Hollowwatch uses.
package net.minecraft.client;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.HostLog;

/** The record of what the current frame drew: one human-readable line per draw call. */
public final class FrameRecord {
    public static final List<String> lines = new ArrayList<>();
    private static final Set<ResourceLocation> CHECKED = new HashSet<>();

    private FrameRecord() {}

    public static void add(String line) {
        lines.add(line);
    }

    /** Warns once for a texture that is not on the classpath. */
    public static void texture(ResourceLocation t) {
        if (CHECKED.add(t) && FrameRecord.class.getClassLoader().getResource("assets/" + t.getNamespace() + "/" + t.getPath()) == null)
            HostLog.line("warn", "missing texture " + t);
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
