/*
 * Menu over a PackagerBlockEntity. The twelve machine slots come first, so menu indices 0 to 11
 * match container slots; player slots 9 to 35 and then 0 to 8 follow. Button ids toggle the
 * machine's three flags and call changed(). Shift-clicks move stacks between the machine group and
 * the player group, using the wrapper checks the machine also applies.
 */
package solvedor.automation;

import solvedor.Gadomancy;

import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

public class PackagerMenu extends AbstractContainerMenu {
    public final PackagerBlockEntity machine;

    public PackagerMenu(int id, Inventory inventory, PackagerBlockEntity machine) {
        super(Gadomancy.PACKAGER_MENU.get(), id);
        this.machine = machine;
        for (int row = 0; row < 3; row++)
            for (int col = 0; col < 3; col++)
                m_38897_(new Slot(machine, row * 3 + col, 16 + 18 * col, 42 + 23 * row));
        m_38897_(new Slot(machine, 9, 95, 33) {
            @Override public boolean m_5857_(ItemStack stack) { return stack.m_150930_(Items.f_42454_); }
        });
        m_38897_(new Slot(machine, 10, 113, 33) {
            @Override public boolean m_5857_(ItemStack stack) { return stack.m_150930_(Items.f_42401_); }
        });
        m_38897_(new Slot(machine, 11, 160, 64) {
            // The output slot refuses everything placed by the player; items can only be taken
            // from it.
            @Override public boolean m_5857_(ItemStack stack) { return false; }
        });
        for (int row = 0; row < 3; row++)
            for (int col = 0; col < 9; col++)
                m_38897_(new Slot(inventory, 9 + row * 9 + col, 16 + col * 18, 151 + row * 18));
        for (int col = 0; col < 9; col++) m_38897_(new Slot(inventory, col, 16 + col * 18, 209));
    }

    @Override public boolean m_6875_(Player player) { return machine.m_6542_(player); }

    @Override public boolean m_6366_(Player player, int id) {
        // Ids 0 to 5 form pairs: id / 2 picks the flag, and the even id sets it true while the odd
        // id sets it false. For example, id 3 gives case 1 with autoStart false. Other ids, and
        // players failing m_6875_, are rejected.
        if (!m_6875_(player) || id < 0 || id > 5) return false;
        switch (id / 2) {
            case 0 -> machine.useEssentia = id == 0;
            case 1 -> machine.autoStart = id == 2;
            case 2 -> machine.disguise = id == 4;
        }
        machine.changed();
        return true;
    }

    @Override public ItemStack m_7648_(Player player, int index) {
        Slot slot = f_38839_.get(index);
        if (!slot.m_6657_()) return ItemStack.f_41583_;
        ItemStack source = slot.m_7993_();
        ItemStack original = source.m_41777_();
        if (index < 12) {
            // Machine stacks go to the player slots from index 12 to the end, filled in reverse
            // order.
            if (!m_38903_(source, 12, f_38839_.size(), true)) return ItemStack.f_41583_;
        } else {
            // Player stacks try the matching wrapper slot first, and any remainder goes to payload
            // slots 0 to 8.
            int wrapperSlot = source.m_150930_(Items.f_42454_) ? 9 : source.m_150930_(Items.f_42401_) ? 10 : -1;
            if (wrapperSlot >= 0) m_38903_(source, wrapperSlot, wrapperSlot + 1, false);
            // Empty is returned only when nothing moved at all, which ends repeated shift-click
            // transfers.
            if (!source.m_41619_() && !m_38903_(source, 0, 9, false) && source.m_41613_() == original.m_41613_())
                return ItemStack.f_41583_;
        }
        // The slot is emptied when the stack is fully moved, and otherwise marked as changed.
        if (source.m_41619_()) slot.m_5852_(ItemStack.f_41583_);
        else slot.m_6654_();
        slot.m_142406_(player, source);
        return original;
    }
}
