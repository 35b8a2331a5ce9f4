/*
 * Item form of the knowledge book block, drawn with the book's block renderer through an item
 * renderer that is built lazily and cached. Before drawing, the pose is adjusted per display
 * context so the same model fits the GUI slot, the ground and the hand views. Contexts that match
 * no branch draw untransformed.
 */
package solvedor.item;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;

import solvedor.Gadomancy;
import solvedor.client.KnowledgeBookRenderer;

import java.util.function.Consumer;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.BlockEntityWithoutLevelRenderer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.client.extensions.common.IClientItemExtensions;

public class KnowledgeBookItem extends BlockItem {
    public KnowledgeBookItem() {
        super(Gadomancy.KNOWLEDGE_BOOK.get(), new Item.Properties());
    }

    @Override
    public void initializeClient(Consumer<IClientItemExtensions> consumer) {
        consumer.accept(new IClientItemExtensions() {
            private BlockEntityWithoutLevelRenderer renderer;

            @Override
            public BlockEntityWithoutLevelRenderer getCustomRenderer() {
                if (this.renderer == null) {
                    var mc = Minecraft.m_91087_();
                    var model = new KnowledgeBookRenderer(null);
                    this.renderer = new BlockEntityWithoutLevelRenderer(mc.m_167982_(), mc.m_167973_()) {
                        @Override
                        public void m_108829_(ItemStack stack, ItemDisplayContext context, PoseStack poseStack, MultiBufferSource buffer, int combinedLight, int combinedOverlay) {
                            // Saved here and restored after drawing, so the per-context transforms
                            // don't leak into the caller's pose stack.
                            poseStack.m_85836_();
                            // Branches are tested in order, so GUI and GROUND are settled before
                            // the remaining predicate is checked.
                            if (context == ItemDisplayContext.GUI) {
                                // Scaling by 1.4 before the translate means the -0.1 shift is
                                // scaled too, moving the model down 0.14 in the caller's units.
                                poseStack.m_85841_(1.4f, 1.4f, 1.4f);
                                poseStack.m_85837_(0, -0.1, 0);
                            } else if (context == ItemDisplayContext.GROUND) {
                                // Same ordering as the GUI case: after scaling by 2, the -0.5
                                // shift moves the model by -1 on every axis in the caller's units.
                                poseStack.m_85841_(2, 2, 2);
                                poseStack.m_85837_(-0.5, -0.5, -0.5);
                            } else if (context.m_269069_()) {
                                // The model is translated first and then rotated by 30 and 55
                                // degrees about two axes, so the turns happen about the shifted
                                // origin.
                                poseStack.m_85837_(-0.2, 0.4, 0);
                                poseStack.m_252781_(Axis.f_252436_.m_252977_(30));
                                poseStack.m_252781_(Axis.f_252403_.m_252977_(55));
                            } else if (context == ItemDisplayContext.THIRD_PERSON_LEFT_HAND || context == ItemDisplayContext.THIRD_PERSON_RIGHT_HAND) {
                                // Here the rotations come before the translate, so the (-0.4, 0,
                                // -1.25) offset runs along the turned axes. The final 1.8 scale
                                // enlarges only the model, not that offset.
                                poseStack.m_252781_(Axis.f_252529_.m_252977_(15));
                                poseStack.m_252781_(Axis.f_252436_.m_252977_(-50));
                                poseStack.m_85837_(-0.4, 0, -1.25);
                                poseStack.m_85841_(1.8f, 1.8f, 1.8f);
                            }

                            // The three leading arguments are fixed at 0 for every stack, so only
                            // the pose differs between views.
                            model.draw(0, 0, 0, poseStack, buffer, combinedLight, combinedOverlay);

                            poseStack.m_85849_();
                        }
                    };
                }
                return this.renderer;
            }
        });
    }
}
