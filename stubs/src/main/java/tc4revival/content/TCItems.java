// Stand-in for the host mod's items and their registration.
package tc4revival.content;

import net.minecraft.world.item.Item;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class TCItems {
    static final DeferredRegister<Item> ITEMS = DeferredRegister.create(ForgeRegistries.ITEMS, "thaumcraft");

    public static final RegistryObject<Item> ESSENTIA_JAR = ITEMS.register("jar_normal", EssentiaJarItem::new);
    public static final RegistryObject<Item> RESEARCH_NOTES = ITEMS.register("research_notes", ResearchNotesItem::new);
    public static final RegistryObject<Item> DISCOVERY = ITEMS.register("discovery", ResearchNotesItem::new);

    public static void register(IEventBus bus) {
        ITEMS.register(bus);
    }
}
