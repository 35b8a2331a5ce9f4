/*
 * Item form of the claw block, drawn in inventories and hands by reusing the claw's block renderer
 * inside a custom item renderer.
 */
package solvedor.item;

import com.mojang.blaze3d.vertex.PoseStack;

import solvedor.Gadomancy;
import solvedor.client.InfusionClawRenderer;

import java.util.function.Consumer;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.BlockEntityWithoutLevelRenderer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.client.extensions.common.IClientItemExtensions;

public class InfusionClawItem extends BlockItem {
    public InfusionClawItem() {
        super(Gadomancy.CLAW.get(), new Item.Properties());
    }

    @Override
    public void initializeClient(Consumer<IClientItemExtensions> consumer) {
        consumer.accept(new IClientItemExtensions() {
            protected BlockEntityWithoutLevelRenderer renderer;
            @Override
            public BlockEntityWithoutLevelRenderer getCustomRenderer() {
                // Built lazily on the first request and cached in this anonymous object's field,
                // so the client instance and the model are only touched once rendering is actually
                // asked for. Later calls return the same renderer.
                if (renderer == null) {
                    Minecraft mc = Minecraft.m_91087_();
                    var model = new InfusionClawRenderer(null);
                    renderer = new BlockEntityWithoutLevelRenderer(mc.m_167982_(), mc.m_167973_()) {
                        @Override
                        public void m_108829_(ItemStack stack, ItemDisplayContext context, PoseStack poseStack, MultiBufferSource buffer, int combinedLight, int combinedOverlay) {
                            // Every display context draws the same way: a null first argument, a
                            // 0, and the caller's pose, buffers, light and overlay. No transform
                            // is applied here.
                            model.draw(null, 0, poseStack, buffer, combinedLight, combinedOverlay);
                        }
                    };
                }
                return renderer;
            }
        });
    }
}
