// Stand-in for Minecraft's NaturalSpawner, plainly: once a second, for each player of the server's list in the level, a
// zombie may spawn in the dark near it (a column within sixteen blocks, looked down from four above the player to eight
// below for the first dark spot with a sturdy block under two free ones), unless eight monsters are already within 32
// blocks. Forge's MobSpawnEvent.PositionCheck is asked first: DENY stops it, DEFAULT leaves it to the mob's own rules.
package net.minecraft.world.level;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.living.MobSpawnEvent;
import net.minecraftforge.eventbus.api.Event;

public final class NaturalSpawner {
    private NaturalSpawner() {
    }

    /**
     * Vanilla spawns chunk by chunk from each biome's spawn lists under per-category mob caps, any
     * monster and not only zombies near players.
     */
    public static void tick(ServerLevel level) {
        if (level.m_46467_() % 20 != 0) return;
        RandomSource random = level.f_46441_;
        for (ServerPlayer player : List.copyOf(level.m_7654_().m_6846_().m_11314_())) {
            if (player.m_9236_() != level || !player.m_6084_()) continue;
            if (level.m_6443_(Entity.class, player.m_20191_().m_82400_(32), entity -> entity.m_6095_().m_20674_() == MobCategory.MONSTER).size() >= 8) continue;
            BlockPos top = player.m_20183_().m_7918_(random.m_188503_(33) - 16, 4, random.m_188503_(33) - 16);
            for (BlockPos pos = top; pos.m_123342_() >= top.m_123342_() - 12; pos = pos.m_7495_()) {
                if (!dark(level, pos)) continue;
                Zombie zombie = EntityType.f_20501_.m_20615_(level);
                zombie.m_7678_(pos.m_123341_() + 0.5, pos.m_123342_(), pos.m_123343_() + 0.5, random.m_188501_() * 360, 0);
                MobSpawnEvent.PositionCheck check = new MobSpawnEvent.PositionCheck(zombie, level, MobSpawnType.NATURAL);
                MinecraftForge.EVENT_BUS.post(check);
                // A result of ALLOW spawns nothing here, unlike Forge, which then spawns the mob
                // without its own spawn rules.
                if (check.getResult() == Event.Result.DEFAULT && zombie.m_5545_(level, MobSpawnType.NATURAL)) level.m_7967_(zombie);
                break;
            }
        }
    }

    /** A spot a mob may stand in: a sturdy block below, two free blocks, no light. */
    private static boolean dark(ServerLevel level, BlockPos pos) {
        return level.m_8055_(pos.m_7495_()).m_60783_(level, pos.m_7495_(), Direction.UP) && level.m_46859_(pos) && level.m_46859_(pos.m_7494_())
            && level.m_45524_(pos, 0) == 0;
    }
}
