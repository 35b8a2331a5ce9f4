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
    public static final RegistryObject<CastingWandItem> CASTING_WAND = ITEMS.register("wand_casting", CastingWandItem::new);
    public static final RegistryObject<Item> PRIMAL_FOCUS = ITEMS.register("focus_primal", PrimalFocusItem::new);
    public static final RegistryObject<Item> THAUMONOMICON = ITEMS.register("thaumonomicon", () -> new Item(new Item.Properties().m_41487_(1)));

    public static void register(IEventBus bus) {
        ITEMS.register(bus);
    }
}
