/*
 * Checks the mining luck effect's icon: with no screen open, the lucrum aspect texture is drawn on
 * the HUD; once the inventory screen opens, it is drawn beside the inventory instead, with a fixed
 * tint. The finally block closes the screen, removes the effect and runs one frame, so later tests
 * on the shared StandInClient start without it.
 */
package solvedor.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.junit.jupiter.api.Test;

import solvedor.aura.GadEffects;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.inventory.InventoryScreen;
import net.minecraft.world.effect.MobEffectInstance;

class AspectEffectIconTest {
    private static final String LUCRUM = "thaumcraft:textures/aspects/lucrum.png";

    @Test
    void theMiningLuckEffectShowsItsLucrumGlyphOnTheHudAndBesideTheInventory() {
        Minecraft client = StandInClient.start();
        StandInClient.player().m_7292_(new MobEffectInstance(GadEffects.LUCK.get(), 100, 0));
        try {
            // With no screen open, exactly one HUD texture is drawn: the lucrum glyph.
            assertEquals(List.of(LUCRUM), StandInClient.textures(StandInClient.run(1), "hud"));
            // The inventory key opens the player's inventory on the client; the effects show beside it instead.
            client.m_91152_(new InventoryScreen(client.f_91074_));
            List<Minecraft.Drawn> drawn = StandInClient.run(1);
            // Once the screen is up, nothing is drawn under the HUD label at all.
            assertEquals(List.of(), StandInClient.textures(drawn, "hud"));
            assertTrue(StandInClient.textures(drawn, "screen InventoryScreen").contains(LUCRUM));
            // Tinted with the aspect's colour.
            GuiGraphics graphics = new GuiGraphics();
            // Drawing the open screen into a fresh GuiGraphics records each draw together with its
            // colour, so the lucrum draw's tint can be read.
            client.f_91080_.m_88315_(graphics, -1, -1, 0);
            assertEquals(0xFFE6BE44, graphics.drawn().stream().filter(one -> one.what().equals(LUCRUM)).findFirst().orElseThrow().colour());
        } finally {
            client.m_91152_(null);
            StandInClient.player().m_21195_(GadEffects.LUCK.get());
            StandInClient.run(1);
        }
    }
}
