/*
 * Server game tests for sticky essentia jars. The first checks that the sticky and remote jar
 * blocks keep every state property of the base jar and its default light emission. The second runs
 * the sticky filled-void-jar recipe on a 3x3 grid. It checks that tag data is copied and the input
 * left unchanged, and that a sticky jar or a bottom-row jar is rejected. The third places a
 * sticky-flagged jar against each face of an anchor block, recording the click through
 * StickyJars.remember before using the stack. It then checks support, connections and persistence.
 */
package solvedor.test;

import com.mojang.authlib.GameProfile;

import solvedor.Gadomancy;
import solvedor.automation.StickyJarBlockEntity;
import solvedor.automation.StickyJarRecipe;
import solvedor.automation.StickyJars;

import java.util.List;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.gametest.framework.GameTest;
import net.minecraft.gametest.framework.GameTestHelper;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.TransientCraftingContainer;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraftforge.common.util.FakePlayer;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.gametest.GameTestHolder;
import net.minecraftforge.gametest.PrefixGameTestTemplate;

import tc4revival.aspect.Aspect;
import tc4revival.aspect.AspectAmounts;
import tc4revival.aspect.AspectNbt;
import tc4revival.aspect.TCAspects;
import tc4revival.content.EssentiaJarItem;
import tc4revival.content.TCItems;

@GameTestHolder("gadomancy")
@PrefixGameTestTemplate(false)
public class StickyJarServerTests {
    @GameTest(templateNamespace = "gadomancy", template = "test_empty")
    public static void inheritedJarStatesRemainAvailable(GameTestHelper test) {
        EssentiaJarItem base = (EssentiaJarItem) TCItems.ESSENTIA_JAR.get();
        // The reference is the default state of the block the base jar item places. Each jar
        // block's property set must contain all of its properties.
        BlockState baseState = base.m_40614_().m_49966_();
        for (var block : List.of(Gadomancy.STICKY.get(), Gadomancy.REMOTE_JAR.get())) {
            BlockState state = block.m_49966_();
            test.m_246336_(state.m_61147_().containsAll(baseState.m_61147_()),
                    "Sticky and remote jars retain every base jar state");
            // Both passes use the same relative position, so the remote jar replaces the sticky
            // one.
            BlockPos pos = new BlockPos(1, 2, 1);
            test.m_177252_(pos, state);
            test.m_246336_(test.m_177232_(pos).m_60791_() == baseState.m_60791_(),
                    "Default light emission matches the parent jar");
        }
        test.m_177412_();
    }

    @GameTest(templateNamespace = "gadomancy", template = "test_empty")
    public static void recipePreservesNbtAndRejectsAlreadySticky(GameTestHelper test) {
        StickyJarRecipe recipe = (StickyJarRecipe) test.m_177100_().m_7465_().m_44043_(
                ResourceLocation.parse("gadomancy:sticky_filled_void_jar")).orElseThrow();
        AbstractContainerMenu menu = new AbstractContainerMenu(null, 0) {
            public ItemStack m_7648_(Player player, int slot) { return ItemStack.f_41583_; }
            public boolean m_6875_(Player player) { return true; }
        };
        TransientCraftingContainer grid = new TransientCraftingContainer(menu, 3, 3);
        ItemStack jar = new ItemStack(TCItems.FILLED_VOID_JAR.get());
        // Name, filter and 32 aer give the copy check three separate pieces of tag data to
        // compare.
        jar.m_41714_(Component.m_237113_("kept"));
        jar.m_41784_().m_128359_("AspectFilter", "aer");
        AspectNbt.write(jar.m_41784_(), new AspectAmounts().add(TCAspects.catalog().require("aer"), 32));
        // Slot 2 is the top-right corner and slot 5 is directly below it, so the match must work
        // away from the left column.
        grid.m_6836_(2, jar);
        grid.m_6836_(5, new ItemStack(Items.f_42518_));
        test.m_246336_(recipe.matches(grid, test.m_177100_()), "Offset vertical jar and slime recipe");
        ItemStack result = recipe.assemble(grid, test.m_177100_().m_9598_());
        // The expected stack is a copy of the input plus "isStickyJar". Matching it checks that
        // all other tag data was kept, and the next check confirms assemble did not write the flag
        // onto the input itself.
        ItemStack expected = jar.m_41777_();
        expected.m_41784_().m_128379_("isStickyJar", true);
        test.m_246336_(ItemStack.m_150942_(result, expected), "Contents, label and custom name retained");
        test.m_246336_(!jar.m_41783_().m_128441_("isStickyJar"), "Input remains untouched during preview");

        grid.m_6836_(2, result);
        test.m_246336_(!recipe.matches(grid, test.m_177100_()), "Reject already sticky jar");
        grid.m_6211_();
        // Slot 8 is the bottom-right corner. The slot below it would be 11, past the 9-slot grid,
        // so the recipe must fail instead of reading out of range.
        grid.m_6836_(8, jar);
        test.m_246336_(!recipe.matches(grid, test.m_177100_()), "Bottom row cannot read beyond grid");
        test.m_177412_();
    }

