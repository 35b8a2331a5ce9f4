// Stand-in for Minecraft's BlockRenderDispatcher: draws a lone block; models are not rebuilt, so every block is a
// full cube with the texture textures/block/NAME.png of its namespace.
package net.minecraft.client.renderer.block;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.PartPose;
import net.minecraft.client.model.geom.builders.CubeListBuilder;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.model.geom.builders.MeshDefinition;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.resources.model.BakedModel;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.registries.ForgeRegistries;

public class BlockRenderDispatcher {
    private final ModelPart cube;
    private final ModelBlockRenderer modelRenderer = new ModelBlockRenderer();

    public BlockRenderDispatcher() {
        MeshDefinition mesh = new MeshDefinition();
        mesh.m_171576_().m_171599_("block", CubeListBuilder.m_171558_().m_171481_(0, 0, 0, 16, 16, 16), PartPose.m_171419_(0, 0, 0));
        cube = LayerDefinition.m_171565_(mesh, 16, 16).m_171564_();
    }

    public ModelBlockRenderer m_110937_() {
        return modelRenderer;
    }

    public BakedModel m_110910_(BlockState state) {
        return new BakedModel(cube);
    }

    public void m_110912_(BlockState state, PoseStack pose, MultiBufferSource buffers, int light, int overlay) {
        ResourceLocation id = ForgeRegistries.BLOCKS.getKey(state.m_60734_());
        ResourceLocation texture = new ResourceLocation(id.m_135827_(), "textures/block/" + id.m_135815_() + ".png");
        // Draws with the entity cutout type on the block's own texture file, not the block atlas
        // that Minecraft's block models use.
        cube.m_104301_(pose, buffers.m_6299_(RenderType.m_110458_(texture)), light, overlay);
    }
}
