/*
 * Renders essentia and void jars that can attach to any face. rotate() turns the pose so the jar's
 * base rests on its support face, and the contents and matching jar block model are then drawn in
 * that frame. rotate() is public and static and also orients RemoteJarRenderer.
 */
package solvedor.client;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;

import solvedor.automation.StickyJarBlockEntity;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderer;
import net.minecraft.client.renderer.blockentity.BlockEntityRendererProvider;
import net.minecraft.core.Direction;

import org.joml.Quaternionf;

import tc4revival.client.EssentiaJarRenderer;
import tc4revival.content.TCArcane;

public class StickyJarRenderer implements BlockEntityRenderer<StickyJarBlockEntity> {
    protected final EssentiaJarRenderer renderer = new EssentiaJarRenderer(null);

    public StickyJarRenderer(BlockEntityRendererProvider.Context context) {
    }

    /**
     * A DOWN support leaves the pose alone. UP flips the jar within its block: with facing NORTH
     * it translates by (1, 1, 0) and turns π about z, mapping (x, y, z) to (1 - x, 1 - y, z). A
     * side support turns the jar 90° about the block centre toward that face, then turns it about
     * the vertical by a per-side angle.
     */
    public static void rotate(PoseStack pose, Direction support, Direction facing) {
        if (support == Direction.UP) {
            pose.m_252880_(Math.abs(facing.m_122431_()), 1, Math.abs(facing.m_122429_()));
            pose.m_252781_(new Quaternionf().rotationAxis((float) Math.PI, facing.m_122429_(), 0, facing.m_122431_()));
            return;
        }
        if (support == Direction.DOWN) return;
        pose.m_85837_(0.5d, 0.5d, 0.5d);
        pose.m_252781_(new Quaternionf().rotationAxis((float) Math.PI / 2,
                -support.m_122431_(), 0, support.m_122429_()));
        pose.m_252781_(Axis.f_252436_.m_252977_(switch (support) {
            case EAST -> -90f;
            case SOUTH -> 180f;
            case WEST -> 90f;
            default -> 0f;
        }));
        pose.m_85837_(-0.5d, -0.5d, -0.5d);
    }

    @Override
    public void m_6922_(StickyJarBlockEntity jar, float partial, PoseStack pose,
                        MultiBufferSource buffers, int light, int overlay) {
        pose.m_85836_();
        rotate(pose, jar.support(), jar.facing());
        renderer.render(jar, partial, pose, buffers, light, overlay);
        // Picks the void-jar or essentia-jar default model based on voidJar().
        Minecraft.m_91087_().m_91289_()
                .m_110912_((jar.voidJar()
                        ? TCArcane.VOID_JAR.get()
                        : TCArcane.ESSENTIA_JAR.get()).m_49966_(), pose, buffers, light, overlay);
        pose.m_85849_();
    }
}
