// Stand-in for the host mod's golem screen: the golem menu's screen (its own drawing is the client's part).
package tc4revival.client;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;

import tc4revival.content.GolemMenu;

public class GolemScreen extends AbstractContainerScreen<GolemMenu> {
    public GolemScreen(GolemMenu menu, Inventory inventory, Component title) {
        super(menu, inventory, title);
    }

    @Override
    protected void m_7286_(GuiGraphics graphics, float delta, int mouseX, int mouseY) {
    }
}
