// Stand-in for the Curios mod's main class: worn curio items tick with their wearer.
package top.theillusivec4.curios;

import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.living.LivingEvent;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.fml.common.Mod;

import top.theillusivec4.curios.common.CuriosInventory;

@Mod("curios")
public class Curios {
    public Curios() {
        // Only ticking is wired here; Curios also syncs and renders.
        MinecraftForge.EVENT_BUS.addListener(EventPriority.NORMAL, false, LivingEvent.LivingTickEvent.class, CuriosInventory::tick);
    }
}
