/*
 * Holds the server-side revival config for this mod and registers it under its own TOML file,
 * together with a deferred recipe condition for ancient stones. The static block binds CONFIG to
 * SPEC only after build has produced SPEC.
 */
package solvedor;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.common.ForgeConfigSpec;
import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.fml.config.ModConfig;

import tc4revival.config.TCConfig;

import thaumcraft.api.config.FeatureRecipes;
import thaumcraft.api.config.RevivalConfig;

public final class RevivalFeatures {
    public static final RevivalConfig CONFIG;
    public static final ForgeConfigSpec SPEC;

    static {
        ForgeConfigSpec.Builder builder = new ForgeConfigSpec.Builder();
        CONFIG = new RevivalConfig(builder, true, () -> TCConfig.SERVER.revival.profile());
        SPEC = builder.build();
        CONFIG.bind(SPEC);
    }

    public static void register() {
        FeatureRecipes.deferCondition(ResourceLocation.parse("gadomancy:ancient_stones"));
        ModLoadingContext.get().registerConfig(ModConfig.Type.SERVER, SPEC, "gadomancy-revival-server.toml");
    }

    private RevivalFeatures() {
    }
}
