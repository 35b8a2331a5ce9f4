// Stand-in for Minecraft's MutableComponent: a literal text or a translation key (shown as the key: no language is loaded).
package net.minecraft.network.chat;

public class MutableComponent implements Component {
    private final String text;
    private final String key;

    MutableComponent(String text, String key) {
        this.text = text;
        this.key = key;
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
