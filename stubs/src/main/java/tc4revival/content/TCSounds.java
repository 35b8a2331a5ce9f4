// Stand-in for the host mod's sounds (named only: sounds are not played).
package tc4revival.content;

import java.util.function.Supplier;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;

public class TCSounds {
    public static final Supplier<SoundEvent> GOLEM_UPGRADE = sound("upgrade");
    public static final Supplier<SoundEvent> ZAP = sound("zap");

    private static Supplier<SoundEvent> sound(String name) {
        SoundEvent sound = SoundEvent.m_262824_(new ResourceLocation("thaumcraft", name));
        return () -> sound;
    }
}
