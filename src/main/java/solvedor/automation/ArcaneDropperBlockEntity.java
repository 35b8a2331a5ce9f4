/*
 * Presents the item entities lying in a cube in front of the dropper as an IItemHandler, with ten
 * extra empty slots. refresh rebuilds the entity list at most once per game-time value, sorted by
 * m_19879_, and every slot lookup, insert, extract and comparator reading goes through that cached
 * list. When an insert targets a slot with no entity, it spawns a new item entity and writes it
 * into the cached list at that slot, so it stays addressable until the next refresh. getCapability
 * exposes the handler for a null side and for the sides that ArcaneDropperBlock.automationFace
 * allows.
 */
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
	 * Items are addressed by their index in this list, so slot numbers are only stable within one
	 * game-time value.
	 */
	private List<ItemEntity> view = List.of();
	/**
	 * Starts at Long.MIN_VALUE so that the first refresh always rebuilds.
	 */
	private long viewTick = Long.MIN_VALUE;
	/**
	 * Replaced in reviveCaps because the previous optional was invalidated in invalidateCaps.
	 */
	private LazyOptional<IItemHandler> capability = LazyOptional.of(() -> this);

	public ArcaneDropperBlockEntity(BlockPos pos, BlockState state) {
		super(Gadomancy.DROPPER_BE.get(), pos, state);
	}

	public AABB area() {
		Direction facing = m_58900_().m_61143_(ArcaneDropperBlock.FACING);
		Vec3 center = Vec3.m_82512_(f_58858_.m_5484_(facing, 2));
		// The centre comes from the position two blocks along FACING, and the box is expanded by
		// 1.5 around it, giving a 3x3x3 region.
		return new AABB(center, center).m_82400_(1.5);
	}

	private void refresh() {
		// Skips the rebuild when the list was already built at this game time, so inserts made
		// earlier in the same tick survive.
		if (f_58857_ == null || viewTick == f_58857_.m_46467_()) return;
		viewTick = f_58857_.m_46467_();
		// Keeps only entities that pass m_6084_ and whose stack is not empty.
		view = new ArrayList<>(f_58857_.m_6443_(ItemEntity.class, area(),
			entity -> entity.m_6084_() && !entity.m_32055_().m_41619_()));
		view.sort(Comparator.comparingInt(Entity::m_19879_));
	}

	private ItemEntity entity(int slot) {
		refresh();
		// Returns null for indexes out of range, for the null padding added by insertItem, and for
		// entities that no longer pass m_6084_.
		return slot >= 0 && slot < view.size() && view.get(slot) != null && view.get(slot).m_6084_()
			? view.get(slot) : null;
	}

	/**
	 * The ten extra slots always read as empty, so there is always room to spawn at least one new
	 * entity.
	 */
	public int getSlots() { refresh(); return view.size() + 10; }

	public ItemStack getStackInSlot(int slot) {
		ItemEntity entity = entity(slot);
		return entity == null ? ItemStack.f_41583_ : entity.m_32055_().m_41777_();
	}

	public int getSlotLimit(int slot) { return 64; }
	public boolean isItemValid(int slot, ItemStack stack) { return slot >= 0 && slot < getSlots(); }

	public ItemStack insertItem(int slot, ItemStack offered, boolean simulate) {
		if (f_58857_ == null || f_58857_.f_46443_ || offered.m_41619_() || !isItemValid(slot, offered)) return offered;
		ItemEntity entity = entity(slot);
		ItemStack current = entity == null ? ItemStack.f_41583_ : entity.m_32055_();
		if (!current.m_41619_() && !ItemStack.m_150942_(current, offered)) return offered;
		// Example: an offer of 40 of an item whose limit is 16, into a slot that already holds 10,
		// gives min(40, 16-10) = 6, and 34 are handed back.
		int amount = Math.min(offered.m_41613_(), Math.min(64, offered.m_41741_()) - current.m_41613_());
		if (amount <= 0) return offered;
		if (!simulate) {
			if (entity != null) {
				ItemStack replacement = current.m_41777_();
				replacement.m_41769_(amount);
				// Writes a grown copy back to the entity instead of growing the entity's stack
				// directly.
				entity.m_32045_(replacement);
			} else {
				Direction face = m_58900_().m_61143_(ArcaneDropperBlock.FACING);
				// The spawn point is half a block from the block centre along FACING and a quarter
				// block lower, with a speed of 0.1 along FACING.
				Vec3 position = Vec3.m_82512_(f_58858_).m_82520_(face.m_122429_() * 0.5, -0.25 + face.m_122430_() * 0.5, face.m_122431_() * 0.5);
				ItemEntity spawned = new ItemEntity(f_58857_, position.f_82479_, position.f_82480_, position.f_82481_, offered.m_255036_(amount));
				spawned.m_20334_(face.m_122429_() * 0.1, face.m_122430_() * 0.1, face.m_122431_() * 0.1);
				spawned.m_32010_(3);
				f_58857_.m_7967_(spawned);
				ArrayList<ItemEntity> expanded = new ArrayList<>(view);
				while (expanded.size() <= slot) expanded.add(null);
				expanded.set(slot, spawned);
				view = expanded;
			}
			m_6596_();
		}
		return offered.m_255036_(offered.m_41613_() - amount);
	}

	public ItemStack extractItem(int slot, int amount, boolean simulate) {
		if (f_58857_ == null || f_58857_.f_46443_ || amount <= 0) return ItemStack.f_41583_;
		ItemEntity entity = entity(slot);
		// An entity for which m_32063_ is true yields nothing.
		if (entity == null || entity.m_32063_()) return ItemStack.f_41583_;
		ItemStack current = entity.m_32055_();
		ItemStack removed = current.m_255036_(Math.min(amount, current.m_41613_()));
		if (!simulate) {
			ItemStack remaining = current.m_41777_();
			remaining.m_41774_(removed.m_41613_());
			// When the whole stack is taken the entity is removed; for example, a request for 8
			// from a stack of 5 removes 5 and the entity.
			if (remaining.m_41619_()) entity.m_146870_(); else entity.m_32045_(remaining);
			m_6596_();
		}
		return removed;
	}

	public int comparator() {
		refresh();
		double fullness = 0;
		boolean any = false;
		for (ItemEntity entity : view) {
			if (entity == null || !entity.m_6084_()) continue;
			ItemStack stack = entity.m_32055_();
			fullness += stack.m_41613_() / (double) Math.min(64, stack.m_41741_());
			any = true;
		}
		// Example: one entity holding 32 of 64 with a list of size 1 gives floor(0.5/11*14) = 0,
		// plus 1 = 1. The ten empty slots keep the ratio below 1, so the result lies between 0 and
		// 14.
		return (int) Math.floor(fullness / (view.size() + 10.0D) * 14.0D) + (any ? 1 : 0);
	}

	public static void tick(Level world, BlockPos pos, BlockState state, ArcaneDropperBlockEntity machine) {
		// Runs when game time is a multiple of 21, so once every 21 ticks.
		if (world.m_46467_() % 21 == 0) world.m_46717_(pos, state.m_60734_());
	}

	@Override
	public <T> LazyOptional<T> getCapability(Capability<T> cap, Direction side) {
		// A null side always gets the handler.
		if (cap == ForgeCapabilities.ITEM_HANDLER && (side == null || ArcaneDropperBlock.automationFace(m_58900_(), side))) {
			return capability.cast();
		}
		return super.getCapability(cap, side);
	}

	@Override public void invalidateCaps() { super.invalidateCaps(); capability.invalidate(); }
	@Override public void reviveCaps() { super.reviveCaps(); capability = LazyOptional.of(() -> this); }
}
