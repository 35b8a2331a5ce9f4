/*
 * Exercises the infusion claw: claiming and locking it through its menu, a redstone pulse making
 * its stored wand start an infusion for its owner, and the same pulse turning the block beneath
 * into a crucible. Each scenario follows one order of steps: the first use of an unowned claw only
 * records the owner, a second use opens the InfusionClawMenu, and only then does the wand go into
 * the claw. The altar test lets InfusionAltar build a ready matrix and player, then moves the wand
 * from the owner's hand into claw slot 0, so the claw, not the player, triggers the craft.
 */
package solvedor.claw;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.UUID;

import org.junit.jupiter.api.Test;

import com.mojang.authlib.GameProfile;

import solvedor.Gadomancy;
import solvedor.InfusionAltar;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.gametest.framework.GameTestServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;

import tc4revival.aspect.TCAspects;
import tc4revival.content.MaterialType;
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
        // A real ServerPlayer with a random UUID, so the owner check compares against an id of its
        // own.
        ServerPlayer player = new ServerPlayer(level.m_7654_(), level, new GameProfile(UUID.randomUUID(), "Clawer"));
        // The player stands one block up and two blocks along z from the claw, within reach of its
        // top face.
        player.m_146884_(Vec3.m_82512_(pos.m_7918_(0, 1, 2)));
        BlockHitResult hit = new BlockHitResult(Vec3.m_82512_(pos), Direction.UP, pos, false);
        // The first use of an unowned claw only claims it.
        player.f_8941_.m_7179_(player, level, player.m_21205_(), InteractionHand.MAIN_HAND, hit);
        assertEquals(player.m_20148_(), claw.owner());
        // The claiming use opens no menu.
        assertNull(player.f_36096_);
        player.f_8941_.m_7179_(player, level, player.m_21205_(), InteractionHand.MAIN_HAND, hit);
        InfusionClawMenu menu = (InfusionClawMenu) player.f_36096_;
        assertSame(claw, menu.claw);
        // Button 1 is the lock: the press must return true and leave the claw locked.
        assertTrue(menu.m_6366_(player, 1) && claw.locked());
    }

    @Test
    void aRedstonePulseMakesTheClawsWandStartTheMatrixBelowForItsOwner() {
        ItemStack salis = new ItemStack(TCItems.material(MaterialType.SALIS_MUNDUS));
        // The altar is built from these four stacks; salis is copied so the last two arguments are
        // separate stacks.
        InfusionAltar altar = new InfusionAltar(new ItemStack(Items.f_42468_), new ItemStack(TCItems.GOGGLES.get()), salis, salis.m_41777_());
        BlockPos above = altar.matrix.m_7494_();
        altar.level.m_46597_(above, Gadomancy.CLAW.get().m_49966_());
        InfusionClawEntity claw = (InfusionClawEntity) altar.level.m_7702_(above);
        ServerPlayer owner = altar.player("gadomancy:revealer");
        ItemStack wand = owner.m_21205_();
        // With the owner's hand empty, only the claw's wand can start the craft.
        owner.m_21008_(InteractionHand.MAIN_HAND, ItemStack.f_41583_);
        // The owner uses the claw before the wand goes in, which claims it as in the first test.
        altar.use(owner, above);
        claw.m_6836_(0, wand);
        // A tick passes before power arrives, so placing the powering block is a fresh change the
        // claw sees.
        GameTestServer.server().tick();
        altar.level.m_46597_(above.m_122029_(), Blocks.f_50330_.m_49966_());
        assertTrue(claw.running());
        // Aer vis is read before the run so that its drop afterwards shows the claw paid for the
        // click.
        int aer = TCItems.CASTING_WAND.get().vis(wand, TCAspects.catalog().require("aer"));
        for (int tick = 0; tick < 290; tick++) GameTestServer.server().tick();
        // The click pays vis, starts the craft (a full comparator signal while it runs) and passes the wand's instability on.
        assertTrue(TCItems.CASTING_WAND.get().vis(wand, TCAspects.catalog().require("aer")) < aer);
        assertEquals(15, altar.level.m_8055_(above).m_60674_(altar.level, above));
        // The altar entity's tag must hold the instability that ClawInstability.calculate gives
        // for these arguments, passed on from the claw's wand.
        assertEquals(ClawInstability.calculate(50, false, 1, false, false), altar.entity().m_187482_().m_128451_("instability"));
        // One more altar tick completes the craft: the result carries one level of REVEALER, and
        // the comparator signal falls from 15 back to 0.
        altar.tick();
        assertEquals(1, altar.item(-1).getEnchantmentLevel(Gadomancy.REVEALER.get()));
        assertEquals(0, altar.level.m_8055_(above).m_60674_(altar.level, above));
    }

    @Test
    void aPoweredClawWithAWandTurnsTheCauldronBelowIntoACrucible() {
        level.m_46597_(pos.m_7495_(), Blocks.f_50256_.m_49966_());
        level.m_46597_(pos, Gadomancy.CLAW.get().m_49966_());
        ServerPlayer player = new ServerPlayer(level.m_7654_(), level, new GameProfile(UUID.randomUUID(), "Clawer"));
        BlockHitResult hit = new BlockHitResult(Vec3.m_82512_(pos), Direction.UP, pos, false);
        player.f_8941_.m_7179_(player, level, player.m_21205_(), InteractionHand.MAIN_HAND, hit);
        // The first use claims the claw and the second opens its menu, so menu slot 28 exists for
        // the quick move below.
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
