// Plain stand-in of the host (Minecraft 1.20.1 / Forge): only what Hollowwatch uses.
package net.minecraft.network.syncher;

/** How a synched value is carried; values here travel in-process, so only a copy is needed. */
public interface EntityDataSerializer<T> {
    T m_7020_(T value); // copy

    default EntityDataAccessor<T> m_135021_(int id) { // createAccessor
        return new EntityDataAccessor<>(id, this);
    }
}
