// Stand-in for Minecraft's MultiBufferSource: a vertex buffer per render type. BufferSource counts the vertices each
// render type receives until its batch ends, and keeps the ended batches as what was drawn; a batch whose texture is
// not among the client's resources fails.
package net.minecraft.client.renderer;

import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.joml.Matrix3f;
import org.joml.Matrix4f;

import com.mojang.blaze3d.systems.RenderSystem;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.Minecraft;
import net.minecraft.resources.ResourceLocation;

public interface MultiBufferSource {
    VertexConsumer m_6299_(RenderType type);

    class BufferSource implements MultiBufferSource {
        /** One ended batch: the render type, the texture and shader its set-up bound, and how many vertices it drew. */
        public record Batch(RenderType type, ResourceLocation texture, String shader, int vertices) {
        }

        private final Map<RenderType, Integer> vertices = new LinkedHashMap<>();
        private final List<Batch> drawn = new ArrayList<>();

        @Override
        public VertexConsumer m_6299_(RenderType type) {
            // Every vertex attribute is ignored and nothing is written to a buffer; only the
            // number of finished vertices per render type is kept.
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

        /** Ends the batch: its type's state is set up from a blank one, its vertices are drawn and the count starts again. */
        public void m_109912_(RenderType type) {
            Integer count = vertices.remove(type);
            if (count == null) return;
            RenderSystem.setShader(() -> null);
            RenderSystem.setShaderTexture(0, null);
            type.m_110185_();
            ResourceLocation texture = RenderSystem.shaderTexture(0);
            ShaderInstance shader = RenderSystem.getShader();
            if (texture != null) {
                try {
                    Minecraft.m_91087_().m_91098_().require(texture);
                } catch (FileNotFoundException missing) {
                    // Throws here, where Minecraft would draw with its missing texture instead.
                    throw new IllegalStateException("Cannot draw " + type.name() + ": " + missing.getMessage());
                }
            }
            drawn.add(new Batch(type, texture, shader == null ? null : shader.name(), count));
            type.m_110188_();
        }

        /** Ends every open batch. */
        public void m_109911_() {
            List.copyOf(vertices.keySet()).forEach(this::m_109912_);
        }

        /** The batches drawn since the last call, the open ones ended first. */
        public List<Batch> takeDrawn() {
            m_109911_();
            List<Batch> taken = List.copyOf(drawn);
            drawn.clear();
            return taken;
        }
    }
}
