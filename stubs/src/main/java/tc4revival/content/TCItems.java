// Stand-in for the host mod's items and their registration.
package tc4revival.content;

import net.minecraft.world.item.Item;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class TCItems {
    static final DeferredRegister<Item> ITEMS = DeferredRegister.create(ForgeRegistries.ITEMS, "thaumcraft");

    public static final RegistryObject<Item> ESSENTIA_JAR = ITEMS.register("essentia_jar", EssentiaJarItem::new);
    public static final RegistryObject<Item> WARDED_GLASS = ITEMS.register("warded_glass", () -> new Item(new Item.Properties()));
    public static final RegistryObject<Item> GREATWOOD_PLANKS = ITEMS.register("greatwood_planks", () -> new Item(new Item.Properties()));
    public static final RegistryObject<Item> ARCANE_WORKBENCH = ITEMS.register("arcane_workbench", () -> new Item(new Item.Properties()));

    public static void register(IEventBus bus) {
        ITEMS.register(bus);
    }
}
