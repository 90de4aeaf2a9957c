// Plain stand-in of the host (Minecraft 1.20.1 / Forge): only what Hollowwatch uses.
package net.minecraftforge.registries;

import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

import org.jetbrains.annotations.Nullable;
import java.util.Collection;
import java.util.IdentityHashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/** A keyed registry: ids in registration order, each key and each value registered once. */
public class ForgeRegistry<V> implements IForgeRegistry<V> {
    private final ResourceKey<Registry<V>> key;
    private final Map<ResourceLocation, V> byKey = new LinkedHashMap<>();
    private final Map<V, ResourceLocation> byValue = new IdentityHashMap<>();

    public ForgeRegistry(ResourceKey<Registry<V>> key) {
        this.key = key;
    }

    @Override
    public ResourceKey<Registry<V>> getRegistryKey() {
        return key;
    }

    @Override
    public synchronized void register(ResourceLocation id, V value) {
        if (value == null) throw new NullPointerException("Null value for " + id + " in " + key.m_135782_());
        if (byKey.containsKey(id)) throw new IllegalStateException("Duplicate key " + id + " in " + key.m_135782_());
        if (byValue.containsKey(value)) {
            throw new IllegalStateException(id + ": value already registered as " + byValue.get(value) + " in " + key.m_135782_());
        }
        byKey.put(id, value);
        byValue.put(value, id);
    }

    @Override
    public synchronized boolean containsKey(ResourceLocation id) {
        return byKey.containsKey(id);
    }

    @Override
    @Nullable
    public synchronized V getValue(ResourceLocation id) {
        // An unknown id gives null here for every registry, whereas Forge returns the registry's
        // default value where one is set (air for blocks and items).
        return byKey.get(id);
    }

    @Override
    @Nullable
    public synchronized ResourceLocation getKey(V value) {
        // An unregistered value likewise gives null, whereas Forge returns the default key.
        return byValue.get(value);
    }

    @Override
    public synchronized Set<ResourceLocation> getKeys() {
        return Set.copyOf(byKey.keySet());
    }

    @Override
    public synchronized Collection<V> getValues() {
        return List.copyOf(byKey.values());
    }

    @Override
    public Iterator<V> iterator() {
        return getValues().iterator();
    }

    @Override
    public String toString() {
        return "Registry[" + key.m_135782_() + ", " + byKey.size() + " entries]";
    }
}
