/*
 * Builds every block, item, block entity type, menu, entity type, recipe serializer, enchantment
 * and creative tab the mod adds, all under one namespace, then wires them and the mod's other
 * systems into Forge at load. The static fields only queue suppliers in deferred registers. The
 * constructor hands each register to the mod event bus, and the queued objects are created when
 * the registry events fire. Suppliers that call another entry's get() depend on that entry's
 * registry being filled first: block entity types and items look up blocks. The creative tab walks
 * the item register in declaration order.
 */
package solvedor;

import solvedor.aura.AuraCoreEntity;
import solvedor.aura.AuraCoreInfusion;
import solvedor.aura.AuraEffectsConfig;
import solvedor.aura.AuraPylonBlock;
import solvedor.aura.AuraPylonEntity;
import solvedor.aura.GadEffects;
import solvedor.aura.HeldEssenceEntity;
import solvedor.aura.StandardAuraEffects;
import solvedor.automation.ArcaneDropperBlock;
import solvedor.automation.ArcaneDropperBlockEntity;
import solvedor.automation.BlockProtector;
import solvedor.automation.BlockProtectorEntity;
import solvedor.automation.PackagerBlock;
import solvedor.automation.PackagerBlockEntity;
import solvedor.automation.PackagerMenu;
import solvedor.automation.PackagerRecipe;
import solvedor.automation.RemoteJarBlock;
import solvedor.automation.RemoteJarEntity;
import solvedor.automation.RemoteJarRecipe;
import solvedor.automation.StickyJarBlock;
import solvedor.automation.StickyJarBlockEntity;
import solvedor.automation.StickyJarRecipe;
import solvedor.claw.InfusionClawBlock;
import solvedor.claw.InfusionClawEntity;
import solvedor.claw.InfusionClawMenu;
import solvedor.compressor.AncientPedestalBlock;
import solvedor.compressor.AncientPedestalEntity;
import solvedor.compressor.DarknessElementEntity;
import solvedor.compressor.EssentiaCompressorBlock;
import solvedor.compressor.EssentiaCompressorEntity;
import solvedor.disguise.DisguiseInfusion;
import solvedor.disguise.DisguiseIngredient;
import solvedor.disguise.DisguiseNetwork;
import solvedor.enchantment.RevealerEnchantment;
import solvedor.familiar.FamiliarNetwork;
import solvedor.familiar.FamiliarRecipes;
import solvedor.golem.GadGolems;
import solvedor.golem.GolemShieldInfusion;
import solvedor.golem.SilverwoodGolemEntity;
import solvedor.item.AdditionalGolemCoreItem;
import solvedor.item.ArcanePackageItem;
import solvedor.item.AuraCoreItem;
import solvedor.item.AuraPylonItem;
import solvedor.item.CompressorBlockItem;
import solvedor.item.CreativeNodeItem;
import solvedor.item.DarknessElementItem;
import solvedor.item.DropperBlockItem;
import solvedor.item.EtherealFamiliarItem;
import solvedor.item.ExtendedNodeJarItem;
import solvedor.item.InfusionClawItem;
import solvedor.item.KnowledgeBookItem;
import solvedor.item.ManipulationFocusItem;
import solvedor.item.PackagerBlockItem;
import solvedor.item.ProtectorBlockItem;
import solvedor.item.RemoteJarItem;
import solvedor.item.SilverwoodGolemItem;
import solvedor.knowledge.HeldResearchEntity;
import solvedor.knowledge.KnowledgeBookBlock;
import solvedor.knowledge.KnowledgeBookEntity;
import solvedor.maze.AdditionalPortalBlock;
import solvedor.maze.AdditionalPortalEntity;
import solvedor.maze.MazeSessions;
import solvedor.node.ExtendedNodeBlock;
import solvedor.node.ExtendedNodeEntity;
import solvedor.node.ExtendedNodeJarBlock;
import solvedor.node.ExtendedNodeJarEntity;
import solvedor.node.GadConfigCondition;
import solvedor.node.ManipulationFocusBlock;
import solvedor.node.ManipulatorPillarBlock;
import solvedor.node.NodeCaptureIntegration;
import solvedor.node.NodeManipulatorBlock;
import solvedor.node.NodeManipulatorEntity;
import solvedor.node.NodeVisualNetwork;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.stream.Stream;

