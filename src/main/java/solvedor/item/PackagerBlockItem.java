/*
 * Item form of the packager block, rendered with the packager's block renderer inside a custom
 * item renderer that is created on first request and then reused.
 */
package solvedor.item;

import com.mojang.blaze3d.vertex.PoseStack;

import solvedor.Gadomancy;
import solvedor.client.PackagerRenderer;

import java.util.function.Consumer;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.BlockEntityWithoutLevelRenderer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.client.extensions.common.IClientItemExtensions;

public class PackagerBlockItem extends BlockItem {

    public PackagerBlockItem() {
        super(Gadomancy.PACKAGER.get(), new Item.Properties());
    }

    @Override
    public void initializeClient(Consumer<IClientItemExtensions> consumer) {
        consumer.accept(new IClientItemExtensions() {
            private BlockEntityWithoutLevelRenderer renderer;

            @Override
            public BlockEntityWithoutLevelRenderer getCustomRenderer() {
                if (renderer == null) {
                    Minecraft client = Minecraft.m_91087_();
                    renderer = new BlockEntityWithoutLevelRenderer(client.m_167982_(), client.m_167973_()) {
                        // One renderer model per item renderer instance, created with a null
                        // argument at the moment the item renderer itself is built.
                        private final PackagerRenderer model = new PackagerRenderer(null);

                        @Override
                        public void m_108829_(ItemStack stack, ItemDisplayContext display, PoseStack pose, MultiBufferSource buffers, int light, int overlay) {
                            // The fixed arguments -1 and 270 are passed for every stack, and the
                            // display context is ignored, so the item is drawn identically in
                            // every view.
                            model.renderModel(-1, 270, pose, buffers, light, overlay);
                        }
                    };
                }
                return renderer;
            }
        });
    }
}
