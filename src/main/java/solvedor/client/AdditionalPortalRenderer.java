/*
 * Renders the portal block entity as a single quad turned toward the camera, sized by the entity's
 * opening() value plus the partial tick. The quad animates through a 16-frame texture strip. Width
 * reaches full size at 5 and height at 30, so the portal widens fully before it finishes growing
 * tall.
 */
package solvedor.client;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import solvedor.maze.AdditionalPortalEntity;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderer;
import net.minecraft.client.renderer.blockentity.BlockEntityRendererProvider;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Player;

import org.joml.Quaternionf;
import org.joml.Vector3f;

import tc4revival.client.TCRenderTypes;

/**
 * Draws the portal as a camera-facing billboard of
 * {@code thaumcraft:textures/misc/eldritch_portal.png} that grows with the entity's
 * {@code opening()} value and animates over a 16-frame strip.
 */
public class AdditionalPortalRenderer implements BlockEntityRenderer<AdditionalPortalEntity>
{
    public AdditionalPortalRenderer(final BlockEntityRendererProvider.Context context)
    {
    }

    @Override
    public int m_142163_()
    {
        return 96;
    }

    @Override
    public void m_6922_(final AdditionalPortalEntity tile, final float pt, final PoseStack ps,
                        final MultiBufferSource buffer, final int light, final int overlay)
    {
        if (!(Minecraft.m_91087_().m_91288_() instanceof Player))
        {
            return; // only drawn when a player is the camera
        }
        // The int cast steps width in fifths; e.g. opening 2 with pt 0.7 gives 2.7, which
        // truncates to 2, so the width is 0.4. At opening 0 the quad has no width.
        final float width = (int) Math.min(5, tile.opening() + pt) / 5.0F;
        // Height steps in thirtieths the same way and is capped at 1.
        final float height = (int) Math.min(30, tile.opening() + pt) / 30.0F;
        // Advances one frame every 50 ms of wall-clock time and wraps after 16; each frame covers
        // 1/16 = 0.0625 of the u range.
        final int frame = (int) ((System.nanoTime() / 50000000L) % 16L);
        final float u = frame / 16.0F;
        final Quaternionf camera = Minecraft.m_91087_().m_91290_().m_253208_();
        final VertexConsumer vc = buffer.m_6299_(TCRenderTypes.sharpTranslucent(
                ResourceLocation.parse("thaumcraft:textures/misc/eldritch_portal.png")));
        for (final float[] corner : new float[][]{
                {-1, -1, u, 1.0F}, {-1, 1, u + 0.0625F, 1.0F},
                {1, 1, u + 0.0625F, 0.0F}, {1, -1, u, 0.0F}})
        {
            // Each ±1 corner is rotated by the camera orientation, then scaled by width
            // horizontally and by height vertically around the block centre at 0.5.
            final Vector3f p = new Vector3f(corner[0], corner[1], 0).rotate(camera);
            vc.m_252986_(ps.m_85850_().m_252922_(), 0.5F + p.x * width,
                            0.5F + p.y * height, 0.5F + p.z * width)
                    .m_85950_(1f, 1f, 1f, 1f).m_7421_(corner[2], corner[3])
                    .m_85969_(220).m_5752_();
        }
    }
}
