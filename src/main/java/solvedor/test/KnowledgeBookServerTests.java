/*
 * Game tests for the knowledge book, where a research note is captured and funded with Cognitio.
 * Two helpers build the fixture: one places the book over a pedestal, one makes a GOGGLES note
 * carrying an extra NBT tag. The first test drops a note and checks that a single held entity owns
 * it. It then checks that a jar pays for the work, that comparator output and save data match, and
 * that completion yields a discovery item with its NBT kept. The second test checks cancellation
 * when the held entity goes, release of the note when the book goes, and that the recipe is
 * loaded.
 */
package solvedor.test;

import solvedor.Gadomancy;
import solvedor.knowledge.HeldResearchEntity;
import solvedor.knowledge.KnowledgeBookEntity;

import java.util.List;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.gametest.framework.GameTest;
import net.minecraft.gametest.framework.GameTestHelper;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.AABB;
import net.minecraftforge.gametest.GameTestHolder;
import net.minecraftforge.gametest.PrefixGameTestTemplate;

import tc4revival.aspect.TCAspects;
import tc4revival.content.EssentiaJarBlockEntity;
import tc4revival.content.ResearchNotesItem;
import tc4revival.content.TCArcane;
import tc4revival.content.TCItems;
import tc4revival.research.ResearchCatalogs;
import tc4revival.research.ResearchDefinition;
import tc4revival.research.ResearchHex;
import tc4revival.research.ResearchNote;
import tc4revival.research.ResearchNoteNbt;

@GameTestHolder("gadomancy")
@PrefixGameTestTemplate(false)
public class KnowledgeBookServerTests {
    /**
     * Puts the pedestal block at the position derived from pos first, then the book at pos, and
     * casts the block entity there; the cast throws if the book block does not produce a
     * KnowledgeBookEntity.
     */
    private static KnowledgeBookEntity place(GameTestHelper test, BlockPos pos) {
        test.m_177100_().m_46597_(pos.m_7495_(), TCArcane.ARCANE_PEDESTAL.get().m_49966_());
        test.m_177100_().m_46597_(pos, Gadomancy.KNOWLEDGE_BOOK.get().m_49966_());
        return (KnowledgeBookEntity) test.m_177100_().m_7702_(pos);
    }

    /**
     * Builds a note for the GOGGLES research with copies set to 2 and one filled hex at (0, 0), so
     * the completion test can check that copies() is still 2 afterwards.
     */
    private static ItemStack note() {
        ResearchDefinition research = ResearchCatalogs.catalog().require("GOGGLES");
        ResearchNote note = new ResearchNote(research.key(), 0xABCDEF, false, 2, Map.of(
                new ResearchHex(0, 0), new ResearchNote.Cell(1, "aer")));
        ItemStack stack = ResearchNotesItem.create(note);
        // An unrelated custom tag that the completion check expects to find unchanged on the
        // finished item.
        stack.m_41784_().m_128359_("AddonData", "retained");
        return stack;
    }

