/*
 * Block-entity renderer for the remote jar. StickyJarRenderer.rotate first orients the whole jar
 * from its support and facing. In that frame it draws an essentia-mirror portal when the jar holds
 * nothing, then a pot model built in code, then the jar's contents through EssentiaJarRenderer,
 * and last the block model of the remote jar's default state. One MirrorDisplay instance serves
 * every jar and is pointed at the current jar only for the portal call.
 */
package solvedor.client;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;

import solvedor.Gadomancy;
import solvedor.automation.RemoteJarEntity;

import net.minecraft.client.Minecraft;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.PartPose;
import net.minecraft.client.model.geom.builders.CubeListBuilder;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.model.geom.builders.MeshDefinition;
import net.minecraft.client.model.geom.builders.PartDefinition;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.Sheets;
import net.minecraft.client.renderer.block.BlockRenderDispatcher;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderer;
import net.minecraft.client.renderer.blockentity.BlockEntityRendererProvider;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.client.model.data.ModelData;

import tc4revival.client.EssentiaJarRenderer;
import tc4revival.client.EssentiaMirrorRenderer;
import tc4revival.content.EssentiaMirrorBlockEntity;
import tc4revival.content.TCArcane;

public class RemoteJarRenderer implements BlockEntityRenderer<RemoteJarEntity> {
    /**
     * Baked once in the constructor from five boxes and reused for every jar.
     */
    protected final ModelPart pot;
    protected final EssentiaJarRenderer contents = new EssentiaJarRenderer(null);
    protected final EssentiaMirrorRenderer portal = new EssentiaMirrorRenderer(null);
    protected final MirrorDisplay mirror = new MirrorDisplay();

    public RemoteJarRenderer(BlockEntityRendererProvider.Context context) {
        MeshDefinition mesh = new MeshDefinition();
        PartDefinition root = mesh.m_171576_();
        // A flat 10 by 10 base at y 24, plus four 6-tall walls from y 18 that enclose it. Each
        // takes its own texture origin on a 32 by 64 sheet.
        part(root, "bottom", 0, 0, -5f, 24, -5f, 10, 0, 10);
        part(root, "west", 0, 28, -6f, 18, -6f, 1, 6, 12);
        part(root, "east", 0, 10, 5, 18, -6f, 1, 6, 12);
        part(root, "south", 0, 53, -5f, 18, 5, 10, 6, 1);
        part(root, "north", 0, 46, -5f, 18, -6f, 10, 6, 1);
        pot = LayerDefinition.m_171565_(mesh, 32, 64).m_171564_();
    }

    /**
     * Adds one box of size w, h, d at its local origin, moved to x, y, z by the part pose, with
     * texture origin u, v.
     */
    protected static void part(PartDefinition root, String name, int u, int v,
                               float x, float y, float z, float w, float h, float d) {
        root.m_171599_(name, CubeListBuilder.m_171558_().m_171514_(u, v)
                .m_171481_(0, 0, 0, w, h, d), PartPose.m_171419_(x, y, z));
    }

    @Override
    public void m_6922_(RemoteJarEntity jar, float partial, PoseStack pose,
                        MultiBufferSource buffers, int light, int overlay) {
        pose.m_85836_();
        StickyJarRenderer.rotate(pose, jar.support(), jar.facing());
        // The inner push and pop keep the portal's scale out of the rest of the jar.
        if (jar.amount() == 0) {
            pose.m_85836_();
            pose.m_85837_(0.225d, 0.003d, 0.225d);
            // The 0.225 offset plus half of the 0.55 scale centres the portal at 0.5, spanning
            // 0.225 to 0.775 in x and z.
            pose.m_85841_(0.55f, 1, 0.55f);
            mirror.source = jar;
            portal.render(mirror, partial, pose, buffers, light, overlay);
            // Cleared afterwards so the shared display does not keep the jar between calls.
            mirror.source = null;
            pose.m_85849_();
        }
        pose.m_85836_();
        pose.m_85837_(0.5d, 0.002d, 0.5d);
        pose.m_252781_(Axis.f_252403_.m_252977_(180f));
        pose.m_85841_(1.002f, 1, 1.002f);
        // The boxes span y 18 to 24 pixels, which is 1.125 to 1.5 blocks. Applied after the 180°
        // turn, the 1.5 shift brings that range to 0 to 0.375, the bottom of the jar. The 1.002
        // scale makes the pot slightly wider than the jar.
        pose.m_85837_(0d, -1.5d, 0d);
        pot.m_104301_(pose, buffers.m_6299_(RenderType.m_110458_(
                ResourceLocation.parse("gadomancy:textures/models/jar_pot.png"))), light, overlay);
        pose.m_85849_();
        contents.render(jar, partial, pose, buffers, light, overlay);
        BlockRenderDispatcher blocks = Minecraft.m_91087_().m_91289_();
        // Uses the block's default state, not the jar's own state, so the model's look does not
        // follow the jar's placed state.
        BlockState state = Gadomancy.REMOTE_JAR.get().m_49966_();
        blocks.m_110937_().renderModel(pose.m_85850_(), buffers.m_6299_(Sheets.m_110792_()), state,
                blocks.m_110910_(state), 1f, 1f, 1f, light, overlay,
                ModelData.EMPTY, RenderType.m_110466_());
        pose.m_85849_();
    }

    public static class MirrorDisplay extends EssentiaMirrorBlockEntity {
        protected RemoteJarEntity source;

        public MirrorDisplay() { super(BlockPos.f_121853_, TCArcane.ESSENTIA_MIRROR.get().m_49966_()); }
        @Override
        public boolean linked() { return source != null && source.network() != null; }
        @Override
        public Direction facing() { return Direction.UP; }
        @Override
        public BlockPos m_58899_() {
            // Gives the jar's position when m_58898_ is true, otherwise the local player's
            // position. Without a source or a player it gives the origin.
            return source == null ? BlockPos.f_121853_ : source.m_58898_() ? source.m_58899_()
                    : Minecraft.m_91087_().f_91074_ == null ? BlockPos.f_121853_
                    : Minecraft.m_91087_().f_91074_.m_20183_();
        }
    }
}
