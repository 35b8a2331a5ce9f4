// Stand-in for Curios' ICurioItem: an item that does something while worn in a curio slot.
package top.theillusivec4.curios.api.type.capability;

import net.minecraft.world.item.ItemStack;

import top.theillusivec4.curios.api.SlotContext;

public interface ICurioItem {
    /** Every tick of the wearer while worn. */
    default void curioTick(SlotContext context, ItemStack stack) {
    }

    default boolean canEquip(SlotContext context, ItemStack stack) {
        return true;
    }

    default void onUnequip(SlotContext context, ItemStack newStack, ItemStack stack) {
    }
}
