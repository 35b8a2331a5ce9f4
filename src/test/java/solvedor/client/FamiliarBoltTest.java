package solvedor.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Map;
import java.util.UUID;

import org.junit.jupiter.api.Test;

import com.mojang.authlib.GameProfile;

import solvedor.Gadomancy;
import solvedor.familiar.FamiliarController;
import solvedor.item.EtherealFamiliarItem;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.gametest.framework.GameTestServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.monster.Creeper;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.event.TickEvent;

import top.theillusivec4.curios.api.CuriosApi;

class FamiliarBoltTest {
    @Test
    void attackSendsTheBoltToTheWatchingClient() {
        ServerLevel level = GameTestServer.server().m_129783_();
        GameProfile profile = new GameProfile(UUID.randomUUID(), "Wearer");
        ServerPlayer wearer = new ServerPlayer(level.m_7654_(), level, profile);
        wearer.m_146884_(Vec3.m_82512_(GameTestServer.area().m_7918_(8, 4, 8)));
        level.m_8834_(wearer);
        ItemStack familiar = new ItemStack(Gadomancy.ETHEREAL_FAMILIAR.get());
        EtherealFamiliarItem.aspect(familiar, "ignis");
        CuriosApi.getCuriosInventory(wearer).resolve().orElseThrow().getStacksHandler("necklace").orElseThrow().getStacks().setStackInSlot(0, familiar);
        Creeper target = EntityType.f_20558_.m_20615_(level);
        target.m_146884_(wearer.m_20182_().m_82520_(2, 0, 0));
        level.m_7967_(target);
        // The client sees the wearer (the in-process server's own entity) from beside it.
        Minecraft client = Minecraft.m_91087_();
        client.f_91073_ = new ClientLevel(Level.f_46428_);
        client.f_91073_.m_7967_(wearer);
        client.f_91074_ = new LocalPlayer(client.f_91073_, profile);
        client.f_91074_.m_146884_(wearer.m_20182_());
        try {
            FamiliarVisuals.tick(new TickEvent.ClientTickEvent(TickEvent.Phase.END));
            assertTrue(FamiliarController.attack(wearer, Map.of()));
            // An unaugmented familiar's bolt is type 6.
            assertEquals(1, FamiliarVisuals.BOLTS.size());
            assertTrue(FamiliarVisuals.BOLTS.containsValue(6));
        } finally {
            client.f_91073_ = null;
            client.f_91074_ = null;
            wearer.m_146870_();
            target.m_146870_();
        }
    }
}
