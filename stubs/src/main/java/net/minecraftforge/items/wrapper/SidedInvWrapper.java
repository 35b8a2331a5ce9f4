// Stand-in for Forge's SidedInvWrapper: the slots a WorldlyContainer shows to one side, as an IItemHandler that
// inserts and extracts only where the container allows it through that side.
package net.minecraftforge.items.wrapper;

import net.minecraft.core.Direction;
import net.minecraft.world.WorldlyContainer;
import net.minecraft.world.item.ItemStack;

public class SidedInvWrapper extends InvWrapper {
    private final WorldlyContainer inv;
    private final Direction side;

    public SidedInvWrapper(WorldlyContainer inv, Direction side) {
        super(inv);
        this.inv = inv;
        this.side = side;
    }

    @Override
    protected int slot(int slot) {
        // A handler slot past the side's slots throws here; Forge's gives -1 and treats that slot
        // as empty.
        return inv.m_7071_(side)[slot];
    }

    @Override
    public int getSlots() {
        return inv.m_7071_(side).length;
    }

    @Override
    public ItemStack insertItem(int slot, ItemStack stack, boolean simulate) {
        return inv.m_7155_(slot(slot), stack, side) ? super.insertItem(slot, stack, simulate) : stack;
    }

    @Override
    public ItemStack extractItem(int slot, int amount, boolean simulate) {
        ItemStack held = getStackInSlot(slot);
        return inv.m_7157_(slot(slot), held, side) ? super.extractItem(slot, amount, simulate) : ItemStack.f_41583_;
    }
}
