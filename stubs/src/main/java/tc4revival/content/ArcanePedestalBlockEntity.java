// Stand-in for the host mod's arcane pedestal block entity: a container of one item, kept under "Item" (and sent to
// watching clients whenever it changes), reached by automation from every side.
package tc4revival.content;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.core.Direction;
import net.minecraft.world.WorldlyContainer;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;

public class ArcanePedestalBlockEntity extends SyncedBlockEntity implements WorldlyContainer {
    private ItemStack item = ItemStack.f_41583_;

    public ArcanePedestalBlockEntity(BlockPos pos, BlockState state) {
        this(TCArcane.ARCANE_PEDESTAL_BE.get(), pos, state);
    }

    public ArcanePedestalBlockEntity(BlockEntityType<?> type, BlockPos pos, BlockState state) {
        super(type, pos, state);
    }

    @Override
    public int m_6643_() { return 1; }

    @Override
    public ItemStack m_8020_(int slot) { return slot == 0 ? item : ItemStack.f_41583_; }

    @Override
    public void m_6836_(int slot, ItemStack stack) {
        if (slot != 0) return;
        item = stack;
        sync();
    }

    /** Marks the pedestal changed and tells the watching clients. */
    public void sync() {
        m_6596_();
        if (f_58857_ != null) f_58857_.m_7260_(f_58858_, m_58900_(), m_58900_(), 3);
    }

    /** Automation reaches the one slot from every side. */
    @Override
    public int[] m_7071_(Direction face) { return new int[] { 0 }; }

    @Override
    public boolean m_7155_(int slot, ItemStack stack, Direction face) { return m_7013_(slot, stack); }

    @Override
    public boolean m_7157_(int slot, ItemStack stack, Direction face) { return true; }

    @Override
    protected void m_183515_(CompoundTag tag) {
        super.m_183515_(tag);
        if (!item.m_41619_()) tag.m_128365_("Item", item.m_41739_(new CompoundTag()));
    }

    @Override
    public void m_142466_(CompoundTag tag) {
        super.m_142466_(tag);
        item = ItemStack.m_41712_(tag.m_128469_("Item"));
    }
}
