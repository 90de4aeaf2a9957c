// Plain stand-in of the host (Minecraft 1.20.1 / Forge): only what Hollowwatch uses.
package net.minecraft.world.level.storage;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.NbtIo;
import net.minecraft.server.HostLog;
import net.minecraft.world.level.saveddata.SavedData;

import java.io.File;
import java.io.IOException;
import java.nio.file.Path;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Function;
import java.util.function.Supplier;

/** Saved data of a level, one file per name: {@code <dataDir>/<name>.dat}. */
public class DimensionDataStorage {
    private final Path dataDir;
    private final Map<String, SavedData> cache = new LinkedHashMap<>();

    public DimensionDataStorage(Path dataDir) {
        this.dataDir = dataDir;
    }

    private File file(String name) {
        return dataDir.resolve(name + ".dat").toFile();
    }

    @SuppressWarnings("unchecked")
    public <T extends SavedData> T m_164861_(Function<CompoundTag, T> loader, Supplier<T> factory, String name) { // computeIfAbsent
        SavedData known = cache.get(name);
        if (known != null) return (T) known;
        T data = null;
        File f = file(name);
        if (f.isFile()) {
            try {
                // Unlike Minecraft's storage, no data fixer upgrades older saved data here; the
                // loader gets the "data" tag exactly as stored.
                data = loader.apply(NbtIo.readCompressed(f).m_128469_("data"));
            } catch (IOException | RuntimeException e) {
                HostLog.line("warn", "could not read saved data " + f + ": " + e);
            }
        }
        if (data == null) data = factory.get();
        cache.put(name, data);
        return data;
    }

    /** Writes every dirty entry to its file. */
    public void m_78151_() { // save
        for (Map.Entry<String, SavedData> e : cache.entrySet()) e.getValue().m_77757_(file(e.getKey()));
    }
}
