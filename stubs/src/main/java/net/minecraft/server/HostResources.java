// Plain stand-in of the host (Minecraft 1.20.1 / Forge): the resource packs, here every classpath root.
package net.minecraft.server;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Collections;
import java.util.Map;
import java.util.TreeMap;
import java.util.stream.Stream;

/** Finds the files under {@code assets/} or {@code data/} of every namespace in the classpath folders. */
public final class HostResources {
    private HostResources() {
    }

    /** Every file under root ("assets" or "data"), by its path below root, e.g. {@code hollowwatch/lang/en_us.json}. */
    public static Map<String, URL> list(String root) {
        Map<String, URL> out = new TreeMap<>();
        try {
            for (URL url : Collections.list(HostResources.class.getClassLoader().getResources(root))) {
                if (url.getProtocol().equals("file")) {
                    Path dir = Path.of(url.toURI());
                    try (Stream<Path> s = Files.walk(dir)) {
                        for (Path p : (Iterable<Path>) s.filter(Files::isRegularFile)::iterator) {
                            out.put(dir.relativize(p).toString().replace(File.separatorChar, '/'), p.toUri().toURL());
                        }
                    }
                }
            }
        } catch (IOException | java.net.URISyntaxException e) {
            HostLog.line("warn", "cannot list " + root + ": " + e);
        }
        return out;
    }

    public static JsonObject json(URL url) throws IOException {
        try (Reader r = new InputStreamReader(url.openStream(), StandardCharsets.UTF_8)) {
            return JsonParser.parseReader(r).getAsJsonObject();
        }
    }
}
