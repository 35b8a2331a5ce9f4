// Stand-in for the host mod's wisp essence: two of one aspect, kept in the stack's tag as an "Aspects" list of
// {key, amount}.
package tc4revival.content;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

import tc4revival.aspect.Aspect;

public class WispEssenceItem extends Item implements StoredAspectItem {
    public WispEssenceItem() {
        super(new Item.Properties());
    }

    public ItemStack of(Aspect aspect) {
        ItemStack stack = new ItemStack(this);
        CompoundTag entry = new CompoundTag();
        entry.m_128359_("key", aspect.tag());
        entry.m_128405_("amount", 2);
        ListTag aspects = new ListTag();
        aspects.add(entry);
        stack.m_41784_().m_128365_("Aspects", aspects);
        return stack;
    }
}
