/*
 * Draws an ExtendedNodeEntity by handing it to an AuraNodeRenderer, enlarging it 1.5 times while
 * the node reports growing.
 */
package solvedor.client;

import com.mojang.blaze3d.vertex.PoseStack;

import solvedor.node.ExtendedNodeEntity;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderer;
import net.minecraft.client.renderer.blockentity.BlockEntityRendererProvider;

import tc4revival.client.AuraNodeRenderer;

public class ExtendedNodeRenderer implements BlockEntityRenderer<ExtendedNodeEntity> {
    protected final AuraNodeRenderer renderer;

    public ExtendedNodeRenderer(BlockEntityRendererProvider.Context ctx) {
        renderer = new AuraNodeRenderer(ctx);
    }

    @Override
    public void m_6922_(ExtendedNodeEntity node, float partialTick, PoseStack pose, MultiBufferSource buffers, int light, int overlay) {
        pose.m_85836_();
        // The shift by half a block, the scale and the shift back keep the enlargement centred on
        // the block rather than anchored at its corner.
        if (node.growing()) {
            pose.m_85837_(0.5d, 0.5d, 0.5d);
            pose.m_85841_(1.5f, 1.5f, 1.5f);
            pose.m_85837_(-0.5d, -0.5d, -0.5d);
        }
        renderer.render(node, partialTick, pose, buffers, light, overlay);
        // Closes the pose change opened at the top, so the scaling does not carry over to later
        // renders.
        pose.m_85849_();
    }
}
