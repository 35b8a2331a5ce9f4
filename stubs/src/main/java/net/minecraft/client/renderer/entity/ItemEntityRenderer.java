// Stand-in for Minecraft's ItemEntityRenderer: draws a lying stack through the item renderer.
package net.minecraft.client.renderer.entity;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemDisplayContext;

public class ItemEntityRenderer extends EntityRenderer<ItemEntity> {
    public ItemEntityRenderer(EntityRendererProvider.Context context) {
        super(context);
    }

    @Override
    public void m_7392_(ItemEntity entity, float yaw, float partialTick, PoseStack pose, MultiBufferSource buffers, int light) {
        // Draws one still stack; Minecraft's renderer also bobs and spins it and repeats it by
        // stack size.
        Minecraft.m_91087_().m_91291_().m_269128_(entity.m_32055_(), ItemDisplayContext.GROUND, light, 10 << 16, pose, buffers, entity.m_9236_(), entity.m_19879_());
    }
}