import net.minecraft.core.registries.Registries;
import net.minecraft.world.inventory.MenuType;
import net.minecraft.world.item.crafting.RecipeSerializer;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraftforge.common.crafting.CraftingHelper;
import net.minecraftforge.common.extensions.IForgeMenuType;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.config.ModConfig;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

import tc4revival.content.RevealingGear;

/**
 * The mod's start: its registries, configs and creative tab.
 */
@Mod(Gadomancy.MODID)
public class Gadomancy {
    /**
     * Every register below uses this namespace, so each path is registered as "gadomancy:" plus
     * that path, for example "gadomancy:arcane_dropper".
     */
    public static final String MODID = "gadomancy";

    /**
     * A deferred register only records names and suppliers. Nothing is built until it is added to
     * the bus in the constructor, so any new register here also needs its own register(bus) call
     * there.
     */
    public static final DeferredRegister<Block> BLOCKS = DeferredRegister.create(ForgeRegistries.BLOCKS, MODID);
    public static final DeferredRegister<Item> ITEMS = DeferredRegister.create(ForgeRegistries.ITEMS, MODID);
    public static final DeferredRegister<BlockEntityType<?>> BLOCK_ENTITIES = DeferredRegister.create(ForgeRegistries.BLOCK_ENTITY_TYPES, MODID);
    public static final DeferredRegister<MenuType<?>> MENUS = DeferredRegister.create(ForgeRegistries.MENU_TYPES, MODID);
    public static final DeferredRegister<EntityType<?>> ENTITIES = DeferredRegister.create(ForgeRegistries.ENTITY_TYPES, MODID);
    public static final DeferredRegister<RecipeSerializer<?>> RECIPE_SERIALIZERS = DeferredRegister.create(ForgeRegistries.RECIPE_SERIALIZERS, MODID);
    public static final DeferredRegister<Enchantment> ENCHANTMENTS = DeferredRegister.create(ForgeRegistries.ENCHANTMENTS, MODID);
    /**
     * Creative tabs are addressed by the vanilla registry key rather than a Forge registry, but
     * they are deferred the same way.
     */
    public static final DeferredRegister<CreativeModeTab> TABS = DeferredRegister.create(Registries.CREATIVE_MODE_TAB, MODID);

    public static final RegistryObject<ArcaneDropperBlock> DROPPER = BLOCKS.register("arcane_dropper", ArcaneDropperBlock::new);
    /**
     * The supplier calls DROPPER.get(), which works only because blocks are registered before
     * block entity types. The builder's only valid block is the dropper, and the null is the
     * absent data-fixer type.
     */
    public static final RegistryObject<BlockEntityType<ArcaneDropperBlockEntity>> DROPPER_BE = BLOCK_ENTITIES.register("arcane_dropper",
        () -> BlockEntityType.Builder.m_155273_(ArcaneDropperBlockEntity::new, DROPPER.get()).m_58966_(null));
    /**
     * The item reuses the block's path. Names need only be unique within one register, so the same
     * path in BLOCKS and ITEMS does not clash.
     */
    public static final RegistryObject<Item> DROPPER_ITEM = ITEMS.register("arcane_dropper", DropperBlockItem::new);

    public static final RegistryObject<BlockProtector> PROTECTOR = BLOCKS.register("block_protector", BlockProtector::new);
    /**
     * Same pattern as the dropper: a type valid only on the protector block, built once that block
     * exists.
     */
    public static final RegistryObject<BlockEntityType<BlockProtectorEntity>> PROTECTOR_BE = BLOCK_ENTITIES.register("block_protector",
        () -> BlockEntityType.Builder.m_155273_(BlockProtectorEntity::new, PROTECTOR.get()).m_58966_(null));
    public static final RegistryObject<Item> PROTECTOR_ITEM = ITEMS.register("block_protector", ProtectorBlockItem::new);

