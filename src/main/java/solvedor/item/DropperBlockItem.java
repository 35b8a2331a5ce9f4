/*
 * A block item for the dropper block, drawn in inventories by a custom item renderer that
 * delegates to a DropperRenderer model constructed with a null argument. The client extension
 * builds the renderer on the first getCustomRenderer call from the client's dispatcher and entity
 * models, then returns that same renderer on every later call.
 */
package solvedor.item;

import com.mojang.blaze3d.vertex.PoseStack;

import solvedor.Gadomancy;
import solvedor.client.DropperRenderer;

import java.util.function.Consumer;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.BlockEntityWithoutLevelRenderer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.core.Direction;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.client.extensions.common.IClientItemExtensions;

public class DropperBlockItem extends BlockItem {
    public DropperBlockItem() {
        super(Gadomancy.DROPPER.get(), new Properties());
    }

    @Override
    public void initializeClient(Consumer<IClientItemExtensions> consumer) {
        consumer.accept(new IClientItemExtensions() {
            // Null until first requested, then reused for every item draw.
            private BlockEntityWithoutLevelRenderer renderer;

            @Override
            public BlockEntityWithoutLevelRenderer getCustomRenderer() {
                if (renderer == null) {
                    Minecraft mc = Minecraft.m_91087_();
                    DropperRenderer model = new DropperRenderer(null);
                    renderer = new BlockEntityWithoutLevelRenderer(mc.m_167982_(), mc.m_167973_()) {
                        @Override
                        public void m_108829_(ItemStack stack, ItemDisplayContext display, PoseStack poseStack,
                                MultiBufferSource bufferSource, int light, int overlay) {
                            // Every view draws the model facing DOWN with the flag off, whatever
                            // the stack or display context, so the icon never reflects stack data.
                            model.draw(Direction.DOWN, false, poseStack, bufferSource, light, overlay);
                        }
                    };
                }
                return renderer;
            }
        });
    }
}
