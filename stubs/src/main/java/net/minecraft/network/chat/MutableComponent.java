// Stand-in for Minecraft's MutableComponent: a literal text or a translation key with its arguments (shown through the
// language in use, as the key where it has none), followed by the components appended to it, with its colour; styles
// are not drawn.
package net.minecraft.network.chat;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.locale.Language;

public class MutableComponent implements Component {
    private final String text;
    private final String key;
    private final Object[] args;
    private final List<Component> siblings = new ArrayList<>();
    private ChatFormatting format;

    MutableComponent(String text, String key, Object... args) {
        this.text = text;
        this.key = key;
        this.args = args;
    }

    public MutableComponent m_7220_(Component sibling) {
        siblings.add(sibling);
        return this;
    }

    public MutableComponent m_130946_(String literal) {
        return m_7220_(Component.m_237113_(literal));
    }

    public MutableComponent m_130940_(ChatFormatting format) {
        // Replaces any earlier format, so of several given to m_130944_ only the last stays;
        // vanilla combines a colour with bold, italic and the like.
        this.format = format;
        return this;
    }

    public MutableComponent m_130944_(ChatFormatting... formats) {
        for (ChatFormatting each : formats) m_130940_(each);
        return this;
    }

    public ChatFormatting format() {
        return format;
    }

    public Object[] args() {
        return args.clone();
    }

    @Override
    public String getString() {
        StringBuilder out = new StringBuilder(text != null ? text
            : args.length == 0 ? Language.m_128107_().m_6834_(key) : String.format(Language.m_128107_().m_6834_(key), args));
        siblings.forEach(sibling -> out.append(sibling.getString()));
        return out.toString();
    }

    @Override
    public String toString() {
        return getString();
    }
}
