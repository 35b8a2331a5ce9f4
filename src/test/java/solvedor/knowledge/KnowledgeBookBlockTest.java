/*
 * Exercises the knowledge book on an arcane pedestal. The constructor places pedestal and book
 * before every test, since JUnit builds a new instance for each test. The book opens the research
 * book for a player in range, holds an incomplete research note dropped above it, lets a nearby
 * player take that note back, turns it into a discovery when its work runs out, ignores a second
 * note while holding one, and breaks into its item when the pedestal goes.
 */
package solvedor.knowledge;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Map;
import java.util.UUID;

import org.junit.jupiter.api.Test;

import com.mojang.authlib.GameProfile;

import solvedor.Gadomancy;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.gametest.framework.GameTestServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.util.FakePlayer;
import net.minecraftforge.common.util.FakePlayerFactory;

import tc4revival.content.ArcanePedestalBlockEntity;
import tc4revival.content.ResearchNotesItem;
import tc4revival.content.TCArcane;
import tc4revival.content.TCItems;
import tc4revival.research.ResearchCatalogs;
import tc4revival.research.ResearchHex;
import tc4revival.research.ResearchNote;
import tc4revival.research.ResearchBookOpening;

class KnowledgeBookBlockTest {
    private final ServerLevel level = GameTestServer.server().m_129783_();
    private final BlockPos pos = GameTestServer.area().m_7918_(4, 4, 4);

    /** A sneaking player sets the book on the pedestal's top, as a player must: without sneaking it goes on the pedestal as its item. */
    KnowledgeBookBlockTest() {
        // The pedestal goes one below pos, so the book ends up at pos.
        level.m_46597_(pos.m_7495_(), TCArcane.ARCANE_PEDESTAL.get().m_49966_());
        ServerPlayer player = new ServerPlayer(level.m_7654_(), level, new GameProfile(UUID.randomUUID(), "Placer"));
        player.m_21008_(InteractionHand.MAIN_HAND, new ItemStack(Gadomancy.KNOWLEDGE_BOOK_ITEM.get()));
        // The player is new on each construction, so sneaking needs no reset afterwards.
        player.m_20260_(true);
        player.f_8941_.m_7179_(player, level, player.m_21205_(), InteractionHand.MAIN_HAND,
            new BlockHitResult(Vec3.m_82512_(pos.m_7495_()).m_82520_(0, .5, 0), Direction.UP, pos.m_7495_(), false));
    }

    /** An incomplete research note dropped just above the book. */
    private ItemEntity dropNote() {
        // A note for the GOGGLES research with a single filled cell, which the tests treat as
        // incomplete.
        ResearchNote note = new ResearchNote(ResearchCatalogs.catalog().require("GOGGLES").key(), 0xABCDEF, false, 1, Map.of(new ResearchHex(0, 0), new ResearchNote.Cell(1, "aer")));
        ItemEntity item = new ItemEntity(level, pos.m_123341_() + .5, pos.m_123342_() + .7, pos.m_123343_() + .5, ResearchNotesItem.create(note));
        // The item must be in the level for the book to take it; callers discard it or leave it to
        // the book.
        level.m_7967_(item);
        return item;
    }

    @Test
    void aSneakingPlayerSetsTheBookOnThePedestal() {
        assertTrue(level.m_8055_(pos).m_60713_(Gadomancy.KNOWLEDGE_BOOK.get()));
        // The pedestal's slot 0 stays empty, so the book went on as a block and not into the
        // pedestal as its item.
        assertTrue(((ArcanePedestalBlockEntity) level.m_7702_(pos.m_7495_())).m_8020_(0).m_41619_());
    }

