// Stand-in for the host mod's node jar renderer: the node held in a jar, drawn as aura nodes are; and its item
// renderer, drawing the node a jar item holds (its tag as NodeJarData writes it) the same way.
package tc4revival.client;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.BlockEntityWithoutLevelRenderer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderer;
import net.minecraft.client.renderer.blockentity.BlockEntityRendererProvider;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;

import tc4revival.content.NodeJarBlockEntity;
import tc4revival.content.NodeJarData;

public class NodeJarRenderer implements BlockEntityRenderer<NodeJarBlockEntity> {
    private static BlockEntityWithoutLevelRenderer item;

    public NodeJarRenderer(BlockEntityRendererProvider.Context context) {
    }

    @Override
    public void m_6922_(NodeJarBlockEntity jar, float partialTick, PoseStack pose, MultiBufferSource buffers, int light, int overlay) {
        if (jar.contents() != null) itemNode(jar.contents(), pose, buffers);
    }

    /** A node as an item shows it: drawn as an aura node is. */
    public static void itemNode(NodeJarData node, PoseStack pose, MultiBufferSource buffers) {
        AuraNodeRenderer.draw(node.aspects(), pose, buffers);
    }

    public static BlockEntityWithoutLevelRenderer itemRenderer() {
        if (item == null) item = new BlockEntityWithoutLevelRenderer(Minecraft.m_91087_().m_167982_(), Minecraft.m_91087_().m_167973_()) {
            @Override
            public void m_108829_(ItemStack stack, ItemDisplayContext display, PoseStack pose, MultiBufferSource buffers, int light, int overlay) {
                if (stack.m_41782_()) itemNode(NodeJarData.read(stack.m_41783_()), pose, buffers);
            }
        };
        return item;
    }
}
