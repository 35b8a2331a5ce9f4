// Stand-in for Minecraft's player Inventory: the 36 main slots (0-8 the hotbar) of a player, and its four armour slots
// (feet to head); stacks taken in and the stacks carried ticking (the hands, which the stand-in keeps apart, too).
package net.minecraft.world.entity.player;

import java.util.List;

import net.minecraft.core.NonNullList;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.Container;
import net.minecraft.world.ContainerHelper;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.items.wrapper.InvWrapper;

public class Inventory implements Container {
    public final Player f_35978_;
    public final NonNullList<ItemStack> f_35974_ = NonNullList.m_122780_(36, ItemStack.f_41583_);
    public final NonNullList<ItemStack> f_35975_ = NonNullList.m_122780_(4, ItemStack.f_41583_);

    public Inventory(Player player) {
        f_35978_ = player;
    }

    /** Takes in what fits of the stack, onto stacks of the same item first, then into empty slots; true when any. */
    public boolean m_36054_(ItemStack stack) {
        // Unlike Minecraft, the selected slot and offhand get no priority here, and damaged items
        // are not sent straight to an empty slot.
        InvWrapper slots = new InvWrapper(this);
        ItemStack rest = stack;
        for (int pass = 0; pass < 2; pass++) for (int slot = 0; slot < f_35974_.size() && !rest.m_41619_(); slot++) {
            if (pass == 1 || !f_35974_.get(slot).m_41619_()) rest = slots.insertItem(slot, rest, false);
        }
        boolean taken = rest.m_41613_() < stack.m_41613_();
        stack.m_41764_(rest.m_41613_());
        return taken;
    }

    /** Each carried stack ticks (Item.m_6883_): the main and armour slots, then the hands, the main hand selected. */
    public void m_36068_() {
        for (NonNullList<ItemStack> list : List.of(f_35974_, f_35975_)) {
            for (int slot = 0; slot < list.size(); slot++) tick(list.get(slot), slot, false);
        }
        tick(f_35978_.m_21205_(), 0, true);
        tick(f_35978_.m_21120_(InteractionHand.OFF_HAND), 0, false);
    }

    private void tick(ItemStack stack, int slot, boolean selected) {
        if (!stack.m_41619_()) stack.m_41720_().m_6883_(stack, f_35978_.m_9236_(), f_35978_, slot, selected);
    }

    /**
     * Covers only the 36 main slots; Minecraft's inventory also counts armour and the offhand, 41
     * in all.
     */
    @Override public int m_6643_() { return f_35974_.size(); }
    @Override public boolean m_7983_() { return f_35974_.stream().allMatch(ItemStack::m_41619_); }
    @Override public ItemStack m_8020_(int slot) { return f_35974_.get(slot); }
    @Override public ItemStack m_7407_(int slot, int amount) { return ContainerHelper.m_18969_(f_35974_, slot, amount); }
    @Override public ItemStack m_8016_(int slot) { return ContainerHelper.m_18966_(f_35974_, slot); }
    @Override public void m_6836_(int slot, ItemStack stack) { f_35974_.set(slot, stack); }
    @Override public void m_6596_() { }
    @Override public boolean m_6542_(Player player) { return player == f_35978_; }
    @Override public void m_6211_() { f_35974_.clear(); }
}
