package solvedor.automation;

import solvedor.Gadomancy;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.capabilities.Capability;
import net.minecraftforge.common.capabilities.ForgeCapabilities;
import net.minecraftforge.common.util.LazyOptional;
import net.minecraftforge.items.IItemHandler;

/** Item handler backed by the item entities lying in front of the dropper; ten extra
 * empty slots are offered, and inserting into an empty slot spawns a new item entity. */
public class ArcaneDropperBlockEntity extends BlockEntity implements IItemHandler {
	/**
	 * Snapshot of item entities for one game tick. Slot n is the n-th entity by id.
	 */
	private List<ItemEntity> view = List.of();
	/**
	 * Game tick of the last snapshot. MIN_VALUE forces a scan on first use.
	 */
	private long viewTick = Long.MIN_VALUE;
	private LazyOptional<IItemHandler> capability = LazyOptional.of(() -> this);

	public ArcaneDropperBlockEntity(BlockPos pos, BlockState state) {
		super(Gadomancy.DROPPER_BE.get(), pos, state);
	}

	public AABB area() {
		Direction facing = getBlockState().getValue(ArcaneDropperBlock.FACING);
		// The centre is two blocks out. Inflated by 1.5, the box covers the 3x3x3 blocks one to
		// three steps along the facing.
		Vec3 center = Vec3.atCenterOf(worldPosition.relative(facing, 2));
		return new AABB(center, center).inflate(1.5);
	}

	private void refresh() {
		// Rescans at most once per game tick. Slot numbers stay fixed within a tick but can shift
		// between ticks.
		if (level == null || viewTick == level.getGameTime()) return;
		viewTick = level.getGameTime();
		view = new ArrayList<>(level.getEntitiesOfClass(ItemEntity.class, area(),
			entity -> entity.isAlive() && !entity.getItem().isEmpty()));
		// Sorting by id keeps the slot order stable while the same entities stay in the area.
		view.sort(Comparator.comparingInt(Entity::getId));
	}

	private ItemEntity entity(int slot) {
		refresh();
		// Null for out-of-range slots, for null padding, and for entities that died since the
		// scan.
		return slot >= 0 && slot < view.size() && view.get(slot) != null && view.get(slot).isAlive()
			? view.get(slot) : null;
	}

	/**
	 * Ten spare empty slots let inserts spawn new entities.
	 */
	public int getSlots() { refresh(); return view.size() + 10; }

	public ItemStack getStackInSlot(int slot) {
		ItemEntity entity = entity(slot);
		// Returns a copy, so callers cannot alter the entity's stack through it.
		return entity == null ? ItemStack.EMPTY : entity.getItem().copy();
	}

	public int getSlotLimit(int slot) { return 64; }
	public boolean isItemValid(int slot, ItemStack stack) { return slot >= 0 && slot < getSlots(); }

	public ItemStack insertItem(int slot, ItemStack offered, boolean simulate) {
		if (level == null || level.isClientSide || offered.isEmpty() || !isItemValid(slot, offered)) return offered;
		ItemEntity entity = entity(slot);
		ItemStack current = entity == null ? ItemStack.EMPTY : entity.getItem();
		if (!current.isEmpty() && !ItemStack.isSameItemSameTags(current, offered)) return offered;
		// Capped at 64 and at the item's max stack. Example: 60 held and 10 offered puts 4 in and
		// returns 6.
		int amount = Math.min(offered.getCount(), Math.min(64, offered.getMaxStackSize()) - current.getCount());
		if (amount <= 0) return offered;
		if (!simulate) {
			if (entity != null) {
				ItemStack replacement = current.copy();
				replacement.grow(amount);
				entity.setItem(replacement);
			} else {
				Direction face = getBlockState().getValue(ArcaneDropperBlock.FACING);
				// Spawns half a block out along the facing and a quarter block lower.
				Vec3 position = Vec3.atCenterOf(worldPosition).add(face.getStepX() * 0.5, -0.25 + face.getStepY() * 0.5, face.getStepZ() * 0.5);
				ItemEntity spawned = new ItemEntity(level, position.x, position.y, position.z, offered.copyWithCount(amount));
				spawned.setDeltaMovement(face.getStepX() * 0.1, face.getStepY() * 0.1, face.getStepZ() * 0.1);
				// extractItem refuses entities with a pickup delay, so a freshly spawned stack
				// cannot be pulled straight back out.
				spawned.setPickUpDelay(3);
				level.addFreshEntity(spawned);
				// Null padding keeps the new entity at its slot until the next rescan, so further
				// inserts in the same tick merge into it.
				ArrayList<ItemEntity> expanded = new ArrayList<>(view);
				while (expanded.size() <= slot) expanded.add(null);
				expanded.set(slot, spawned);
				view = expanded;
			}
			setChanged();
		}
		return offered.copyWithCount(offered.getCount() - amount);
	}

	public ItemStack extractItem(int slot, int amount, boolean simulate) {
		if (level == null || level.isClientSide || amount <= 0) return ItemStack.EMPTY;
		ItemEntity entity = entity(slot);
		if (entity == null || entity.hasPickUpDelay()) return ItemStack.EMPTY;
		ItemStack current = entity.getItem();
		ItemStack removed = current.copyWithCount(Math.min(amount, current.getCount()));
		if (!simulate) {
			ItemStack remaining = current.copy();
			remaining.shrink(removed.getCount());
			if (remaining.isEmpty()) entity.discard(); else entity.setItem(remaining);
			setChanged();
		}
		return removed;
	}

	public int comparator() {
		refresh();
		double fullness = 0;
		boolean any = false;
		for (ItemEntity entity : view) {
			if (entity == null || !entity.isAlive()) continue;
			ItemStack stack = entity.getItem();
			fullness += stack.getCount() / (double) Math.min(64, stack.getMaxStackSize());
			any = true;
		}
		// Mean fill over all slots, scaled to 14, plus 1 if any stack exists. Example: 64/64 and
		// 32/64 over 12 slots gives floor(1.75) + 1 = 2. The result never exceeds 14.
		return (int) Math.floor(fullness / (view.size() + 10.0D) * 14.0D) + (any ? 1 : 0);
	}

	public static void tick(Level world, BlockPos pos, BlockState state, ArcaneDropperBlockEntity machine) {
		// Item entities moving in or out cause no block update, so comparators are refreshed every
		// 21 ticks.
		if (world.getGameTime() % 21 == 0) world.updateNeighbourForOutputSignal(pos, state.getBlock());
	}

	@Override
	public <T> LazyOptional<T> getCapability(Capability<T> cap, Direction side) {
		// A null side always gets the handler.
		if (cap == ForgeCapabilities.ITEM_HANDLER && (side == null || ArcaneDropperBlock.automationFace(getBlockState(), side))) {
			return capability.cast();
		}
		return super.getCapability(cap, side);
	}

	@Override public void invalidateCaps() { super.invalidateCaps(); capability.invalidate(); }
	/**
	 * An invalidated LazyOptional cannot be reused, so a new one is created.
	 */
	@Override public void reviveCaps() { super.reviveCaps(); capability = LazyOptional.of(() -> this); }
}
