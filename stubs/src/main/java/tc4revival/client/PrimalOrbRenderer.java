// Stand-in for the host mod's primal orb renderer: a glowing square facing the view.
package tc4revival.client;

import org.joml.Matrix4f;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.resources.ResourceLocation;

import tc4revival.content.PrimalOrbEntity;

public class PrimalOrbRenderer extends EntityRenderer<PrimalOrbEntity> {
    private static final ResourceLocation TEXTURE = new ResourceLocation("thaumcraft", "textures/misc/orb.png");

    public PrimalOrbRenderer(EntityRendererProvider.Context context) {
        super(context);
    }

    @Override
    public void m_7392_(PrimalOrbEntity orb, float yaw, float partialTick, PoseStack pose, MultiBufferSource buffers, int light) {
        VertexConsumer out = buffers.m_6299_(TCRenderTypes.orb(TEXTURE));
        Matrix4f matrix = pose.m_85850_().m_252922_();
        for (int corner = 0; corner < 4; corner++) {
            float x = corner < 2 ? -0.5f : 0.5f, y = corner == 0 || corner == 3 ? -0.5f : 0.5f;
            out.m_252986_(matrix, x, y, 0).m_85950_(1, 1, 1, 1).m_7421_(x + 0.5f, 0.5f - y).m_85969_(0xF000F0).m_5752_();
        }
    }
}
