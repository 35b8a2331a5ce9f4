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

/**
 * Book that must sit on an arcane pedestal with air above. Its block entity does the research, and
 * the block itself counts 2 toward nearby knowledge.
 */
public class KnowledgeBookBlock extends BaseEntityBlock implements KnowledgeProvider {

    public KnowledgeBookBlock() {
        super(BlockBehaviour.Properties.of()
                .strength(0f)
                .noOcclusion()
                .lightLevel(state -> 8)
                .sound(SoundType.WOOD));
    }

    @Override
    public BlockEntity newBlockEntity(BlockPos pos, BlockState state) {
        return new KnowledgeBookEntity(pos, state);
    }

    @Override
    public RenderShape getRenderShape(BlockState state) {
        return RenderShape.ENTITYBLOCK_ANIMATED;
    }

    @Override
    public VoxelShape getShape(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) {
        // Pixel units: 1 to 15 across x and z, 2 to 8 high.
        return box(1, 2, 1, 15, 8, 15);
    }

    @Override
    public boolean canSurvive(BlockState state, LevelReader level, BlockPos pos) {
        return level.getBlockState(pos.below()).is(TCArcane.ARCANE_PEDESTAL.get())
                && level.isEmptyBlock(pos.above());
    }

    @Override
    public BlockState getStateForPlacement(BlockPlaceContext context) {
        // Placeable only by clicking a top face, and only where canSurvive holds; null refuses the
        // placement.
        return context.getClickedFace() == Direction.UP
                && canSurvive(defaultBlockState(), context.getLevel(), context.getClickedPos())
                ? defaultBlockState() : null;
    }

    @Override
    public void neighborChanged(BlockState state, Level level, BlockPos pos, Block neighbor, BlockPos source,
            boolean moving) {
        // Server only; true makes the broken book drop as an item.
        if (!level.isClientSide && !canSurvive(state, level, pos)) {
            level.destroyBlock(pos, true);
        }
    }

    @Override
    public InteractionResult use(BlockState state, Level level, BlockPos pos, Player player, InteractionHand hand,
            BlockHitResult hit) {
        if (player instanceof ServerPlayer serverPlayer) {
            // The screen stays valid while this block is still the book and the player is within 8
            // blocks (64 is the squared distance).
            ResearchBookOpening.open(
                    serverPlayer,
                    hand,
                    ignored -> level.getBlockState(pos).is(this) && player.distanceToSqr(pos.getCenter()) <= 64D,
                    ignored -> false);
        }
        return InteractionResult.sidedSuccess(level.isClientSide);
    }

    @Override
    public boolean hasAnalogOutputSignal(BlockState state) {
        return true;
    }

    @Override
    public int getAnalogOutputSignal(BlockState state, Level level, BlockPos pos) {
        // 15 while researching with cognition, 1 while researching without it, otherwise 0.
        return level.getBlockEntity(pos) instanceof KnowledgeBookEntity book
                ? book.researching ? book.cognition > 0 ? 15 : 1 : 0
                : 0;
    }

    @Override
    public int providedKnowledge(Level level, BlockPos pos) {
        // The scan in checkSurroundings covers the book's own position, so each book counts itself
        // as well.
        return 2;
    }

    @Override
    public <T extends BlockEntity> BlockEntityTicker<T> getTicker(Level level, BlockState state,
            BlockEntityType<T> type) {
        // Ticks on both sides; KnowledgeBookEntity.tick splits on isClientSide.
        return createTickerHelper(type, Gadomancy.KNOWLEDGE_BOOK_BE.get(), KnowledgeBookEntity::tick);
    }
}
