// Plain stand-in of the host (Minecraft 1.20.1 / Forge): only what Hollowwatch uses.
package net.minecraft.nbt;

public abstract class NumericTag implements Tag {
    public abstract long getAsLong();

    public int getAsInt() {
        return (int) getAsLong();
    }

    public byte getAsByte() {
        return (byte) getAsLong();
    }

    @Override
    public boolean equals(Object o) {
        return o != null && o.getClass() == getClass() && ((NumericTag) o).getAsLong() == getAsLong();
    }

    @Override
    public int hashCode() {
        // Minecraft's int tag hashes to its plain value instead.
        return Long.hashCode(getAsLong()) * 31 + getId();
    }

    @Override
    public String toString() {
        return Long.toString(getAsLong());
    }
}
