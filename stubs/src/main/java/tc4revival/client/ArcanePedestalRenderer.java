// Stand-in for the host mod's arcane pedestal renderer: the pedestal's item turning above it, a block item as its
// block (a small cube), any other item as a flat square with its item texture.
package tc4revival.client;

import org.joml.Matrix4f;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.mojang.math.Axis;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderer;
import net.minecraft.client.renderer.blockentity.BlockEntityRendererProvider;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.registries.ForgeRegistries;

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
        if (stack.m_41720_() instanceof BlockItem block) {
            pose.m_85841_(0.25f, 0.25f, 0.25f);
            pose.m_85837_(-0.5, -0.5, -0.5);
            Minecraft.m_91087_().m_91289_().m_110912_(block.m_40614_().m_49966_(), pose, buffers, light, overlay);
        } else {
            ResourceLocation id = ForgeRegistries.ITEMS.getKey(stack.m_41720_());
            VertexConsumer out = buffers.m_6299_(RenderType.m_110458_(new ResourceLocation(id.m_135827_(), "textures/item/" + id.m_135815_() + ".png")));
            Matrix4f matrix = pose.m_85850_().m_252922_();
            for (int corner = 0; corner < 4; corner++) {
                float x = corner < 2 ? -0.25f : 0.25f, y = corner == 0 || corner == 3 ? -0.25f : 0.25f;
                out.m_252986_(matrix, x, y, 0).m_85950_(1, 1, 1, 1).m_7421_(x * 2 + 0.5f, 0.5f - y * 2).m_85969_(light).m_5752_();
            }
        }
        pose.m_85849_();
    }

    @Override
    public void m_6922_(ArcanePedestalBlockEntity pedestal, float partialTick, PoseStack pose, MultiBufferSource buffers, int light, int overlay) {
        render(pedestal, partialTick, pose, buffers, light, overlay);
    }
}
