// Plain stand-in of the host (Minecraft 1.20.1 / Forge): only what Hollowwatch uses.
package net.minecraft.world.level.block.state.properties;

import java.util.List;
import java.util.Optional;

/** A named block-state property with a fixed list of values. */
public abstract class Property<T extends Comparable<T>> {
    private final String name;
    private final List<T> values;

    protected Property(String name, List<T> values) {
        this.name = name;
        this.values = List.copyOf(values);
    }

    public String m_61708_() { // getName
        return name;
    }

    public List<T> m_6908_() { // getPossibleValues
        return values;
    }

    public abstract String m_6940_(T value); // getName(value)

    public Optional<T> m_6215_(String text) { // getValue(String)
        for (T v : values) if (m_6940_(v).equals(text)) return Optional.of(v);
        return Optional.empty();
    }

    @Override
    public String toString() {
        return name;
    }
}
