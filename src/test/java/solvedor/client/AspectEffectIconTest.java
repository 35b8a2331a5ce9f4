package solvedor.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.junit.jupiter.api.Test;

import solvedor.aura.GadEffects;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraftforge.client.extensions.common.IClientMobEffectExtensions;

class AspectEffectIconTest {
    @Test
    void theMiningLuckEffectDrawsTheLucrumGlyphInItsColour() {
        StandInClient.start();
        GuiGraphics graphics = new GuiGraphics();
        assertTrue(IClientMobEffectExtensions.of(new MobEffectInstance(GadEffects.LUCK.get(), 100, 0)).renderGuiIcon(null, null, graphics, 10, 20, 0, 0.5f));
        GuiGraphics.Drawn icon = graphics.drawn().get(0);
        assertEquals(List.of("thaumcraft:textures/aspects/lucrum.png", 13, 23), List.of(icon.what(), icon.x(), icon.y()));
        assertEquals(0x7FE6BE44, icon.colour());
    }
}
