/*
 * Checks the block protector against three mob actions: a creeper's fuse, enderman block taking
 * and enderman teleporting. protector places the block and sets its range and saturation through
 * the block entity's tag. enderman, ring and dirt build and count the surroundings. Each test
 * compares a mob inside the protected range with one outside it, or checks the inside one alone.
 * The enderman tests clean up their mobs and blocks in finally blocks.
 */
package solvedor.automation;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;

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
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.util.FakePlayer;

class BlockProtectorTest {
    private final ServerLevel level = GameTestServer.server().m_129783_();
    private final BlockPos pos = GameTestServer.area().m_7918_(3, 3, 3);

    /** Places a protector holding range 3 for the next 15 cycles. */
    private void protector(BlockPos pos) {
        level.m_46597_(pos, Gadomancy.PROTECTOR.get().m_49966_());
        BlockProtectorEntity tile = (BlockProtectorEntity) level.m_7702_(pos);
        // Range and saturation are written into the tag from m_187482_ and loaded back with
        // m_142466_. The placed block's own tag supplies everything else.
        CompoundTag data = tile.m_187482_();
        data.m_128405_("ProtectRange", 3);
        data.m_128405_("ProtectSaturation", 15);
        tile.m_142466_(data);
    }

    private EnderMan enderman(BlockPos at) {
        EnderMan enderman = EntityType.f_20566_.m_20615_(level);
        enderman.m_146884_(Vec3.m_82512_(at).m_82520_(0, -0.5, 0));
        level.m_7967_(enderman);
        return enderman;
    }

    /** Sets the places within two blocks around feet, two high (not its own column), to the state. */
    private void ring(BlockPos feet, BlockState state) {
        // A 5 by 5 by 2 box holds 50 positions. Skipping the own column at both heights leaves 48
        // to fill.
        for (BlockPos at : BlockPos.m_121976_(-2, 0, -2, 2, 1, 2)) if (at.m_123341_() != 0 || at.m_123343_() != 0) level.m_46597_(feet.m_121955_(at), state);
    }

    private int dirt(BlockPos feet) {
        int count = 0;
        // Counts all 50 positions, own column included. With no dirt in that column, a full ring
        // reads 48 and a ring missing one block reads 47.
        for (BlockPos at : BlockPos.m_121976_(-2, 0, -2, 2, 1, 2)) if (level.m_8055_(feet.m_121955_(at)).m_60713_(Blocks.f_50493_)) count++;
        return count;
    }

    @Test
    void creeperNearALiveProtectorNeverExplodes() {
        protector(pos);
        Creeper creeper = EntityType.f_20558_.m_20615_(level);
        // The creeper stands two along x from the protector and the player one over along z from
        // the creeper, both inside range 3.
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
    void anEndermanFarBelowTheProtectorTakesBlocksButNotOneOnIt() {
        protector(pos);
        // Each stands walled in by dirt, in the dark (the one far below under the protector), so neither teleports.
        BlockPos below = pos.m_6625_(32), above = pos.m_7494_();
        level.m_46597_(below.m_7495_(), Blocks.f_50069_.m_49966_());
        // The stone three above closes the top of the guarded enderman's walled space.
        level.m_46597_(above.m_6630_(3), Blocks.f_50069_.m_49966_());
        ring(below, Blocks.f_50493_.m_49966_());
        ring(above, Blocks.f_50493_.m_49966_());
        EnderMan free = enderman(below), guarded = enderman(above);
        try {
            for (int tick = 0; tick < 200; tick++) level.m_7654_().tick();
            // One dirt block is gone below and none above: the free enderman took exactly one and
            // the guarded one none.
            assertEquals(47, dirt(below));
            assertEquals(48, dirt(above));
        } finally {
            free.m_146870_();
            guarded.m_146870_();
            ring(below, Blocks.f_50016_.m_49966_());
            ring(above, Blocks.f_50016_.m_49966_());
            level.m_46597_(above.m_6630_(3), Blocks.f_50016_.m_49966_());
        }
    }

    @Test
    void anEndermanOnTheProtectorNeverTeleportsWhileOneOutsideDoes() {
        // A floor as wide as their teleports reach, in full sky light, away from the test areas (z 0 to 15).
        BlockPos far = pos.m_7918_(0, 0, -120);
        // A 65 by 65 floor one below far, which lies 120 blocks along negative z from pos.
        for (BlockPos at : BlockPos.m_121976_(-32, -1, -32, 32, -1, 32)) level.m_46597_(far.m_121955_(at), Blocks.f_50069_.m_49966_());
        protector(far.m_7918_(-8, -1, 0));
        // The guarded enderman stands on the protector set into the floor, and the free one stands
        // eight blocks away at far, beyond range 3.
        EnderMan guarded = enderman(far.m_7918_(-8, 0, 0)), free = enderman(far);
        Vec3 stays = guarded.m_20182_(), from = free.m_20182_();
        try {
            for (int tick = 0; tick < 240; tick++) level.m_7654_().tick();
            assertNotEquals(from, free.m_20182_());
            // Exact equality shows the guarded enderman did not move at all in 240 ticks.
            assertEquals(stays, guarded.m_20182_());
        } finally {
            free.m_146870_();
            guarded.m_146870_();
            // Resetting the floor also overwrites the protector, which sits inside it.
            for (BlockPos at : BlockPos.m_121976_(-32, -1, -32, 32, -1, 32)) level.m_46597_(far.m_121955_(at), Blocks.f_50016_.m_49966_());
        }
    }
}
