/*
 * Golem placer item for silverwood golems, built on the wood golem material. It marks its stacks
 * with the silverwood addon material string, both in the default stack and, on the server, just
 * before use.
 */
package solvedor.item;

import solvedor.Gadomancy;
import solvedor.golem.GadGolems;

import net.minecraft.world.InteractionResult;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.UseOnContext;

import tc4revival.content.GolemMaterial;
import tc4revival.content.GolemPlacerItem;

public class SilverwoodGolemItem extends GolemPlacerItem {

    public SilverwoodGolemItem() {
        super(new Item.Properties(), GolemMaterial.WOOD, Gadomancy.SILVERWOOD_ENTITY);
    }

    @Override
    public ItemStack m_7968_() {
        ItemStack stack = super.m_7968_();
        // The tag is created if absent, so the default stack always carries the material string.
        stack.m_41784_().m_128359_("AddonMaterial", GadGolems.SILVERWOOD.toString());
        return stack;
    }

    @Override
    public InteractionResult onItemUseFirst(ItemStack pStack, UseOnContext pContext) {
        // Stacks that came about another way get the material set on use, on the server, before
        // super runs.
        if (!pContext.m_43725_().f_46443_)
            pStack.m_41784_().m_128359_("AddonMaterial", GadGolems.SILVERWOOD.toString());
        return super.onItemUseFirst(pStack, pContext);
    }
}
