// Stand-in for Minecraft's ItemRenderer: draws an item stack in the world; item models are not rebuilt, so every item
// is a flat quad with the texture textures/item/NAME.png of its namespace.
package net.minecraft.client.renderer.entity;

import org.joml.Vector3f;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraftforge.registries.ForgeRegistries;

public class ItemRenderer {
    public void m_269128_(ItemStack stack, ItemDisplayContext context, int light, int overlay, PoseStack pose, MultiBufferSource buffers, Level level, int seed) {
        if (stack.m_41619_()) return;
        ResourceLocation id = ForgeRegistries.ITEMS.getKey(stack.m_41720_());
        VertexConsumer consumer = buffers.m_6299_(RenderType.m_110458_(new ResourceLocation(id.m_135827_(), "textures/item/" + id.m_135815_() + ".png")));
        for (int corner = 0; corner < 4; corner++) {
            float u = corner == 1 || corner == 2 ? 1 : 0, v = corner >= 2 ? 1 : 0;
            Vector3f at = pose.m_85850_().m_252922_().transformPosition(new Vector3f(u - 0.5f, v, 0));
            consumer.m_5954_(at.x, at.y, at.z, 1, 1, 1, 1, u, 1 - v, overlay, light, 0, 0, 1);
        }
    }
}
