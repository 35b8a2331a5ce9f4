// Stand-in for the host mod's attributes and their registration: the vis cost every living entity pays through a wand
// (a multiplier, 1 by default).
package tc4revival.content;

import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.RangedAttribute;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class TCAttributes {
    static final DeferredRegister<Attribute> ATTRIBUTES = DeferredRegister.create(ForgeRegistries.ATTRIBUTES, "thaumcraft");

    public static final RegistryObject<Attribute> VIS_COST = ATTRIBUTES.register("vis_cost",
        () -> new RangedAttribute("attribute.name.thaumcraft.vis_cost", 1.0, 0.0, 10.0));

    public static void register(IEventBus bus) {
        ATTRIBUTES.register(bus);
    }
}