    public static final RegistryObject<InfusionClawBlock> CLAW = BLOCKS.register("infusion_claw", InfusionClawBlock::new);
    public static final RegistryObject<BlockEntityType<InfusionClawEntity>> CLAW_BE = BLOCK_ENTITIES.register("infusion_claw",
        () -> BlockEntityType.Builder.m_155273_(InfusionClawEntity::new, CLAW.get()).m_58966_(null));
    // The client's copy of the menu finds the claw at the position NetworkHooks.openScreen writes.
    public static final RegistryObject<MenuType<InfusionClawMenu>> CLAW_MENU = MENUS.register("infusion_claw",
        () -> IForgeMenuType.create((id, inventory, data) -> new InfusionClawMenu(id, inventory,
            (InfusionClawEntity) inventory.f_35978_.m_9236_().m_7702_(data.m_130135_()))));
    /**
     * The claw's item is declared after its menu, so it appears after the dropper and protector
     * items in the creative tab's walk over ITEMS.
     */
    public static final RegistryObject<Item> CLAW_ITEM = ITEMS.register("infusion_claw", InfusionClawItem::new);

    public static final RegistryObject<EssentiaCompressorBlock> COMPRESSOR = BLOCKS.register("essentia_compressor", EssentiaCompressorBlock::new);
    public static final RegistryObject<BlockEntityType<EssentiaCompressorEntity>> COMPRESSOR_BE = BLOCK_ENTITIES.register("essentia_compressor",
        () -> BlockEntityType.Builder.m_155273_(EssentiaCompressorEntity::new, COMPRESSOR.get()).m_58966_(null));
    public static final RegistryObject<Item> COMPRESSOR_ITEM = ITEMS.register("essentia_compressor", CompressorBlockItem::new);

    public static final RegistryObject<AncientPedestalBlock> ANCIENT_PEDESTAL = BLOCKS.register("ancient_pedestal", AncientPedestalBlock::new);
    public static final RegistryObject<BlockEntityType<AncientPedestalEntity>> ANCIENT_PEDESTAL_BE = BLOCK_ENTITIES.register("ancient_pedestal",
        () -> BlockEntityType.Builder.m_155273_(AncientPedestalEntity::new, ANCIENT_PEDESTAL.get()).m_58966_(null));
    /**
     * The pedestal gets a plain BlockItem with no item class of its own. Its supplier runs at item
     * registration, after the block is built.
     */
    public static final RegistryObject<Item> ANCIENT_PEDESTAL_ITEM = ITEMS.register("ancient_pedestal", () -> new BlockItem(ANCIENT_PEDESTAL.get(), new Item.Properties()));

    public static final RegistryObject<DarknessElementItem> DARKNESS_ELEMENT = ITEMS.register("darkness_element", DarknessElementItem::new);
    /**
     * A miscellaneous-category entity with a 0.25 by 0.25 hitbox. The string given to the final
     * build call repeats the registry path.
     */
    public static final RegistryObject<EntityType<DarknessElementEntity>> DARKNESS_ENTITY = ENTITIES.register("darkness_element",
        () -> EntityType.Builder.<DarknessElementEntity>m_20704_(DarknessElementEntity::new, MobCategory.MISC).m_20699_(0.25f, 0.25f).m_20712_("darkness_element"));

    public static final RegistryObject<PackagerBlock> PACKAGER = BLOCKS.register("arcane_packager", PackagerBlock::new);
    public static final RegistryObject<BlockEntityType<PackagerBlockEntity>> PACKAGER_BE = BLOCK_ENTITIES.register("arcane_packager",
        () -> BlockEntityType.Builder.m_155273_(PackagerBlockEntity::new, PACKAGER.get()).m_58966_(null));
    public static final RegistryObject<Item> PACKAGER_ITEM = ITEMS.register("arcane_packager", PackagerBlockItem::new);
    // The client's copy of the menu finds the machine at the position the server wrote when opening it.
    public static final RegistryObject<MenuType<PackagerMenu>> PACKAGER_MENU = MENUS.register("arcane_packager",
        () -> IForgeMenuType.create((id, inventory, data) ->
            new PackagerMenu(id, inventory, (PackagerBlockEntity) inventory.f_35978_.m_9236_().m_7702_(data.m_130135_()))));
    public static final RegistryObject<RecipeSerializer<PackagerRecipe>> PACKAGER_RECIPE = RECIPE_SERIALIZERS.register("arcane_packager",
        PackagerRecipe.Serializer::new);
    /**
     * The plain and disguised packages are two separate items built from one class, differing only
     * in the flag.
     */
    public static final RegistryObject<ArcanePackageItem> PACKAGE = ITEMS.register("arcane_package", () -> new ArcanePackageItem(false));
    public static final RegistryObject<ArcanePackageItem> DISGUISED_PACKAGE = ITEMS.register("disguised_package", () -> new ArcanePackageItem(true));

