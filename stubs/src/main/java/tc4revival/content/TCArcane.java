// Stand-in for the host mod's arcane blocks (bellows, essentia jars, essentia mirror, arcane pedestal, infusion matrix,
// flux, greatwood log, thaumium block, aura node, node jar, arcane workbench, crucible), the golem and its menu, the
// workbench's menu, and their registration.
package tc4revival.content;

import java.util.EnumMap;
import java.util.Locale;
import java.util.Map;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.inventory.MenuType;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraftforge.common.extensions.IForgeMenuType;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class TCArcane {
    static final DeferredRegister<Block> BLOCKS = DeferredRegister.create(ForgeRegistries.BLOCKS, "thaumcraft");
    static final DeferredRegister<BlockEntityType<?>> BLOCK_ENTITIES = DeferredRegister.create(ForgeRegistries.BLOCK_ENTITY_TYPES, "thaumcraft");
    static final DeferredRegister<EntityType<?>> ENTITIES = DeferredRegister.create(ForgeRegistries.ENTITY_TYPES, "thaumcraft");
    static final DeferredRegister<MenuType<?>> MENUS = DeferredRegister.create(ForgeRegistries.MENU_TYPES, "thaumcraft");

    public static final RegistryObject<Block> BELLOWS = BLOCKS.register("bellows", BellowsBlock::new);
    public static final RegistryObject<BlockEntityType<BellowsBlockEntity>> BELLOWS_BE = BLOCK_ENTITIES.register("bellows",
        () -> BlockEntityType.Builder.m_155273_(BellowsBlockEntity::new, BELLOWS.get()).m_58966_(null));
    public static final RegistryObject<EssentiaJarBlock> ESSENTIA_JAR = BLOCKS.register("essentia_jar", EssentiaJarBlock::new);
    public static final RegistryObject<EssentiaJarBlock> VOID_JAR = BLOCKS.register("void_jar", EssentiaJarBlock::new);
    public static final RegistryObject<BlockEntityType<EssentiaJarBlockEntity>> ESSENTIA_JAR_BE = BLOCK_ENTITIES.register("essentia_jar",
        () -> BlockEntityType.Builder.m_155273_(EssentiaJarBlockEntity::new, ESSENTIA_JAR.get(), VOID_JAR.get()).m_58966_(null));
    public static final RegistryObject<Block> ESSENTIA_MIRROR = BLOCKS.register("essentia_mirror", EssentiaMirrorBlock::new);
    public static final RegistryObject<BlockEntityType<EssentiaMirrorBlockEntity>> ESSENTIA_MIRROR_BE = BLOCK_ENTITIES.register("essentia_mirror",
        () -> BlockEntityType.Builder.m_155273_(EssentiaMirrorBlockEntity::new, ESSENTIA_MIRROR.get()).m_58966_(null));
    public static final RegistryObject<Block> GREATWOOD_LOG = BLOCKS.register("greatwood_log",
        () -> new Block(BlockBehaviour.Properties.m_284310_().m_60978_(2f)));
    public static final RegistryObject<Block> ARCANE_PEDESTAL = BLOCKS.register("pedestal_arcane", ArcanePedestalBlock::new);
    public static final RegistryObject<BlockEntityType<ArcanePedestalBlockEntity>> ARCANE_PEDESTAL_BE = BLOCK_ENTITIES.register("pedestal_arcane",
        () -> BlockEntityType.Builder.m_155273_(ArcanePedestalBlockEntity::new, ARCANE_PEDESTAL.get()).m_58966_(null));
    public static final RegistryObject<Block> INFUSION_MATRIX = BLOCKS.register("infusion_matrix", InfusionMatrixBlock::new);
    public static final RegistryObject<BlockEntityType<InfusionMatrixBlockEntity>> INFUSION_MATRIX_BE = BLOCK_ENTITIES.register("infusion_matrix",
        () -> BlockEntityType.Builder.m_155273_(InfusionMatrixBlockEntity::new, INFUSION_MATRIX.get()).m_58966_(null));
    public static final RegistryObject<Block> THAUMIUM_BLOCK = BLOCKS.register("thaumium_block", () -> new Block(BlockBehaviour.Properties.m_284310_().m_60913_(4f, 10f)));
    public static final RegistryObject<Block> AURA_NODE = BLOCKS.register("aura_node", AuraNodeBlock::new);
    public static final RegistryObject<BlockEntityType<AuraNodeBlockEntity>> AURA_NODE_BE = BLOCK_ENTITIES.register("aura_node",
        () -> BlockEntityType.Builder.m_155273_(AuraNodeBlockEntity::new, AURA_NODE.get()).m_58966_(null));
    public static final RegistryObject<Block> NODE_JAR = BLOCKS.register("node_jar", NodeJarBlock::new);
    public static final RegistryObject<BlockEntityType<NodeJarBlockEntity>> NODE_JAR_BE = BLOCK_ENTITIES.register("node_jar",
        () -> BlockEntityType.Builder.m_155273_(NodeJarBlockEntity::new, NODE_JAR.get()).m_58966_(null));
    /** The crucible a wand makes of a cauldron; a plain block here. */
    public static final RegistryObject<Block> CRUCIBLE = BLOCKS.register("crucible", () -> new Block(BlockBehaviour.Properties.m_284310_().m_60978_(3f)));
    public static final RegistryObject<Block> TAINT_FIBRE = BLOCKS.register("taint_fibre", TaintFibreBlock::new);
    public static final Map<ShardType, RegistryObject<CrystalClusterBlock>> CRYSTAL_CLUSTERS = new EnumMap<>(ShardType.class);

    static {
        for (ShardType type : ShardType.values()) {
            CRYSTAL_CLUSTERS.put(type, BLOCKS.register("crystal_cluster_" + type.name().toLowerCase(Locale.ROOT), () -> new CrystalClusterBlock(type)));
        }
    }

    public static final RegistryObject<Block> FLUX_GOO = BLOCKS.register("flux_goo", FluxBlock::new);
    public static final RegistryObject<Block> FLUX_GAS = BLOCKS.register("flux_gas", FluxBlock::new);

    public static final RegistryObject<EntityType<GolemEntity>> GOLEM = ENTITIES.register("golem",
        () -> EntityType.Builder.<GolemEntity>m_20704_(GolemEntity::new, MobCategory.MISC).m_20699_(0.4f, 0.95f).m_20712_("golem"));
    /** The client side reads the golem's entity id, then its visual data. */
    public static final RegistryObject<MenuType<GolemMenu>> GOLEM_MENU = MENUS.register("golem", () -> IForgeMenuType.create((id, inventory, extra) -> {
        GolemEntity golem = (GolemEntity) inventory.f_35978_.m_9236_().m_6815_(extra.readInt());
        golem.state().visualData(extra.m_130260_());
        return new GolemMenu(TCArcane.GOLEM_MENU.get(), id, inventory, golem);
    }));

    public static final RegistryObject<Block> ARCANE_WORKBENCH = BLOCKS.register("arcane_workbench", ArcaneWorkbenchBlock::new);
    public static final RegistryObject<MenuType<ArcaneWorkbenchMenu>> ARCANE_WORKBENCH_MENU = MENUS.register("arcane_workbench",
        () -> IForgeMenuType.create((id, inventory, extra) -> new ArcaneWorkbenchMenu(id, inventory)));

    public static void register(IEventBus bus) {
        BLOCKS.register(bus);
        BLOCK_ENTITIES.register(bus);
        ENTITIES.register(bus);
        MENUS.register(bus);
    }
}
