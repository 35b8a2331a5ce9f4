// Stand-in for Minecraft's AbstractContainerMenu: a menu's slots, its buttons, clicks picking up and putting down
// stacks, and shift-click moving.
package net.minecraft.world.inventory;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.world.Container;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

public abstract class AbstractContainerMenu {
    public final List<Slot> f_38839_ = new ArrayList<>();
    public final int f_38840_;
    private final MenuType<?> type;
    private ItemStack carried = ItemStack.f_41583_;

    protected AbstractContainerMenu(MenuType<?> type, int id) {
        this.type = type;
        this.f_38840_ = id;
    }

    public MenuType<?> m_6772_() {
        if (type == null) throw new UnsupportedOperationException("Unable to construct this menu by type");
        return type;
    }

    /** The stack the player holds on the cursor. */
    public ItemStack m_142621_() {
        return carried;
    }

    protected Slot m_38897_(Slot slot) {
        f_38839_.add(slot);
        return slot;
    }

    public abstract ItemStack m_7648_(Player player, int index);

    /** A container of the menu changed (a crafting grid tells its menu). */
    public void m_6199_(Container container) {
    }

    /**
     * A left click (PICKUP) on the slot: an empty cursor takes the slot's stack where the slot lets it go (telling
     * the slot it was taken), a stack on the cursor goes into an empty slot that takes it.
     */
    public void m_150399_(int index, int button, ClickType type, Player player) {
        // The button and click type are ignored, and a cursor stack onto a filled slot does
        // nothing; Minecraft splits on right click, merges and swaps.
        Slot slot = f_38839_.get(index);
        if (carried.m_41619_()) {
            if (!slot.m_6657_() || !slot.m_8010_(player)) return;
            carried = slot.m_6201_(slot.m_7993_().m_41613_());
            slot.m_142406_(player, carried);
        } else if (!slot.m_6657_() && slot.m_5857_(carried)) {
            slot.m_5852_(carried);
            carried = ItemStack.f_41583_;
        }
    }

    public abstract boolean m_6875_(Player player);

    /** A button of the menu's screen was pressed; true when the menu acted on it. */
    public boolean m_6366_(Player player, int id) {
        return false;
    }

    /**
     * Moves the stack into the slots from start (inclusive) to end (exclusive), backwards when reverse: first onto
     * stacks of the same item, then into empty slots that take it. True when anything moved.
     */
    protected boolean m_38903_(ItemStack stack, int start, int end, boolean reverse) {
        int before = stack.m_41613_();
        for (int pass = 0; pass < 2 && !stack.m_41619_(); pass++) {
            for (int i = reverse ? end - 1 : start; !stack.m_41619_() && (reverse ? i >= start : i < end); i += reverse ? -1 : 1) {
                Slot slot = f_38839_.get(i);
                ItemStack held = slot.m_7993_();
                int limit = Math.min(slot.m_6641_(), stack.m_41741_());
                if (pass == 0 && !held.m_41619_() && ItemStack.m_150942_(held, stack) && held.m_41613_() < limit) {
                    int moved = Math.min(stack.m_41613_(), limit - held.m_41613_());
                    held.m_41769_(moved);
                    stack.m_41774_(moved);
                    slot.m_6654_();
                } else if (pass == 1 && held.m_41619_() && slot.m_5857_(stack)) {
                    slot.m_5852_(stack.m_41620_(Math.min(stack.m_41613_(), limit)));
                }
            }
        }
        return stack.m_41613_() != before;
    }
}
