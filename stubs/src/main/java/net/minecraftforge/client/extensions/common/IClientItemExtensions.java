// Stand-in for Forge's IClientItemExtensions: an item's own client renderer and hand pose, given by the item's
// initializeClient.
package net.minecraftforge.client.extensions.common;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.BlockEntityWithoutLevelRenderer;
import net.minecraft.world.entity.HumanoidArm;
import net.minecraft.world.item.ItemStack;

public interface IClientItemExtensions {
    IClientItemExtensions DEFAULT = new IClientItemExtensions() { };

    static IClientItemExtensions of(ItemStack stack) {
        return stack.m_41720_().getRenderPropertiesInternal();
    }

    /** The renderer that draws the item by code; null for items drawn from their model. */
    default BlockEntityWithoutLevelRenderer getCustomRenderer() {
        // Null here; Forge's default returns the item renderer's shared
        // BlockEntityWithoutLevelRenderer.
        return null;
    }

    /** True when the item placed itself in the hand; false leaves the usual pose. */
    default boolean applyForgeHandTransform(PoseStack pose, LocalPlayer player, HumanoidArm arm, ItemStack stack, float partialTick, float equipProgress,
            float swingProgress) {
        return false;
    }
}
