/*
 * Places each of the mod's blocks and entities on the server through StandInClient, runs two
 * frames and checks the exact, ordered list of textures drawn under the matching renderer
 * description. Two parameterized tests read their cases from providers with the same names.
 * blockEntities pairs each block with a Consumer that fills the placed block entity, and entities
 * pairs each case with a factory that builds the entity for the server level. Both tests clean up
 * in finally blocks, so the next case starts on an empty spot.
 */
package solvedor.client;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.List;
import java.util.function.Consumer;
import java.util.function.Function;
import java.util.stream.Stream;

import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.Arguments;
import org.junit.jupiter.params.provider.MethodSource;

import solvedor.Gadomancy;
import solvedor.aura.AuraComposition;
import solvedor.aura.AuraCoreEntity;
import solvedor.aura.HeldEssenceEntity;
import solvedor.automation.StickyJarBlock;
import solvedor.compressor.DarknessElementEntity;
import solvedor.knowledge.HeldResearchEntity;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.Container;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraftforge.registries.RegistryObject;

import tc4revival.aspect.TCAspects;
import tc4revival.content.GolemEntity;
import tc4revival.content.GolemMaterial;
import tc4revival.content.GolemPlacerItem;
import tc4revival.content.TCItems;
import tc4revival.content.WispEssenceItem;

/** Each renderer GadomancyClient registers draws what is placed on the server, with its textures. */
class RenderersTest {
    /**
     * Texture path prefixes for the two namespaces, shared by every case.
     */
    private static final String GAD = "gadomancy:textures/", TC = "thaumcraft:textures/";

    static Stream<Arguments> blockEntities() {
        Consumer<BlockPos> none = pos -> {
        };
        // darkness and wand cast the block entity to Container and put one item in slot 0, so they
        // only suit blocks whose entity is a Container.
        Consumer<BlockPos> darkness = pos -> ((Container) StandInClient.level().m_7702_(pos)).m_6836_(0, stack(Gadomancy.DARKNESS_ELEMENT));
        Consumer<BlockPos> wand = pos -> ((Container) StandInClient.level().m_7702_(pos)).m_6836_(0, stack(TCItems.CASTING_WAND));
        // voidJar rewrites the placed state with StickyJarBlock.VOID set to true, so the same
        // sticky jar block is expected to draw the void jar texture instead.
        Consumer<BlockPos> voidJar = pos -> StandInClient.level().m_46597_(pos, StandInClient.level().m_8055_(pos).m_61124_(StickyJarBlock.VOID, true));
        // Each case gives a block, a fill, a renderer name and the exact texture list. Order
        // counts, because assertEquals compares lists. The sticky jar appears twice, once plain
        // and once with VOID set.
        return Stream.of(
            Arguments.of(Gadomancy.DROPPER, none, "DropperRenderer", List.of(GAD + "models/arcane_dropper.png", TC + "models/bellows.png")),
            Arguments.of(Gadomancy.PROTECTOR, none, "BlockProtectorRenderer", List.of(TC + "block/essentia_jar.png", GAD + "models/block_protector_off.png")),
            Arguments.of(Gadomancy.CLAW, none, "InfusionClawRenderer", List.of(GAD + "models/infusion_claw.png")),
            Arguments.of(Gadomancy.COMPRESSOR, none, "EssentiaCompressorRenderer", List.of(GAD + "blocks/block_packed_compressor.png")),
            Arguments.of(Gadomancy.ANCIENT_PEDESTAL, darkness, "AncientPedestalRenderer", List.of(GAD + "item/darkness_element.png")),
            Arguments.of(Gadomancy.PACKAGER, none, "PackagerRenderer", List.of(GAD + "models/packager_piston.png", GAD + "models/arcane_packager.png")),
            Arguments.of(Gadomancy.STICKY, none, "StickyJarRenderer", List.of(TC + "block/essentia_jar.png")),
            Arguments.of(Gadomancy.STICKY, voidJar, "StickyJarRenderer", List.of(TC + "block/void_jar.png")),
            Arguments.of(Gadomancy.REMOTE_JAR, none, "RemoteJarRenderer", List.of(GAD + "models/jar_pot.png", "minecraft:textures/atlas/blocks.png")),
            Arguments.of(Gadomancy.PYLON, none, "AuraPylonRenderer", List.of(GAD + "models/aura_pylon_base.png")),
            Arguments.of(Gadomancy.KNOWLEDGE_BOOK, none, "KnowledgeBookRenderer", List.of("minecraft:textures/entity/enchanting_table_book.png")),
            Arguments.of(Gadomancy.EXTENDED_NODE, none, "ExtendedNodeRenderer", List.of(TC + "misc/nodes.png")),
            Arguments.of(Gadomancy.EXTENDED_JAR, none, "NodeJarRenderer", List.of(TC + "misc/nodes.png")),
            Arguments.of(Gadomancy.MANIPULATOR, wand, "ManipulatorRenderer", List.of(TC + "item/wand_casting.png")),
            Arguments.of(Gadomancy.RANDOMIZATION_FOCUS, none, "ManipulationFocusRenderer", List.of(GAD + "models/manipulation_focus_0.png")),
            Arguments.of(Gadomancy.PILLAR, none, "ManipulatorPillarRenderer", List.of(GAD + "models/manipulator_pillar.png")),
            Arguments.of(Gadomancy.ADDITIONAL_PORTAL, none, "AdditionalPortalRenderer", List.of(TC + "misc/eldritch_portal.png")));
    }