    public static final RegistryObject<Block> STICKY = BLOCKS.register("sticky_jar", StickyJarBlock::new);
    public static final RegistryObject<BlockEntityType<StickyJarBlockEntity>> STICKY_BE = BLOCK_ENTITIES.register("sticky_jar",
        () -> BlockEntityType.Builder.m_155273_(StickyJarBlockEntity::new, STICKY.get()).m_58966_(null));
    /**
     * Jars read their recipes through these serializers, and each serializer's path becomes the
     * recipe "type" that its JSON names.
     */
    public static final RegistryObject<RecipeSerializer<StickyJarRecipe>> STICKY_RECIPE = RECIPE_SERIALIZERS.register("sticky_jar",
        StickyJarRecipe.Serializer::new);
    public static final RegistryObject<Block> REMOTE_JAR = BLOCKS.register("remote_jar", RemoteJarBlock::new);
    public static final RegistryObject<BlockEntityType<RemoteJarEntity>> REMOTE_JAR_BE = BLOCK_ENTITIES.register("remote_jar",
        () -> BlockEntityType.Builder.m_155273_(RemoteJarEntity::new, REMOTE_JAR.get()).m_58966_(null));
    /**
     * Registered as a RemoteJarItem rather than a plain Item, so its placement and binding code
     * runs, and the tab sees it as that class.
     */
    public static final RegistryObject<RemoteJarItem> REMOTE_JAR_ITEM = ITEMS.register("remote_jar", RemoteJarItem::new);
    public static final RegistryObject<RecipeSerializer<RemoteJarRecipe>> REMOTE_JAR_RECIPE = RECIPE_SERIALIZERS.register("remote_jar",
        RemoteJarRecipe.Serializer::new);

    /**
     * Aspect name to item, filled by the static block below. Its linked order matches the order of
     * Stream.of, so lookups and iteration both follow that list.
     */
    public static final Map<String, RegistryObject<Item>> AURA_CORES = new LinkedHashMap<>();

    static {
        // Static initialisers run in textual order: this block must stay below ITEMS, or ITEMS
        // would still be null here. "aer", for example, registers "aura_core_aer" with new
        // AuraCoreItem("aer"), which gives seven items starting with "aura_core_blank".
        Stream.of("blank", "aer", "ignis", "aqua", "terra", "ordo", "perditio")
            .forEach(aspect -> AURA_CORES.put(aspect, ITEMS.register("aura_core_" + aspect, () -> new AuraCoreItem(aspect))));
    }

