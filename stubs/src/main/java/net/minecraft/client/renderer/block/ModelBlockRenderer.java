// Stand-in for Minecraft's ModelBlockRenderer: draws a block model at a pose into a vertex consumer; tint, model data
// and render type do not change what is drawn.
package net.minecraft.client.renderer.block;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.resources.model.BakedModel;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.client.model.data.ModelData;

public class ModelBlockRenderer {
    public void renderModel(PoseStack.Pose pose, VertexConsumer consumer, BlockState state, BakedModel model, float red, float green,
            float blue, int light, int overlay, ModelData data, RenderType type) {
        PoseStack stack = new PoseStack();
        stack.m_85850_().m_252922_().set(pose.m_252922_());
        model.shape().m_104301_(stack, consumer, light, overlay);
    }
}
