// Stand-in for Forge's SidedInvWrapper: the slots a worldly container opens to one side, as an item handler.
package net.minecraftforge.items.wrapper;

import net.minecraft.core.Direction;
import net.minecraft.world.WorldlyContainer;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.items.IItemHandler;

public class SidedInvWrapper implements IItemHandler {
    protected final WorldlyContainer inv;
    protected final Direction side;

    public SidedInvWrapper(WorldlyContainer inv, Direction side) {
        this.inv = inv;
        this.side = side;
    }

    private int slot(int index) {
        return inv.m_7071_(side)[index];
    }

    @Override
    public int getSlots() {
        return inv.m_7071_(side).length;
    }

    @Override
    public ItemStack getStackInSlot(int index) {
        return inv.m_8020_(slot(index));
    }

    @Override
    public ItemStack insertItem(int index, ItemStack stack, boolean simulate) {
        int slot = slot(index);
        ItemStack there = inv.m_8020_(slot);
        if (stack.m_41619_() || !inv.m_7155_(slot, stack, side) || !there.m_41619_() && !ItemStack.m_150942_(there, stack)) return stack;
        int fits = Math.min(stack.m_41613_(), getSlotLimit(index) - there.m_41613_());
        if (fits <= 0) return stack;
        if (!simulate) inv.m_6836_(slot, stack.m_255036_(there.m_41613_() + fits));
        return stack.m_255036_(stack.m_41613_() - fits);
    }

    @Override
    public ItemStack extractItem(int index, int amount, boolean simulate) {
        int slot = slot(index);
        ItemStack there = inv.m_8020_(slot);
        if (amount <= 0 || there.m_41619_() || !inv.m_7157_(slot, there, side)) return ItemStack.f_41583_;
        return simulate ? there.m_255036_(Math.min(amount, there.m_41613_())) : inv.m_7407_(slot, amount);
    }

    @Override
    public int getSlotLimit(int index) {
        return Math.min(inv.m_6893_(), 64);
    }

    @Override
    public boolean isItemValid(int index, ItemStack stack) {
        return inv.m_7155_(slot(index), stack, side);
    }
}
