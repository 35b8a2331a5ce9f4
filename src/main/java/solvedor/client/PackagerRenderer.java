/*
 * Draws the packager block as a fixed chassis model plus a piston whose vertical offset follows
 * the block entity's progress. The models are built in code once per renderer instance. There are
 * two piston variants that differ only in the shaft's placement and texture row. Rendering turns
 * the facing property into an angle and delegates to renderModel. renderModel orients the whole
 * model, moves the piston by pistonOffset, and uses the shorter-shaft variant while that offset
 * stays below 1/16.
 */
package solvedor.client;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;

import solvedor.automation.PackagerBlock;
import solvedor.automation.PackagerBlockEntity;

import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.PartPose;
import net.minecraft.client.model.geom.builders.CubeListBuilder;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.model.geom.builders.MeshDefinition;
import net.minecraft.client.model.geom.builders.PartDefinition;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderer;
import net.minecraft.client.renderer.blockentity.BlockEntityRendererProvider;
import net.minecraft.resources.ResourceLocation;

public class PackagerRenderer implements BlockEntityRenderer<PackagerBlockEntity> {
    private final ModelPart chassis = chassis();
    private final ModelPart piston = piston(false);
    private final ModelPart shortPiston = piston(true);

    private static final ResourceLocation BODY = ResourceLocation
            .parse("gadomancy:textures/models/arcane_packager.png");
    private static final ResourceLocation PISTON = ResourceLocation
            .parse("gadomancy:textures/models/packager_piston.png");

    public PackagerRenderer(BlockEntityRendererProvider.Context c) {
    }

    /**
     * Adds one cube named name, sized w by h by d from the origin, with texture offset u, v. It is
     * placed at x, y, z and turned about z by rotation in radians.
     */
    private static void part(PartDefinition p, String name, int u, int v, float x, float y, float z,
            float w, float h, float d, float rotation) {
        p.m_171599_(
                name,
                CubeListBuilder.m_171558_().m_171514_(u, v)
                        .m_171481_(0.0f, 0.0f, 0.0f, w, h, d),
                PartPose.m_171423_(x, y, z, 0, 0, rotation));
    }

    public static ModelPart chassis() {
        MeshDefinition m = new MeshDefinition();
        PartDefinition p = m.m_171576_();
        part(p, "foot", 0, 0, -8, 21, -8, 16, 3, 16, 0);
        part(p, "roof", 0, 20, -8, 12, -8, 16, 3, 16, 0);
        part(p, "control", 0, 40, 7, 13.5f, -2.5f, 1, 5, 5, 0);
        // Built directly because the handle box starts at -2 on x; it is turned by pi/4 radians,
        // or 45 degrees, about z.
        p.m_171599_(
                "handle",
                CubeListBuilder.m_171558_().m_171514_(13, 40)
                        .m_171481_(-2.0f, 0.0f, 0.0f, 3.0f, 2.0f, 2.0f),
                PartPose.m_171423_(7.0f, 15.0f, -1.0f, 0.0f, 0.0f, 0.7853982f));
        part(p, "handle_pin", 13, 45, 6.3f, 16.12f, -1, 1, 1, 2, 0);
        part(p, "left", 7, 40, -8, 15, -8, 1, 6, 16, 0);
        part(p, "right", 24, 40, 7, 15, -8, 1, 6, 16, 0);
        part(p, "back_glass", -9, 56, -8, 15, 8, 16, 6, 0, 0);
        part(p, "front", 6, 55, -8, 15, -8, 16, 6, 1, 0);
        // Uses a 64x64 texture. The chassis and piston are separate roots so the piston can be
        // moved on its own.
        return LayerDefinition.m_171565_(m, 64, 64).m_171564_();
    }

    private static ModelPart piston(boolean cut) {
        MeshDefinition m = new MeshDefinition();
        PartDefinition p = m.m_171576_();
        part(p, "plate", 0, 0, -5, 16, -5, 10, 2, 10, 0);
        // The cut variant's shaft sits one unit further along y and samples one texel lower;
        // otherwise the two variants are identical.
        part(p, "shaft", 41, cut ? 1 : 0, -2, cut ? 13 : 12, -2, 4, 4, 4, 0);
        return LayerDefinition.m_171565_(m, 64, 32).m_171564_();
    }

    // Piston descends over 40 ticks, then retracts over the next 5
    public static float pistonOffset(float progress) {
        // Negative progress gives 0. For example, progress 20 gives 20/40*3/16 = 0.09375, progress
        // 43 gives 3/16 - 2/5*3/16 = 0.1125, and from 46 on the result is clamped to 0.
        if (progress < 0)
            return 0;
        if (progress <= 40)
            return progress / 40 * 3 / 16;
        return Math.max(0, 3 / 16f - (progress - 41) / 5 * 3 / 16f);
    }

    @Override
    public void m_6922_(PackagerBlockEntity packager, float partialTicks, PoseStack stack,
                        MultiBufferSource buffer, int packedLight, int packedOverlay) {
        // Any other facing, including WEST, falls to 0.
        float orientation = switch (packager.m_58900_().m_61143_(PackagerBlock.FACING)) {
            case NORTH -> 270;
            case EAST -> 180;
            case SOUTH -> 90;
            default -> 0;
        };
        renderModel(packager.progress(), orientation, stack, buffer, packedLight, packedOverlay);
    }

    public void renderModel(float progress, float orientation, PoseStack stack, MultiBufferSource buffer,
                            int light, int overlay) {
        stack.m_85836_();
        // The lift of 1.5 together with the 180-degree flip puts model y values, such as the foot
        // at 21, inside the block space. The turn by orientation is applied after the flip.
        stack.m_85837_(.5, 1.5, .5);
        stack.m_252781_(Axis.f_252529_.m_252977_(180));
        stack.m_252781_(Axis.f_252436_.m_252977_(orientation));
        float pistonY = pistonOffset(progress);
        // The inner push confines the piston translation, so the chassis is drawn after the pop
        // without it.
        stack.m_85836_();
        stack.m_252880_(0, pistonY, 0);
        (pistonY < .0625f ? shortPiston : piston)
                .m_104301_(stack, buffer.m_6299_(RenderType.m_110458_(PISTON)), light, overlay);
        stack.m_85849_();
        // The chassis and piston use separate textures and render types, each fetching its own
        // buffer.
        chassis.m_104301_(stack, buffer.m_6299_(RenderType.m_110473_(BODY)), light, overlay);
        stack.m_85849_();
    }
}
