/*
 * Defines a six-way facing block with an extra FLIPPED flag, and uses that state for three jobs:
 * placement, the hollow outline shape, and the choice of sides on which ArcaneDropperBlockEntity
 * offers its item handler. The placement code sets FACING to the clicked side and derives FLIPPED
 * from the player's yaw and pitch. The static automationFace reads both properties back, and the
 * block entity's getCapability calls it for each side. The block creates that entity, installs its
 * ticker only on levels where f_46443_ is false, and takes its comparator output from the entity.
 */
package solvedor.automation;

import solvedor.Gadomancy;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.util.Mth;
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
import net.minecraft.world.level.block.state.properties.BooleanProperty;
import net.minecraft.world.level.block.state.properties.DirectionProperty;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;

public class ArcaneDropperBlock extends BaseEntityBlock {
	/**
	 * Facing may be any of the six directions; the constructor sets DOWN as the default.
	 */
	public static final DirectionProperty FACING = BlockStateProperties.f_61372_;
	/**
	 * Extra orientation bit that automationFace uses to pick which pair of sides is closed.
	 */
	public static final BooleanProperty FLIPPED  = BooleanProperty.m_61465_("flipped");

	public ArcaneDropperBlock() {
		super(BlockBehaviour.Properties.m_284310_().m_60978_(3.5f).m_60955_());
		// Default state before placement chooses real values: FACING DOWN, FLIPPED false.
		m_49959_(m_49966_()
			.m_61124_(FACING, Direction.DOWN)
			.m_61124_(FLIPPED, false));
	}

	@Override
	protected void m_7926_(StateDefinition.Builder<Block, BlockState> builder) {
		builder.m_61104_(FACING, FLIPPED);
	}

	@Override
	public BlockState m_5573_(BlockPlaceContext context) {
		// The side reported by the placement context becomes FACING unchanged; yaw and pitch only
		// decide FLIPPED.
		Direction side = context.m_43719_();
		float yaw = Mth.m_14177_(context.m_7074_());
		// With no player in the context, pitch is 0, so the horizontal branch's test |yaw| < 0 can
		// never set FLIPPED.
		float pitch = context.m_43723_() == null ? 0.0f : context.m_43723_().m_146909_();
		boolean flipped;
		// Example for this branch: a wrapped yaw of -170 becomes 10, which is below 45, so the
		// block is flipped. A yaw of 100 becomes 280, which lies in no band, so it is not flipped.
		if (side.m_122434_().m_122478_()) {
			yaw += 180.0f;
			flipped = yaw > 315.0f || yaw < 45.0f || (yaw < 225.0f && yaw > 135.0f);
		} else {
			// Each case turns the yaw so it is measured against the side's own heading. In the
			// NORTH case, yaw -30 gives (180-30)*1 = 150 and yaw 30 gives -150.
			yaw = switch (side.m_122424_()) {
				case EAST -> yaw + 90.0f;
				case WEST -> yaw - 90.0f;
				case NORTH -> (180.0f - Math.abs(yaw)) * (yaw < 0.0f ? 1 : -1);
				default -> yaw;
			};
			// Flipped when the look is steeper than it is turned. For example, an adjusted yaw of
			// 20 with a pitch of 45 gives true.
			flipped = Math.abs(yaw) < Math.abs(pitch);
		}
		return m_49966_().m_61124_(FACING, side).m_61124_(FLIPPED, flipped);
	}

	/** Sides open to automation: all except the facing side and the two sides along the rotated axis. */
	public static boolean automationFace(BlockState state, Direction side) {
		Direction facing = state.m_61143_(FACING);
		boolean flip = state.m_61143_(FLIPPED);
		// Facings on the Z axis invert the stored flag, so the same FLIPPED value closes a
		// different pair of sides than on the other axes.
		if (facing.m_122434_() == Direction.Axis.Z) flip = !flip;
		// Steps the facing's index forward by 2 or 4 and wraps modulo 6, so the offset chosen by
		// flip selects the reference direction.
		Direction rotationAxis = Direction.m_122376_((facing.m_122411_() + (flip ? 4 : 2)) % 6);
		Direction stickReference = facing.m_175362_(rotationAxis.m_122434_());
		// At most three sides are refused: the facing side itself and both ends of the
		// stickReference pair.
		return side != facing && side != stickReference && side != stickReference.m_122424_();
	}

	@Override
	public VoxelShape m_5940_(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) {
		// The collision shape ignores the state and is always Shapes.m_83144_.
		return Shapes.m_83144_();
	}

	@Override
	public VoxelShape m_5939_(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) {
		Direction face = state.m_61143_(FACING);
		double x = face.m_122429_(), y = face.m_122430_(), z = face.m_122431_();
		// A face component of -1 raises that minimum to 0.125, and +1 lowers that maximum to
		// 0.875. Each axis whose component is 0 keeps its full 0..1 span.
		VoxelShape core = Shapes.m_166049_(Math.max(0, -x * 0.125), Math.max(0, -y * 0.125), Math.max(0, -z * 0.125),
			1 - Math.max(0, x * 0.125), 1 - Math.max(0, y * 0.125), 1 - Math.max(0, z * 0.125));
		// Adds a 5/16-thick slab on each of the five sides other than the facing one, which leaves
		// the facing side without a wall.
		for (Direction wall : Direction.values()) {
			if (wall == face) continue;
			core = Shapes.m_83110_(core, switch (wall) {
				case DOWN -> m_49796_(0, 0, 0, 16, 5, 16);
				case UP -> m_49796_(0, 11, 0, 16, 16, 16);
				case NORTH -> m_49796_(0, 0, 0, 16, 16, 5);
				case SOUTH -> m_49796_(0, 0, 11, 16, 16, 16);
				case WEST -> m_49796_(0, 0, 0, 5, 16, 16);
				case EAST -> m_49796_(11, 0, 0, 16, 16, 16);
			});
		}
		return core;
	}

	@Override
	public BlockEntity m_142194_(BlockPos pos, BlockState state) {
		return new ArcaneDropperBlockEntity(pos, state);
	}

	@Override
	public RenderShape m_7514_(BlockState state) {
		return RenderShape.ENTITYBLOCK_ANIMATED;
	}

	@Override
	public <T extends BlockEntity> BlockEntityTicker<T> m_142354_(Level level, BlockState state, BlockEntityType<T> type) {
		// On levels where f_46443_ is true no ticker is returned, so ArcaneDropperBlockEntity.tick
		// never runs there.
		return level.f_46443_ ? null : m_152132_(type, Gadomancy.DROPPER_BE.get(),
			(world, pos, blockState, entity) -> ArcaneDropperBlockEntity.tick(world, pos, blockState, (ArcaneDropperBlockEntity) entity));
	}

	@Override
	public boolean m_7278_(BlockState state) {
		return true;
	}

	@Override
	public int m_6782_(BlockState state, Level level, BlockPos pos) {
		// Reads 0 if the position holds no ArcaneDropperBlockEntity.
		return level.m_7702_(pos) instanceof ArcaneDropperBlockEntity machine ? machine.comparator() : 0;
	}
}
