// Stand-in for the host mod's wand focus: a focus item, attached to a wand in the wand's tag.
package tc4revival.content;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

public class WandFocusItem extends Item {
    public WandFocusItem() {
        super(new Item.Properties().m_41487_(1));
    }

    public static void attach(ItemStack wand, ItemStack focus) {
        wand.m_41784_().m_128365_("focus", focus.m_41739_(new CompoundTag()));
    }

    /** The focus on the wand, or the empty stack. */
    public static ItemStack attached(ItemStack wand) {
        return wand.m_41783_() == null || !wand.m_41783_().m_128441_("focus") ? ItemStack.f_41583_ : ItemStack.m_41712_(wand.m_41783_().m_128469_("focus"));
    }
}
