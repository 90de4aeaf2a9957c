// Plain stand-in of the host (Minecraft 1.20.1 / Forge): only what Hollowwatch uses.
package net.minecraft.world.level.block.state.properties;

import java.util.List;
import java.util.Locale;

public class EnumProperty<T extends Enum<T>> extends Property<T> {
    protected EnumProperty(String name, List<T> values) {
        super(name, values);
    }

    public static <T extends Enum<T>> EnumProperty<T> m_61587_(String name, Class<T> type) { // create
        return new EnumProperty<>(name, List.of(type.getEnumConstants()));
    }

    public static <T extends Enum<T>> EnumProperty<T> m_61598_(String name, List<T> values) { // create
        return new EnumProperty<>(name, values);
    }

    /**
     * Names come from a lowercased toString, not vanilla's StringRepresentable serialized name.
     */
    @Override
    public String m_6940_(T value) {
        return value.toString().toLowerCase(Locale.ROOT);
    }
}
