// Stand-in for the host mod's status effects and their registration.
package tc4revival.content;

import net.minecraft.world.effect.MobEffect;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class TCEffects {
    static final DeferredRegister<MobEffect> EFFECTS = DeferredRegister.create(ForgeRegistries.MOB_EFFECTS, "thaumcraft");

    public static final RegistryObject<MobEffect> SUN_SCORNED = EFFECTS.register("sun_scorned", MobEffect::new);
    public static final RegistryObject<MobEffect> FLUX_TAINT = EFFECTS.register("flux_taint", MobEffect::new);

    public static void register(IEventBus bus) {
        EFFECTS.register(bus);
    }
}
