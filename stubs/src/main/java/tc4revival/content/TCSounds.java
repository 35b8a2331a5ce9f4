// Stand-in for the host mod's sounds and their registration.
package tc4revival.content;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class TCSounds {
    static final DeferredRegister<SoundEvent> SOUNDS = DeferredRegister.create(ForgeRegistries.SOUND_EVENTS, "thaumcraft");

    public static final RegistryObject<SoundEvent> PAGE = sound("page");
    public static final RegistryObject<SoundEvent> WRITE = sound("write");
    public static final RegistryObject<SoundEvent> GOLEM_UPGRADE = sound("upgrade");
    public static final RegistryObject<SoundEvent> ZAP = sound("zap");
    public static final RegistryObject<SoundEvent> ICE = sound("ice");
    public static final RegistryObject<SoundEvent> EVIL_PORTAL = sound("evilportal");

    private static RegistryObject<SoundEvent> sound(String name) {
        return SOUNDS.register(name, () -> SoundEvent.m_262824_(new ResourceLocation("thaumcraft", name)));
    }

    public static void register(IEventBus bus) {
        SOUNDS.register(bus);
    }
}
