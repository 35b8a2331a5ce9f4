package solvedor.automation;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import java.util.UUID;

import org.junit.jupiter.api.Test;

import com.mojang.authlib.GameProfile;

import solvedor.Gadomancy;

import net.minecraft.core.BlockPos;
import net.minecraft.gametest.framework.GameTestServer;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.monster.Creeper;
import net.minecraft.world.entity.monster.EnderMan;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.common.util.FakePlayer;
import net.minecraftforge.event.entity.EntityMobGriefingEvent;
import net.minecraftforge.eventbus.api.Event;

class BlockProtectorTest {
    private final ServerLevel level = GameTestServer.server().m_129783_();
    private final BlockPos pos = GameTestServer.area().m_7918_(3, 3, 3);

    /** Places a protector holding range 3 for the next 15 cycles. */
    private void protector() {
        level.m_46597_(pos, Gadomancy.PROTECTOR.get().m_49966_());
        BlockProtectorEntity tile = (BlockProtectorEntity) level.m_7702_(pos);
        CompoundTag data = tile.m_187482_();
        data.m_128405_("ProtectRange", 3);
        data.m_128405_("ProtectSaturation", 15);
        tile.m_142466_(data);
    }

    @Test
    void creeperNearALiveProtectorNeverExplodes() {
        protector();
        Creeper creeper = EntityType.f_20558_.m_20615_(level);
        creeper.m_146884_(pos.m_7918_(2, 0, 0).m_252807_());
        level.m_7967_(creeper);
        FakePlayer player = new FakePlayer(level, new GameProfile(UUID.randomUUID(), "near"));
        player.m_146884_(pos.m_7918_(2, 0, 1).m_252807_());
        level.m_7967_(player);
        for (int tick = 0; tick < 60; tick++) level.m_7654_().tick();
        // Its fuse swells every tick beside the player, but the protector resets it before it reaches 30.
        assertFalse(creeper.m_213877_());
        player.m_146870_();
        creeper.m_146870_();
    }

    @Test
    void aMobFarBelowTheProtectorMayStillGrief() {
        protector();
        EnderMan enderman = EntityType.f_20566_.m_20615_(level);
        enderman.m_6034_(pos.m_123341_() + 0.5, pos.m_123342_() / 2.0, pos.m_123343_() + 0.5);
        EntityMobGriefingEvent grief = new EntityMobGriefingEvent(enderman);
        MinecraftForge.EVENT_BUS.post(grief);
        assertEquals(Event.Result.DEFAULT, grief.getResult());
    }
}
