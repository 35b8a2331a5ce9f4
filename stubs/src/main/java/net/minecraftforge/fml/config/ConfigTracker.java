// Stand-in for Forge's ConfigTracker: the registered configs by type, loaded from their folder when their side starts.
package net.minecraftforge.fml.config;

import java.nio.file.Path;
import java.util.EnumMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

public class ConfigTracker {
    public static final ConfigTracker INSTANCE = new ConfigTracker();
    private final Map<ModConfig.Type, Set<ModConfig>> configSets = new EnumMap<>(ModConfig.Type.class);

    private ConfigTracker() {
        for (ModConfig.Type type : ModConfig.Type.values()) configSets.put(type, new LinkedHashSet<>());
    }

    public void trackConfig(ModConfig config) {
        // Two configs with the same file name are both kept here; Forge rejects the second as a
        // config conflict.
        configSets.get(config.getType()).add(config);
    }

    public Map<ModConfig.Type, Set<ModConfig>> configSets() {
        return configSets;
    }

    public void loadConfigs(ModConfig.Type type, Path folder) {
        configSets.get(type).forEach(config -> config.load(folder));
    }
}
