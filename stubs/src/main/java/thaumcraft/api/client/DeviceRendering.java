// Stand-in for the host API's DeviceRendering: draws a jarred node as an item; drawing is not rebuilt.
package thaumcraft.api.client;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.renderer.MultiBufferSource;

import tc4revival.content.NodeJarData;

public class DeviceRendering {
    public static void nodeItem(NodeJarData node, PoseStack pose, MultiBufferSource buffers) {
    }
}