    @GameTest(templateNamespace = "gadomancy", template = "test_empty", timeoutTicks = 90)
    public static void consumesRealCognitionAndCompletesOwnedEntity(GameTestHelper test) {
        ServerLevel world = test.m_177100_();
        BlockPos pos = test.m_177449_(new BlockPos(3, 3, 3));
        KnowledgeBookEntity book = place(test, pos);
        world.m_46597_(pos.m_122030_(2), TCArcane.ESSENTIA_JAR.get().m_49966_());
        EssentiaJarBlockEntity jar = (EssentiaJarBlockEntity) world.m_7702_(pos.m_122030_(2));
        // Four units of cognitio in the jar; one unit spent over the 34-tick wait leaves the 3
        // asserted below.
        jar.addToContainer(TCAspects.catalog().require("cognitio"), 4);
        world.m_46597_(pos.m_122025_(2), Blocks.f_50078_.m_49966_());
        ItemEntity dropped = new ItemEntity(world, pos.m_123341_() + .5, pos.m_123342_() + .7, pos.m_123343_() + .5, note());
        world.m_7967_(dropped);
        book.attract();
        // get(0) throws if attract() spawned no held entity within one block of the book, which
        // fails the test at this point.
        HeldResearchEntity held = world.m_45976_(HeldResearchEntity.class,
                new AABB(pos).m_82400_(1)).get(0);
        test.m_246336_(!dropped.m_6084_() && held.m_32055_().m_41613_() == 1 && book.stored.m_41613_() == 1,
                "Exactly one physical entity owns the captured note");
        // 34 ticks covers one 32-tick spending step but not a second, so exactly one unit should
        // have left the jar.
        test.m_177127_(34, () -> {
            test.m_246336_(book.researching && book.cognition > 0
                            && jar.amount() == 3,
                    "Real remote Cognitio spent at original 32-tick cadence");
            // Recomputes the knowledge score before it is read, so the value does not depend on
            // when the book last scanned its surroundings.
            book.checkSurroundings();
            test.m_246336_(book.surroundingKnowledge == 3,
                    "Knowledge book contributes two and bookshelf one");
            test.m_246336_(Gadomancy.KNOWLEDGE_BOOK.get()
                            .m_6782_(book.m_58900_(), world, pos) == 15,
                    "Active funded research comparator 15");
            // Round-trips the book through its saved tag into a fresh entity to prove that the
            // work map and prepaid cognition are both persisted.
            CompoundTag saved = book.m_187482_();
            KnowledgeBookEntity copy = new KnowledgeBookEntity(pos, book.m_58900_());
            copy.m_142466_(saved);
            test.m_246336_(copy.work.equals(book.work)
                            && copy.cognition == book.cognition,
                    "Work and prepaid cognition survive save");
            // Replaces the remaining work with a single cognitio unit so that one progress() call
            // can finish the note without waiting.
            book.work.clear();
            book.work.put("cognitio", 1);
            book.progress();
            // The held entity is ticked twice before its stack is read, so that the finished note
            // can reach the held item.
            held.m_8119_();
            held.m_8119_();
            test.m_246336_(held.m_32055_().m_150930_(TCItems.DISCOVERY.get()),
                    "Finished note changes to actual modern discovery item");
            // orElseThrow fails the test if the finished stack's NBT no longer parses as a
            // research note.
            ResearchNote completed = ResearchNoteNbt.read(held.m_32055_().m_41783_(),
                    TCAspects.catalog()).note().orElseThrow();
            test.m_246336_(completed.complete()
                            && completed.copies() == 2
                            && held.m_32055_().m_41783_().m_128461_("AddonData").equals("retained"),
                    "Completion retains board/copies/addon NBT");
            test.m_177412_();
        });
    }

    @GameTest(templateNamespace = "gadomancy", template = "test_empty", timeoutTicks = 90)
    public static void missingMasterReleasesNoteAndPickupCancelsResearch(GameTestHelper test) {
        ServerLevel world = test.m_177100_();
        BlockPos pos = test.m_177449_(new BlockPos(3, 3, 3));
        KnowledgeBookEntity book = place(test, pos);
        // Spawns a held entity directly and links it with heartbeat, skipping the attract path, so
        // the book starts researching on its next tick.
        HeldResearchEntity held = new HeldResearchEntity(world, pos, note());
        world.m_7967_(held);
        book.heartbeat(held);
        book.tick();
        test.m_246336_(book.researching, "Captured note starts original work list");
        held.m_146870_();
        // Nine ticks after the held entity is removed give the book time to notice that its note
        // is gone and clear its work.
        for (int i = 0; i < 9; i++) {
            book.tick();
        }
        test.m_246336_(!book.researching && book.work.isEmpty(),
                "Removed or picked-up entity cancels unfinished work");
        // Builds a held entity only to save it, then loads that tag into an entity made with the
        // registered type, copying how a saved entity comes back in a loaded world.
        HeldResearchEntity savedHeld = new HeldResearchEntity(world, pos, note());
        CompoundTag nbt = savedHeld.m_20240_(new CompoundTag());
        HeldResearchEntity restored = new HeldResearchEntity(
                Gadomancy.HELD_RESEARCH.get(), world);
        restored.m_20258_(nbt);
        world.m_7967_(restored);
        // The book at pos is taken away here, so the restored held entity has no master when the
        // next checks run.
        world.m_7471_(pos, false);
        test.m_177306_(10, () -> {
            test.m_246336_(!restored.m_6084_(),
                    "No orphan permanent entity after master disappears");
            // Counts live research-note item entities within two blocks; exactly one stack of size
            // 1 means the note was released once and not duplicated.
            List<ItemEntity> items = world.m_6443_(ItemEntity.class,
                    new AABB(pos).m_82400_(2),
                    e -> e.m_6084_() && e.m_32055_().m_150930_(TCItems.RESEARCH_NOTES.get()));
            test.m_246336_(items.size() == 1 && items.get(0).m_32055_().m_41613_() == 1,
                    "Master removal releases exactly one original note");
            test.m_246336_(world.m_7465_().m_44043_(new ResourceLocation("gadomancy", "knowledge_book")).isPresent(),
                    "Survival arcane recipe is loaded");
            test.m_177412_();
        });
    }
}
