// Stand-in for the host mod's jar label: a blank label, or one naming the aspects kept in its tag ("Aspects").
package tc4revival.content;

import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

import tc4revival.aspect.AspectAmounts;
import tc4revival.aspect.AspectNbt;
import tc4revival.aspect.TCAspects;

public class JarLabelItem extends Item {
    public JarLabelItem() {
        super(new Item.Properties());
    }

    public AspectAmounts storedAspects(ItemStack stack) {
        return stack.m_41782_() ? AspectNbt.read(stack.m_41783_(), TCAspects.catalog()).amounts() : new AspectAmounts();
    }
}
