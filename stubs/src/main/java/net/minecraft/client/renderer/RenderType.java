// Plain stand-in of the host (Minecraft 1.20.1 / Forge): only what Hollowwatch uses.
package net.minecraft.client.renderer;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.resources.ResourceLocation;

/** A render type is its name and texture; the same pair always gives the same instance. */
public class RenderType {
    private static final Map<String, RenderType> TYPES = new HashMap<>();

    private final String name;
    private final ResourceLocation texture;

    protected RenderType(String name, ResourceLocation texture) {
        this.name = name;
        this.texture = texture;
    }

    private static RenderType of(String name, ResourceLocation texture) {
        net.minecraft.client.FrameRecord.texture(texture);
        return TYPES.computeIfAbsent(name + "(" + texture + ")", k -> new RenderType(name, texture));
    }

    public static RenderType m_110488_(ResourceLocation texture) { // eyes
        return of("eyes", texture);
    }

    public static RenderType m_110458_(ResourceLocation texture) { // entityCutoutNoCull
        return of("entity_cutout_no_cull", texture);
    }

    public String name() {
        return name;
    }

    public ResourceLocation texture() {
        return texture;
    }

    @Override
    public String toString() {
        return name + "(" + texture + ")";
    }
}
