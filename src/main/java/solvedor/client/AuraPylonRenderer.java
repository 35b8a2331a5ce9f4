/*
 * Renders one segment of a pylon stack. The segment's capped and base status pick one of three
 * model parts and their matching textures. That model is drawn four times, turned a quarter
 * between copies. Capped segments also trigger AuraPylonEffects after drawing.
 */
package solvedor.client;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;

import solvedor.aura.AuraPylonEntity;

import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderer;
import net.minecraft.client.renderer.blockentity.BlockEntityRendererProvider;
import net.minecraft.resources.ResourceLocation;

public class AuraPylonRenderer implements BlockEntityRenderer<AuraPylonEntity> {

    protected final ModelPart middle, bottom, top;
    protected static final ResourceLocation
            MIDDLE = ResourceLocation.parse("gadomancy:textures/models/aura_pylon.png"),
            BOTTOM = ResourceLocation.parse("gadomancy:textures/models/aura_pylon_base.png"),
            TOP = ResourceLocation.parse("gadomancy:textures/models/aura_pylon_peak.png");

    public AuraPylonRenderer(BlockEntityRendererProvider.Context context) {
        middle = AuraPylonModels.middle();
        bottom = AuraPylonModels.bottom();
        top = AuraPylonModels.top();
    }

    @Override
    public void m_6922_(AuraPylonEntity pylonEntity, float partTick, PoseStack stack, MultiBufferSource bufferSource, int light, int overlay) {
        // A segment is the base if its index is 0 or if the neighbour looked up through m_7495_ is
        // not an AuraPylonEntity, including when no entity is found there.
        boolean isBottom = pylonEntity.index == 0 || !(pylonEntity.m_58904_().m_7702_(pylonEntity.m_58899_().m_7495_()) instanceof AuraPylonEntity);
        draw(pylonEntity.cap(), isBottom, stack, bufferSource, light, overlay);
        if(pylonEntity.cap()) {
            AuraPylonEffects.visible(pylonEntity, partTick);
        }
    }

    public void draw(boolean cap, boolean base, PoseStack stack, MultiBufferSource bufferSource, int light, int overlay) {
        // Cap is tested first, so a segment that is both capped and base uses the top model and
        // texture.
        ModelPart part = cap ? top : base ? bottom : middle;
        ResourceLocation texture = cap ? TOP : base ? BOTTOM : MIDDLE;
        stack.m_85836_();

        stack.m_85837_(.5, -.5f, .5);

        // Draw the model once per side, turning a quarter between each
        for (int i = 0; i < 4; ++i) {
            stack.m_85836_();

            // Both the cap and base models get the 180-degree turn and 2-unit shift. The middle
            // model is drawn without them.
            if (cap || base) {
                stack.m_252781_(Axis.f_252529_.m_252977_(180.0F));
                stack.m_252880_(0.0F, -2.0F, 0.0F);
            }

            part.m_104301_(stack, bufferSource.m_6299_(RenderType.m_110458_(texture)), light, overlay);
            stack.m_85849_();
            // This turn follows the restore, so turns build up to 0, 90, 180 and 270 degrees
            // across the four copies.
            stack.m_252781_(Axis.f_252436_.m_252977_(90.0F));
        }
        stack.m_85849_();
    }

    @Override
    public boolean m_5932_(AuraPylonEntity pylonEntity) {
        // Returns true for every pylon, whatever its state.
        return true;
    }
}
