// Stand-in for Minecraft's Gui: the in-game HUD, of which only the player's active effects are drawn.
package net.minecraft.client.gui;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.inventory.EffectRenderingInventoryScreen;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraftforge.client.extensions.common.IClientMobEffectExtensions;

public class Gui {
    private final Minecraft minecraft;

    public Gui(Minecraft minecraft) {
        this.minecraft = minecraft;
    }

    /**
     * Draws the player's active effects in a row leftward from the top right corner of the 427-wide gui, each through its
     * effect's client extensions at full alpha (one they leave undrawn is skipped); none while a screen shows them.
     */
    public void m_280421_(GuiGraphics graphics, float partialTick) {
        if (minecraft.f_91080_ instanceof EffectRenderingInventoryScreen) return;
        // Fixed to a 427-wide gui and one row here; Minecraft uses the scaled window width and
        // puts harmful effects on a second row below.
        int x = 427;
        for (MobEffectInstance effect : minecraft.f_91074_.m_21220_()) {
            x -= 25;
            // The returned flag is ignored, so no default icon is drawn; Minecraft draws the
            // effect's sprite when the extension leaves it undrawn.
            IClientMobEffectExtensions.of(effect).renderGuiIcon(effect, this, graphics, x, 1, 0, 1.0F);
        }
    }
}
