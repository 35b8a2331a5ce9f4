// Stand-in for Minecraft's LanguageManager: the selected language's code; on each resource reload it loads English and
// then the selected language from every namespace's lang/CODE.json and puts them in use.
package net.minecraft.client.resources.language;

import java.io.IOException;
import java.io.Reader;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import net.minecraft.locale.Language;
import net.minecraft.server.packs.resources.Resource;
import net.minecraft.server.packs.resources.ResourceManager;
import net.minecraft.server.packs.resources.ResourceManagerReloadListener;

public class LanguageManager implements ResourceManagerReloadListener {
    /**
     * Fixed in this stub, unlike Minecraft, where the selected language follows the player's
     * language option.
     */
    private final String selected = "en_us";

    public String m_264236_() {
        return selected;
    }

    @Override
    public void m_6213_(ResourceManager manager) {
        Map<String, String> entries = new HashMap<>();
        for (String code : selected.equals("en_us") ? List.of("en_us") : List.of("en_us", selected)) {
            for (List<Resource> copies : manager.m_214160_("lang", name -> name.m_135815_().equals("lang/" + code + ".json")).values()) {
                for (Resource copy : copies) {
                    try (Reader reader = copy.m_215508_()) {
                        for (Map.Entry<String, JsonElement> entry : JsonParser.parseReader(reader).getAsJsonObject().entrySet()) {
                            entries.put(entry.getKey(), entry.getValue().getAsString());
                        }
                    } catch (IOException e) {
                        // One unreadable file ends the whole reload here, while Minecraft logs a
                        // warning and goes on.
                        throw new IllegalStateException("Cannot read the language " + code, e);
                    }
                }
            }
        }
        Language.m_128114_(new Language(entries));
    }
}
