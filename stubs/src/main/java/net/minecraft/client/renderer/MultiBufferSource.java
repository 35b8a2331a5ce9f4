// Stand-in for Minecraft's MultiBufferSource: a vertex buffer per render type. BufferSource counts the vertices
// each render type receives until its batch ends.
package net.minecraft.client.renderer;

import java.util.HashMap;
import java.util.Map;

import org.joml.Matrix3f;
import org.joml.Matrix4f;

import com.mojang.blaze3d.vertex.VertexConsumer;

public interface MultiBufferSource {
    VertexConsumer m_6299_(RenderType type);

    class BufferSource implements MultiBufferSource {
        private final Map<RenderType, Integer> vertices = new HashMap<>();

        @Override
        public VertexConsumer m_6299_(RenderType type) {
            return new VertexConsumer() {
                public void m_5954_(float x, float y, float z, float red, float green, float blue, float alpha, float u, float v,
                        int overlay, int light, float normalX, float normalY, float normalZ) {
                    m_5752_();
                }

                public VertexConsumer m_252986_(Matrix4f pose, float x, float y, float z) { return this; }
                public VertexConsumer m_85950_(float red, float green, float blue, float alpha) { return this; }
                public VertexConsumer m_7421_(float u, float v) { return this; }
                public VertexConsumer m_85969_(int light) { return this; }
                public VertexConsumer m_86008_(int overlay) { return this; }
                public VertexConsumer m_252939_(Matrix3f normal, float x, float y, float z) { return this; }

                public void m_5752_() {
                    vertices.merge(type, 1, Integer::sum);
                }
            };
        }

        /** Ends the batch: its vertices are drawn and the count starts again. */
        public void m_109912_(RenderType type) {
            vertices.remove(type);
        }
    }
}
