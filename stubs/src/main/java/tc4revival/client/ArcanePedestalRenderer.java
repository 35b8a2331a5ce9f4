// Stand-in for the host mod's arcane pedestal renderer: the pedestal's item turning above it.
package tc4revival.client;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderer;
import net.minecraft.client.renderer.blockentity.BlockEntityRendererProvider;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;

import tc4revival.content.ArcanePedestalBlockEntity;

public class ArcanePedestalRenderer implements BlockEntityRenderer<ArcanePedestalBlockEntity> {
    public ArcanePedestalRenderer(BlockEntityRendererProvider.Context context) {
    }

    public void render(ArcanePedestalBlockEntity pedestal, float partialTick, PoseStack pose, MultiBufferSource buffers, int light, int overlay) {
        ItemStack stack = pedestal.m_8020_(0);
        if (stack.m_41619_()) return;
        pose.m_85836_();
        pose.m_85837_(0.5, 1.25, 0.5);
        pose.m_252781_(Axis.f_252436_.m_252977_(pedestal.m_58904_() == null ? 0 : pedestal.m_58904_().m_46467_() + partialTick));
        Minecraft.m_91087_().m_91291_().m_269128_(stack, ItemDisplayContext.FIXED, light, overlay, pose, buffers, pedestal.m_58904_(), 0);
        pose.m_85849_();
    }

    @Override
    public void m_6922_(ArcanePedestalBlockEntity pedestal, float partialTick, PoseStack pose, MultiBufferSource buffers, int light, int overlay) {
        render(pedestal, partialTick, pose, buffers, light, overlay);
    }
}
