// Plain stand-in of the host (Minecraft 1.20.1 / Forge): only what Hollowwatch uses.
package net.minecraft.network.chat;

import com.google.gson.JsonElement;
import net.minecraft.server.HostLog;
import net.minecraft.server.HostResources;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The English language table: every assets/&lt;namespace&gt;/lang/en_us.json on the classpath, read on first use.
 * A translation key without an entry stands for itself (and is warned about once).
 */
public final class Lang {
    private static final Set<String> MISSING = ConcurrentHashMap.newKeySet();
    private static Map<String, String> table;

    private Lang() {
    }

    public static String get(String key) {
        String v = table().get(key);
        if (v != null) return v;
        if (MISSING.add(key)) HostLog.line("warn", "no translation for " + key);
        return key;
    }

    /** Resolves key and substitutes %s and %1$s with the arguments (components by their text); %% is a percent sign. */
    public static String format(String key, Object[] args) {
        String pattern = get(key);
        StringBuilder out = new StringBuilder();
        int next = 0;
        for (int i = 0; i < pattern.length(); i++) {
            char c = pattern.charAt(i);
            if (c != '%' || i + 1 >= pattern.length()) {
                out.append(c);
                continue;
            }
            char d = pattern.charAt(i + 1);
            if (d == '%') {
                out.append('%');
                i++;
            } else if (d == 's') {
                out.append(arg(args, next++));
                i++;
            } else {
                int j = i + 1;
                while (j < pattern.length() && Character.isDigit(pattern.charAt(j))) j++;
                if (j > i + 1 && pattern.startsWith("$s", j)) {
                    out.append(arg(args, Integer.parseInt(pattern.substring(i + 1, j)) - 1));
                    i = j + 1;
                } else {
                    out.append(c);
                }
            }
        }
        return out.toString();
    }

    private static String arg(Object[] args, int index) {
        if (index < 0 || index >= args.length) return "";
        Object a = args[index];
        return a instanceof FormattedText t ? t.getString() : String.valueOf(a);
    }

    private static synchronized Map<String, String> table() {
        if (table != null) return table;
        Map<String, String> map = new HashMap<>();
        HostResources.list("assets").forEach((path, url) -> {
            if (!path.endsWith("/lang/en_us.json")) return;
            try {
                for (Map.Entry<String, JsonElement> e : HostResources.json(url).entrySet()) map.put(e.getKey(), e.getValue().getAsString());
            } catch (IOException | RuntimeException e) {
                HostLog.line("warn", "cannot read assets/" + path + ": " + e.getMessage());
            }
        });
        return table = map;
    }
}
