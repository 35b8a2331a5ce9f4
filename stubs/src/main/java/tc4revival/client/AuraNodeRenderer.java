// Stand-in for the host mod's aura node renderer: a node is a glowing square at its block's middle for each aspect it
// holds (and one for its core), from the node sheet.
package tc4revival.client;

import org.joml.Matrix4f;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.blockentity.BlockEntityRendererProvider;
import net.minecraft.resources.ResourceLocation;

import tc4revival.aspect.Aspect;
import tc4revival.aspect.AspectAmounts;
import tc4revival.content.AuraNodeBlockEntity;

public class AuraNodeRenderer {
    private static final ResourceLocation NODES = new ResourceLocation("thaumcraft", "textures/misc/nodes.png");

    public AuraNodeRenderer(BlockEntityRendererProvider.Context context) {
    }

    public void render(AuraNodeBlockEntity node, float partialTick, PoseStack pose, MultiBufferSource buffers, int light, int overlay) {
        draw(node.aspects(), pose, buffers);
    }

    /** The node's squares: its core, white, then one per aspect in the aspect's colour. */
    static void draw(AspectAmounts aspects, PoseStack pose, MultiBufferSource buffers) {
        VertexConsumer out = buffers.m_6299_(TCRenderTypes.orb(NODES));
        Matrix4f matrix = pose.m_85850_().m_252922_();
        square(out, matrix, 0xFFFFFF);
        for (Aspect aspect : aspects.aspects()) square(out, matrix, aspect.color());
    }

    private static void square(VertexConsumer out, Matrix4f matrix, int color) {
        for (int corner = 0; corner < 4; corner++) {
            float x = corner < 2 ? 0 : 1, y = corner == 0 || corner == 3 ? 0 : 1;
            out.m_252986_(matrix, x, y, 0.5f).m_85950_((color >> 16 & 255) / 255f, (color >> 8 & 255) / 255f, (color & 255) / 255f, 0.8f)
                .m_7421_(x, 1 - y).m_85969_(0xF000F0).m_5752_();
        }
    }
}
