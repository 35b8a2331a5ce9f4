// Stand-in for Minecraft's GuiGraphics: the pose, the shader colour and what a screen draws, recorded in order: textured
// quads (their texture must be among the client's resources, else the draw fails), text and items, placed through the pose.
package net.minecraft.client.gui;

import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.List;

import org.joml.Vector3f;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.texture.TextureAtlasSprite;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.FormattedCharSequence;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.registries.ForgeRegistries;

public class GuiGraphics {
    /**
     * One draw: a texture's name, "text ...", "sprite NAME" or "item ID"; its texture, if any; where it landed; its colour
     * (ARGB); for a texture, the region of it shown (offsets u, v and size; 0 for the others).
     */
    public record Drawn(String what, ResourceLocation texture, int x, int y, int colour, int u, int v, int width, int height) {
    }

    private final PoseStack pose = new PoseStack();
    private final List<Drawn> drawn = new ArrayList<>();
    private int colour = 0xFFFFFFFF;

    public PoseStack m_280168_() {
        return pose;
    }

    public List<Drawn> drawn() {
        return drawn;
    }

    /** The shader colour the next quads are tinted with. */
    public void m_280246_(float red, float green, float blue, float alpha) {
        colour = (int) (alpha * 255) << 24 | (int) (red * 255) << 16 | (int) (green * 255) << 8 | (int) (blue * 255);
    }

    /** A textured quad at x, y, showing the texture's region at u, v of the size. */
    public void blit(ResourceLocation texture, int x, int y, int u, int v, int width, int height) {
        // A missing texture fails the draw here; Minecraft logs it and draws its missing-texture
        // pattern instead.
        try {
            Minecraft.m_91087_().m_91098_().require(texture);
        } catch (FileNotFoundException missing) {
            throw new IllegalStateException("Cannot draw " + missing.getMessage());
        }
        record(texture.toString(), texture, x, y, colour, u, v, width, height);
    }

    /** An atlas sprite's quad at x, y. */
    public void m_280159_(int x, int y, int z, int width, int height, TextureAtlasSprite sprite) {
        // The z, width and height are not recorded; Minecraft stretches the sprite to that size at
        // that depth.
        record("sprite " + sprite.m_245424_(), null, x, y, colour);
    }

    public int m_280649_(Font font, FormattedCharSequence text, int x, int y, int colour, boolean shadow) {
        return m_280056_(font, text.text(), x, y, colour, shadow);
    }

    public int m_280614_(Font font, Component text, int x, int y, int colour, boolean shadow) {
        return m_280056_(font, text.getString(), x, y, colour, shadow);
    }

    public int m_280056_(Font font, String text, int x, int y, int colour, boolean shadow) {
        // The shadow flag is dropped here; Minecraft first draws a darker copy one pixel down and
        // right.
        record("text " + text, null, x, y, colour);
        return x + font.m_92895_(text);
    }

    /** The text wrapped to the width, a line at a time down from y. */
    public void m_280554_(Font font, Component text, int x, int y, int width, int colour) {
        for (FormattedCharSequence line : font.m_92923_(text, width)) {
            m_280649_(font, line, x, y, colour, false);
            y += font.f_92710_;
        }
    }

    /** An item's icon at x, y. */
    public void m_280480_(ItemStack stack, int x, int y) {
        if (!stack.m_41619_()) record("item " + ForgeRegistries.ITEMS.getKey(stack.m_41720_()), null, x, y, colour);
    }

    private void record(String what, ResourceLocation texture, int x, int y, int colour) {
        record(what, texture, x, y, colour, 0, 0, 0, 0);
    }

    private void record(String what, ResourceLocation texture, int x, int y, int colour, int u, int v, int width, int height) {
        Vector3f at = pose.m_85850_().m_252922_().transformPosition(new Vector3f(x, y, 0));
        drawn.add(new Drawn(what, texture, Math.round(at.x), Math.round(at.y), colour, u, v, width, height));
    }
}
