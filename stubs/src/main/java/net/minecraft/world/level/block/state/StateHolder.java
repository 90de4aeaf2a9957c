// Plain stand-in of the host (Minecraft 1.20.1 / Forge): only what Hollowwatch uses.
package net.minecraft.world.level.block.state;

import net.minecraft.world.level.block.state.properties.Property;

import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.stream.Collectors;

/** A state of an owner (a block): one value per property. All states of an owner are made up front. */
public abstract class StateHolder<O, S> {
    protected final O f_61112_; // owner
    private final Map<Property<?>, Comparable<?>> values;

    protected StateHolder(O owner, Map<Property<?>, Comparable<?>> values) {
        this.f_61112_ = owner;
        this.values = Collections.unmodifiableMap(values);
    }

    /** Every state of the same owner. */
    protected abstract List<S> siblings();

    public <T extends Comparable<T>> T m_61143_(Property<T> property) { // getValue
        Comparable<?> v = values.get(property);
        if (v == null) throw new IllegalArgumentException("Cannot get property " + property + " as it does not exist in " + this);
        return property.m_6908_().get(property.m_6908_().indexOf(v));
    }

    public boolean m_61138_(Property<?> property) { // hasProperty
        return values.containsKey(property);
    }

    @SuppressWarnings("unchecked")
    public <T extends Comparable<T>, V extends T> S m_61124_(Property<T> property, V value) { // setValue
        if (!values.containsKey(property)) throw new IllegalArgumentException("Cannot set property " + property + " as it does not exist in " + this);
        if (Objects.equals(values.get(property), value)) return (S) this;
        // Scans every sibling for the one that matches in all other properties, whereas Minecraft
        // looks the state up in a neighbour table filled when the states are made; both throw when
        // no state matches.
        for (S s : siblings()) {
            Map<Property<?>, Comparable<?>> other = ((StateHolder<?, ?>) s).values;
            boolean match = true;
            for (Map.Entry<Property<?>, Comparable<?>> e : values.entrySet()) {
                Object want = e.getKey() == property ? value : e.getValue();
                if (!Objects.equals(other.get(e.getKey()), want)) { match = false; break; }
            }
            if (match) return s;
        }
        throw new IllegalArgumentException("Cannot set property " + property + " to " + value + " on " + this);
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    @Override
    public String toString() {
        String s = f_61112_.toString();
        if (values.isEmpty()) return s;
        return s + values.entrySet().stream()
                .map(e -> e.getKey().m_61708_() + "=" + ((Property) e.getKey()).m_6940_((Comparable) e.getValue()))
                .collect(Collectors.joining(",", "[", "]"));
    }
}
