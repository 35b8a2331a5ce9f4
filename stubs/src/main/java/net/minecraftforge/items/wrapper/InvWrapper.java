// Stand-in for Forge's InvWrapper: a Container seen as an item handler.
package net.minecraftforge.items.wrapper;

import net.minecraft.world.Container;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.items.IItemHandler;

public class InvWrapper implements IItemHandler {
    private final Container inventory;

    public InvWrapper(Container inventory) {
        this.inventory = inventory;
    }

    @Override
    public int getSlots() {
        return inventory.m_6643_();
    }

    @Override
    public ItemStack getStackInSlot(int slot) {
        return inventory.m_8020_(slot);
    }

    @Override
    public ItemStack insertItem(int slot, ItemStack stack, boolean simulate) {
        if (stack.m_41619_()) return ItemStack.f_41583_;
        ItemStack present = inventory.m_8020_(slot);
        if (!present.m_41619_() && !(present.m_41720_() == stack.m_41720_() && ItemStack.m_150942_(present, stack))) return stack;
        int room = Math.min(getSlotLimit(slot), stack.m_41741_()) - present.m_41613_();
        if (room <= 0) return stack;
        int moved = Math.min(room, stack.m_41613_());
        if (!simulate) inventory.m_6836_(slot, stack.m_255036_(present.m_41613_() + moved));
        return moved == stack.m_41613_() ? ItemStack.f_41583_ : stack.m_255036_(stack.m_41613_() - moved);
    }

    @Override
    public ItemStack extractItem(int slot, int amount, boolean simulate) {
        ItemStack present = inventory.m_8020_(slot);
        if (present.m_41619_() || amount <= 0) return ItemStack.f_41583_;
        return simulate ? present.m_255036_(Math.min(amount, present.m_41613_())) : inventory.m_7407_(slot, amount);
    }

    @Override
    public int getSlotLimit(int slot) {
        return inventory.m_6893_();
    }

    @Override
    public boolean isItemValid(int slot, ItemStack stack) {
        return true;
    }
}
