// Plain stand-in of the host (Minecraft 1.20.1 / Forge): only what Hollowwatch uses.
package net.minecraft.nbt;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.List;

/** A list of tags that all have the same type (the type of the first element added). */
public class ListTag extends AbstractList<Tag> implements Tag {
    private final List<Tag> list = new ArrayList<>();
    private byte type = TAG_END;

    @Override
    public byte getId() {
        return TAG_LIST;
    }

    public byte getElementType() {
        return type;
    }


    public CompoundTag m_128728_(int index) { // getCompound
        if (index >= 0 && index < list.size() && list.get(index) instanceof CompoundTag c) return c;
        return new CompoundTag();
    }

    @Override
    public Tag get(int index) {
        return list.get(index);
    }

    @Override
    public int size() {
        return list.size();
    }

    /**
     * Only add and remove are overridden, so set throws UnsupportedOperationException here;
     * Minecraft's list tag replaces the element after a type check.
     */
    @Override
    public void add(int index, Tag tag) {
        checkType(tag, !list.isEmpty());
        list.add(index, tag);
        type = tag.getId();
    }

    @Override
    public Tag remove(int index) {
        Tag t = list.remove(index);
        if (list.isEmpty()) type = TAG_END;
        return t;
    }

    private void checkType(Tag tag, boolean typeFixed) {
        if (tag.getId() == TAG_END) throw new UnsupportedOperationException("Can't add an end tag to a list");
        if (typeFixed && tag.getId() != type) {
            throw new UnsupportedOperationException("Trying to add tag of type " + tag.getId() + " to list of " + type);
        }
    }

    @Override
    public String toString() {
        // Minecraft separates elements without spaces.
        return list.toString();
    }
}
