// Stand-in for Forge's ModLoadingContext: config registration.
package net.minecraftforge.fml;

import net.minecraftforge.common.ForgeConfigSpec;
import net.minecraftforge.fml.config.ConfigTracker;
import net.minecraftforge.fml.config.ModConfig;

public class ModLoadingContext {
    private static final ModLoadingContext INSTANCE = new ModLoadingContext();

    public static ModLoadingContext get() {
        return INSTANCE;
    }

    public void registerConfig(ModConfig.Type type, ForgeConfigSpec spec) {
        ConfigTracker.INSTANCE.trackConfig(new ModConfig(type, spec));
    }

    /** The file name is not used: configs are kept in memory. */
    public void registerConfig(ModConfig.Type type, ForgeConfigSpec spec, String fileName) {
        registerConfig(type, spec);
    }
}
