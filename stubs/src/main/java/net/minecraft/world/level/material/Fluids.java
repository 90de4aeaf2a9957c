// Plain stand-in of the host (Minecraft 1.20.1 / Forge): only what Hollowwatch uses.
package net.minecraft.world.level.material;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;

import java.util.Set;

public final class Fluids {
    public static final Fluid f_76191_ = new Fluid(new ResourceLocation("minecraft", "empty"), Set.of()); // EMPTY
    public static final Fluid f_76193_ = new Fluid(new ResourceLocation("minecraft", "water"), // WATER
            Set.of(TagKey.m_203882_(Registries.FLUID, new ResourceLocation("minecraft", "water"))));

    private Fluids() {
    }
}