    @GameTest(templateNamespace = "gadomancy", template = "test_empty")
    public static void placementRotatesAllSixConnectionsAndPersists(GameTestHelper test) {
        ServerLevel level = test.m_177100_();
        FakePlayer player = new FakePlayer(level, new GameProfile(UUID.randomUUID(), "GadJar"));
        // The anchor block is set at the resolved position, and the player is placed two blocks
        // above its centre column.
        BlockPos anchor = test.m_177449_(new BlockPos(3, 3, 3));
        level.m_46597_(anchor, Blocks.f_50069_.m_49966_());
        player.m_6034_(anchor.m_123341_() + 0.5, anchor.m_123342_() + 2, anchor.m_123343_() + 0.5);
        for (Direction clicked : Direction.values()) {
            // Each pass resets the neighbour on the clicked side before placing a fresh
            // sticky-flagged jar there.
            BlockPos target = anchor.m_121945_(clicked);
            level.m_46597_(target, Blocks.f_50016_.m_49966_());
            ItemStack stack = new ItemStack(TCItems.ESSENTIA_JAR.get());
            stack.m_41784_().m_128379_("isStickyJar", true);
            player.m_21008_(InteractionHand.MAIN_HAND, stack);
            // The hit point is the anchor's centre moved half a block along the clicked direction,
            // which puts it on that face.
            BlockHitResult hit = new BlockHitResult(anchor.m_252807_().m_82520_(
                    clicked.m_122429_() * 0.5, clicked.m_122430_() * 0.5,
                    clicked.m_122431_() * 0.5), clicked, anchor, false);
            // The click is recorded before the stack is used, matching the order of the in-game
            // event. The placement that follows therefore has the clicked face available.
            StickyJars.remember(new PlayerInteractEvent.RightClickBlock(
                    player, InteractionHand.MAIN_HAND, anchor, hit));
            InteractionResult result = stack.m_41661_(new UseOnContext(
                    player, InteractionHand.MAIN_HAND, hit));
            test.m_246336_(result.m_19077_() && level.m_7702_(target) instanceof StickyJarBlockEntity,
                    "Actual original jar placement is replaced with sticky BE");
            StickyJarBlockEntity jar = (StickyJarBlockEntity) level.m_7702_(target);
            // Support must be the opposite of the clicked face, pointing back at the anchor: a
            // click on UP gives DOWN. Of the six sides, exactly the clicked direction must be
            // connectable.
            test.m_246336_(jar.support() == clicked.m_122424_(), "Clicked attachment direction preserved");
            for (Direction side : Direction.values())
                test.m_246336_(jar.connectable(side) == (side == clicked),
                        "Only rotated lid connects");
            Aspect aspect = TCAspects.catalog().require("ordo");
            jar.addToContainer(aspect, 24);
            jar.label(aspect, Direction.NORTH);
            // The saved tag is loaded into a new entity at the target. Amount, filter and support
            // must all come back, and the portable item must still carry the sticky marker.
            CompoundTag saved = jar.m_187482_();
            StickyJarBlockEntity restored = new StickyJarBlockEntity(target, jar.m_58900_());
            restored.m_142466_(saved);
            test.m_246336_(restored.amount() == 24 && restored.filter().equals(aspect)
                            && restored.support() == clicked.m_122424_(),
                    "Storage, filter and orientation survive save");
            test.m_246336_(StickyJars.sticky(restored.asItem()), "Portable drop retains sticky marker");
            // Removing the jar clears the target for the next face.
            level.m_7471_(target, false);
        }
        test.m_177412_();
    }
}