    /**
     * Declared after the core items, so in the tab the seven cores sit between the remote jar and
     * the pylon items.
     */
    public static final RegistryObject<EntityType<AuraCoreEntity>> AURA_ENTITY = ENTITIES.register("aura_core",
        () -> EntityType.Builder.<AuraCoreEntity>m_20704_(AuraCoreEntity::new, MobCategory.MISC).m_20699_(0.25f, 0.25f).m_20712_("aura_core"));
    public static final RegistryObject<RecipeSerializer<AuraCoreInfusion>> AURA_RECIPE = RECIPE_SERIALIZERS.register("aura_core", AuraCoreInfusion.Serializer::new);
    public static final RegistryObject<AuraPylonBlock> PYLON = BLOCKS.register("aura_pylon", () -> new AuraPylonBlock(false));
    public static final RegistryObject<AuraPylonBlock> PYLON_CAP = BLOCKS.register("aura_pylon_cap", () -> new AuraPylonBlock(true));
    /**
     * One block entity type serves both pylon blocks, so an AuraPylonEntity can sit in either the
     * plain pylon or the cap.
     */
    public static final RegistryObject<BlockEntityType<AuraPylonEntity>> PYLON_BE = BLOCK_ENTITIES.register("aura_pylon",
        () -> BlockEntityType.Builder.m_155273_(AuraPylonEntity::new, PYLON.get(), PYLON_CAP.get()).m_58966_(null));
    public static final RegistryObject<AuraPylonItem> PYLON_ITEM = ITEMS.register("aura_pylon", () -> new AuraPylonItem(false));
    /**
     * The boolean matches the one given to PYLON_CAP, pairing this item with the cap block.
     */
    public static final RegistryObject<AuraPylonItem> PYLON_CAP_ITEM = ITEMS.register("aura_pylon_cap", () -> new AuraPylonItem(true));
    /**
     * Same 0.25 by 0.25 miscellaneous entity shape as the core and darkness element.
     */
    public static final RegistryObject<EntityType<HeldEssenceEntity>> HELD_ESSENCE = ENTITIES.register("held_essence",
        () -> EntityType.Builder.<HeldEssenceEntity>m_20704_(HeldEssenceEntity::new, MobCategory.MISC).m_20699_(0.25f, 0.25f).m_20712_("held_essence"));

    public static final RegistryObject<Block> KNOWLEDGE_BOOK = BLOCKS.register("knowledge_book", KnowledgeBookBlock::new);
    /**
     * The book's block entity is tied to the knowledge book block alone.
     */
    public static final RegistryObject<BlockEntityType<KnowledgeBookEntity>> KNOWLEDGE_BOOK_BE = BLOCK_ENTITIES.register("knowledge_book",
        () -> BlockEntityType.Builder.m_155273_(KnowledgeBookEntity::new, KNOWLEDGE_BOOK.get()).m_58966_(null));
    public static final RegistryObject<Item> KNOWLEDGE_BOOK_ITEM = ITEMS.register("knowledge_book", KnowledgeBookItem::new);
    public static final RegistryObject<EntityType<HeldResearchEntity>> HELD_RESEARCH = ENTITIES.register("held_research",
        () -> EntityType.Builder.<HeldResearchEntity>m_20704_(HeldResearchEntity::new, MobCategory.MISC).m_20699_(0.25f, 0.25f).m_20712_("held_research"));

    /**
     * The only entity here with a non-cube hitbox: 0.4 wide and 0.95 tall.
     */
    public static final RegistryObject<EntityType<SilverwoodGolemEntity>> SILVERWOOD_ENTITY = ENTITIES.register("silverwood_golem",
        () -> EntityType.Builder.<SilverwoodGolemEntity>m_20704_(SilverwoodGolemEntity::new, MobCategory.MISC).m_20699_(0.4f, 0.95f).m_20712_("silverwood_golem"));
    public static final RegistryObject<SilverwoodGolemItem> SILVERWOOD_GOLEM = ITEMS.register("silverwood_golem", SilverwoodGolemItem::new);
    /**
     * GadGolems.BREAK is read inside the supplier, so the core type is fetched at item
     * registration rather than when this class loads.
     */
    public static final RegistryObject<AdditionalGolemCoreItem> BREAK_CORE = ITEMS.register("golem_core_break", () -> new AdditionalGolemCoreItem(GadGolems.BREAK));
    public static final RegistryObject<AdditionalGolemCoreItem> BODYGUARD_CORE = ITEMS.register("golem_core_bodyguard", () -> new AdditionalGolemCoreItem(GadGolems.BODYGUARD));
    public static final RegistryObject<RecipeSerializer<GolemShieldInfusion>> GOLEM_SHIELD_RECIPE = RECIPE_SERIALIZERS.register("golem_runic_shield", GolemShieldInfusion.Serializer::new);

