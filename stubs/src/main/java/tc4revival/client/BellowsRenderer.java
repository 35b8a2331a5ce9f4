// Stand-in for the host mod's bellows renderer: draws the bellows as a leather bag between two boards.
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

import tc4revival.content.BellowsBlockEntity;

public class BellowsRenderer implements BlockEntityRenderer<BellowsBlockEntity> {
    private static final ResourceLocation TEXTURE = new ResourceLocation("thaumcraft", "textures/models/bellows.png");
    private final ModelPart model;

    public BellowsRenderer(BlockEntityRendererProvider.Context context) {
        MeshDefinition mesh = new MeshDefinition();
        mesh.m_171576_().m_171599_("bag", CubeListBuilder.m_171558_().m_171514_(0, 0).m_171481_(-6, 2, -6, 12, 12, 12)
            .m_171514_(0, 24).m_171481_(-8, 0, -8, 16, 2, 16).m_171481_(-8, 14, -8, 16, 2, 16), PartPose.m_171419_(0, 0, 0));
        model = LayerDefinition.m_171565_(mesh, 64, 64).m_171564_();
    }

    public void render(BellowsBlockEntity bellows, float partialTick, PoseStack pose, MultiBufferSource buffers, int light, int overlay) {
        model.m_104301_(pose, buffers.m_6299_(RenderType.m_110458_(TEXTURE)), light, overlay);
    }

    @Override
    public void m_6922_(BellowsBlockEntity bellows, float partialTick, PoseStack pose, MultiBufferSource buffers, int light, int overlay) {
        render(bellows, partialTick, pose, buffers, light, overlay);
    }
}
