package solvedor.golem;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import solvedor.InfusionAltar;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.gametest.framework.GameTestServer;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

import tc4revival.content.GolemEntity;
import tc4revival.content.GolemMaterial;
import tc4revival.content.GolemPlacerItem;
import tc4revival.content.TCArcane;
import tc4revival.content.TCItems;

class GolemShieldAltarTest {
    @Test
    void aWoodenGolemPlacerTakesTheRunicShieldOnTheAltar() {
        GameTestServer.server();
        ItemStack placer = new ItemStack(TCItems.golem(GolemMaterial.WOOD));
        placer.m_41784_().m_128359_("AddonTask", GadGolems.BREAK.toString());
        ItemStack shielded = new InfusionAltar(placer, new ItemStack(Items.f_42417_), new ItemStack(Items.f_42415_), new ItemStack(Items.f_42417_))
            .craft("gadomancy:golem_runic_shield");
        assertTrue(GolemShield.upgraded(shielded));
        assertTrue(shielded.m_41783_().m_128441_("AddonTask"));
    }

    @Test
    void aReloadedGolemsShieldChargesAgainFromItsRestartedTickCount() {
        ServerLevel level = GameTestServer.server().m_129783_();
        BlockPos home = GameTestServer.area().m_7918_(4, 4, 4);
        ItemStack placer = new ItemStack(TCItems.golem(GolemMaterial.WOOD));
        CompoundTag shield = new CompoundTag();
        shield.m_128379_("RunicShield", true);
        CompoundTag addons = new CompoundTag();
        addons.m_128365_(GadGolems.DATA.toString(), shield);
        placer.m_41784_().m_128365_("AddonData", addons);
        GolemEntity golem = TCArcane.GOLEM.get().m_20615_(level);
        golem.m_7678_(home.m_123341_() + 0.5, home.m_123342_(), home.m_123343_() + 0.5, 0, 0);
        GolemPlacerItem.restore(golem, placer, GolemMaterial.WOOD, home, Direction.UP, "Owner");
        // Its shield clock started after the golem had run a while.
        golem.f_19797_ = 1000;
        GolemShield.charge(golem);
        GolemEntity reloaded = TCArcane.GOLEM.get().m_20615_(level);
        reloaded.m_20258_(golem.m_20240_(new CompoundTag()));
        level.m_7967_(reloaded);
        try {
            for (int tick = 0; tick < 60; tick++) GameTestServer.server().tick();
            float health = reloaded.m_21223_();
            reloaded.m_6469_(reloaded.m_269291_().m_269264_(), 1);
            assertEquals(health, reloaded.m_21223_());
        } finally {
            reloaded.m_146870_();
        }
    }
}