    public static final RegistryObject<EtherealFamiliarItem> ETHEREAL_FAMILIAR = ITEMS.register("ethereal_familiar", EtherealFamiliarItem::new);
    /**
     * Registers the disguise infusion's serializer under the recipe type name "armor_disguise".
     */
    public static final RegistryObject<RecipeSerializer<DisguiseInfusion>> DISGUISE_RECIPE = RECIPE_SERIALIZERS.register("armor_disguise", DisguiseInfusion.Serializer::new);
    /**
     * The revealer check is also handed to RevealingGear in the constructor.
     */
    public static final RegistryObject<RevealerEnchantment> REVEALER = ENCHANTMENTS.register("revealer", RevealerEnchantment::new);

    public static final RegistryObject<ExtendedNodeBlock> EXTENDED_NODE = BLOCKS.register("extended_node", ExtendedNodeBlock::new);
    public static final RegistryObject<BlockEntityType<ExtendedNodeEntity>> EXTENDED_NODE_BE = BLOCK_ENTITIES.register("extended_node",
        () -> BlockEntityType.Builder.m_155273_(ExtendedNodeEntity::new, EXTENDED_NODE.get()).m_58966_(null));
    public static final RegistryObject<ExtendedNodeJarBlock> EXTENDED_JAR = BLOCKS.register("extended_node_jar", ExtendedNodeJarBlock::new);
    public static final RegistryObject<BlockEntityType<ExtendedNodeJarEntity>> EXTENDED_JAR_BE = BLOCK_ENTITIES.register("extended_node_jar",
        () -> BlockEntityType.Builder.m_155273_(ExtendedNodeJarEntity::new, EXTENDED_JAR.get()).m_58966_(null));
    public static final RegistryObject<ExtendedNodeJarItem> EXTENDED_JAR_ITEM = ITEMS.register("extended_node_jar", ExtendedNodeJarItem::new);
    public static final RegistryObject<NodeManipulatorBlock> MANIPULATOR = BLOCKS.register("node_manipulator", NodeManipulatorBlock::new);
    public static final RegistryObject<BlockEntityType<NodeManipulatorEntity>> MANIPULATOR_BE = BLOCK_ENTITIES.register("node_manipulator",
        () -> BlockEntityType.Builder.m_155273_(NodeManipulatorEntity::new, MANIPULATOR.get()).m_58966_(null));
    public static final RegistryObject<ManipulationFocusBlock> RANDOMIZATION_FOCUS = BLOCKS.register("randomization_focus", () -> new ManipulationFocusBlock(false));
    public static final RegistryObject<ManipulationFocusBlock> PORTAL_FOCUS = BLOCKS.register("portal_focus", () -> new ManipulationFocusBlock(true));
    /**
     * Like the pylon, one focus entity type serves both focus blocks, the randomization and the
     * portal variant.
     */
    public static final RegistryObject<BlockEntityType<ManipulationFocusBlock.FocusEntity>> FOCUS_BE = BLOCK_ENTITIES.register("manipulation_focus",
        () -> BlockEntityType.Builder.m_155273_(ManipulationFocusBlock.FocusEntity::new, RANDOMIZATION_FOCUS.get(), PORTAL_FOCUS.get()).m_58966_(null));
    public static final RegistryObject<ManipulationFocusItem> RANDOMIZATION_FOCUS_ITEM = ITEMS.register("randomization_focus", () -> new ManipulationFocusItem(false));
    public static final RegistryObject<ManipulationFocusItem> PORTAL_FOCUS_ITEM = ITEMS.register("portal_focus", () -> new ManipulationFocusItem(true));
    public static final RegistryObject<ManipulatorPillarBlock> PILLAR = BLOCKS.register("manipulator_pillar", () -> new ManipulatorPillarBlock(false));
    public static final RegistryObject<ManipulatorPillarBlock> PILLAR_TOP = BLOCKS.register("manipulator_pillar_top", () -> new ManipulatorPillarBlock(true));
    /**
     * Only PILLAR is a valid block here, so a PillarEntity never exists in PILLAR_TOP.
     */
    public static final RegistryObject<BlockEntityType<ManipulatorPillarBlock.PillarEntity>> PILLAR_BE = BLOCK_ENTITIES.register("manipulator_pillar",
        () -> BlockEntityType.Builder.m_155273_(ManipulatorPillarBlock.PillarEntity::new, PILLAR.get()).m_58966_(null));
    public static final RegistryObject<AdditionalPortalBlock> ADDITIONAL_PORTAL = BLOCKS.register("additional_portal", AdditionalPortalBlock::new);
    public static final RegistryObject<BlockEntityType<AdditionalPortalEntity>> PORTAL_BE = BLOCK_ENTITIES.register("additional_portal",
        () -> BlockEntityType.Builder.m_155273_(AdditionalPortalEntity::new, ADDITIONAL_PORTAL.get()).m_58966_(null));
    /**
     * This item and the ethereal familiar are expanded into several stacks by the tab below
     * instead of one default stack.
     */
    public static final RegistryObject<CreativeNodeItem> CREATIVE_NODE = ITEMS.register("creative_node", CreativeNodeItem::new);

