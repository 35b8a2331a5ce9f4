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
    public static final RegistryObject<EntityType<AspectOrbEntity>> ASPECT_ORB = ENTITIES.register("aspect_orb",
        () -> EntityType.Builder.<AspectOrbEntity>m_20704_(AspectOrbEntity::new, MobCategory.MISC).m_20699_(0.125f, 0.125f).m_20712_("aspect_orb"));
    public static final RegistryObject<EntityType<WispEntity>> WISP = ENTITIES.register("wisp",
        () -> EntityType.Builder.<WispEntity>m_20704_(WispEntity::new, MobCategory.MONSTER).m_20699_(0.9f, 0.9f).m_20712_("wisp"));
    public static final RegistryObject<EntityType<BrainyZombieEntity>> BRAINY_ZOMBIE = ENTITIES.register("brainy_zombie",
        () -> EntityType.Builder.<BrainyZombieEntity>m_20704_(BrainyZombieEntity::new, MobCategory.MONSTER).m_20699_(0.6f, 1.95f).m_20712_("brainy_zombie"));
    public static final RegistryObject<EntityType<EldritchBossEntity>> ELDRITCH_GOLEM = boss("eldritch_golem", 1.75f, 3.5f);
    public static final RegistryObject<EntityType<EldritchWardenEntity>> ELDRITCH_WARDEN = ENTITIES.register("eldritch_warden",
        () -> EntityType.Builder.<EldritchWardenEntity>m_20704_(EldritchWardenEntity::new, MobCategory.MONSTER).m_20699_(0.8f, 2.25f).m_20712_("eldritch_warden"));
    public static final RegistryObject<EntityType<EldritchBossEntity>> CULTIST_PORTAL = boss("cultist_portal", 1.5f, 3f);
    public static final RegistryObject<EntityType<EldritchBossEntity>> TAINTACLE = boss("taintacle", 0.8f, 3f);
    public static final RegistryObject<EntityType<EldritchBossEntity>> TAINTACLE_GIANT = boss("taintacle_giant", 1.1f, 6f);

    private static RegistryObject<EntityType<EldritchBossEntity>> boss(String name, float width, float height) {
        return ENTITIES.register(name, () -> EntityType.Builder.<EldritchBossEntity>m_20704_(EldritchBossEntity::new, MobCategory.MONSTER).m_20699_(width, height).m_20712_(name));
    }

    public static void register(IEventBus bus) {
        ENTITIES.register(bus);
    }
}
