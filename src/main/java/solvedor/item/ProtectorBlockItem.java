/*
 * Item form of the protector block, drawing the protector's block renderer through an item
 * renderer that is created lazily and cached.
 */
package solvedor.item;

import com.mojang.blaze3d.vertex.PoseStack;

import solvedor.Gadomancy;
import solvedor.client.BlockProtectorRenderer;

import java.util.function.Consumer;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.BlockEntityWithoutLevelRenderer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.core.Direction;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.client.extensions.common.IClientItemExtensions;

public class ProtectorBlockItem extends BlockItem {
    public ProtectorBlockItem() {
        super(Gadomancy.PROTECTOR.get(), new Item.Properties());
    }

    @Override
    public void initializeClient(Consumer<IClientItemExtensions> consumer) {
        consumer.accept(new IClientItemExtensions() {
            protected BlockEntityWithoutLevelRenderer renderer;

            @Override
            public BlockEntityWithoutLevelRenderer getCustomRenderer() {
                // The first call builds the renderer from two components of the client instance
                // and keeps it, so the model is created once per extension object and reused by
                // every later call.
                if (renderer == null) {
                    Minecraft mc = Minecraft.m_91087_();
                    var model = new BlockProtectorRenderer(null);
                    renderer = new BlockEntityWithoutLevelRenderer(mc.m_167982_(), mc.m_167973_()) {
                        @Override
                        public void m_108829_(ItemStack stack, ItemDisplayContext context, PoseStack poseStack, MultiBufferSource buffer, int combinedLight, int combinedOverlay) {
                            // Draws with a null first argument, a false flag, NORTH and 0 for
                            // every stack and display context, so the item always shows the same
                            // fixed facing.
                            model.draw(null, false, Direction.NORTH, 0, poseStack, buffer, combinedLight, combinedOverlay);
                        }
                    };
                }
                return renderer;
            }
        });
    }
}
