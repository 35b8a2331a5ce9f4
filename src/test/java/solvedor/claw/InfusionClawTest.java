package solvedor.claw;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.UUID;

import org.junit.jupiter.api.Test;

import com.mojang.authlib.GameProfile;

import solvedor.Gadomancy;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.gametest.framework.GameTestServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;

import tc4revival.content.TCArcane;
import tc4revival.content.TCItems;
import tc4revival.content.WandParts;

class InfusionClawTest {
    private final ServerLevel level = GameTestServer.server().m_129783_();
    private final BlockPos pos = GameTestServer.area().m_7918_(3, 4, 3);

    @Test
    void usingTheClawClaimsItThenOpensTheMenuWhoseLockButtonLocksIt() {
        level.m_46597_(pos, Gadomancy.CLAW.get().m_49966_());
        InfusionClawEntity claw = (InfusionClawEntity) level.m_7702_(pos);
        ServerPlayer player = new ServerPlayer(level.m_7654_(), level, new GameProfile(UUID.randomUUID(), "Clawer"));
        player.m_146884_(Vec3.m_82512_(pos.m_7918_(0, 1, 2)));
        BlockHitResult hit = new BlockHitResult(Vec3.m_82512_(pos), Direction.UP, pos, false);
        // The first use of an unowned claw only claims it.
        player.f_8941_.m_7179_(player, level, player.m_21205_(), InteractionHand.MAIN_HAND, hit);
        assertEquals(player.m_20148_(), claw.owner());
        assertNull(player.f_36096_);
        player.f_8941_.m_7179_(player, level, player.m_21205_(), InteractionHand.MAIN_HAND, hit);
        InfusionClawMenu menu = (InfusionClawMenu) player.f_36096_;
        assertSame(claw, menu.claw);
        assertTrue(menu.m_6366_(player, 1) && claw.locked());
    }

    @Test
    void aPoweredClawWithAWandTurnsTheCauldronBelowIntoACrucible() {
        level.m_46597_(pos.m_7495_(), Blocks.f_50256_.m_49966_());
        level.m_46597_(pos, Gadomancy.CLAW.get().m_49966_());
        ServerPlayer player = new ServerPlayer(level.m_7654_(), level, new GameProfile(UUID.randomUUID(), "Clawer"));
        BlockHitResult hit = new BlockHitResult(Vec3.m_82512_(pos), Direction.UP, pos, false);
        player.f_8941_.m_7179_(player, level, player.m_21205_(), InteractionHand.MAIN_HAND, hit);
        player.f_8941_.m_7179_(player, level, player.m_21205_(), InteractionHand.MAIN_HAND, hit);
        // The wand goes from the hotbar's first slot (menu slot 28) into the claw.
        player.m_150109_().m_6836_(0, TCItems.CASTING_WAND.get().create(WandParts.Rod.SILVERWOOD_STAFF, WandParts.Cap.GOLD, false, true));
        player.f_36096_.m_7648_(player, 28);
        GameTestServer.server().tick();
        level.m_46597_(pos.m_122029_(), Blocks.f_50330_.m_49966_());
        // The claw clicks 290 ticks into its run.
        for (int tick = 0; tick < 291; tick++) GameTestServer.server().tick();
        assertTrue(level.m_8055_(pos.m_7495_()).m_60713_(TCArcane.CRUCIBLE.get()));
    }
}
