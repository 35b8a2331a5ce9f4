/*
 * Infuses the revealer onto the centre item on an InfusionAltar, with goggles and two salis mundus
 * stacks on the pedestals, and expects the result to carry the enchantment at level 1. The second
 * salis stack is a copy, so each pedestal holds its own stack.
 */
package solvedor.enchantment;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

import solvedor.Gadomancy;
import solvedor.InfusionAltar;

import net.minecraft.gametest.framework.GameTestServer;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

import tc4revival.content.MaterialType;
import tc4revival.content.TCItems;

class RevealerAltarTest {
    @Test
    void anIronHelmetTakesTheRevealerOnTheAltar() {
        GameTestServer.server();
        ItemStack salis = new ItemStack(TCItems.material(MaterialType.SALIS_MUNDUS));
        ItemStack helmet = new InfusionAltar(new ItemStack(Items.f_42468_), new ItemStack(TCItems.GOGGLES.get()), salis, salis.m_41777_())
            .craft("gadomancy:revealer");
        assertEquals(1, helmet.getEnchantmentLevel(Gadomancy.REVEALER.get()));
    }
}
