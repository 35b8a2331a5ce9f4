// Stand-in for Minecraft's Screen: its title, the client and its font.
package net.minecraft.client.gui.screens;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.network.chat.Component;

public abstract class Screen {
    protected final Component f_96539_;
    protected Minecraft f_96541_ = Minecraft.m_91087_();
    protected Font f_96547_ = new Font();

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
}
