// Plain stand-in of the host (Minecraft 1.20.1 / Forge): only what Hollowwatch uses.
package net.minecraft.client.renderer;

import java.util.LinkedHashMap;
import java.util.Map;

import com.mojang.blaze3d.vertex.BufferBuilder;
import com.mojang.blaze3d.vertex.VertexConsumer;

public interface MultiBufferSource {
    VertexConsumer m_6299_(RenderType type); // getBuffer

    /** One buffer per render type; ending a batch records what it held. */
    class BufferSource implements MultiBufferSource {
        private final Map<RenderType, BufferBuilder> buffers = new LinkedHashMap<>();

        @Override
        public VertexConsumer m_6299_(RenderType type) {
            return buffers.computeIfAbsent(type, t -> new BufferBuilder(t.toString()));
        }

        public void m_109912_(RenderType type) { // endBatch(RenderType)
            BufferBuilder b = buffers.remove(type);
            if (b != null) b.end();
        }

        public void m_109911_() { // endBatch: everything still buffered
            for (BufferBuilder b : buffers.values()) b.end();
            buffers.clear();
        }
    }
}
