/*
 * Puts a server player on a short floor and places an ethereal familiar with the praecantatio
 * aspect in its Curios necklace slot. A creeper is placed four blocks along x. The slot stays
 * empty until the wearer has the familiar research, so the item is set again after the research is
 * completed. Ticking the server then shows one point of damage per strike with 32 ticks between
 * strikes. Clearing the slot for a tick resets the wait, so a re-equipped familiar strikes on the
 * very next tick.
 */
package solvedor.familiar;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.UUID;

import org.junit.jupiter.api.Test;

import com.mojang.authlib.GameProfile;

import solvedor.Gadomancy;
import solvedor.item.EtherealFamiliarItem;

import net.minecraft.core.BlockPos;
import net.minecraft.gametest.framework.GameTestServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.monster.Creeper;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.Vec3;

import thaumcraft.api.ThaumcraftApiHelper;

import top.theillusivec4.curios.api.CuriosApi;

class FamiliarControllerTest {
    @Test
    void wornFamiliarStrikesOnceEveryThirtyTwoTicksAndTakingItOffEndsItsWait() {
        ServerLevel level = GameTestServer.server().m_129783_();
        BlockPos floor = GameTestServer.area().m_7918_(4, 4, 8);
        // Five blocks in a row give both the wearer and the creeper ground to stand on.
        for (int x = 0; x <= 4; x++) level.m_46597_(floor.m_7918_(x, 0, 0), Blocks.f_50069_.m_49966_());
        ServerPlayer wearer = new ServerPlayer(level.m_7654_(), level, new GameProfile(UUID.randomUUID(), "Wearer"));
        wearer.m_146884_(Vec3.m_82512_(floor.m_7494_()).m_82520_(0, -0.5, 0));
        level.m_8834_(wearer);
        ItemStack familiar = new ItemStack(Gadomancy.ETHEREAL_FAMILIAR.get());
        EtherealFamiliarItem.aspect(familiar, "praecantatio");
        var necklace = CuriosApi.getCuriosInventory(wearer).resolve().orElseThrow().getStacksHandler("necklace").orElseThrow().getStacks();
        necklace.setStackInSlot(0, familiar);
        assertTrue(necklace.getStackInSlot(0).m_41619_(), "not without its research");
        ThaumcraftApiHelper.completeResearch(wearer, "gadomancy:ethereal_familiar");
        // Setting the item again after the research is what actually equips it.
        necklace.setStackInSlot(0, familiar);
        // Four blocks off: in the familiar's reach, beyond the creeper's fuse.
        Creeper target = EntityType.f_20558_.m_20615_(level);
        target.m_146884_(wearer.m_20182_().m_82520_(4, 0, 0));
        level.m_7967_(target);
        try {
            // After 33 ticks exactly one strike has landed, taking health to 19. The 34th tick
            // brings the next strike and 18, which matches the 32-tick gap.
            for (int tick = 0; tick < 33; tick++) GameTestServer.server().tick();
            assertEquals(19.0F, target.m_21223_());
            GameTestServer.server().tick();
            assertEquals(18.0F, target.m_21223_());
            // Taken off for a tick it is unequipped, and its wait with it: worn again, it strikes at once.
            necklace.setStackInSlot(0, ItemStack.f_41583_);
            GameTestServer.server().tick();
            necklace.setStackInSlot(0, familiar);
            GameTestServer.server().tick();
            // Only two ticks pass after the slot was cleared, so a strike here means the old wait
            // was dropped.
            assertEquals(17.0F, target.m_21223_());
        } finally {
            // The finally block runs the cleanup calls on both entities even when an assertion
            // fails, because the server and area are shared with other tests.
            wearer.m_146870_();
            target.m_146870_();
        }
    }
}
