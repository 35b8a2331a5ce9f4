// Stand-in for the host mod's golem renderer: the golem's body as one box with its material's texture.
package tc4revival.client;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.PartPose;
import net.minecraft.client.model.geom.builders.CubeListBuilder;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.model.geom.builders.MeshDefinition;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.resources.ResourceLocation;

import tc4revival.content.GolemEntity;

public class GolemRenderer extends EntityRenderer<GolemEntity> {
    private final ModelPart body;

    public GolemRenderer(EntityRendererProvider.Context context) {
        super(context);
        MeshDefinition mesh = new MeshDefinition();
        mesh.m_171576_().m_171599_("body", CubeListBuilder.m_171558_().m_171481_(-6, 0, -4, 12, 20, 8), PartPose.m_171419_(0, 0, 0));
        body = LayerDefinition.m_171565_(mesh, 64, 64).m_171564_();
    }

    @Override
    public void m_7392_(GolemEntity golem, float yaw, float partialTick, PoseStack pose, MultiBufferSource buffers, int light) {
        body.m_104301_(pose, buffers.m_6299_(RenderType.m_110458_(m_5478_(golem))), light, 10 << 16);
    }

    private ResourceLocation m_5478_(GolemEntity golem) {
        return golem.configuration().properties().texture();
    }
}
