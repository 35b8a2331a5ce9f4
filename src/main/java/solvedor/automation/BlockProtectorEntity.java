/*
 * Turns an essentia jar into a protector that holds only the aspect registered as "ordo", up to 8
 * units. On levels where f_46443_ is true, tick only drives ProtectorEffects. Elsewhere it draws
 * essentia from an EssentiaTransport directly below every 5 ticks. Every 15 ticks it lets
 * ProtectionCycle spend essentia against the redstone power to set the range. On every tick it
 * runs the creeper scan when range is above 0, except on a 15th tick where advance returned false.
 * Instances register with ProtectorEvents on load and unregister on removal, and range and
 * saturation are written to and read from NBT.
 */
package solvedor.automation;

import solvedor.Gadomancy;
import solvedor.client.ProtectorEffects;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.monster.Creeper;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;

import tc4revival.aspect.Aspect;
import tc4revival.aspect.TCAspects;
import tc4revival.content.EssentiaJarBlockEntity;
import tc4revival.content.EssentiaTransport;

public class BlockProtectorEntity extends EssentiaJarBlockEntity {
	/**
	 * Owns range and saturation; range() and the NBT methods only read or restore it.
	 */
	protected final ProtectionCycle cycle = new ProtectionCycle();

	/**
	 * A shared counter drives both the 5-tick pull and the 15-tick cycle. It is not saved, so the
	 * phase restarts after a load.
	 */
	protected int protectorTicks;

	public BlockProtectorEntity(BlockPos pos, BlockState state) {
		super(Gadomancy.PROTECTOR_BE.get(), pos, state);
	}

	public int range() {
		return cycle.range();
	}

	public int power() {
		// Returns 0 without a level, and never more than 15.
		return f_58857_ == null ? 0 : Math.min(15, f_58857_.m_277086_(f_58858_));
	}

	public AABB area() {
		// A cube reaching range blocks from the position's corner. For example, range 3 at
		// (10,64,10) spans (7,61,7) to (13,67,13).
		return new AABB(f_58858_.m_123341_() - range(), f_58858_.m_123342_() - range(), f_58858_.m_123343_() - range(), f_58858_.m_123341_() + range(), f_58858_.m_123342_() + range(), f_58858_.m_123343_() + range());
	}

	public Aspect order() {
		// The catalog's require is asked for the "ordo" aspect on every call.
		return TCAspects.catalog().require("ordo");
	}

	@Override
	public int capacity() {
		return 8;
	}

	@Override
	public boolean voidJar() {
		return false;
	}

	@Override
	public Aspect filter() {
		return order();
	}

	@Override
	public boolean accepts(Aspect aspect) {
		return order().equals(aspect);
	}

	public boolean acceptsPhials() {
		return false;
	}

	/**
	 * Labeling does nothing, so the filter stays on order().
	 */
	@Override
	public void label(Aspect selected, Direction side) {
	}

	public void removeLabel() {
	}

	public Aspect suctionType(Direction side) {
		return order();
	}

	public int minimumSuction() {
		return 128;
	}

	@Override
	public int suction(Direction side) {
		// Pulls at 128 until the jar holds its capacity of 8, then at 0.
		return amount() == capacity() ? 0 : 128;
	}

	public boolean connectable(Direction side) {
		// Only the bottom side connects, which matches the pull from the block below in tick.
		return side == Direction.DOWN;
	}

	public boolean canOutput(Direction side) {
		return false;
	}

	@Override
	public ItemStack asItem() {
		return new ItemStack(Gadomancy.PROTECTOR_ITEM.get());
	}

	@Override
	public void onLoad() {
		super.onLoad();
		// Paired with the unregister call in m_7651_, which runs before super.
		ProtectorEvents.register(this);
	}

	@Override
	public void m_7651_() {
		ProtectorEvents.unregister(this);
		super.m_7651_();
	}

	public void tick() {
		if (f_58857_ == null) return;
		if (f_58857_.f_46443_) {
			ProtectorEffects.tick(this);
			return;
		}
		// The pre-increment makes the pull happen on ticks 5, 10, 15 and so on, and only while the
		// jar is below capacity.
		if (++protectorTicks % 5 == 0 && amount() < capacity()) {
			BlockPos below = f_58858_.m_7495_();
			// The source must be loaded according to m_46749_, connect and output upward, and pull
			// at less than this jar does.
			if (f_58857_.m_46749_(below) && f_58857_.m_7702_(below) instanceof EssentiaTransport source
				&& source.connectable(Direction.UP) && source.canOutput(Direction.UP)
				&& source.suction(Direction.UP) < suction(Direction.DOWN)) {
				// Whatever the source gives up for one unit of order is added, so the amount added
				// may be zero.
				addToContainer(order(), source.takeEssentia(order(), 1, Direction.UP));
			}
		}
		// Multiples of 15 are also multiples of 5, so on those ticks the pull runs first.
		if (protectorTicks % 15 == 0) {
			int previous = range();
			// advance receives the clamped power and a callback that takes one unit of order from
			// the jar. Its result decides whether the creeper scan runs on this tick.
			boolean entities = cycle.advance(power(), () -> takeFromContainer(order(), 1));
			// A range change goes through changedRange so that light is rechecked; otherwise only
			// m_6596_ is called.
			if (previous != range()) changedRange(); else m_6596_();
			if (!entities) return;
		}
		// Every creeper inside area() has its fuse reset through ProtectorEvents on each tick that
		// gets this far.
		if (range() > 0) {
			for (Creeper creeper : f_58857_.m_45976_(Creeper.class, area())) ProtectorEvents.resetFuse(creeper);
		}
	}

	protected void changedRange() {
		changed();
		// Light is rechecked because BlockProtector's light emission equals range().
		f_58857_.m_5518_().m_7174_(f_58858_);
	}

	@Override
	protected void m_183515_(CompoundTag tag) {
		super.m_183515_(tag);
		tag.m_128473_("AspectFilter");
		tag.m_128405_("ProtectRange", range());
		// range and saturation are read back together by cycle.restore when the tag is loaded.
		tag.m_128405_("ProtectSaturation", cycle.saturation());
	}

	@Override
	public void m_142466_(CompoundTag tag) {
		// Captured before super loads, so a range change can be detected afterwards.
		int previous = range();
		super.m_142466_(tag);
		cycle.restore(tag.m_128451_("ProtectRange"), tag.m_128451_("ProtectSaturation"));
		// Only when a level is present and the loaded range differs is the light at this position
		// rechecked.
		if (f_58857_ != null && previous != range()) f_58857_.m_5518_().m_7174_(f_58858_);
	}
}
