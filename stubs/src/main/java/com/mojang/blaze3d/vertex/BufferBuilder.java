// Plain stand-in of the host (Minecraft 1.20.1 / Forge): only what Hollowwatch uses.
package com.mojang.blaze3d.vertex;

import java.util.LinkedHashSet;
import java.util.Set;

import net.minecraft.client.FrameRecord;

/** Collects the vertices of one render type; every four vertices make a quad. end() records a summary line. */
public class BufferBuilder implements VertexConsumer {
    private final String label;
    private double x, y, z;
    private int color = 0xFFFFFFFF;
    private int light;
    private int inQuad;
    private int quads;
    private double minX, minY, minZ, maxX, maxY, maxZ;
    private final Set<Integer> colors = new LinkedHashSet<>();
    private final Set<Integer> lights = new LinkedHashSet<>();

    public BufferBuilder(String label) {
        this.label = label;
    }

    @Override
    public VertexConsumer m_5483_(double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
        return this;
    }

    @Override
    public VertexConsumer m_6122_(int r, int g, int b, int a) {
        color = (a & 255) << 24 | (r & 255) << 16 | (g & 255) << 8 | (b & 255);
        return this;
    }

    /**
     * Texture, overlay and normal data are ignored by this buffer, unlike Minecraft's buffer,
     * which writes each of them into the vertex.
     */
    @Override
    public VertexConsumer m_7421_(float u, float v) {
        return this;
    }

    @Override
    public VertexConsumer m_7122_(int u, int v) {
        return this;
    }

    @Override
    public VertexConsumer m_7120_(int u, int v) {
        light = u | v << 16;
        return this;
    }

    @Override
    public VertexConsumer m_5601_(float x, float y, float z) {
        return this;
    }

    /**
     * Ending a vertex here only widens the bounding box and notes the vertex's colour and light;
     * no vertex bytes are stored, unlike in Minecraft's buffer.
     */
    @Override
    public void m_5752_() {
        boolean first = quads == 0 && inQuad == 0;
        minX = first ? x : Math.min(minX, x);
        minY = first ? y : Math.min(minY, y);
        minZ = first ? z : Math.min(minZ, z);
        maxX = first ? x : Math.max(maxX, x);
        maxY = first ? y : Math.max(maxY, y);
        maxZ = first ? z : Math.max(maxZ, z);
        colors.add(color);
        lights.add(light);
        if (++inQuad == 4) {
            inQuad = 0;
            quads++;
        }
    }

    /** Records what was buffered as one frame line and empties the buffer. */
    public void end() {
        if (quads > 0) {
            StringBuilder cs = new StringBuilder();
            int n = 0;
            for (int c : colors) {
                if (n++ == 4) { cs.append(" ..."); break; }
                cs.append(n > 1 ? " " : "").append(FrameRecord.hex(c));
            }
            FrameRecord.add("quads " + label + " x" + quads + " box (" + FrameRecord.num(minX) + ", "
                    + FrameRecord.num(minY) + ", " + FrameRecord.num(minZ) + ")..(" + FrameRecord.num(maxX) + ", "
                    + FrameRecord.num(maxY) + ", " + FrameRecord.num(maxZ) + ") colour " + cs + " light " + lights);
        }
        quads = 0;
        inQuad = 0;
        colors.clear();
        lights.clear();
    }
}
