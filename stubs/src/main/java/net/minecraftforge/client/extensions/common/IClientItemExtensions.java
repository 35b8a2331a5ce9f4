// Stand-in for Forge's IClientItemExtensions: an item's own client renderer, given by the item's initializeClient.
package net.minecraftforge.client.extensions.common;

import net.minecraft.client.renderer.BlockEntityWithoutLevelRenderer;
import net.minecraft.world.item.ItemStack;

public interface IClientItemExtensions {
    IClientItemExtensions DEFAULT = new IClientItemExtensions() { };

    static IClientItemExtensions of(ItemStack stack) {
        return stack.m_41720_().getRenderPropertiesInternal();
    }

    /** The renderer that draws the item by code; null for items drawn from their model. */
    default BlockEntityWithoutLevelRenderer getCustomRenderer() {
        return null;
    }
}
