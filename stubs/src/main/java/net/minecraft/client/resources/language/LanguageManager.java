// Stand-in for Minecraft's LanguageManager: the selected language's code.
package net.minecraft.client.resources.language;

public class LanguageManager {
    private final String selected = "en_us";

    public String m_264236_() {
        return selected;
    }
}
