package solvedor.aura;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

import net.minecraft.core.BlockPos;
import net.minecraft.gametest.framework.GameTestServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.animal.Cow;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.living.MobSpawnEvent;
import net.minecraftforge.eventbus.api.Event;

class AuraSpawnProtectionTest {
    private final ServerLevel level = GameTestServer.server().m_129783_();
    private final BlockPos pylon = GameTestServer.area().m_7918_(5, 5, 5);

    private Event.Result check(net.minecraft.world.entity.Mob mob) {
        MobSpawnEvent.PositionCheck event = new MobSpawnEvent.PositionCheck(mob, level, MobSpawnType.NATURAL);
        MinecraftForge.EVENT_BUS.post(event);
        return event.getResult();
    }

    @Test
    void aLuxAuraStopsAHostileMobsSpawnCheck() {
        Zombie zombie = EntityType.f_20501_.m_20615_(level);
        zombie.m_146884_(pylon.m_252807_().m_82520_(40, 0, 0));
        Cow cow = EntityType.f_20557_.m_20615_(level);
        cow.m_146884_(zombie.m_20182_());
        assertEquals(Event.Result.DEFAULT, check(zombie));
        // Any entity the lux aura reaches renews the field around the pylon.
        AuraEffectRegistry.effects().get("lux").entity(level, pylon, cow);
        assertEquals(Event.Result.DENY, check(zombie));
        assertEquals(Event.Result.DEFAULT, check(cow));
    }
}
