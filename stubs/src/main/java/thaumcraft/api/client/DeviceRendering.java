// Stand-in for the host API's DeviceRendering: draws a jarred node as an item, as the node jar's item renderer does.
package thaumcraft.api.client;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.renderer.MultiBufferSource;

import tc4revival.client.NodeJarRenderer;
import tc4revival.content.NodeJarData;

public class DeviceRendering {
    public static void nodeItem(NodeJarData node, PoseStack pose, MultiBufferSource buffers) {
        NodeJarRenderer.itemNode(node, pose, buffers);
    }
}