    @ParameterizedTest
    @MethodSource
    void blockEntities(RegistryObject<? extends Block> block, Consumer<BlockPos> fill, String renderer, List<String> textures) {
        StandInClient.start();
        BlockPos pos = StandInClient.place(block.get().m_49966_());
        try {
            fill.accept(pos);
            // Only draws described by the renderer name together with the position's text are
            // compared.
            assertEquals(textures, StandInClient.textures(StandInClient.run(2), renderer + " " + StandInClient.at(pos)));
        } finally {
            // Emptied first: a pedestal taken away drops its item.
            if (StandInClient.level().m_7702_(pos) instanceof Container container) container.m_6836_(0, ItemStack.f_41583_);
            // The spot is reset to Blocks.f_50016_'s default state, the same state the entities
            // test places.
            StandInClient.level().m_46597_(pos, Blocks.f_50016_.m_49966_());
        }
    }

    private static ItemStack stack(RegistryObject<? extends ItemLike> item) {
        return new ItemStack(item.get());
    }

    static Stream<Arguments> entities() {
        Function<ServerLevel, Entity> darkness = level -> {
            // The darkness entity carries a darkness element stack, which is why the darkness
            // element texture is expected.
            DarknessElementEntity element = new DarknessElementEntity(Gadomancy.DARKNESS_ENTITY.get(), level);
            element.m_32045_(stack(Gadomancy.DARKNESS_ELEMENT));
            return element;
        };
        Function<ServerLevel, Entity> core = level -> {
            AuraCoreEntity entity = new AuraCoreEntity((EntityType) Gadomancy.AURA_ENTITY.get(), level);
            // activate is given a blank-core ItemEntity at 0, 0, 0, along with BlockPos.f_121853_
            // and AuraComposition.PRIMALS. The blank core is why aura_core_blank is expected.
            entity.activate(new ItemEntity(level, 0, 0, 0, stack(Gadomancy.AURA_CORES.get("blank"))), BlockPos.f_121853_, AuraComposition.PRIMALS);
            return entity;
        };
        // The held essence wraps an aer wisp essence and is drawn with the wisp essence texture.
        Function<ServerLevel, Entity> essence = level -> new HeldEssenceEntity(level, BlockPos.f_121853_,
            ((WispEssenceItem) TCItems.WISP_ESSENCE.get()).of(TCAspects.catalog().require("aer")));
        Function<ServerLevel, Entity> research = level -> new HeldResearchEntity(level, BlockPos.f_121853_, stack(TCItems.RESEARCH_NOTES));
        Function<ServerLevel, Entity> golem = level -> {
            GolemEntity entity = Gadomancy.SILVERWOOD_ENTITY.get().m_20615_(level);
            // The golem is restored from a silverwood placer with wood material, so it draws with
            // the silverwood golem texture.
            GolemPlacerItem.restore(entity, Gadomancy.SILVERWOOD_GOLEM.get().m_7968_(), GolemMaterial.WOOD, BlockPos.f_121853_, Direction.UP, "Player");
            return entity;
        };
        // Entities are matched by renderer name and registry name followed by a space, with no
        // block position in the description.
        return Stream.of(
            Arguments.of(darkness, "ItemEntityRenderer gadomancy:darkness_element", List.of(GAD + "item/darkness_element.png")),
            Arguments.of(core, "ItemEntityRenderer gadomancy:aura_core", List.of(GAD + "item/aura_core_blank.png")),
            Arguments.of(essence, "ItemEntityRenderer gadomancy:held_essence", List.of(TC + "item/wisp_essence.png")),
            Arguments.of(research, "ItemEntityRenderer gadomancy:held_research", List.of(TC + "item/research_notes.png")),
            Arguments.of(golem, "GolemRenderer gadomancy:silverwood_golem", List.of(GAD + "models/golem_silverwood.png")));
    }

    @ParameterizedTest
    @MethodSource
    void entities(Function<ServerLevel, Entity> make, String renderer, List<String> textures) {
        StandInClient.start();
        BlockPos pos = StandInClient.place(Blocks.f_50016_.m_49966_());
        Entity entity = make.apply(StandInClient.level());
        // Each entity is put at the centre of a freshly placed spot.
        entity.m_6034_(pos.m_123341_() + 0.5, pos.m_123342_(), pos.m_123343_() + 0.5);
        entity.m_20242_(true);
        StandInClient.level().m_7967_(entity);
        try {
            assertEquals(textures, StandInClient.textures(StandInClient.run(2), renderer + " "));
        } finally {
            entity.m_146870_();
            StandInClient.run(1);
        }
    }
}
