/*
 * Defines a small book block that only stands on an arcane pedestal with air above it and carries
 * a KnowledgeBookEntity ticked on both sides. Using it opens the research book screen for the
 * player. It breaks with drops as soon as its support rule fails. It reports research state to
 * comparators through its block entity and adds a fixed knowledge value of 2 to books scanning
 * their surroundings, including its own book.
 */
package solvedor.knowledge;

import solvedor.Gadomancy;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.block.BaseEntityBlock;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.RenderShape;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.VoxelShape;

import tc4revival.content.TCArcane;
import tc4revival.research.ResearchBookOpening;

public class KnowledgeBookBlock extends BaseEntityBlock implements KnowledgeProvider {

    public KnowledgeBookBlock() {
        // Zero strength makes it break instantly; the light level is a constant 8 for every state.
        super(BlockBehaviour.Properties.m_284310_()
                .m_60978_(0f)
                .m_60955_()
                .m_60953_(state -> 8)
                .m_60918_(SoundType.f_56736_));
    }

    @Override
    public BlockEntity m_142194_(BlockPos pos, BlockState state) {
        return new KnowledgeBookEntity(pos, state);
    }

    @Override
    public RenderShape m_7514_(BlockState state) {
        return RenderShape.ENTITYBLOCK_ANIMATED;
    }

    @Override
    public VoxelShape m_5940_(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) {
        // In pixel units: a slab 14 wide and 6 tall, raised 2 pixels above the block floor.
        return m_49796_(1, 2, 1, 15, 8, 15);
    }

    @Override
    public boolean m_7898_(BlockState state, LevelReader level, BlockPos pos) {
        return level.m_8055_(pos.m_7495_()).m_60713_(TCArcane.ARCANE_PEDESTAL.get())
                && level.m_46859_(pos.m_7494_());
    }

    @Override
    public BlockState m_5573_(BlockPlaceContext context) {
        // Placement only succeeds when clicking the top face of a block and the survival rule
        // holds; returning null cancels placement.
        return context.m_43719_() == Direction.UP
                && m_7898_(m_49966_(), context.m_43725_(), context.m_8083_())
                ? m_49966_() : null;
    }

    @Override
    public void m_6861_(BlockState state, Level level, BlockPos pos, Block neighbor, BlockPos source,
            boolean moving) {
        // Server only: the block is destroyed with drops once the pedestal below is gone or the
        // space above is filled.
        if (!level.f_46443_ && !m_7898_(state, level, pos)) {
            level.m_46961_(pos, true);
        }
    }

    @Override
    public InteractionResult m_6227_(BlockState state, Level level, BlockPos pos, Player player, InteractionHand hand,
            BlockHitResult hit) {
        if (player instanceof ServerPlayer serverPlayer) {
            // The first predicate keeps the screen valid only while this block still stands at pos
            // and the player is within 8 blocks, 64 being the squared distance to the block
            // centre.
            ResearchBookOpening.open(
                    serverPlayer,
                    hand,
                    ignored -> level.m_8055_(pos).m_60713_(this) && player.m_20238_(pos.m_252807_()) <= 64D,
                    ignored -> false);
        }
        // Success on the client and consume on the server, so the hand use is not passed on to
        // other handlers.
        return InteractionResult.m_19078_(level.f_46443_);
    }

    @Override
    public boolean m_7278_(BlockState state) {
        return true;
    }

    @Override
    public int m_6782_(BlockState state, Level level, BlockPos pos) {
        // Comparator strength is 15 while researching with cognition left, 1 while researching
        // without it, and 0 when idle or when the block entity is missing.
        return level.m_7702_(pos) instanceof KnowledgeBookEntity book
                ? book.researching ? book.cognition > 0 ? 15 : 1 : 0
                : 0;
    }

    @Override
    public int providedKnowledge(Level level, BlockPos pos) {
        return 2;
    }

    @Override
    public <T extends BlockEntity> BlockEntityTicker<T> m_142354_(Level level, BlockState state,
            BlockEntityType<T> type) {
        // The ticker is only returned when the requested type is the knowledge book type.
        return m_152132_(type, Gadomancy.KNOWLEDGE_BOOK_BE.get(), KnowledgeBookEntity::tick);
    }
}
