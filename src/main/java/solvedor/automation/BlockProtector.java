/*
 * Defines the protector block: it places with FACING derived from the context, creates a
 * BlockProtectorEntity, and installs that entity's ticker on every level. Both the comparator
 * output and the light emission are read straight from the entity's current range, so a range
 * change shows up in both.
 */
package solvedor.automation;

import solvedor.Gadomancy;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.BaseEntityBlock;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.RenderShape;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.DirectionProperty;

public class BlockProtector extends BaseEntityBlock {
	/**
	 * Unlike the dropper's FACING, this property comes from a different BlockStateProperties field
	 * and defaults to NORTH.
	 */
	public static final DirectionProperty FACING = BlockStateProperties.f_61374_;

	public BlockProtector() {
		super(BlockBehaviour.Properties.m_284310_().m_60913_(3.0f, 25.0f).m_60955_());
		m_49959_(m_49966_().m_61124_(FACING, Direction.NORTH));
	}

	@Override
	protected void m_7926_(StateDefinition.Builder<Block, BlockState> builder) {
		builder.m_61104_(FACING);
	}

	@Override
	public BlockState m_5573_(BlockPlaceContext context) {
		// FACING is set from m_122424_ of the context's m_8125_ direction.
		return m_49966_().m_61124_(FACING, context.m_8125_().m_122424_());
	}

	@Override
	public BlockEntity m_142194_(BlockPos pos, BlockState state) {
		return new BlockProtectorEntity(pos, state);
	}

	@Override
	public RenderShape m_7514_(BlockState state) {
		return RenderShape.ENTITYBLOCK_ANIMATED;
	}

	@Override
	public <T extends BlockEntity> BlockEntityTicker<T> m_142354_(Level level, BlockState state, BlockEntityType<T> type) {
		// No f_46443_ check, so the entity ticks on every level. BlockProtectorEntity.tick itself
		// decides whether to run effects or logic.
		return m_152132_(type, Gadomancy.PROTECTOR_BE.get(), (world, pos, blockState, entity) -> ((BlockProtectorEntity) entity).tick());
	}

	@Override
	public boolean m_7278_(BlockState state) {
		return true;
	}

	@Override
	public int m_6782_(BlockState state, Level level, BlockPos pos) {
		// Without a BlockProtectorEntity at the position, both this value and the light emission
		// below are 0.
		return level.m_7702_(pos) instanceof BlockProtectorEntity tile ? tile.range() : 0;
	}

	@Override
	public int getLightEmission(BlockState state, BlockGetter level, BlockPos pos) {
		return level.m_7702_(pos) instanceof BlockProtectorEntity tile ? tile.range() : 0;
	}
}
