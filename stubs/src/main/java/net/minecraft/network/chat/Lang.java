// Plain stand-in of the host (Minecraft 1.20.1 / Forge): only what Hollowwatch uses.
package net.minecraft.network.chat;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import net.minecraft.server.HostLog;

import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.JarURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.nio.charset.StandardCharsets;
import java.util.Enumeration;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;
import java.util.concurrent.ConcurrentHashMap;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;

/**
 * The English language table: every assets/&lt;namespace&gt;/lang/en_us.json on the classpath, read on first use.
 * A translation key without an entry stands for itself.
 */
public final class Lang {
    private static final String[] KNOWN_NAMESPACES = {"minecraft", "forge", "hollowwatch"};
    private static volatile Map<String, String> table;

    private Lang() {
    }

    public static String get(String key) {
        return table().getOrDefault(key, key);
    }

    public static boolean has(String key) {
        return table().containsKey(key);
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

    /** Forgets the table so that the next lookup reads the files again. */
    public static void reload() {
        table = null;
    }

    private static Map<String, String> table() {
        Map<String, String> t = table;
        if (t == null) {
            synchronized (Lang.class) {
                if (table == null) table = load();
                t = table;
            }
        }
        return t;
    }

    private static Map<String, String> load() {
        Map<String, String> map = new ConcurrentHashMap<>();
        ClassLoader cl = Thread.currentThread().getContextClassLoader();
        if (cl == null) cl = Lang.class.getClassLoader();
        Set<String> namespaces = new TreeSet<>(java.util.List.of(KNOWN_NAMESPACES));
        try {
            Enumeration<URL> roots = cl.getResources("assets");
            while (roots.hasMoreElements()) namespaces.addAll(namespacesUnder(roots.nextElement()));
        } catch (IOException e) {
            HostLog.line("lang", "cannot list assets: " + e.getMessage());
        }
        for (String ns : namespaces) {
            try {
                Enumeration<URL> files = cl.getResources("assets/" + ns + "/lang/en_us.json");
                while (files.hasMoreElements()) read(files.nextElement(), map);
            } catch (IOException | RuntimeException e) {
                HostLog.line("lang", "cannot read assets/" + ns + "/lang/en_us.json: " + e.getMessage());
            }
        }
        return map;
    }

    private static Set<String> namespacesUnder(URL assets) throws IOException {
        Set<String> out = new TreeSet<>();
        if ("file".equals(assets.getProtocol())) {
            try {
                File[] dirs = new File(assets.toURI()).listFiles(File::isDirectory);
                if (dirs != null) for (File d : dirs) out.add(d.getName());
            } catch (java.net.URISyntaxException e) {
                throw new IOException(e);
            }
        } else {
            URLConnection conn = assets.openConnection();
            if (conn instanceof JarURLConnection jar) {
                try (JarFile file = new JarFile(new File(jar.getJarFileURL().getPath()))) {
                    Enumeration<JarEntry> entries = file.entries();
                    while (entries.hasMoreElements()) {
                        String[] parts = entries.nextElement().getName().split("/");
                        if (parts.length > 1 && parts[0].equals("assets") && !parts[1].isEmpty()) out.add(parts[1]);
                    }
                }
            }
        }
        return out;
    }

    private static void read(URL url, Map<String, String> map) throws IOException {
        try (Reader r = new InputStreamReader(url.openStream(), StandardCharsets.UTF_8)) {
            JsonObject obj = JsonParser.parseReader(r).getAsJsonObject();
            for (Map.Entry<String, JsonElement> e : obj.entrySet()) {
                if (e.getValue().isJsonPrimitive()) map.put(e.getKey(), e.getValue().getAsString());
            }
        }
    }
}
