/*
 * Checks that a familiar worn in the client player's necklace slot is drawn two frames later as
 * the wisp texture followed by the particles texture, under the player's drawer description. The
 * necklace helper resolves the player's Curios necklace handler, and orElseThrow fails the test if
 * either the inventory or the slot type is missing. The finally block empties the slot and runs
 * one more frame, so later tests start without the familiar.
 */
package solvedor.client;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.List;

import org.junit.jupiter.api.Test;

import solvedor.Gadomancy;
import solvedor.item.EtherealFamiliarItem;

import net.minecraft.client.Minecraft;
import net.minecraft.gametest.framework.GameTestServer;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.Vec3;

import thaumcraft.api.ThaumcraftApiHelper;

import top.theillusivec4.curios.api.CuriosApi;
import top.theillusivec4.curios.api.type.inventory.IDynamicStackHandler;

class FamiliarWispTest {
    private final Minecraft client = StandInClient.start();

    @Test
    void aWornFamiliarIsDrawnAsAWispAfterItsWearer() {
        client.f_91074_.m_146884_(Vec3.m_82512_(GameTestServer.area().m_7918_(8, 4, 8)));
        ItemStack familiar = new ItemStack(Gadomancy.ETHEREAL_FAMILIAR.get());
        EtherealFamiliarItem.aspect(familiar, "aqua");
        ThaumcraftApiHelper.completeResearch(StandInClient.player(), "gadomancy:ethereal_familiar");
        necklace(StandInClient.player()).setStackInSlot(0, familiar);
        try {
            // Draws are filtered by this description, which names the player by its entity id, so
            // only the player's own draws are compared.
            String player = "player minecraft:player #" + client.f_91074_.m_19879_();
            // The expected list is ordered: the wisp texture is drawn before the particles
            // texture.
            assertEquals(List.of("thaumcraft:textures/misc/wisp.png", "thaumcraft:textures/misc/particles.png"),
                StandInClient.textures(StandInClient.run(2), player));
        } finally {
            necklace(StandInClient.player()).setStackInSlot(0, ItemStack.f_41583_);
            StandInClient.run(1);
        }
    }

    private static IDynamicStackHandler necklace(Player player) {
        return CuriosApi.getCuriosInventory(player).resolve().orElseThrow().getStacksHandler("necklace").orElseThrow().getStacks();
    }
}
