// Stand-in for Forge's InvWrapper: a vanilla Container seen as an IItemHandler, slot for slot.
package net.minecraftforge.items.wrapper;

import net.minecraft.world.Container;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.items.IItemHandler;

public class InvWrapper implements IItemHandler {
    private final Container inv;

    public InvWrapper(Container inv) {
        this.inv = inv;
    }

    /** The container's slot behind the handler's slot. */
    protected int slot(int slot) {
        return slot;
    }

    @Override
    public int getSlots() {
        return inv.m_6643_();
    }

    @Override
    public ItemStack getStackInSlot(int slot) {
        return inv.m_8020_(slot(slot));
    }

    /** Puts what fits beside a stack of the same item, or into an empty slot; returns the rest. */
    @Override
    public ItemStack insertItem(int slot, ItemStack stack, boolean simulate) {
        int target = slot(slot);
        if (stack.m_41619_() || !inv.m_7013_(target, stack)) return stack;
        ItemStack held = inv.m_8020_(target);
        if (!held.m_41619_() && !ItemStack.m_150942_(held, stack)) return stack;
        int moved = Math.min(stack.m_41613_(), Math.min(stack.m_41741_(), getSlotLimit(slot)) - held.m_41613_());
        if (moved <= 0) return stack;
        if (!simulate) {
            inv.m_6836_(target, stack.m_255036_(held.m_41613_() + moved));
            inv.m_6596_();
        }
        return stack.m_255036_(stack.m_41613_() - moved);
    }

    @Override
    public ItemStack extractItem(int slot, int amount, boolean simulate) {
        ItemStack held = inv.m_8020_(slot(slot));
        if (amount <= 0 || held.m_41619_()) return ItemStack.f_41583_;
        int taken = Math.min(amount, Math.min(held.m_41613_(), held.m_41741_()));
        if (simulate) return held.m_255036_(taken);
        ItemStack removed = inv.m_7407_(slot(slot), taken);
        inv.m_6596_();
        return removed;
    }

    @Override
    public int getSlotLimit(int slot) {
        return inv.m_6893_();
    }

    @Override
    public boolean isItemValid(int slot, ItemStack stack) {
        return inv.m_7013_(slot(slot), stack);
    }
}
