/*
 * Redirects the icon draw in TC4's research browser so each node shows the stack
 * DynamicResearchIcons.select returns for its research key, original stack and time value. The
 * golem runic shield research also gets a runic upgrade texture blended over its icon.
 */
package solvedor.mixin;

import com.mojang.blaze3d.systems.RenderSystem;

import solvedor.client.DynamicResearchIcons;

import java.util.Set;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.resources.ResourceLocation;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Redirect;

import tc4revival.client.LegacyGui;
import tc4revival.client.ResearchBrowserArtwork;
import tc4revival.research.ResearchBrowser;
import tc4revival.research.ResearchDefinition;

/**
 * Replaces the item icons of TC4 research nodes with runtime-selected variants.
 */
@Mixin(value = ResearchBrowserArtwork.class, remap = false)
public abstract class DynamicResearchIconsMixin {
    /**
     * Arguments after locked are drawNode's own parameters captured by the redirect; only node and
     * milliseconds are read.
     */
    @Redirect(method = "drawNode", at = @At(value = "INVOKE", target = "Ltc4revival/client/ResearchBrowserArtwork$ItemIcon;draw(Lnet/minecraft/client/gui/GuiGraphics;Ltc4revival/research/ResearchDefinition$Stack;IIZ)V"))
    private static void gadomancy$icon(ResearchBrowserArtwork.ItemIcon renderer, GuiGraphics g,
            ResearchDefinition.Stack stack, int x, int y, boolean locked, GuiGraphics outer,
            ResearchBrowser.Node node, int nx, int ny, float ticks, long milliseconds,
            Set<String> highlighted, ResearchBrowserArtwork.ItemIcon icon) {
        renderer.draw(g, DynamicResearchIcons.select(node.research().key(), stack, milliseconds), x, y, locked);
        if (node.research().key().equals("gadomancy:golem_runic_shield")) {
            // Overlay the runic upgrade texture on top of the icon
            RenderSystem.enableBlend();
            RenderSystem.defaultBlendFunc();
            // Blitted after the icon at the same x and y, so the full 16 by 16 texture sits on top
            // of it.
            LegacyGui.blit(g, ResourceLocation.parse("gadomancy:textures/items/r_runicupg.png"), x, y, 0, 0, 16, 16, 16, 16);
        }
    }
}
