/*
 * Exposes NodeJarRenderer's itemNode as a static call taking jar data, pose stack and buffer
 * source.
 */
package solvedor.mixin;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.renderer.MultiBufferSource;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Invoker;

import tc4revival.client.NodeJarRenderer;
import tc4revival.content.NodeJarData;

/**
 * Exposes TC4's node jar item node rendering.
 */
@Mixin(value = NodeJarRenderer.class, remap = false)
public interface NodeItemRendererAccess {
    @Invoker("itemNode")
    static void gadomancy$node(NodeJarData node, PoseStack pose, MultiBufferSource source) {
        // Mixin swaps this body for the itemNode call; reaching it means the accessor was not
        // applied.
        throw new AssertionError();
    }
}
