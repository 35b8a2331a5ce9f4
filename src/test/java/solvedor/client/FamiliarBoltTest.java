/*
 * Checks that a worn ethereal familiar's attack on the in-process server reaches the client as a
 * bolt in FamiliarVisuals.BOLTS. The test sets up the wearer, an ignis familiar in the necklace
 * slot, the familiar's research and a creeper 2 blocks along x from the wearer. It ticks the
 * client once before calling FamiliarController.attack and then reads the shared BOLTS map. The
 * finally block empties the slot, removes the creeper, ticks again and clears BOLTS, because that
 * map is static and other tests read it.
 */
package solvedor.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Map;

import org.junit.jupiter.api.Test;

import solvedor.Gadomancy;
import solvedor.familiar.FamiliarController;
import solvedor.item.EtherealFamiliarItem;

import net.minecraft.client.Minecraft;
import net.minecraft.gametest.framework.GameTestServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.monster.Creeper;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.Vec3;

import thaumcraft.api.ThaumcraftApiHelper;

import top.theillusivec4.curios.api.CuriosApi;

class FamiliarBoltTest {
    private final Minecraft client = StandInClient.start();

    @Test
    void attackSendsTheBoltToTheWatchingClient() {
        // The wearer is the client's own player on the in-process server.
        ServerLevel level = StandInClient.level();
        ServerPlayer wearer = (ServerPlayer) level.m_6815_(client.f_91074_.m_19879_());
        client.f_91074_.m_146884_(Vec3.m_82512_(GameTestServer.area().m_7918_(8, 4, 8)));
        client.tick();
        ItemStack familiar = new ItemStack(Gadomancy.ETHEREAL_FAMILIAR.get());
        EtherealFamiliarItem.aspect(familiar, "ignis");
        // The research is granted to the same server-side player object whose necklace is filled
        // below.
        ThaumcraftApiHelper.completeResearch(wearer, "gadomancy:ethereal_familiar");
        var necklace = CuriosApi.getCuriosInventory(wearer).resolve().orElseThrow().getStacksHandler("necklace").orElseThrow().getStacks();
        necklace.setStackInSlot(0, familiar);
        Creeper target = EntityType.f_20558_.m_20615_(level);
        target.m_146884_(wearer.m_20182_().m_82520_(2, 0, 0));
        level.m_7967_(target);
        try {
            client.tick();
            assertTrue(FamiliarController.attack(wearer, Map.of()));
            // An unaugmented familiar's bolt is type 6.
            assertEquals(1, FamiliarVisuals.BOLTS.size());
            assertTrue(FamiliarVisuals.BOLTS.containsValue(6));
        } finally {
            necklace.setStackInSlot(0, ItemStack.f_41583_);
            target.m_146870_();
            client.tick();
            // BOLTS is static, so it is cleared for whichever test runs next.
            FamiliarVisuals.BOLTS.clear();
        }
    }
}
