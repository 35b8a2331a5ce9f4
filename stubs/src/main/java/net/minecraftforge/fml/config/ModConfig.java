// Stand-in for Forge's ModConfig: one registered spec of a mod, with the config data it was loaded into.
package net.minecraftforge.fml.config;

import com.electronwill.nightconfig.core.CommentedConfig;

import net.minecraftforge.common.ForgeConfigSpec;

public class ModConfig {
    public enum Type { COMMON, CLIENT, SERVER }

    private final Type type;
    private final ForgeConfigSpec spec;
    private CommentedConfig data;

    public ModConfig(Type type, ForgeConfigSpec spec) {
        this.type = type;
        this.spec = spec;
    }

    public Type getType() {
        return type;
    }

    public ForgeConfigSpec getSpec() {
        return spec;
    }

    public CommentedConfig getConfigData() {
        return data;
    }

    /** Loads the config: a fresh in-memory config filled with the spec's defaults. */
    void load() {
        data = CommentedConfig.inMemory();
        spec.setConfig(data);
    }
}
