/*
 * Draws a mob effect icon from an aspect's texture, tinted with the aspect's colour, both in the
 * inventory effect list and on the in-game HUD. The aspect name is read from a supplier and looked
 * up in the aspect catalog on every draw. Both render hooks share draw and differ only in their
 * offsets and alpha.
 */
package solvedor.client;

import java.util.function.Supplier;

import net.minecraft.client.gui.Gui;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.inventory.EffectRenderingInventoryScreen;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraftforge.client.extensions.common.IClientMobEffectExtensions;

import tc4revival.aspect.Aspect;
import tc4revival.aspect.TCAspects;
import tc4revival.client.LegacyGui;

/**
 * Effect icon drawn from an aspect's texture, tinted with the aspect's colour.
 */
public class AspectEffectIcon implements IClientMobEffectExtensions
{
    /**
     * Read on every draw rather than once, so the aspect name is resolved only when an icon is
     * drawn.
     */
    protected final Supplier<String> aspect;

    public AspectEffectIcon(final String aspect)
    {
        // Wraps a fixed name in a supplier so both constructors share one field.
        this(() -> aspect);
    }

    public AspectEffectIcon(final Supplier<String> aspect)
    {
        this.aspect = aspect;
    }

    protected void draw(final GuiGraphics graphics, final int x, final int y, final float alpha)
    {
        final Aspect definition = TCAspects.catalog().require(this.aspect.get());
        // The packed colour is split into channels; e.g. 0xFF8000 gives red 1.0, green 128/255 ≈
        // 0.50 and blue 0.
        final int color = definition.color();
        // Tint the aspect glyph with the aspect colour at the given alpha.
        graphics.m_280246_(((color >> 16) & 0xFF) / 255.0F, ((color >> 8) & 0xFF) / 255.0F,
                (color & 0xFF) / 255.0F, alpha);
        LegacyGui.blit(graphics, definition.texture(), x, y, 18, 18, 0, 0, 16, 16, 16, 16);
        // Resets the tint to opaque white so later drawing on the same graphics is not coloured.
        graphics.m_280246_(1.0F, 1.0F, 1.0F, 1.0F);
    }

    @Override
    public boolean renderInventoryIcon(final MobEffectInstance instance,
                                       final EffectRenderingInventoryScreen<?> screen,
                                       final GuiGraphics graphics, final int x, final int y, final int blitOffset)
    {
        draw(graphics, x, y + 7, 1.0F);
        // Returning true tells Forge the icon has been drawn, so the default icon is skipped.
        return true;
    }

    @Override
    public boolean renderGuiIcon(final MobEffectInstance instance, final Gui gui,
                                 final GuiGraphics graphics, final int x, final int y,
                                 final float z, final float alpha)
    {
        draw(graphics, x + 3, y + 3, alpha);
        return true;
    }
}
