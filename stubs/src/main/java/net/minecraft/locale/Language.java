// Stand-in for Minecraft's Language: the translations in use (none until the client loads its language), by key.
package net.minecraft.locale;

import java.util.Map;

public class Language {
    private static Language instance = new Language(Map.of());
    private final Map<String, String> entries;

    public Language(Map<String, String> entries) {
        this.entries = entries;
    }

    public static Language m_128107_() {
        return instance;
    }

    /** Puts a loaded language in use. */
    public static void m_128114_(Language language) {
        instance = language;
    }

    public boolean m_6722_(String key) {
        return entries.containsKey(key);
    }

    /** The translation, or the key itself when there is none. */
    public String m_6834_(String key) {
        return entries.getOrDefault(key, key);
    }
}
