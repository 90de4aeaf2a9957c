// Plain stand-in of the host (Minecraft 1.20.1 / Forge): only what Hollowwatch uses.
package net.minecraftforge.fml.config;

import java.nio.file.Path;

public interface IConfigSpec<T extends IConfigSpec<T>> {
    /** Binds the spec to its file: reads it, corrects it, writes it with defaults when missing. */
    void bindFile(Path file, String label);
}