    @Test
    void usingTheBookOpensTheResearchBookWhileThePlayerStaysWithinEightBlocks() {
        FakePlayer player = FakePlayerFactory.getMinecraft(level);
        // 7.9 blocks south of the book's centre and half a block below it: just within 8.
        player.m_6034_(pos.m_123341_() + 0.5, pos.m_123342_(), pos.m_123343_() + 8.4);
        player.f_8941_.m_7179_(player, level, player.m_21205_(), InteractionHand.MAIN_HAND,
            new BlockHitResult(Vec3.m_82512_(pos), Direction.UP, pos, false));
        // At 8.4 the player's distance to the centre is sqrt(7.9² + 0.5²) ≈ 7.92, within 8.
        assertTrue(ResearchBookOpening.isOpen(player));
        player.m_6034_(pos.m_123341_() + 0.5, pos.m_123342_(), pos.m_123343_() + 8.6);
        // At 8.6 the distance is sqrt(8.1² + 0.5²) ≈ 8.12, so the book closes with no further use:
        // isOpen checks the distance each time it is asked.
        assertFalse(ResearchBookOpening.isOpen(player));
    }

    @Test
    void aPlayerTouchingTheHeldNoteTakesItAndTheBookLetsItGo() {
        dropNote();
        // One tick lets the book take the dropped note into stored.
        GameTestServer.server().tick();
        KnowledgeBookEntity book = (KnowledgeBookEntity) level.m_7702_(pos);
        assertFalse(book.stored.m_41619_());
        // A player beside the pedestal, within reach of the note held above the book.
        level.m_46597_(pos.m_6625_(2).m_122019_(), Blocks.f_50069_.m_49966_());
        ServerPlayer player = new ServerPlayer(level.m_7654_(), level, new GameProfile(UUID.randomUUID(), "Reader"));
        player.m_146884_(Vec3.m_82512_(pos.m_7495_().m_122019_()).m_82520_(0, -0.5, 0));
        level.m_8834_(player);
        try {
            // The held note can be picked up after 60 ticks; the book lets go 8 ticks after it is gone.
            for (int tick = 0; tick < 72; tick++) GameTestServer.server().tick();
            // The 60 ticks plus 8 make 68, leaving four spare within the 72 ticks.
            assertTrue(player.m_150109_().f_35974_.stream().anyMatch(stack -> stack.m_150930_(TCItems.RESEARCH_NOTES.get())));
            // stored is empty again, so the book let go once the note was gone.
            assertTrue(book.stored.m_41619_());
        } finally {
            player.m_146870_();
        }
    }

    @Test
    void finishedResearchHoldsItsCompletedNoteAndLeavesAnotherNoteAlone() {
        dropNote();
        GameTestServer.server().tick();
        KnowledgeBookEntity book = (KnowledgeBookEntity) level.m_7702_(pos);
        // A second note dropped while the first is held must stay on the ground.
        ItemEntity other = dropNote();
        try {
            // The last unit of work is done.
            book.work.clear();
            book.work.put("cognitio", 1);
            book.progress();
            // progress is called directly; the four ticks then let the completed note and the
            // ignored one settle.
            for (int tick = 0; tick < 4; tick++) GameTestServer.server().tick();
            // The second note is still alive, so the book did not take it.
            assertTrue(other.m_6084_());
            assertTrue(book.stored.m_150930_(TCItems.DISCOVERY.get()));
        } finally {
            // Every item within two blocks of pos is removed, covering both notes wherever they
            // ended up.
            level.m_6443_(ItemEntity.class, new AABB(pos).m_82400_(2), item -> true).forEach(ItemEntity::m_146870_);
        }
    }

    @Test
    void theBookBreaksAndDropsWhenItsPedestalIsRemoved() {
        // Removing the pedestal must take the book with it at once, with no tick in between.
        level.m_46597_(pos.m_7495_(), Blocks.f_50016_.m_49966_());
        assertTrue(level.m_8055_(pos).m_60795_());
        assertEquals(1, level.m_6443_(ItemEntity.class, new AABB(pos),
            item -> item.m_32055_().m_150930_(Gadomancy.KNOWLEDGE_BOOK_ITEM.get())).size());
    }
}
