// Stand-in for Minecraft's BlockEntityRenderer.
package net.minecraft.client.renderer.blockentity;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.world.level.block.entity.BlockEntity;

public interface BlockEntityRenderer<T extends BlockEntity> {
    void m_6922_(T entity, float partialTick, PoseStack pose, MultiBufferSource buffers, int light, int overlay);

    /** How far off, in blocks, it is still drawn. */
    default int m_142163_() {
        return 64;
    }

    /** Whether it is drawn even when its block is out of view. */
    default boolean m_5932_(T entity) {
        return false;
    }
}
