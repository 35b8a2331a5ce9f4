// Stand-in for the host mod's node jar renderer: the node held in a jar, drawn as aura nodes are; and its item
// renderer.
package tc4revival.client;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.BlockEntityWithoutLevelRenderer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderer;
import net.minecraft.client.renderer.blockentity.BlockEntityRendererProvider;

import tc4revival.content.NodeJarBlockEntity;

public class NodeJarRenderer implements BlockEntityRenderer<NodeJarBlockEntity> {
    private static BlockEntityWithoutLevelRenderer item;

    public NodeJarRenderer(BlockEntityRendererProvider.Context context) {
    }

    @Override
    public void m_6922_(NodeJarBlockEntity jar, float partialTick, PoseStack pose, MultiBufferSource buffers, int light, int overlay) {
        if (jar.contents() != null) AuraNodeRenderer.draw(jar.contents().aspects(), pose, buffers);
    }

    public static BlockEntityWithoutLevelRenderer itemRenderer() {
        if (item == null) item = new BlockEntityWithoutLevelRenderer(Minecraft.m_91087_().m_167982_(), Minecraft.m_91087_().m_167973_());
        return item;
    }
}
