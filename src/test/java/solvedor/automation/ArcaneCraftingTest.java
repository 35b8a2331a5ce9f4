/*
 * Crafts arcane recipes through the workbench menu the way a player's clicks would. open sets the
 * research, places the workbench and uses it with an empty hand. put moves one stack from the
 * inventory into a menu slot with two pickup clicks, and a pickup click on slot 0 takes the
 * result. The tests use slot 10 for the wand and slots 1 to 9 for the grid. They check the result,
 * the grid left behind and the vis the wand paid.
 */
package solvedor.automation;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.UUID;

import org.junit.jupiter.api.Test;

import com.mojang.authlib.GameProfile;

import solvedor.Gadomancy;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.gametest.framework.GameTestServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ClickType;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraftforge.common.util.FakePlayer;

import tc4revival.aspect.AspectAmounts;
import tc4revival.aspect.AspectNbt;
import tc4revival.aspect.TCAspects;
import tc4revival.content.TCArcane;
import tc4revival.content.TCItems;
import tc4revival.content.WandParts;

import thaumcraft.api.ThaumcraftApiHelper;

/** Arcane recipes crafted as a player does: at the host's arcane workbench, with a wand in its wand slot. */
class ArcaneCraftingTest {
    private final ServerLevel level = GameTestServer.server().m_129783_();
    private final BlockPos pos = GameTestServer.area().m_7918_(4, 4, 4);
    /**
     * JUnit builds a new instance per test, so each test gets a fresh player and wand.
     */
    private final FakePlayer player = new FakePlayer(level, new GameProfile(UUID.randomUUID(), "Crafter"));
    private final ItemStack wand = TCItems.CASTING_WAND.get().create(WandParts.Rod.SILVERWOOD_STAFF, WandParts.Cap.GOLD, false, true);

    /** The player opens the workbench by using it with an empty hand. */
    private AbstractContainerMenu open(String research) {
        ThaumcraftApiHelper.completeResearch(player, research);
        level.m_46597_(pos, TCArcane.ARCANE_WORKBENCH.get().m_49966_());
        player.f_8941_.m_7179_(player, level, ItemStack.f_41583_, InteractionHand.MAIN_HAND,
            new BlockHitResult(pos.m_252807_(), Direction.UP, pos, false));
        // The menu opened by the use is read back from the player.
        return player.f_36096_;
    }

    /** Picks the stack up from the player's inventory (menu slot 11 on) and puts it into the menu's slot. */
    private void put(AbstractContainerMenu menu, ItemStack stack, int slot) {
        // Inventory slot 0 is overwritten on each call. The first PICKUP click takes the stack
        // from menu slot 11 and the second lays it in slot, so the cursor must be empty between
        // puts.
        player.m_150109_().m_6836_(0, stack);
        menu.m_150399_(11, 0, ClickType.PICKUP, player);
        menu.m_150399_(slot, 0, ClickType.PICKUP, player);
    }

    @Test
    void aStickyJarCraftedFromAFilledJarKeepsItsEssentia() {
        AbstractContainerMenu menu = open("gadomancy:sticky_jar");
        ItemStack jar = new ItemStack(TCItems.FILLED_JAR.get());
        // The filled jar carries 32 aer written with AspectNbt, which the crafted jar must keep.
        AspectNbt.write(jar.m_41784_(), new AspectAmounts().add(TCAspects.catalog().require("aer"), 32));
        put(menu, jar, 2);
        put(menu, new ItemStack(Items.f_42518_), 5);
        put(menu, wand, 10);

        // Clicking the result slot puts the crafted stack on the cursor, where m_142621_ reads it.
        menu.m_150399_(0, 0, ClickType.PICKUP, player);
        ItemStack crafted = menu.m_142621_();
        assertTrue(crafted.m_150930_(TCItems.FILLED_JAR.get()) && StickyJars.sticky(crafted));
        assertEquals(32, AspectNbt.read(crafted.m_41783_(), TCAspects.catalog()).amounts().amount(TCAspects.catalog().require("aer")));
        // Slots 2 and 5 being empty shows the one craft used up both ingredients.
        assertTrue(menu.f_38839_.get(2).m_7993_().m_41619_() && menu.f_38839_.get(5).m_7993_().m_41619_());
    }

    @Test
    void theKnowledgeBookShowsOnceTheGridFitsAndPaysItsVisFromTheWand() {
        AbstractContainerMenu menu = open("gadomancy:knowledge_book");
        put(menu, wand, 10);
        put(menu, new ItemStack(TCItems.GOGGLES.get()), 2);
        put(menu, new ItemStack(Items.BOOK), 4);
        put(menu, new ItemStack(TCItems.THAUMONOMICON.get()), 5);
        put(menu, new ItemStack(Items.BOOK), 6);
        // With only these four ingredients in, the grid does not yet fit the recipe and slot 0
        // stays empty.
        assertTrue(menu.f_38839_.get(0).m_7993_().m_41619_());
        put(menu, new ItemStack(Items.BOOKSHELF), 8);
        // Read from menu slot 10 rather than the wand field, so the measure is of the stack
        // actually sitting in the wand slot.
        int perditio = TCItems.CASTING_WAND.get().vis(menu.f_38839_.get(10).m_7993_(), TCAspects.catalog().require("perditio"));

        menu.m_150399_(0, 0, ClickType.PICKUP, player);
        assertTrue(menu.m_142621_().m_150930_(Gadomancy.KNOWLEDGE_BOOK_ITEM.get()));
        // The craft must take exactly 10 * 100 of perditio, as vis() reports it.
        assertEquals(10 * 100, perditio - TCItems.CASTING_WAND.get().vis(menu.f_38839_.get(10).m_7993_(), TCAspects.catalog().require("perditio")));
        // All nine grid slots, including those never filled, must be empty after the craft.
        for (int slot = 1; slot <= 9; slot++) assertTrue(menu.f_38839_.get(slot).m_7993_().m_41619_());
    }
}
