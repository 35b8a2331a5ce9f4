// Stand-in for the host mod's items and their registration.
package tc4revival.content;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.ArmorItem;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class TCItems {
    static final DeferredRegister<Item> ITEMS = DeferredRegister.create(ForgeRegistries.ITEMS, "thaumcraft");

    public static final RegistryObject<Item> ESSENTIA_JAR = ITEMS.register("essentia_jar", () -> new EssentiaJarItem(TCArcane.ESSENTIA_JAR.get()));
    public static final RegistryObject<Item> VOID_JAR = ITEMS.register("void_jar", () -> new EssentiaJarItem(TCArcane.VOID_JAR.get()));
    public static final RegistryObject<Item> FILLED_JAR = ITEMS.register("filled_jar", () -> new EssentiaJarItem(TCArcane.ESSENTIA_JAR.get()));
    public static final RegistryObject<Item> FILLED_VOID_JAR = ITEMS.register("filled_void_jar", () -> new EssentiaJarItem(TCArcane.VOID_JAR.get()));
    public static final RegistryObject<Item> JAR_LABEL = ITEMS.register("jar_label", JarLabelItem::new);
    public static final RegistryObject<Item> ESSENTIA_MIRROR = ITEMS.register("essentia_mirror",
        () -> new BlockItem(TCArcane.ESSENTIA_MIRROR.get(), new Item.Properties()));
    public static final RegistryObject<Item> GREATWOOD_LOG = ITEMS.register("greatwood_log",
        () -> new BlockItem(TCArcane.GREATWOOD_LOG.get(), new Item.Properties()));
    public static final RegistryObject<CastingWandItem> CASTING_WAND = ITEMS.register("wand_casting", CastingWandItem::new);
    public static final RegistryObject<Item> PRIMAL_FOCUS = ITEMS.register("focus_primal", PrimalFocusItem::new);
    public static final RegistryObject<Item> ARCHITECT_FOCUS = ITEMS.register("focus_architect", ArchitectFocusItem::new);
    public static final RegistryObject<Item> WARDED_GLASS = ITEMS.register("warded_glass", () -> new Item(new Item.Properties()));
    public static final RegistryObject<Item> GREATWOOD_PLANKS = ITEMS.register("greatwood_planks", () -> new Item(new Item.Properties()));
    public static final RegistryObject<Item> ARCANE_WORKBENCH = ITEMS.register("arcane_workbench", () -> new BlockItem(TCArcane.ARCANE_WORKBENCH.get(), new Item.Properties()));
    public static final RegistryObject<Item> THAUMONOMICON = ITEMS.register("thaumonomicon", () -> new Item(new Item.Properties().m_41487_(1)));
    public static final RegistryObject<Item> RESEARCH_NOTES = ITEMS.register("research_notes", ResearchNotesItem::new);
    public static final RegistryObject<Item> DISCOVERY = ITEMS.register("discovery", ResearchNotesItem::new);
    public static final RegistryObject<Item> GOLEM_BELL = ITEMS.register("golem_bell", () -> new GolemBellItem(new Item.Properties().m_41487_(1)));
    public static final Map<ShardType, RegistryObject<Item>> SHARDS = new EnumMap<>(ShardType.class);

    static {
        for (ShardType type : ShardType.values()) {
            SHARDS.put(type, ITEMS.register("shard_" + type.name().toLowerCase(Locale.ROOT), () -> new Item(new Item.Properties())));
        }
    }

    public static final RegistryObject<Item> WISP_ESSENCE = ITEMS.register("wisp_essence", WispEssenceItem::new);
    public static final RegistryObject<Item> GOGGLES = ITEMS.register("goggles", () -> new ArmorItem(EquipmentSlot.HEAD, new Item.Properties()));
    private static final Map<MaterialType, RegistryObject<Item>> MATERIALS = new EnumMap<>(MaterialType.class);
    private static final Map<RunicBaubleType, RegistryObject<Item>> RUNIC_BAUBLES = new EnumMap<>(RunicBaubleType.class);
    public static final RegistryObject<Item> CRYSTAL_ESSENCE = ITEMS.register("crystal_essence", EssenceCrystalItem::new);
    public static final RegistryObject<Item> MANA_BEAN = ITEMS.register("mana_bean", ManaBeanItem::new);
    public static final RegistryObject<Item> NODE_JAR = ITEMS.register("node_jar", () -> new BlockItem(TCArcane.NODE_JAR.get(), new Item.Properties().m_41487_(1)));
    public static final RegistryObject<Item> AURA_NODE = ITEMS.register("creative_node", CreativeAuraNodeItem::new);
    private static final Map<GolemMaterial, RegistryObject<Item>> GOLEMS = new EnumMap<>(GolemMaterial.class);
    private static final List<RegistryObject<Item>> CORES = new ArrayList<>(), UPGRADES = new ArrayList<>();

    static {
        for (MaterialType material : MaterialType.values()) {
            MATERIALS.put(material, ITEMS.register(material.id, () -> new Item(new Item.Properties())));
        }
        for (RunicBaubleType bauble : RunicBaubleType.values()) {
            RUNIC_BAUBLES.put(bauble, ITEMS.register("runic_" + bauble.name().toLowerCase(Locale.ROOT),
                () -> new Item(new Item.Properties().m_41487_(1))));
        }
        for (GolemMaterial material : GolemMaterial.values()) {
            GOLEMS.put(material, ITEMS.register("golem_" + material.name().toLowerCase(Locale.ROOT),
                () -> new GolemPlacerItem(new Item.Properties(), material, TCArcane.GOLEM)));
        }
        for (GolemCoreType core : GolemCoreType.values()) {
            CORES.add(ITEMS.register("golem_core_" + core.name().toLowerCase(Locale.ROOT),
                () -> new GolemComponentItem(new Item.Properties(), GolemComponentItem.Kind.CORE, core.ordinal())));
        }
        for (int upgrade = 0; upgrade < 6; upgrade++) {
            int index = upgrade;
            UPGRADES.add(ITEMS.register("golem_upgrade_" + upgrade,
                () -> new GolemComponentItem(new Item.Properties(), GolemComponentItem.Kind.UPGRADE, index)));
        }
    }

    public static Item material(MaterialType material) {
        return MATERIALS.get(material).get();
    }

    public static Item runicBauble(RunicBaubleType bauble) {
        return RUNIC_BAUBLES.get(bauble).get();
    }

    public static Item golem(GolemMaterial material) {
        return GOLEMS.get(material).get();
    }

    public static Item golemCore(int ordinal) {
        return CORES.get(ordinal).get();
    }

    public static Item golemUpgrade(int upgrade) {
        return UPGRADES.get(upgrade).get();
    }

    public static void register(IEventBus bus) {
        ITEMS.register(bus);
    }
}
