// Stand-in for the host mod's essentia jar renderer: draws the jar's essentia as a box inside the jar, as high as
// the jar is full.
package tc4revival.client;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.model.geom.PartPose;
import net.minecraft.client.model.geom.builders.CubeListBuilder;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.model.geom.builders.MeshDefinition;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderer;
import net.minecraft.client.renderer.blockentity.BlockEntityRendererProvider;
import net.minecraft.resources.ResourceLocation;

import tc4revival.content.EssentiaJarBlockEntity;

public class EssentiaJarRenderer implements BlockEntityRenderer<EssentiaJarBlockEntity> {
    private static final ResourceLocation TEXTURE = new ResourceLocation("thaumcraft", "textures/models/jar_liquid.png");

    public EssentiaJarRenderer(BlockEntityRendererProvider.Context context) {
    }

    public void render(EssentiaJarBlockEntity jar, float partialTick, PoseStack pose, MultiBufferSource buffers, int light, int overlay) {
        if (jar.amount() <= 0) return;
        MeshDefinition mesh = new MeshDefinition();
        mesh.m_171576_().m_171599_("essentia", CubeListBuilder.m_171558_().m_171481_(4, 1, 4, 8, 10f * jar.amount() / jar.capacity(), 8),
            PartPose.m_171419_(0, 0, 0));
        LayerDefinition.m_171565_(mesh, 16, 16).m_171564_().m_104301_(pose, buffers.m_6299_(RenderType.m_110458_(TEXTURE)), light, overlay);
    }

    @Override
    public void m_6922_(EssentiaJarBlockEntity jar, float partialTick, PoseStack pose, MultiBufferSource buffers, int light, int overlay) {
        render(jar, partialTick, pose, buffers, light, overlay);
    }
}
