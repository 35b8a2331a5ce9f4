/*
 * Draws the ancient pedestal by handing each render call to an ArcanePedestalRenderer built from
 * the same context.
 */
package solvedor.client;

import com.mojang.blaze3d.vertex.PoseStack;

import solvedor.compressor.AncientPedestalEntity;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderer;
import net.minecraft.client.renderer.blockentity.BlockEntityRendererProvider;

import tc4revival.client.ArcanePedestalRenderer;

/**
 * Renders the ancient pedestal by delegating to the {@link ArcanePedestalRenderer}.
 */
public class AncientPedestalRenderer implements BlockEntityRenderer<AncientPedestalEntity>
{
    /**
     * Built once in the constructor and reused for every render call.
     */
    protected final ArcanePedestalRenderer renderer;

    public AncientPedestalRenderer(final BlockEntityRendererProvider.Context context)
    {
        this.renderer = new ArcanePedestalRenderer(context);
    }

    @Override
    public void m_6922_(final AncientPedestalEntity tile, final float pt, final PoseStack ps,
                        final MultiBufferSource buffer, final int light, final int overlay)
    {
        // All arguments pass through unchanged.
        this.renderer.render(tile, pt, ps, buffer, light, overlay);
    }
}
