/*
 * Runs the armour disguise infusion twice, on altars that differ only in the look item among the
 * pedestals. altar() lays out the centre item and five pedestal stacks, with quicksilver on either
 * side of the look. The second quicksilver is a copy, so those two pedestals hold separate stacks.
 * The test first shows that a wand use without the research passes and starts nothing, then crafts
 * and checks the copied look and the emptied pedestals.
 */
package solvedor.disguise;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import solvedor.InfusionAltar;

import net.minecraft.gametest.framework.GameTestServer;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

import tc4revival.content.MaterialType;
import tc4revival.content.TCItems;

class DisguiseAltarTest {
    private static InfusionAltar altar(Item look) {
        ItemStack quicksilver = new ItemStack(TCItems.material(MaterialType.QUICKSILVER));
        // The centre comes first, then the pedestals in order, so pedestal 2 holds the look.
        return new InfusionAltar(new ItemStack(Items.f_42465_), new ItemStack(Items.f_42518_), quicksilver,
            new ItemStack(look), quicksilver.m_41777_(), new ItemStack(Items.f_42518_));
    }

    @Test
    void twoIdenticalChestplatesInARowTakeTheLooksOfferedToThem() {
        GameTestServer.server();
        InfusionAltar golden = altar(Items.f_42477_);
        // Without the research the wand starts nothing.
        assertEquals(InteractionResult.PASS, golden.use(golden.player(), golden.matrix));
        assertFalse(golden.entity().crafting());
        ItemStack first = golden.craft("gadomancy:armor_disguise");
        assertTrue(ArmorDisguise.appearance(first).m_150930_(Items.f_42477_));
        // All five pedestals end up empty, which shows the craft used up every ingredient, the
        // look included.
        for (int pedestal = 0; pedestal < 5; pedestal++) assertTrue(golden.item(pedestal).m_41619_());

        // A fresh altar with a different look checks that a second identical centre item takes its
        // own look, not the first one's.
        ItemStack second = altar(Items.f_42408_).craft("gadomancy:armor_disguise");
        assertTrue(ArmorDisguise.appearance(second).m_150930_(Items.f_42408_));
    }
}
