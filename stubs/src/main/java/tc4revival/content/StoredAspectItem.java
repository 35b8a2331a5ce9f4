// Stand-in for the host mod's StoredAspectItem: an item whose stack keeps aspects in its tag ("Aspects", as
// AspectNbt writes them).
package tc4revival.content;

import net.minecraft.world.item.ItemStack;

import tc4revival.aspect.AspectAmounts;
import tc4revival.aspect.AspectNbt;
import tc4revival.aspect.TCAspects;

public interface StoredAspectItem {
    default AspectAmounts storedAspects(ItemStack stack) {
        return stack.m_41782_() ? AspectNbt.read(stack.m_41783_(), TCAspects.catalog()).amounts() : new AspectAmounts();
    }
}
