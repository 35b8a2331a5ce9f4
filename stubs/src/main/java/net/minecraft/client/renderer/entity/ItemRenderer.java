// Stand-in for Minecraft's ItemRenderer: draws an item stack in the world; item models are not rebuilt, so a block
// item is its block as a small cube and any other item a flat square with the texture textures/item/NAME.png of its
// namespace.
package net.minecraft.client.renderer.entity;

import org.joml.Matrix4f;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraftforge.registries.ForgeRegistries;

public class ItemRenderer {
    public void m_269128_(ItemStack stack, ItemDisplayContext context, int light, int overlay, PoseStack pose, MultiBufferSource buffers, Level level, int seed) {
        if (stack.m_41619_()) return;
        pose.m_85836_();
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
}
