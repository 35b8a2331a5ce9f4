// Stand-in for Minecraft's EffectRenderingInventoryScreen: a container screen that lists the player's active effects
// beside it, each through its effect's client extensions (one they leave undrawn is skipped).
package net.minecraft.client.gui.screens.inventory;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraftforge.client.extensions.common.IClientMobEffectExtensions;

public abstract class EffectRenderingInventoryScreen<T extends AbstractContainerMenu> extends AbstractContainerScreen<T> {
    protected EffectRenderingInventoryScreen(T menu, Inventory inventory, Component title) {
        super(menu, inventory, title);
    }

    /** The screen, then its effects in a column down from its top right, 33 apart. */
    @Override
    public void m_88315_(GuiGraphics graphics, int mouseX, int mouseY, float partial) {
        super.m_88315_(graphics, mouseX, mouseY, partial);
        int y = f_97736_;
        for (MobEffectInstance effect : f_96541_.f_91074_.m_21220_()) {
            IClientMobEffectExtensions.of(effect).renderInventoryIcon(effect, this, graphics, f_97735_ + f_97726_ + 8, y, 0);
            // Always 33 apart and never checked for room; Minecraft narrows the spacing past five
            // effects and skips the list when no space is left beside the screen.
            y += 33;
        }
    }
}
