// Stand-in for Minecraft's MutableComponent: a literal text or a translation key (shown as the key: no language is loaded),
// with its colour.
package net.minecraft.network.chat;

import net.minecraft.ChatFormatting;

public class MutableComponent implements Component {
    private final String text;
    private final String key;
    private ChatFormatting format;

    MutableComponent(String text, String key) {
        this.text = text;
        this.key = key;
    }

    public MutableComponent m_130940_(ChatFormatting format) {
        this.format = format;
        return this;
    }

    public ChatFormatting format() {
        return format;
    }

    @Override
    public String getString() {
        return text != null ? text : key;
    }

    @Override
    public String toString() {
        return getString();
    }
}
