package solvedor.knowledge;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import solvedor.Gadomancy;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.gametest.framework.GameTestServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.util.FakePlayer;
import net.minecraftforge.common.util.FakePlayerFactory;

import tc4revival.content.TCArcane;
import tc4revival.research.ResearchBookOpening;

class KnowledgeBookBlockTest {
    private final ServerLevel level = GameTestServer.server().m_129783_();
    private final BlockPos pos = GameTestServer.area().m_7918_(4, 4, 4);

    KnowledgeBookBlockTest() {
        level.m_46597_(pos.m_7495_(), TCArcane.ARCANE_PEDESTAL.get().m_49966_());
        level.m_46597_(pos, Gadomancy.KNOWLEDGE_BOOK.get().m_49966_());
    }

    @Test
    void usingTheBookOpensTheResearchBookWhileThePlayerStaysWithinEightBlocks() {
        FakePlayer player = FakePlayerFactory.getMinecraft(level);
        // 7.9 blocks south of the book's centre and half a block below it: just within 8.
        player.m_6034_(pos.m_123341_() + 0.5, pos.m_123342_(), pos.m_123343_() + 8.4);
        BlockState book = level.m_8055_(pos);
        book.m_60734_().m_6227_(book, level, pos, player, InteractionHand.MAIN_HAND,
            new BlockHitResult(Vec3.m_82512_(pos), Direction.UP, pos, false));
        assertTrue(ResearchBookOpening.isOpen(player));
        player.m_6034_(pos.m_123341_() + 0.5, pos.m_123342_(), pos.m_123343_() + 8.6);
        assertFalse(ResearchBookOpening.isOpen(player));
    }

    @Test
    void theBookBreaksAndDropsWhenItsPedestalIsRemoved() {
        level.m_46597_(pos.m_7495_(), Blocks.f_50016_.m_49966_());
        assertTrue(level.m_8055_(pos).m_60795_());
        assertEquals(1, level.m_6443_(ItemEntity.class, new AABB(pos),
            item -> item.m_32055_().m_150930_(Gadomancy.KNOWLEDGE_BOOK_ITEM.get())).size());
    }
}
