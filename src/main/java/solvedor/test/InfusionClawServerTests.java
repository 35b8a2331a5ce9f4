/*
 * Tests the infusion claw block entity with game tests on a live server level. A helper places a
 * claw and loads an owner UUID and name into it, and a second helper builds greatwood, gold-capped
 * casting wands that are charged or uncharged. The tests cover which items the wand slot accepts,
 * how the lock treats automation and manual removal, and what a save keeps. They also cover the
 * rising-edge redstone trigger with its timed click on the block below, and a registered custom
 * behaviour that pays vis and receives the computed instability.
 */
package solvedor.test;

import solvedor.Gadomancy;
import solvedor.claw.ClawBehavior;
import solvedor.claw.ClawInstability;
import solvedor.claw.InfusionClawEntity;

import java.util.UUID;
import java.util.concurrent.atomic.AtomicInteger;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.gametest.framework.GameTest;
import net.minecraft.gametest.framework.GameTestHelper;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.AABB;
import net.minecraftforge.gametest.GameTestHolder;
import net.minecraftforge.gametest.PrefixGameTestTemplate;

import tc4revival.aspect.Aspect;
import tc4revival.aspect.TCAspects;
import tc4revival.content.TCItems;
import tc4revival.content.WandFocusItem;
import tc4revival.content.WandParts;

/** Real dispatch/cooldown and portable persistence tests. */
@GameTestHolder("gadomancy")
@PrefixGameTestTemplate(false)
public class InfusionClawServerTests {
    /**
     * Places the claw block at (3,4,3) and casts the block entity read back from that position. It
     * then loads a tag holding only an Owner UUID and a player name, so the claw has an owner
     * without any player present in the level.
     */
    protected static InfusionClawEntity claw(GameTestHelper test) {
        var pos = test.m_177449_(new BlockPos(3,4,3));
        var level = test.m_177100_(); level.m_46597_(pos, Gadomancy.CLAW.get().m_49966_());
        var entity = (InfusionClawEntity) level.m_7702_(pos);
        var tag = new CompoundTag(); tag.m_128362_("Owner", UUID.randomUUID()); tag.m_128359_("player", "ClawOwner");
        entity.m_142466_(tag); return entity;
    }
    protected static ItemStack wand(boolean charged) {
        // The charged flag decides whether the wand has vis. The third argument is false here,
        // while the acceptance test passes true to get a wand the slot must reject.
        return TCItems.CASTING_WAND.get().create(WandParts.Rod.GREATWOOD, WandParts.Cap.GOLD, false, charged);
    }

    @GameTest(templateNamespace = "gadomancy", template = "test_empty")
    public static void insertionLockAndRecoveryPreserveOriginalRules(GameTestHelper test) {
        var entity = claw(test); var usable = wand(true);
        test.m_246336_(entity.m_7013_(0, usable)
                        && !entity.m_7013_(0, new ItemStack(Items.f_42398_))
                        && !entity.m_7013_(0, TCItems.CASTING_WAND.get().create(WandParts.Rod.GREATWOOD, WandParts.Cap.GOLD, true, true)),
                "Only non-sceptre unfocused casting implements");
        var focused = usable.m_41777_(); WandFocusItem.attach(focused, new ItemStack(TCItems.PRIMAL_FOCUS.get()));
        test.m_246336_(!entity.m_7013_(0, focused), "Attached focus is rejected");
        // Once locked, the bottom face exposes no slots and the usable wand cannot be extracted
        // from NORTH. The removal call must still return the very same stack instance.
        entity.m_6836_(0, usable); entity.locked(true);
        test.m_246336_(entity.m_7071_(Direction.DOWN).length == 0 && !entity.m_7157_(0, usable, Direction.NORTH),
                "No bottom automation and usable locked wand stays");
        test.m_246336_(entity.m_7407_(0, 1) == usable, "Lock restricts automation, not manual removal");
        // An uncharged wand in a locked claw can still be extracted from UP, so it can be swapped
        // out.
        entity.m_6836_(0, wand(false));
        test.m_246336_(entity.m_7157_(0, entity.m_8020_(0), Direction.UP), "Exhausted locked wand can be replaced");
        // The copy is loaded from the saved tag and must keep the lock, the owner and an equal
        // wand, but must not come back running.
        var saved = entity.m_187482_(); var copy = new InfusionClawEntity(entity.m_58899_(), entity.m_58900_()); copy.m_142466_(saved);
        test.m_246336_(copy.locked() && copy.owner().equals(entity.owner()) && ItemStack.m_150942_(copy.m_8020_(0), entity.m_8020_(0)) && !copy.running(),
                "Save retains owner/wand/lock and does not invent persisted legacy timer");
        test.m_177412_();
    }

