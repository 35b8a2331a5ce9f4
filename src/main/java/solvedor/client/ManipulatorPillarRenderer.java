/*
 * Draws pillar block entities from an OBJ mesh that is loaded on first render and kept in a static
 * field shared by all renderer instances. The nested Reload class registers a resource reload
 * listener that clears the field, so the next render reads the mesh again from the current
 * resources. Each render turns the mesh by the block's orientation property and emits every vertex
 * of every group with the block's light and overlay.
 */
package solvedor.client;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.mojang.math.Axis;

import solvedor.node.ManipulatorPillarBlock;

import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderer;
import net.minecraft.client.renderer.blockentity.BlockEntityRendererProvider;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.resources.ResourceManagerReloadListener;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RegisterClientReloadListenersEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

import tc4revival.client.GroupedObjMesh;
import tc4revival.client.ScannerMesh;

public class ManipulatorPillarRenderer implements BlockEntityRenderer<ManipulatorPillarBlock.PillarEntity> {

    /**
     * Null until the first render and again after each resource reload.
     */
    protected static GroupedObjMesh mesh;

    public ManipulatorPillarRenderer(BlockEntityRendererProvider.Context context) {

    }

    @Override
    public void m_6922_(ManipulatorPillarBlock.PillarEntity tile, float partial, PoseStack pose, MultiBufferSource buffers, int light, int overlay) {
        // Loading happens on the render path. A read failure is rethrown as IllegalStateException,
        // so a bad file stops rendering instead of being skipped.
        if (mesh == null) {
            try (InputStreamReader reader = new InputStreamReader(Minecraft.m_91087_().m_91098_().m_215593_(ResourceLocation.parse("thaumcraft:models/pillar.obj")).m_215507_(), StandardCharsets.UTF_8)) {
                mesh = GroupedObjMesh.read(reader);
            } catch (IOException e) {
                throw new IllegalStateException("Cannot load original infusion pillar", e);
            }
        }

        pose.m_85836_();
        // Centers the mesh horizontally on the block, then turns it -90 degrees onto its side
        // before the orientation turn is applied.
        pose.m_85837_(0.5, 0.0, 0.5);
        pose.m_252781_(Axis.f_252529_.m_252977_(-90.0F));

        // Orientations 3, 4 and 5 map to 90, 270 and 180 degrees; any other value keeps 0.
        int orientation = tile.m_58900_().m_61143_(ManipulatorPillarBlock.ORIENTATION);
        pose.m_252781_(Axis.f_252403_.m_252977_(
            orientation == 3 ? 90.0F
            : orientation == 4 ? 270.0F
            : orientation == 5 ? 180.0F
            : 0.0F
        ));

        VertexConsumer out = buffers.m_6299_(RenderType.m_110458_(ResourceLocation.parse("gadomancy:textures/models/manipulator_pillar.png")));
        PoseStack.Pose frame = pose.m_85850_();
        // Vertices go out in stored order, group by group, white and opaque, with normals
        // transformed by the pose's normal matrix.
        for (List<ScannerMesh.Vertex> group : mesh.groups().values()) {
            for (ScannerMesh.Vertex v : group) {
                out.m_252986_(frame.m_252922_(), v.x(), v.y(), v.z())
                    .m_6122_(255, 255, 255, 255)
                    .m_7421_(v.u(), v.v())
                    .m_86008_(overlay)
                    .m_85969_(light)
                    .m_252939_(frame.m_252943_(), v.nx(), v.ny(), v.nz())
                    .m_5752_();
            }
        }

        pose.m_85849_();
    }

    @Mod.EventBusSubscriber(modid = "gadomancy", bus = Mod.EventBusSubscriber.Bus.MOD, value = Dist.CLIENT)
    public static class Reload {

        @SubscribeEvent
        public static void register(RegisterClientReloadListenersEvent e) {
            // Runs on each resource reload and only drops the cached mesh, leaving the reload to
            // the next render.
            e.registerReloadListener((ResourceManagerReloadListener) resources -> {
                ManipulatorPillarRenderer.mesh = null;
            });
        }
    }
}
