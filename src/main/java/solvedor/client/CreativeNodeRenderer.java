/*
 * Renders a creative node item by building node data with four fixed aspects and passing it to
 * DeviceRendering three times, each time under a different orientation.
 */
package solvedor.client;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;

import solvedor.item.CreativeNodeItem;

import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.BlockEntityWithoutLevelRenderer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;

import tc4revival.aspect.AspectAmounts;
import tc4revival.aspect.TCAspects;
import tc4revival.content.NodeJarData;

import thaumcraft.api.client.DeviceRendering;

public class CreativeNodeRenderer extends BlockEntityWithoutLevelRenderer {

    /**
     * Created on the first instance() call and reused by every later call.
     */
    protected static CreativeNodeRenderer renderer;

    public CreativeNodeRenderer() {
        super(Minecraft.m_91087_().m_167982_(), Minecraft.m_91087_().m_167973_());
    }

    public static CreativeNodeRenderer instance() {
        if(renderer == null) {
            renderer = new CreativeNodeRenderer();
        }
        return renderer;
    }

    @Override
    public void m_108829_(ItemStack stack, ItemDisplayContext ctx, PoseStack pose, MultiBufferSource buffers, int combinedLight, int combinedOverlay) {
        // Rebuilt on every draw, so each stack shows aer, ignis, terra and aqua at 50 each,
        // whatever it holds.
        AspectAmounts amounts = new AspectAmounts();
        for(String key : List.of("aer", "ignis", "terra", "aqua")) {
            amounts.add(TCAspects.catalog().require(key), 50);
        }
        // Only the node type is read from the stack; the last two arguments are null and an empty
        // string.
        NodeJarData data = new NodeJarData(amounts, CreativeNodeItem.type(stack), null, "");
        pose.m_85836_();
        // Moves to the middle of the unit item space before the first draw.
        pose.m_85837_(0.5, 0.5, 0.5);
        DeviceRendering.nodeItem(data, pose, buffers);
        // The rotations compound: the second draw is turned 90 degrees about one axis, and the
        // third keeps that turn and adds 90 more about another axis, giving three crossed copies.
        pose.m_252781_(Axis.f_252436_.m_252977_(90.0F));
        DeviceRendering.nodeItem(data, pose, buffers);
        pose.m_252781_(Axis.f_252529_.m_252977_(90.0F));
        DeviceRendering.nodeItem(data, pose, buffers);
        pose.m_85849_();
    }

}
