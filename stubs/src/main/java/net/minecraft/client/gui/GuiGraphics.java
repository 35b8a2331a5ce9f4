// Stand-in for Minecraft's GuiGraphics: the pose and the text a screen draws (drawing itself is the client's part).
package net.minecraft.client.gui;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.util.FormattedCharSequence;

public class GuiGraphics {
    private final PoseStack pose = new PoseStack();

    /** The colour later drawing is tinted with; the stand-in draws nothing, so it is not kept. */
    public void m_280246_(float red, float green, float blue, float alpha) {
    }

    public PoseStack m_280168_() {
        return pose;
    }

    public int m_280649_(Font font, FormattedCharSequence text, int x, int y, int color, boolean shadow) {
        return x + text.text().length() * 6;
    }

    public int m_280056_(Font font, String text, int x, int y, int color, boolean shadow) {
        return x + text.length() * 6;
    }
}
