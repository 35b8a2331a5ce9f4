/*
 * Checks that the lux aura effect keeps zombies from spawning near a player in the dark. It builds
 * a closed hall far from the test areas and puts a player in it. The effect is renewed on that
 * player for three spawner tries, then stopped, and one zombie is expected on the next try. The
 * finally block removes the player and zombies and resets the hall, so later tests find the area
 * as before.
 */
package solvedor.aura;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.List;
import java.util.UUID;

import org.junit.jupiter.api.Test;

import com.mojang.authlib.GameProfile;

import net.minecraft.core.BlockPos;
import net.minecraft.gametest.framework.GameTestServer;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

class AuraSpawnProtectionTest {
    private final MinecraftServer server = GameTestServer.server();
    private final ServerLevel level = server.m_129783_();
    // A dark hall (floor and roof) as wide as the spawner looks around its player, away from the test areas (z 0 to 15).
    private final BlockPos centre = GameTestServer.area().m_7918_(8, 0, -60);

    private void hall(BlockState state) {
        // Both layers span 33 by 33 blocks around centre. The floor is one below centre and the
        // roof two above it, leaving two blocks of room.
        for (BlockPos pos : BlockPos.m_121976_(-16, -1, -16, 16, -1, 16)) {
            level.m_46597_(centre.m_121955_(pos), state);
            level.m_46597_(centre.m_121955_(pos).m_6630_(3), state);
        }
    }

    private List<Zombie> zombies() {
        return level.m_6443_(Zombie.class, new AABB(centre).m_82400_(17), Entity::m_6084_);
    }

    @Test
    void aLuxAuraStopsZombiesSpawningInTheDarkNearAPlayer() {
        hall(Blocks.f_50069_.m_49966_());
        ServerPlayer player = new ServerPlayer(server, level, new GameProfile(UUID.randomUUID(), "Sleeper"));
        player.m_146884_(Vec3.m_82512_(centre).m_82520_(0, -0.5, 0));
        level.m_8834_(player);
        AuraEffect lux = AuraEffectRegistry.effects().get("lux");
        try {
            // The field lives until game time crosses a multiple of sixteen, and the spawner tries every twentieth tick:
            // from a multiple of eighty, its next three tries come where the field, renewed each tick, still holds.
            while (level.m_46467_() % 80 != 0) server.tick();
            // Zombies already in range are removed so the counts below only see spawns made during
            // the test.
            zombies().forEach(Entity::m_146870_);
            // Sixty ticks from a multiple of 80 cover the tries at plus 20, 40 and 60.
            for (int tick = 0; tick < 60; tick++) {
                lux.entity(level, centre.m_6630_(1), player);
                server.tick();
            }
            assertEquals(0, zombies().size());
            // Left alone, the field is gone by the next try, which finds a dark spot anywhere in the hall.
            for (int tick = 0; tick < 20; tick++) server.tick();
            // The try at plus 80 must spawn exactly one zombie.
            assertEquals(1, zombies().size());
        } finally {
            player.m_146870_();
            zombies().forEach(Entity::m_146870_);
            hall(Blocks.f_50016_.m_49966_());
            // One tick lets the removals and the reset hall take effect before the next test runs.
            server.tick();
        }
    }
}
