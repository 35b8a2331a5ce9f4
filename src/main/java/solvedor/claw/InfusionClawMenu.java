/*
 * Container menu that pairs the claw's single wand slot with the player's 27 main and 9 hotbar
 * slots, and handles the lock buttons and shift-clicks. Menu index 0 is the wand, 1 to 27 the main
 * inventory, 28 to 36 the hotbar. Placing and taking the wand defer to the claw, so the wand does
 * not move while it runs.
 */
package solvedor.claw;

import solvedor.Gadomancy;

import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;

public class InfusionClawMenu extends AbstractContainerMenu {

    public final InfusionClawEntity claw;

    public InfusionClawMenu(int id, Inventory inventory, InfusionClawEntity claw) {
        super(Gadomancy.CLAW_MENU.get(), id);
        this.claw = claw;

        // Wand slot: only accepts castable wands, only editable while the claw is idle.
        m_38897_(new Slot(claw, 0, 80, 32) {
            @Override
            public boolean m_5857_(ItemStack stack) {
                return claw.m_7013_(0, stack);
            }

            @Override
            public boolean m_8010_(Player player) {
                return !claw.running();
            }
        });

        // Main-inventory container indices start at 9; for example, row 1, column 2 is index 20,
        // drawn at x 44, y 102.
        for (int row = 0; row < 3; ++row) for (int column = 0; column < 9; ++column)
            m_38897_(new Slot(inventory, column + row * 9 + 9, 8 + column * 18, 84 + row * 18));
        for (int column = 0; column < 9; ++column)
            m_38897_(new Slot(inventory, column, 8 + column * 18, 142));
    }

    @Override
    public boolean m_6875_(Player player) {
        return claw.m_6542_(player);
    }

    // Button 0 unlocks, button 1 locks.
    @Override
    public boolean m_6366_(Player player, int id) {
        // Ids outside 0 and 1, or a player no longer in range, are refused without changing the
        // lock.
        if (!m_6875_(player) || id < 0 || id > 1) return false;
        claw.locked(id == 1);
        return true;
    }

    /**
     * Refuses everything while running. From the wand slot, the stack goes to the player slots,
     * filling from the end. From a player slot, it goes into slot 0 only if the claw accepts it.
     * The returned copy of the original tells the caller that something moved.
     */
    @Override
    public ItemStack m_7648_(Player player, int index) {
        if (claw.running() || index < 0 || index >= f_38839_.size()) return ItemStack.f_41583_;
        Slot slot = f_38839_.get(index);
        if (!slot.m_6657_() || !slot.m_8010_(player)) return ItemStack.f_41583_;
        ItemStack stack = slot.m_7993_(), original = stack.m_41777_();
        boolean moved = index == 0 ?
                this.m_38903_(stack, 1, f_38839_.size(), true) :
                f_38839_.get(0).m_5857_(stack) && this.m_38903_(stack, 0, 1, false);
        if (!moved) return ItemStack.f_41583_;
        if (stack.m_41619_()) slot.m_5852_(ItemStack.f_41583_);
        else slot.m_6654_();
        return original;
    }

}
