// Stand-in for the host mod's main class: registers the host parts the add-on uses and the host's server config.
package tc4revival;

import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.config.ModConfig;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;

import tc4revival.config.TCConfig;
import tc4revival.content.TCArcane;
import tc4revival.content.TCAttributes;
import tc4revival.content.TCCleansing;
import tc4revival.content.TCEffects;
import tc4revival.content.TCEldritch;
import tc4revival.content.TCEntities;
import tc4revival.content.TCItems;
import tc4revival.content.TCRecipes;
import tc4revival.content.TCSounds;

@Mod("thaumcraft")
public class TC4Revival {
    public TC4Revival() {
        TCArcane.register(FMLJavaModLoadingContext.get().getModEventBus());
        TCItems.register(FMLJavaModLoadingContext.get().getModEventBus());
        TCEntities.register(FMLJavaModLoadingContext.get().getModEventBus());
        TCEldritch.register(FMLJavaModLoadingContext.get().getModEventBus());
        ModLoadingContext.get().registerConfig(ModConfig.Type.SERVER, TCConfig.SERVER_SPEC);
        ModLoadingContext.get().registerConfig(ModConfig.Type.CLIENT, TCConfig.CLIENT_SPEC);
        TCSounds.register(FMLJavaModLoadingContext.get().getModEventBus());
        TCRecipes.register(FMLJavaModLoadingContext.get().getModEventBus());
        TCEffects.register(FMLJavaModLoadingContext.get().getModEventBus());
        TCCleansing.register(FMLJavaModLoadingContext.get().getModEventBus());
        TCAttributes.register(FMLJavaModLoadingContext.get().getModEventBus());
    }
}
