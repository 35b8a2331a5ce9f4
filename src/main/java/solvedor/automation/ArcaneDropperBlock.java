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

/**
 * Directional block whose block entity exposes the item entities in front of it as an item
 * handler. FLIPPED picks which perpendicular sides are open to automation.
 */
public class ArcaneDropperBlock extends BaseEntityBlock {
	public static final DirectionProperty FACING = BlockStateProperties.FACING;
	public static final BooleanProperty FLIPPED  = BooleanProperty.create("flipped");

	public ArcaneDropperBlock() {
		super(BlockBehaviour.Properties.of().strength(3.5f).noOcclusion());
		registerDefaultState(defaultBlockState()
			.setValue(FACING, Direction.DOWN)
			.setValue(FLIPPED, false));
	}

	@Override
	protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) {
		builder.add(FACING, FLIPPED);
	}

	@Override
	public BlockState getStateForPlacement(BlockPlaceContext context) {
		Direction side = context.getClickedFace();
		// Yaw is wrapped to [-180, 180) so the per-side offsets below stay in range.
		float yaw = Mth.wrapDegrees(context.getRotation());
		// Without a player the pitch is 0, so a placement on a side face is never flipped.
		float pitch = context.getPlayer() == null ? 0.0f : context.getPlayer().getXRot();
		boolean flipped;
		// On a top or bottom face, yaw + 180 falls in [0, 360). It is flipped when the player
		// looks along Z, e.g. yaw 10 becomes 190.
		if (side.getAxis().isVertical()) {
			yaw += 180.0f;
			flipped = yaw > 315.0f || yaw < 45.0f || (yaw < 225.0f && yaw > 135.0f);
		} else {
			// Re-centres yaw so that 0 means looking straight at the clicked face, e.g. NORTH with
			// yaw 170 gives -10, and EAST with yaw -80 gives 10.
			yaw = switch (side.getOpposite()) {
				case EAST -> yaw + 90.0f;
				case WEST -> yaw - 90.0f;
				case NORTH -> (180.0f - Math.abs(yaw)) * (yaw < 0.0f ? 1 : -1);
				default -> yaw;
			};
			// Flipped when the player looks further up or down than sideways.
			flipped = Math.abs(yaw) < Math.abs(pitch);
		}
		return defaultBlockState().setValue(FACING, side).setValue(FLIPPED, flipped);
	}

	/** Sides open to automation: all except the facing side and the two sides along the rotated axis. */
	public static boolean automationFace(BlockState state, Direction side) {
		Direction facing = state.getValue(FACING);
		boolean flip = state.getValue(FLIPPED);
		if (facing.getAxis() == Direction.Axis.Z) flip = !flip;
		// Data values pair up by axis (down/up, north/south, west/east). Adding 2 or 4 mod 6
		// therefore always lands on another axis, which getClockWise below needs.
		Direction rotationAxis = Direction.from3DDataValue((facing.get3DDataValue() + (flip ? 4 : 2)) % 6);
		Direction stickReference = facing.getClockWise(rotationAxis.getAxis());
		// Example: facing DOWN unflipped gives rotation axis Z. Both X sides are closed, and UP,
		// NORTH and SOUTH stay open.
		return side != facing && side != stickReference && side != stickReference.getOpposite();
	}

	@Override
	public VoxelShape getShape(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) {
		return Shapes.block();
	}

	@Override
	public VoxelShape getCollisionShape(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) {
		Direction face = state.getValue(FACING);
		double x = face.getStepX(), y = face.getStepY(), z = face.getStepZ();
		// The core is inset by 2/16 on the facing side only, e.g. facing EAST ends it at x =
		// 0.875.
		VoxelShape core = Shapes.box(Math.max(0, -x * 0.125), Math.max(0, -y * 0.125), Math.max(0, -z * 0.125),
			1 - Math.max(0, x * 0.125), 1 - Math.max(0, y * 0.125), 1 - Math.max(0, z * 0.125));
		for (Direction wall : Direction.values()) {
			// The facing side gets no wall.
			if (wall == face) continue;
			core = Shapes.or(core, switch (wall) {
				case DOWN -> box(0, 0, 0, 16, 5, 16);
				case UP -> box(0, 11, 0, 16, 16, 16);
				case NORTH -> box(0, 0, 0, 16, 16, 5);
				case SOUTH -> box(0, 0, 11, 16, 16, 16);
				case WEST -> box(0, 0, 0, 5, 16, 16);
				case EAST -> box(11, 0, 0, 16, 16, 16);
			});
		}
		return core;
	}

	@Override
	public BlockEntity newBlockEntity(BlockPos pos, BlockState state) {
		return new ArcaneDropperBlockEntity(pos, state);
	}

	@Override
	public RenderShape getRenderShape(BlockState state) {
		return RenderShape.ENTITYBLOCK_ANIMATED;
	}

	@Override
	public <T extends BlockEntity> BlockEntityTicker<T> getTicker(Level level, BlockState state, BlockEntityType<T> type) {
		// The ticker runs on the server only and only refreshes comparator output.
		return level.isClientSide ? null : createTickerHelper(type, Gadomancy.DROPPER_BE.get(),
			(world, pos, blockState, entity) -> ArcaneDropperBlockEntity.tick(world, pos, blockState, (ArcaneDropperBlockEntity) entity));
	}

	@Override
	public boolean hasAnalogOutputSignal(BlockState state) {
		return true;
	}

	@Override
	public int getAnalogOutputSignal(BlockState state, Level level, BlockPos pos) {
		// Returns 0 when the block entity is missing or of another type.
		return level.getBlockEntity(pos) instanceof ArcaneDropperBlockEntity machine ? machine.comparator() : 0;
	}
}
