/*
 * Draws the item in a manipulator's first slot floating above the block, bobbing and spinning with
 * time.
 */
package solvedor.client;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;

import solvedor.node.NodeManipulatorEntity;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderer;
import net.minecraft.client.renderer.blockentity.BlockEntityRendererProvider;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.item.ItemDisplayContext;

public class ManipulatorRenderer implements BlockEntityRenderer<NodeManipulatorEntity> {

    public ManipulatorRenderer(BlockEntityRendererProvider.Context context) {

    }

    @Override
    public void m_6922_(NodeManipulatorEntity tile, float partial, PoseStack pose, MultiBufferSource buffers, int light, int overlay) {
        // An empty container draws nothing.
        if (tile.m_7983_()) {
            return;
        }

        Minecraft mc = Minecraft.m_91087_();
        Entity viewer = mc.m_91288_();
        // Time is the camera entity's tick count plus the partial tick, or just the partial tick
        // when there is no camera entity.
        float ticks = (viewer == null ? 0 : viewer.f_19797_) + partial;

        pose.m_85836_();
        // The item bobs 0.05 around a height of 1.25 blocks; the modulo keeps the sine argument
        // bounded.
        pose.m_85837_(0.5, 1.25 + Math.sin((ticks % 32767) / 16.0F) * 0.05, 0.5);
        // Spins one degree per tick, a full turn every 360 ticks.
        pose.m_252781_(Axis.f_252436_.m_252977_(ticks % 360.0F));
        // The slot 0 item is drawn in the ground display context with a fixed seed of 0.
        mc.m_91291_().m_269128_(tile.m_8020_(0), ItemDisplayContext.GROUND, light, overlay, pose, buffers, tile.m_58904_(), 0);
        pose.m_85849_();
    }
}
