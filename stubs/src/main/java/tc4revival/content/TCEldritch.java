// Stand-in for the host mod's eldritch blocks and items (the maze's stones, portal, obelisk and lock, the eldritch
// eye), the outer lands' key, and their registration.
package tc4revival.content;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class TCEldritch {
    static final DeferredRegister<Block> BLOCKS = DeferredRegister.create(ForgeRegistries.BLOCKS, "thaumcraft");
    static final DeferredRegister<Item> ITEMS = DeferredRegister.create(ForgeRegistries.ITEMS, "thaumcraft");
    static final DeferredRegister<BlockEntityType<?>> BLOCK_ENTITIES = DeferredRegister.create(ForgeRegistries.BLOCK_ENTITY_TYPES, "thaumcraft");

    public static final ResourceKey<Level> OUTER_LANDS = ResourceKey.m_135785_(Registries.f_256858_, new ResourceLocation("thaumcraft", "outer_lands"));

    public static final RegistryObject<Block> STONE = stone("eldritch_stone");
    public static final RegistryObject<Block> PEDESTAL_STONE = stone("eldritch_pedestal_stone");
    public static final RegistryObject<Block> CAP = stone("eldritch_cap");
    public static final RegistryObject<Block> OBELISK = stone("eldritch_obelisk");
    public static final RegistryObject<Block> OBELISK_SEGMENT = stone("eldritch_obelisk_segment");
    public static final RegistryObject<Block> PORTAL = BLOCKS.register("eldritch_portal", EldritchPortalBlock::new);
    public static final RegistryObject<Block> LOCK = BLOCKS.register("eldritch_lock", EldritchLockBlock::new);
    public static final RegistryObject<BlockEntityType<EldritchLockBlockEntity>> LOCK_BE = BLOCK_ENTITIES.register("eldritch_lock",
        () -> BlockEntityType.Builder.m_155273_(EldritchLockBlockEntity::new, LOCK.get()).m_58966_(null));
    public static final RegistryObject<Item> ELDRITCH_EYE = ITEMS.register("eldritch_eye", () -> new Item(new Item.Properties()));
    /** The key a player opens a boss room's lock with. */
    public static final RegistryObject<Item> RUNED_TABLET = ITEMS.register("runed_tablet", () -> new Item(new Item.Properties()));

    static {
        ITEMS.register("eldritch_stone", () -> new BlockItem(STONE.get(), new Item.Properties()));
        ITEMS.register("eldritch_pedestal_stone", () -> new BlockItem(PEDESTAL_STONE.get(), new Item.Properties()));
    }

    private static RegistryObject<Block> stone(String name) {
        return BLOCKS.register(name, () -> new Block(BlockBehaviour.Properties.m_284310_().m_60913_(-1f, 6000000f)));
    }

    public static void register(IEventBus bus) {
        BLOCKS.register(bus);
        ITEMS.register(bus);
        BLOCK_ENTITIES.register(bus);
    }
}
