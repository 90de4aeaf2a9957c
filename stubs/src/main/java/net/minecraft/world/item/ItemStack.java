// Plain stand-in of the host (Minecraft 1.20.1 / Forge): only what Hollowwatch uses.
package net.minecraft.world.item;

import net.minecraft.world.level.ItemLike;

/** A count of one item. */
public final class ItemStack {
    public static final ItemStack f_41583_ = new ItemStack(Items.f_41852_, 0); // EMPTY

    private final Item item;
    private int count;

    public ItemStack(ItemLike item) {
        this(item, 1);
    }

    public ItemStack(ItemLike item, int count) {
        this.item = item == null ? Items.f_41852_ : item.m_5456_();
        this.count = count;
    }

    public Item m_41720_() { // getItem
        return m_41619_() ? Items.f_41852_ : item;
    }

    public boolean m_41619_() { // isEmpty
        return this == f_41583_ || item == Items.f_41852_ || count <= 0;
    }

    public int m_41613_() { // getCount
        return m_41619_() ? 0 : count;
    }

    public void m_41764_(int count) { // setCount
        if (this != f_41583_) this.count = count;
    }

    public void m_41774_(int amount) { // shrink
        m_41764_(count - amount);
    }

    @Override
    public String toString() {
        return m_41613_() + " " + m_41720_();
    }
}
