/*
 * Item for the two manipulation focus blocks. The constructor flag chooses between the portal
 * focus block and the randomization focus block, and the same flag is passed to the focus renderer
 * so one renderer class draws both variants. The item renderer is built on first request and
 * cached.
 */
package solvedor.item;

import com.mojang.blaze3d.vertex.PoseStack;

import solvedor.Gadomancy;
import solvedor.client.ManipulationFocusRenderer;

import java.util.function.Consumer;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.BlockEntityWithoutLevelRenderer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.client.extensions.common.IClientItemExtensions;

public class ManipulationFocusItem extends BlockItem {
    /**
     * Fixed at construction and read on every draw, so an instance always renders the variant that
     * matches its block.
     */
    public final boolean portal;

    public ManipulationFocusItem(boolean portal) {
        super(portal ? Gadomancy.PORTAL_FOCUS.get() : Gadomancy.RANDOMIZATION_FOCUS.get(), new Item.Properties());
        this.portal = portal;
    }

    @Override
    public void initializeClient(Consumer<IClientItemExtensions> consumer) {
        consumer.accept(new IClientItemExtensions() {
            private BlockEntityWithoutLevelRenderer renderer;

            @Override
            public BlockEntityWithoutLevelRenderer getCustomRenderer() {
                if (this.renderer == null) {
                    var mc = Minecraft.m_91087_();
                    var model = new ManipulationFocusRenderer(null);
                    this.renderer = new BlockEntityWithoutLevelRenderer(mc.m_167982_(), mc.m_167973_()) {
                        @Override
                        public void m_108829_(ItemStack stack, ItemDisplayContext context, PoseStack poseStack, MultiBufferSource buffer, int combinedLight, int combinedOverlay) {
                            // portal is the enclosing item's field, captured through the anonymous
                            // classes. The display context is ignored, so all views draw alike.
                            model.draw(portal, poseStack, buffer, combinedLight, combinedOverlay);
                        }
                    };
                }
                return this.renderer;
            }
        });
    }
}
