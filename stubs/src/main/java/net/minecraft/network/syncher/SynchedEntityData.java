// Plain stand-in of the host (Minecraft 1.20.1 / Forge): only what Hollowwatch uses.
package net.minecraft.network.syncher;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.TreeMap;

import net.minecraft.world.entity.Entity;

/**
 * Per-entity values with ids numbered per class (a subclass continues after its superclasses).
 * {@link #m_135381_} calls the entity's onSyncedDataUpdated when a value changes;
 * the client copy takes the values through {@link #m_252804_} / {@link #m_135356_}.
 */
public class SynchedEntityData {
    private static final Map<Class<? extends Entity>, Integer> ID_POOL = new HashMap<>();

    private final Entity entity;
    private final Map<Integer, DataItem<?>> items = new TreeMap<>();

    public SynchedEntityData(Entity entity) {
        this.entity = entity;
    }

    public static <T> EntityDataAccessor<T> m_135353_(Class<? extends Entity> owner, EntityDataSerializer<T> serializer) { // defineId
        synchronized (ID_POOL) {
            int id;
            if (ID_POOL.containsKey(owner)) {
                id = ID_POOL.get(owner) + 1;
            } else {
                int base = 0;
                Class<?> c = owner;
                while (c != Entity.class && c != null) {
                    c = c.getSuperclass();
                    if (ID_POOL.containsKey(c)) {
                        base = ID_POOL.get(c) + 1;
                        break;
                    }
                }
                id = base;
            }
            if (id > 254) throw new IllegalArgumentException("Data value id is too big with " + id + "! (Max is 254)");
            ID_POOL.put(owner, id);
            return serializer.m_135021_(id);
        }
    }

    public <T> void m_135372_(EntityDataAccessor<T> key, T value) { // define
        int id = key.m_135015_();
        if (items.containsKey(id)) throw new IllegalArgumentException("Duplicate id value for " + id + "!");
        items.put(id, new DataItem<>(key, value));
    }

    @SuppressWarnings("unchecked")
    private <T> DataItem<T> item(EntityDataAccessor<T> key) {
        DataItem<?> item = items.get(key.m_135015_());
        if (item == null) throw new IllegalArgumentException("Unknown data id " + key.m_135015_() + " for " + entity.getClass().getSimpleName());
        return (DataItem<T>) item;
    }

    public <T> T m_135370_(EntityDataAccessor<T> key) { // get
        return item(key).value;
    }

    public <T> void m_135381_(EntityDataAccessor<T> key, T value) { // set
        DataItem<T> item = item(key);
        if (!Objects.equals(item.value, value)) {
            // Unlike Minecraft, nothing is marked dirty here; the value is only stored and the
            // entity called.
            item.value = value;
            entity.m_7350_(key);
        }
    }

    /** Every value (for a new client copy). */
    public List<DataValue<?>> m_252804_() { // getNonDefaultValues (here: all values)
        // Defaults are included and an empty list comes back, not null; Minecraft returns only
        // non-default values, or null when there are none.
        List<DataValue<?>> out = new ArrayList<>();
        for (DataItem<?> item : items.values()) out.add(item.value());
        return out;
    }

    /** Takes values from another side; calls onSyncedDataUpdated for each one that changed. */
    public void m_135356_(List<DataValue<?>> values) { // assignValues
        for (DataValue<?> v : values) assign(v);
    }

    @SuppressWarnings("unchecked")
    private <T> void assign(DataValue<T> v) {
        // Minecraft also throws when the incoming serializer differs from the accessor's; this
        // stub does not compare them.
        DataItem<T> item = (DataItem<T>) items.get(v.id());
        if (item == null || Objects.equals(item.value, v.value())) return;
        item.value = item.accessor.m_135016_().m_7020_(v.value());
        entity.m_7350_(item.accessor);
    }

    private static final class DataItem<T> {
        final EntityDataAccessor<T> accessor;
        T value;

        DataItem(EntityDataAccessor<T> accessor, T value) {
            this.accessor = accessor;
            this.value = value;
        }

        DataValue<T> value() {
            return new DataValue<>(accessor.m_135015_(), accessor.m_135016_(), accessor.m_135016_().m_7020_(value));
        }
    }

    public record DataValue<T>(int id, EntityDataSerializer<T> serializer, T value) {
    }
}
