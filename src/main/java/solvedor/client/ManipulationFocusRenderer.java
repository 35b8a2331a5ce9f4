/*
 * Draws a focus block entity as one of two small models, chosen by the entity's portal flag and
 * repeated four times at quarter turns with a matching texture.
 */
package solvedor.client;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;

import solvedor.node.ManipulationFocusBlock;

import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderer;
import net.minecraft.client.renderer.blockentity.BlockEntityRendererProvider;
import net.minecraft.resources.ResourceLocation;

public class ManipulationFocusRenderer implements BlockEntityRenderer<ManipulationFocusBlock.FocusEntity> {

    /**
     * Both models are baked once per renderer instance; draw picks one per call.
     */
    protected final ModelPart random = ManipulationModels.random();
    protected final ModelPart portal = ManipulationModels.portal();

    /**
     * The provider context is not used.
     */
    public ManipulationFocusRenderer(BlockEntityRendererProvider.Context context) {

    }

    @Override
    public void m_6922_(ManipulationFocusBlock.FocusEntity tile, float partial, PoseStack pose, MultiBufferSource buffers, int light, int overlay) {
        draw(tile.portal(), pose, buffers, light, overlay);
    }

    public void draw(boolean isPortal, PoseStack pose, MultiBufferSource buffers, int light, int overlay) {
        pose.m_85836_();
        // Flips the model 180 degrees and shifts it into the block space; push and pop keep the
        // caller's pose untouched.
        pose.m_252781_(Axis.f_252529_.m_252977_(180.0F));
        pose.m_85837_(0.5, -1.375, -0.5);

        // Texture index is 3 for the portal model and 0 otherwise; the type is looked up on every
        // draw.
        RenderType type = RenderType.m_110458_(ResourceLocation.parse("gadomancy:textures/models/manipulation_focus_" + (isPortal ? 3 : 0) + ".png"));
        for (int i = 0; i < 4; i++) {
            (isPortal ? portal : random).m_104301_(pose, buffers.m_6299_(type), light, overlay);
            // Four quarter turns bring the pose back to its start; the pop restores it in any
            // case.
            pose.m_252781_(Axis.f_252436_.m_252977_(90.0F));
        }

        pose.m_85849_();
    }
}