    /**
     * The tab's title comes from the translation key "itemGroup.gadomancy", and its icon is a
     * fresh dropper stack.
     */
    public static final RegistryObject<CreativeModeTab> TAB = TABS.register("main", () -> CreativeModeTab.m_257815_()
        .m_257941_(Component.m_237115_("itemGroup.gadomancy"))
        .m_257737_(() -> new ItemStack(DROPPER_ITEM.get()))
        .m_257501_((parameters, output) -> ITEMS.getEntries().forEach(item -> {
            // Items come in registration order. The two special items contribute only their listed
            // stacks, never a plain default stack, and every other item adds one default stack.
            if (item.get() instanceof EtherealFamiliarItem) EtherealFamiliarItem.creative(item.get()).forEach(output::m_246342_);
            else if (item.get() instanceof CreativeNodeItem) CreativeNodeItem.variants(item.get()).forEach(output::m_246342_);
            else output.m_246326_(item.get());
        }))
        .m_257652_());

    /**
     * Forge builds this once at load. Everything below must run before the registry events, which
     * is why the registers are attached here.
     */
    public Gadomancy() {
        IEventBus bus = FMLJavaModLoadingContext.get().getModEventBus();
        // A register never attached to the bus leaves its RegistryObjects empty, and their get()
        // then throws. The attachment order here does not decide the registry order, which Forge
        // fixes itself.
        BLOCKS.register(bus);
        ITEMS.register(bus);
        BLOCK_ENTITIES.register(bus);
        MENUS.register(bus);
        ENTITIES.register(bus);
        RECIPE_SERIALIZERS.register(bus);
        ENCHANTMENTS.register(bus);
        TABS.register(bus);
        // The mob effects get their own register, owned by GadEffects, which is attached to the
        // same bus.
        GadEffects.EFFECTS.register(bus);
        // The aura effects read the registered mob effects and the host's vis cost attribute.
        bus.addListener(EventPriority.NORMAL, false, FMLCommonSetupEvent.class, event -> StandardAuraEffects.register());
        // Takes the bus, unlike the calls after it, so it can hang its own mod-bus listeners
        // there.
        FamiliarRecipes.register(bus);
        RevivalFeatures.register();
        // The aura effects' config is server-side, so it is loaded per world, and the client
        // config holds settings for this game instance only.
        ModLoadingContext.get().registerConfig(ModConfig.Type.SERVER, AuraEffectsConfig.SPEC);
        ModLoadingContext.get().registerConfig(ModConfig.Type.CLIENT, ClientConfig.SPEC);
        GadGolems.register();
        FamiliarNetwork.register();
        DisguiseNetwork.register();
        DisguiseIngredient.register();
        // The check is passed in as a method reference, to be called later, not evaluated here.
        RevealingGear.register(RevealerEnchantment::active);
        NodeVisualNetwork.register();
        MazeSessions.register();
        // Adds this condition type to Forge's recipe conditions, so recipe JSON can name it in its
        // conditions.
        CraftingHelper.register(new GadConfigCondition.Serializer());
        NodeCaptureIntegration.setup();
    }
}
