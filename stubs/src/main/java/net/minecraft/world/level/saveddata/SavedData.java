// Plain stand-in of the host (Minecraft 1.20.1 / Forge): only what Hollowwatch uses.
package net.minecraft.world.level.saveddata;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.NbtIo;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;

/** Data kept with a level: written to its file when dirty. */
public abstract class SavedData {
    private boolean dirty;

    public abstract CompoundTag m_7176_(CompoundTag tag); // save

    public void m_77762_() { // setDirty
        m_77760_(true);
    }

    public void m_77760_(boolean dirty) { // setDirty
        this.dirty = dirty;
    }

    /** Writes {"data": save(...)} to the file (compressed NBT) when dirty, then clears the flag. */
    public void m_77757_(File file) { // save
        if (!dirty) return;
        CompoundTag root = new CompoundTag();
        root.m_128365_("data", m_7176_(new CompoundTag()));
        try {
            File dir = file.getParentFile();
            if (dir != null) dir.mkdirs();
            NbtIo.writeCompressed(root, file);
        } catch (IOException e) {
            throw new UncheckedIOException("Could not save data " + file, e);
        }
        m_77760_(false);
    }
}
