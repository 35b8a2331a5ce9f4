// Stand-in for Minecraft's InventoryScreen: the player's own inventory menu's screen, with its effects beside it.
package net.minecraft.client.gui.screens.inventory;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.InventoryMenu;

public class InventoryScreen extends EffectRenderingInventoryScreen<InventoryMenu> {
    public InventoryScreen(Player player) {
        super(player.f_36095_, player.m_150109_(), Component.m_237115_("container.crafting"));
    }

    /** The background is not drawn: only the slots' items, labels and effects are recorded. */
    @Override
    protected void m_7286_(GuiGraphics graphics, float delta, int mouseX, int mouseY) {
    }
}
