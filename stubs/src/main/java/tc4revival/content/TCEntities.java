// Stand-in for the host mod's entity types and their registration.
package tc4revival.content;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class TCEntities {
    static final DeferredRegister<EntityType<?>> ENTITIES = DeferredRegister.create(ForgeRegistries.ENTITY_TYPES, "thaumcraft");

    public static final RegistryObject<EntityType<SpecialItemEntity>> SPECIAL_ITEM = ENTITIES.register("special_item",
        () -> EntityType.Builder.<SpecialItemEntity>m_20704_(SpecialItemEntity::new, MobCategory.MISC).m_20699_(0.25f, 0.25f).m_20712_("special_item"));
    public static final RegistryObject<EntityType<PrimalOrbEntity>> PRIMAL_ORB = ENTITIES.register("primal_orb",
        () -> EntityType.Builder.<PrimalOrbEntity>m_20704_(PrimalOrbEntity::new, MobCategory.MISC).m_20699_(0.5f, 0.5f).m_20712_("primal_orb"));

    public static void register(IEventBus bus) {
        ENTITIES.register(bus);
    }
}
