// Plain stand-in of the host (Minecraft 1.20.1 / Forge): only what Hollowwatch uses.
package net.minecraft.world.level.material;

import net.minecraft.tags.TagKey;

/** The fluid in a block: its kind and amount (8 = source). */
public class FluidState {
    public static final FluidState EMPTY = new FluidState(Fluids.f_76191_, 0);

    private final Fluid fluid;
    private final int amount;

    public FluidState(Fluid fluid, int amount) {
        this.fluid = fluid;
        this.amount = amount;
    }

    public boolean m_205070_(TagKey<Fluid> tag) { // is
        return fluid.is(tag);
    }

    public boolean m_76178_() { // isEmpty
        return fluid == Fluids.f_76191_;
    }

    public boolean m_76170_() { // isSource
        return amount == 8;
    }

    @Override
    public String toString() {
        return fluid + "[" + amount + "]";
    }
}
