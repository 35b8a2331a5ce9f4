/*
 * A block item for the compressor block whose inventory rendering is handed to an
 * EssentiaCompressorRenderer model through a custom item renderer. The client extension creates
 * that renderer on the first getCustomRenderer call from the client's dispatcher and entity
 * models, stores it, and returns the same object afterwards.
 */
package solvedor.item;

import com.mojang.blaze3d.vertex.PoseStack;

import solvedor.Gadomancy;
import solvedor.client.EssentiaCompressorRenderer;

import java.util.function.Consumer;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.BlockEntityWithoutLevelRenderer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.client.extensions.common.IClientItemExtensions;

public class CompressorBlockItem extends BlockItem {
    public CompressorBlockItem() {
        super(Gadomancy.COMPRESSOR.get(), new Properties());
    }

    @Override
    public void initializeClient(Consumer<IClientItemExtensions> consumer) {
        consumer.accept(new IClientItemExtensions() {
            // Null until the first request; one cached renderer per extension instance.
            private BlockEntityWithoutLevelRenderer renderer;

            @Override
            public BlockEntityWithoutLevelRenderer getCustomRenderer() {
                if (renderer == null) {
                    Minecraft mc = Minecraft.m_91087_();
                    EssentiaCompressorRenderer model = new EssentiaCompressorRenderer(null);
                    renderer = new BlockEntityWithoutLevelRenderer(mc.m_167982_(), mc.m_167973_()) {
                        @Override
                        public void m_108829_(ItemStack stack, ItemDisplayContext display, PoseStack poseStack,
                                MultiBufferSource bufferSource, int light, int overlay) {
                            // Stack and display context are ignored, so every item view draws the
                            // same packed model with the final flag set to true.
                            model.packed(poseStack, bufferSource, light, overlay, true);
                        }
                    };
                }
                return renderer;
            }
        });
    }
}
