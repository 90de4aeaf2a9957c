// Plain stand-in of the host (Minecraft 1.20.1 / Forge): only what Hollowwatch uses.
package net.minecraft.network.syncher;

public final class EntityDataSerializers {
    private EntityDataSerializers() {
    }

    public static final EntityDataSerializer<Byte> f_135027_ = v -> v; // BYTE
    public static final EntityDataSerializer<Integer> f_135028_ = v -> v; // INT
    public static final EntityDataSerializer<Float> f_135029_ = v -> v; // FLOAT
    public static final EntityDataSerializer<String> f_135030_ = v -> v; // STRING
    public static final EntityDataSerializer<Boolean> f_135035_ = v -> v; // BOOLEAN
}
