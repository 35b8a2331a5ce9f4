/*
 * Research page listing aura effects, built from a JSON object whose "aspects" array names aspect
 * tags. For each known aspect it draws a 32-pixel icon tinted with the aspect colour, with the
 * aspect's name centred below it. The localized effect text is word-wrapped to its right, and
 * entries are stacked down the page.
 */
package solvedor.client;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.locale.Language;
import net.minecraft.network.chat.Component;

import tc4revival.aspect.Aspect;
import tc4revival.aspect.TCAspects;
import tc4revival.client.LegacyGui;

import thaumcraft.api.aspects.AspectViews;
import thaumcraft.api.client.ResearchPageRenderers;

public class AuraEffectPage implements ResearchPageRenderers.Renderer {
    protected final List<String> tags = new ArrayList<>();

    public AuraEffectPage(JsonObject json) {
        json.getAsJsonArray("aspects").forEach(element -> tags.add(element.getAsString()));
    }

    @Override
    public void render(ResearchPageRenderers.Context context, GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTicks) {
        Font font = Minecraft.m_91087_().f_91062_;
        int left = context.bounds().x() + 7;
        int top = context.bounds().y() + 2;
        int maxHeight = context.bounds().height() - 2 - 33;
        // Spreads entries over the usable height, capped at 50 pixels. Example: height 200 and
        // line height 9 give maxHeight 165. Six tags then step (165 - 9) / 5 = 31, while three
        // would get 78, capped to 50.
        int step = Math.min(50, (maxHeight - font.f_92710_) / Math.max(1, tags.size() - 1));
        for (String tag : tags) {
            Aspect aspect = TCAspects.catalog().find(tag).orElse(null);
            // Unknown tags are skipped before top advances, so they leave no gap.
            if (aspect == null) continue;
            int color = AspectViews.display(aspect).color();
            guiGraphics.m_280246_((color >> 16 & 255) / 255.0F, (color >> 8 & 255) / 255.0F, (color & 255) / 255.0F, 1.0F);
            LegacyGui.blit(guiGraphics, AspectViews.display(aspect).texture(), left, top, 32, 32, 0.0F, 0.0F, 16, 16, 16, 16);
            // Resets the tint so the name and the text are not coloured.
            guiGraphics.m_280246_(1.0F, 1.0F, 1.0F, 1.0F);
            guiGraphics.m_280056_(font, AspectViews.display(aspect).displayName(), left + 16 - font.m_92895_(AspectViews.display(aspect).displayName()) / 2, top + 33, 0x505050, false);
            List<String> text = new ArrayList<>();
            String key = "gadomancy.aura.effect." + tag;
            Language language = Language.m_128107_();
            // A single key, or numbered keys key_0, key_1, ... when there are several lines
            if (language.m_6722_(key)) text.add(language.m_6834_(key));
            else for (int i = 0; language.m_6722_(key + "_" + i); i++) text.add(language.m_6834_(key + "_" + i));
            // Text is drawn at a fixed 94-pixel width, 38 pixels right of the icon's left edge.
            // Lookup stops at the first missing numbered key.
            int y = top;
            for (String line : text) {
                guiGraphics.m_280554_(font, Component.m_237113_(line), left + 38, y, 94, 0);
                // Moves down by the number of wrapped lines times the font's line height.
                y += font.m_92923_(Component.m_237113_(line), 94).size() * font.f_92710_;
            }
            top += step;
        }
    }
}
