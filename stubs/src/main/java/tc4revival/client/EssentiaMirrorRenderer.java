// Stand-in for the host mod's essentia mirror renderer: a linked mirror shows its portal as a flat square on its face.
package tc4revival.client;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.PartPose;
import net.minecraft.client.model.geom.builders.CubeListBuilder;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.model.geom.builders.MeshDefinition;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderer;
import net.minecraft.client.renderer.blockentity.BlockEntityRendererProvider;
import net.minecraft.resources.ResourceLocation;

import tc4revival.content.EssentiaMirrorBlockEntity;

public class EssentiaMirrorRenderer implements BlockEntityRenderer<EssentiaMirrorBlockEntity> {
    private static final ResourceLocation TEXTURE = new ResourceLocation("thaumcraft", "textures/misc/tunnel.png");
    private final ModelPart portal;

    public EssentiaMirrorRenderer(BlockEntityRendererProvider.Context context) {
        MeshDefinition mesh = new MeshDefinition();
        mesh.m_171576_().m_171599_("portal", CubeListBuilder.m_171558_().m_171481_(0, 0, 0, 16, 0, 16), PartPose.m_171419_(0, 0, 0));
        portal = LayerDefinition.m_171565_(mesh, 16, 16).m_171564_();
    }

    public void render(EssentiaMirrorBlockEntity mirror, float partialTick, PoseStack pose, MultiBufferSource buffers, int light, int overlay) {
        if (mirror.linked()) portal.m_104301_(pose, buffers.m_6299_(RenderType.m_110458_(TEXTURE)), light, overlay);
    }

    @Override
    public void m_6922_(EssentiaMirrorBlockEntity mirror, float partialTick, PoseStack pose, MultiBufferSource buffers, int light, int overlay) {
        render(mirror, partialTick, pose, buffers, light, overlay);
    }
}
