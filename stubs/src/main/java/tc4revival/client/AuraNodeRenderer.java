// Stand-in for the host mod's aura node renderer; drawing nodes is not rebuilt.
package tc4revival.client;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.blockentity.BlockEntityRendererProvider;

import tc4revival.content.AuraNodeBlockEntity;

public class AuraNodeRenderer {
    public AuraNodeRenderer(BlockEntityRendererProvider.Context context) {
    }

    public void render(AuraNodeBlockEntity node, float partialTick, PoseStack pose, MultiBufferSource buffers, int light, int overlay) {
    }
}
