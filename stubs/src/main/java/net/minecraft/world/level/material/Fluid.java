// Plain stand-in of the host (Minecraft 1.20.1 / Forge): only what Hollowwatch uses.
package net.minecraft.world.level.material;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;

import java.util.Set;

/** A fluid kind (empty or water), with the fluid tags it belongs to. */
public class Fluid {
    private final ResourceLocation id;
    private final Set<TagKey<Fluid>> tags;

    public Fluid(ResourceLocation id, Set<TagKey<Fluid>> tags) {
        this.id = id;
        this.tags = Set.copyOf(tags);
    }

    public boolean is(TagKey<Fluid> tag) {
        return tags.contains(tag);
    }

    public ResourceLocation getId() {
        return id;
    }

    @Override
    public String toString() {
        return id.toString();
    }
}
