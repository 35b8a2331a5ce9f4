/*
 * Checks the packager block entity in three ways: its menu buttons toggle three machine flags, a
 * rising redstone edge starts exactly one packing cycle, and its item handlers let the output out
 * only from below. Each test builds a fresh machine through packager(), which puts the payload in
 * slot 0 and the two wrappers in slots 9 and 10, leaving slot 11 for the finished package. Level
 * and position come from the shared game-test server and area, so every test reuses the same spot
 * and replaces whatever stood there.
 */
package solvedor.automation;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import solvedor.Gadomancy;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.gametest.framework.GameTestServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.capabilities.ForgeCapabilities;
import net.minecraftforge.common.util.FakePlayer;
import net.minecraftforge.common.util.FakePlayerFactory;
import net.minecraftforge.items.IItemHandler;

class PackagerTest {
    private final ServerLevel level = GameTestServer.server().m_129783_();
    private final BlockPos pos = GameTestServer.area().m_7918_(4, 4, 4);

    /** Places a packager with a payload and both wrappers, ready to pack. */
    private PackagerBlockEntity packager() {
        level.m_46597_(pos, Gadomancy.PACKAGER.get().m_49966_());
        // The cast assumes the packager block creates a PackagerBlockEntity at pos; any other
        // entity there throws ClassCastException before a test starts.
        PackagerBlockEntity machine = (PackagerBlockEntity) level.m_7702_(pos);
        machine.m_6836_(0, new ItemStack(Items.f_42415_, 3));
        machine.m_6836_(9, new ItemStack(Items.f_42454_, 2));
        machine.m_6836_(10, new ItemStack(Items.f_42401_, 2));
        return machine;
    }

    @Test
    void theMenuOpenedOnTheBlockFlipsTheMachinesModes() {
        PackagerBlockEntity machine = packager();
        FakePlayer player = FakePlayerFactory.getMinecraft(level);
        // The fake player stands on the block above, so the use below reaches the packager's top
        // face.
        player.m_146884_(Vec3.m_82512_(pos.m_7494_()));
        player.f_8941_.m_7179_(player, level, player.m_21205_(), InteractionHand.MAIN_HAND,
            new BlockHitResult(Vec3.m_82512_(pos), Direction.UP, pos, false));
        PackagerMenu menu = (PackagerMenu) player.f_36096_;
        assertSame(machine, menu.machine);
        // Buttons come in pairs: the even id turns a flag on and the next odd id turns it off, so
        // 0 sets useEssentia and 1 clears it. Every press must also return true, so an id the menu
        // ignores fails the whole chain.
        assertTrue(menu.m_6366_(player, 0) && machine.useEssentia && menu.m_6366_(player, 1) && !machine.useEssentia);
        assertTrue(menu.m_6366_(player, 2) && machine.autoStart && menu.m_6366_(player, 3) && !machine.autoStart);
        assertTrue(menu.m_6366_(player, 4) && machine.disguise && menu.m_6366_(player, 5) && !machine.disguise);
    }

    @Test
    void aRisingRedstoneEdgeStartsOneCycle() {
        PackagerBlockEntity machine = packager();
        level.m_7654_().tick();
        // A full payload and both wrappers are not enough on their own: after a tick with no
        // signal, progress stays -1 (idle).
        assertEquals(-1, machine.progress());
        level.m_46597_(pos.m_7494_(), Blocks.f_50330_.m_49966_());
        // Progress is 0 as soon as the powering block is placed, with no tick in between, so the
        // edge is caught when the neighbour changes.
        assertEquals(0, machine.progress());
        // 48 ticks are enough for one full cycle to leave a package in output slot 11.
        for (int tick = 0; tick < 48; tick++) level.m_7654_().tick();
        assertTrue(machine.m_8020_(11).m_150930_(Gadomancy.PACKAGE.get()));
        // A signal that stays on is no new edge: the next payload waits.
        machine.m_6836_(11, ItemStack.f_41583_);
        // Emptying the output and adding a payload leaves the machine lacking only a new edge.
        machine.m_6836_(0, new ItemStack(Items.f_42415_));
        level.m_7654_().tick();
        assertEquals(-1, machine.progress());
    }

    @Test
    void hoppersTakeTheOutputFromBelowOnly() {
        PackagerBlockEntity machine = packager();
        machine.m_6836_(11, new ItemStack(Gadomancy.PACKAGE.get()));
        for (Direction side : Direction.values()) {
            // Down is skipped here and checked on its own below.
            if (side == Direction.DOWN) continue;
            IItemHandler handler = machine.getCapability(ForgeCapabilities.ITEM_HANDLER, side).orElse(null);
            // Every slot on every other side must give nothing, even with a package waiting in
            // slot 11.
            for (int slot = 0; slot < handler.getSlots(); slot++) assertTrue(handler.extractItem(slot, 64, false).m_41619_());
        }
        IItemHandler below = machine.getCapability(ForgeCapabilities.ITEM_HANDLER, Direction.DOWN).orElse(null);
        // The bottom handler shows a single slot, which is machine slot 11: extracting from it
        // empties that slot.
        assertEquals(1, below.getSlots());
        assertTrue(below.extractItem(0, 64, false).m_150930_(Gadomancy.PACKAGE.get()));
        assertTrue(machine.m_8020_(11).m_41619_());
    }
}
