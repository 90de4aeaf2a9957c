// Plain stand-in of the host (Minecraft 1.20.1 / Forge): only what Hollowwatch uses.
package net.minecraft.nbt;

import org.jetbrains.annotations.Nullable;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

/** Named tags; a getter on a missing key or a tag of another type gives the empty value, as in the host. */
public class CompoundTag implements Tag {
    private final Map<String, Tag> tags;

    /**
     * A linked map keeps entries in insertion order here; Minecraft's compound uses a hash map, so
     * there its key order, and the order entries are written in, is not insertion order.
     */
    public CompoundTag() {
        this(new LinkedHashMap<>());
    }

    private CompoundTag(Map<String, Tag> tags) {
        this.tags = tags;
    }

    @Override
    public byte getId() {
        return TAG_COMPOUND;
    }


    @Nullable
    public Tag m_128365_(String key, Tag value) { // put
        if (value == null) throw new NullPointerException("Invalid null NBT value with key " + key);
        return tags.put(key, value);
    }

    @Nullable
    public Tag get(String key) {
        return tags.get(key);
    }

    public int size() {
        return tags.size();
    }

    public boolean m_128441_(String key) { // contains
        return tags.containsKey(key);
    }

    public Set<String> m_128431_() { // getAllKeys
        return tags.keySet();
    }

    public void m_128356_(String key, long v) { // putLong
        tags.put(key, LongTag.valueOf(v));
    }

    public void m_128405_(String key, int v) { // putInt
        tags.put(key, IntTag.valueOf(v));
    }

    public void m_128379_(String key, boolean v) { // putBoolean
        tags.put(key, ByteTag.valueOf((byte) (v ? 1 : 0)));
    }

    public void putString(String key, String v) {
        tags.put(key, StringTag.valueOf(v));
    }

    public void m_128362_(String key, UUID v) { // putUUID
        long hi = v.getMostSignificantBits(), lo = v.getLeastSignificantBits();
        tags.put(key, new IntArrayTag(new int[]{(int) (hi >> 32), (int) hi, (int) (lo >> 32), (int) lo}));
    }

    public long m_128454_(String key) { // getLong
        return tags.get(key) instanceof NumericTag n ? n.getAsLong() : 0L;
    }

    public int m_128451_(String key) { // getInt
        return tags.get(key) instanceof NumericTag n ? n.getAsInt() : 0;
    }

    public boolean m_128471_(String key) { // getBoolean
        return tags.get(key) instanceof NumericTag n && n.getAsByte() != 0;
    }

    public String getString(String key) {
        return tags.get(key) instanceof StringTag s ? s.getAsString() : "";
    }

    public CompoundTag m_128469_(String key) { // getCompound
        return tags.get(key) instanceof CompoundTag c ? c : new CompoundTag();
    }

    /** The list under key if its elements have the given type (or it is empty); otherwise a new empty list. */
    public ListTag m_128437_(String key, int elementType) { // getList
        if (tags.get(key) instanceof ListTag l && (l.isEmpty() || l.getElementType() == elementType)) return l;
        return new ListTag();
    }

    public boolean m_128403_(String key) { // hasUUID
        return tags.get(key) instanceof IntArrayTag a && a.getAsIntArray().length == 4;
    }

    public UUID m_128342_(String key) { // getUUID
        if (!(tags.get(key) instanceof IntArrayTag a) || a.getAsIntArray().length != 4) {
            throw new IllegalArgumentException("Expected UUID-Array to be of length 4 under key " + key);
        }
        int[] i = a.getAsIntArray();
        return new UUID((long) i[0] << 32 | (i[1] & 0xFFFFFFFFL), (long) i[2] << 32 | (i[3] & 0xFFFFFFFFL));
    }

    @Override
    public boolean equals(Object o) {
        return this == o || (o instanceof CompoundTag c && tags.equals(c.tags));
    }

    @Override
    public int hashCode() {
        return tags.hashCode();
    }

    @Override
    public String toString() {
        // Keys print in insertion order and unquoted; Minecraft's text form sorts keys and quotes
        // any with unusual characters.
        StringBuilder sb = new StringBuilder("{");
        tags.forEach((k, v) -> sb.append(sb.length() > 1 ? "," : "").append(k).append(':').append(v));
        return sb.append('}').toString();
    }
}
