// Plain stand-in of the host (Minecraft 1.20.1 / Forge): only what Hollowwatch uses.
package net.minecraft.core;

import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import org.jetbrains.annotations.Nullable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;

/** A registry kept in insertion order; values are registered once under their key. */
public class MappedRegistry<T> implements Registry<T> {
    private final ResourceKey<? extends Registry<T>> key;
    private final Map<ResourceLocation, Holder.Reference<T>> byLocation = new LinkedHashMap<>();
    private final Map<T, Holder.Reference<T>> byValue = new IdentityHashMap<>();

    public MappedRegistry(ResourceKey<? extends Registry<T>> key) {
        this.key = key;
    }

    /**
     * Unlike Minecraft's registry, this one takes no lifecycle, is never frozen and checks
     * duplicate keys only, so a value registered under a second key stays under both locations and
     * getKey then gives the later one.
     */
    public Holder.Reference<T> register(ResourceKey<T> key, T value) {
        if (byLocation.containsKey(key.m_135782_())) throw new IllegalStateException("Duplicate key in " + this.key + ": " + key);
        Holder.Reference<T> holder = new Holder.Reference<>(key, value);
        byLocation.put(key.m_135782_(), holder);
        byValue.put(value, holder);
        return holder;
    }

    /** Binds a tag: every listed entry reports membership through {@link Holder#is(TagKey)}. */
    public void bindTag(TagKey<T> tag, List<ResourceLocation> members) {
        for (ResourceLocation member : members) {
            Holder.Reference<T> h = byLocation.get(member);
            if (h == null) continue;
            List<TagKey<T>> tags = new ArrayList<>(h.tags().toList());
            if (!tags.contains(tag)) tags.add(tag);
            h.bindTags(tags);
        }
    }

    @Override
    public ResourceKey<? extends Registry<T>> key() {
        return key;
    }

    @Override
    public Optional<Holder.Reference<T>> getHolder(ResourceKey<T> key) {
        return Optional.ofNullable(byLocation.get(key.m_135782_()));
    }

    @Nullable
    @Override
    public T get(ResourceLocation location) {
        Holder.Reference<T> h = byLocation.get(location);
        return h == null ? null : h.value();
    }

    @Nullable
    @Override
    public ResourceLocation getKey(T value) {
        Holder.Reference<T> h = byValue.get(value);
        return h == null ? null : h.key().m_135782_();
    }

    @Override
    public Set<ResourceLocation> keySet() {
        return Collections.unmodifiableSet(byLocation.keySet());
    }

    @Override
    public Iterator<T> iterator() {
        return byLocation.values().stream().map(Holder.Reference::value).iterator();
    }

    @Override
    public String toString() {
        return "Registry[" + key.m_135782_() + "]";
    }
}