    @GameTest(templateNamespace = "gadomancy", template = "test_empty", timeoutTicks = 470)
    public static void actualRedstoneDelayCreatesThaumonomiconWithOfflineOwner(GameTestHelper test) {
        var entity = claw(test); var level = test.m_177100_(); var target = entity.m_58899_().m_7495_();
        level.m_46597_(target, Blocks.f_50078_.m_49966_()); entity.m_6836_(0, wand(false));
        // The reloaded claw sees power only once, as its first state, so it must not start. The
        // live claw gets false and then true, which is the rising edge.
        var reloaded = new InfusionClawEntity(entity.m_58899_(), entity.m_58900_()); reloaded.powerChanged(true);
        test.m_246336_(!reloaded.running(), "Initial powered state does not count as a rising edge");
        entity.powerChanged(false); entity.powerChanged(true);
        // While running, the slot rejects a new wand and removal returns an empty stack.
        test.m_246336_(entity.running() && !entity.m_7013_(0, wand(true)) && entity.m_7407_(0, 1).m_41619_(), "Rising edge starts and protects the wand during the animation");
        // Timeline: the block is still present at tick 280, consumed at 305, and at 450 the claw
        // has stopped. Everything fits in the 470-tick timeout.
        test.m_177306_(280L, () -> test.m_246336_(level.m_8055_(target).m_60713_(Blocks.f_50078_), "No premature activation before 290 ticks"));
        test.m_177306_(305L, () -> {
            test.m_246336_(level.m_46859_(target), "Real fake-player wand interaction consumes bookshelf");
            var books = level.m_6443_(ItemEntity.class, new AABB(target).m_82400_(3.0), e -> e.m_32055_().m_150930_(TCItems.THAUMONOMICON.get()));
            test.m_246336_(books.size() == 1 && entity.running(), "Exactly one book produced and claw is still retracting");
            // The block is put back at tick 305, so finding it still present at 450 proves that
            // power held high did not cause a second click.
            level.m_46597_(target, Blocks.f_50078_.m_49966_());
        });
        test.m_177306_(450L, () -> { test.m_246336_(!entity.running() && level.m_8055_(target).m_60713_(Blocks.f_50078_), "Held redstone never loops a second click"); test.m_177412_(); });
    }

    @GameTest(templateNamespace = "gadomancy", template = "test_empty")
    public static void registeredClawBehaviorPaysAllPrimalsAndReceivesCalculatedRisk(GameTestHelper test) {
        var entity = claw(test); var level = test.m_177100_(); var target = entity.m_58899_().m_7495_();
        level.m_46597_(target, Blocks.f_50090_.m_49966_());
        var seen = new AtomicInteger();
        // The custom behaviour accepts only this level and the target block, reports comparator 9,
        // and stores the instability value it receives in the counter.
        var custom = new ClawBehavior() { public boolean accepts(ServerLevel world, BlockPos pos){ return world==level && pos.equals(target);} public boolean consumesVis(){return true;} public void instability(ServerLevel w,BlockPos p,int r){seen.set(r);} public int comparator(ServerLevel w,BlockPos p){ return 9; }};
        // The registration is global, so the finally block removes the handler even if an
        // assertion fails, keeping it out of other tests.
        ClawBehavior.register(custom);
        try {
            entity.m_6836_(0, wand(false)); test.m_246336_(!entity.start(), "Insufficient vis prevents activation");
            entity.m_6836_(0, wand(true)); var before = entity.m_8020_(0).m_41777_();
            test.m_246336_(entity.comparator() == 9 && entity.click(), "Custom behavior executes through actual wand dispatch");
            // Every primal must hold less vis than in the copy taken before the click.
            for (Aspect primal : TCAspects.catalog().primals()) test.m_246336_(TCItems.CASTING_WAND.get().vis(entity.m_8020_(0), primal) < TCItems.CASTING_WAND.get().vis(before, primal),
                    "Random primal cost debited: " + primal.tag());
            // The value received must equal ClawInstability.calculate(50, false, 1, false, false)
            // exactly.
            test.m_246336_(seen.get() == ClawInstability.calculate(50, false, 1, false, false), "Custom handler receives exact wand instability");
        } finally { ClawBehavior.handlers().remove(custom); }
        test.m_177412_();
    }
}
