/*
 * A block item that places either the pylon block or the pylon cap block, chosen by one flag, and
 * is drawn in inventories by a custom item renderer. The client extension builds that renderer on
 * the first getCustomRenderer call and keeps it. Each item draw hands the cap flag and its
 * negation to an AuraPylonRenderer model constructed with a null argument.
 */
package solvedor.item;

import com.mojang.blaze3d.vertex.PoseStack;

import solvedor.Gadomancy;
import solvedor.client.AuraPylonRenderer;

import java.util.function.Consumer;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.BlockEntityWithoutLevelRenderer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Rarity;
import net.minecraftforge.client.extensions.common.IClientItemExtensions;

public class AuraPylonItem extends BlockItem {
    /**
     * Chooses both the block this item places and the flags handed to the model when drawing.
     */
    protected final boolean cap;

    public AuraPylonItem(boolean cap) {
        super(cap ? Gadomancy.PYLON_CAP.get() : Gadomancy.PYLON.get(), new Properties().m_41497_(Rarity.EPIC));
        this.cap = cap;
    }

    @Override
    public void initializeClient(Consumer<IClientItemExtensions> consumer) {
        consumer.accept(new IClientItemExtensions() {
            private BlockEntityWithoutLevelRenderer renderer;

            @Override
            public BlockEntityWithoutLevelRenderer getCustomRenderer() {
                // Created on the first request from the client's current dispatcher and entity
                // models, then returned on every later call.
                if (renderer == null) {
                    Minecraft mc = Minecraft.m_91087_();
                    AuraPylonRenderer model = new AuraPylonRenderer(null);
                    renderer = new BlockEntityWithoutLevelRenderer(mc.m_167982_(), mc.m_167973_()) {
                        @Override
                        public void m_108829_(ItemStack stack, ItemDisplayContext display, PoseStack poseStack,
                                MultiBufferSource bufferSource, int light, int overlay) {
                            // Passes cap and its negation, so exactly one of the two flags is set
                            // for either item; stack and display context are not consulted.
                            model.draw(cap, !cap, poseStack, bufferSource, light, overlay);
                        }
                    };
                }
                return renderer;
            }
        });
    }
}
