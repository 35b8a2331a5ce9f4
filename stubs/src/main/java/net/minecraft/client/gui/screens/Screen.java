// Stand-in for Minecraft's Screen: its title, the client, its font and size; it is drawn and clicked through the client.
package net.minecraft.client.gui.screens;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;

public abstract class Screen {
    protected final Component f_96539_;
    protected Minecraft f_96541_ = Minecraft.m_91087_();
    protected Font f_96547_ = f_96541_.f_91062_;
    public int f_96543_, f_96544_;

    protected Screen(Component title) {
        f_96539_ = title;
    }

    /** Whether shift is held; the stand-in client has no keyboard. */
    public static boolean m_96638_() {
        return false;
    }

    public Component m_96636_() {
        return f_96539_;
    }

    /** Opened on the client at the given size. */
    public final void m_6575_(Minecraft minecraft, int width, int height) {
        // The font is not refreshed from the given client here; Minecraft's init sets it along
        // with the client and size.
        f_96541_ = minecraft;
        f_96543_ = width;
        f_96544_ = height;
        m_7856_();
    }

    protected void m_7856_() {
    }

    /** The screen has no widgets of its own to draw. */
    public void m_88315_(GuiGraphics graphics, int mouseX, int mouseY, float partial) {
    }

    /** The dimmed backdrop behind the screen: a plain fill, not recorded. */
    public void m_280273_(GuiGraphics graphics) {
    }

    /** A click nothing on the screen took. */
    public boolean m_6375_(double x, double y, int button) {
        return false;
    }
}
