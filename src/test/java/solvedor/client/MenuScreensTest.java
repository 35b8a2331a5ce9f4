/*
 * Opens the mod's menus from the client side, checks which screen appears, then clicks and draws
 * that screen to see the effect on the server's block entities and golems. A screen is reached by
 * placing something with StandInClient, using it and reading client.f_91080_. background draws the
 * screen once and takes the first draw as the background, so click positions can be given relative
 * to it. Golems come from the two golem helpers, and the method named close runs after every test.
 */
package solvedor.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

import solvedor.Gadomancy;
import solvedor.automation.PackagerBlockEntity;
import solvedor.claw.InfusionClawEntity;
import solvedor.golem.GadGolems;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.ItemStack;

import tc4revival.content.GolemCoreType;
import tc4revival.content.GolemEntity;
import tc4revival.content.GolemMaterial;
import tc4revival.content.GolemPlacerItem;
import tc4revival.content.TCArcane;
import tc4revival.content.TCItems;

/** The screens of the mod's menus (GadomancyClient registers them), opened on the client for the menu the server opened. */
class MenuScreensTest {
    private final Minecraft client = StandInClient.start();

    @AfterEach
    void close() {
        client.f_91074_.m_6915_();
    }

    /** Draws the open screen and gives back where its background landed: its left and top. */
    private static GuiGraphics.Drawn background(Screen screen) {
        GuiGraphics graphics = new GuiGraphics();
        // Mouse coordinates of -1, -1 lie outside every widget, so the draws do not depend on
        // where the mouse is.
        screen.m_88315_(graphics, -1, -1, 0);
        // This relies on the background being the first thing drawn. If a screen drew anything
        // before it, every click offset computed from it would shift.
        return graphics.drawn().get(0);
    }

    @Test
    void thePackagersTogglesFlipTheServersMachine() {
        BlockPos pos = StandInClient.place(Gadomancy.PACKAGER.get().m_49966_());
        StandInClient.run(1);
        StandInClient.use(pos);
        PackagerScreen screen = assertInstanceOf(PackagerScreen.class, client.f_91080_);
        // In the next frame, PackagerScreen must draw both the title and the inventory label as
        // text.
        assertTrue(StandInClient.run(1).stream().map(Minecraft.Drawn::by).toList()
            .containsAll(List.of("screen PackagerScreen text Arcane Packager", "screen PackagerScreen text Inventory")));
        GuiGraphics.Drawn at = background(screen);
        assertEquals("gadomancy:textures/gui/gui_arcane_packager.png", at.what());
        PackagerBlockEntity machine = (PackagerBlockEntity) StandInClient.level().m_7702_(pos);
        // Clicks are given as offsets from the background. As the assertions show, the click at x
        // 177, y 9 flips useEssentia, the one at y 33 flips disguise, and autoStart is left alone.
        screen.m_6375_(at.x() + 177, at.y() + 9, 0);
        screen.m_6375_(at.x() + 177, at.y() + 33, 0);
        assertTrue(machine.useEssentia && !machine.autoStart && machine.disguise);
        // A second click at y 9 turns useEssentia back off while disguise stays on, so a click
        // toggles the setting rather than setting it.
        screen.m_6375_(at.x() + 177, at.y() + 9, 0);
        assertTrue(!machine.useEssentia && machine.disguise);
        // A lit toggle shows the texture's next 8 px: off, off, on.
        GuiGraphics graphics = new GuiGraphics();
        screen.m_88315_(graphics, -1, -1, 0);
        // Only the 8-wide draws at x + 176 are toggles. Two are off and read u 200, and the one
        // that is on reads u 208.
        assertEquals(List.of(200, 200, 208), graphics.drawn().stream().filter(drawn -> drawn.x() == at.x() + 176 && drawn.width() == 8)
            .map(GuiGraphics.Drawn::u).toList());
    }

    @Test
    void theClawsScreenOpensInTheTickItsBlockWasPlaced() {
        // The claw item is used on a freshly placed spot, then the same spot is used again with an
        // empty hand and no run in between. So the screen must open for a block placed in that
        // same tick.
        BlockPos pos = StandInClient.place(net.minecraft.world.level.block.Blocks.f_50016_.m_49966_());
        StandInClient.hold(new ItemStack(Gadomancy.CLAW_ITEM.get()));
        StandInClient.use(pos);
        StandInClient.hold(ItemStack.f_41583_);
        StandInClient.use(pos);
        try {
            InfusionClawScreen screen = assertInstanceOf(InfusionClawScreen.class, client.f_91080_);
            assertEquals("gadomancy:textures/gui/gui_infusion_claw.png", background(screen).what());
        } finally {
            // Only the claw's position needs clearing, because the held stack was already emptied
            // above.
            StandInClient.level().m_46597_(pos, net.minecraft.world.level.block.Blocks.f_50016_.m_49966_());
        }
    }

    @Test
    void theClawsLockReachesTheServersClaw() {
        BlockPos pos = StandInClient.place(Gadomancy.CLAW.get().m_49966_());
        StandInClient.use(pos);
        StandInClient.run(1);
        StandInClient.use(pos);
        InfusionClawScreen screen = assertInstanceOf(InfusionClawScreen.class, client.f_91080_);
        GuiGraphics.Drawn at = background(screen);
        assertEquals("gadomancy:textures/gui/gui_infusion_claw.png", at.what());
        // The offset 115, 37 from the background is the lock. The click must reach the server's
        // claw at once, since locked() is read with no run in between.
        screen.m_6375_(at.x() + 115, at.y() + 37, 0);
        assertTrue(((InfusionClawEntity) StandInClient.level().m_7702_(pos)).locked());
        // The lock's label turns white once locked.
        GuiGraphics graphics = new GuiGraphics();
        screen.m_88315_(graphics, -1, -1, 0);
        assertTrue(graphics.drawn().stream().anyMatch(drawn -> drawn.what().equals("text Lock") && drawn.colour() == 0xffffff));
    }

    /** A golem of the client's player (by default a silverwood one), restored from the placer at a fresh place beside it. */
    private static GolemEntity golem(ItemStack placer) {
        return golem(Gadomancy.SILVERWOOD_ENTITY.get(), placer);
    }

    private static GolemEntity golem(EntityType<? extends GolemEntity> type, ItemStack placer) {
        // Each golem gets a freshly placed spot as its home and is spawned at the centre of that
        // block.
        BlockPos home = StandInClient.place(net.minecraft.world.level.block.Blocks.f_50016_.m_49966_());
        GolemEntity golem = type.m_20615_(StandInClient.level());
        golem.m_7678_(home.m_123341_() + 0.5, home.m_123342_(), home.m_123343_() + 0.5, 0, 0);
        // restore sets the golem up from the placer's tags, with wood material, that home,
        // Direction.UP and the string "Player".
        GolemPlacerItem.restore(golem, placer, GolemMaterial.WOOD, home, Direction.UP, "Player");
        StandInClient.level().m_7967_(golem);
        StandInClient.run(1);
        // The player's main hand is emptied, so the later interaction with the golem is made with
        // nothing held.
        StandInClient.player().m_21008_(InteractionHand.MAIN_HAND, ItemStack.f_41583_);
        return golem;
    }

    @Test
    void anAdvancedBreakersMenuOpensTheAdditionalGolemScreenWithItsBlurbOrAThreat() {
        ItemStack placer = Gadomancy.SILVERWOOD_GOLEM.get().m_7968_();
        // The advanced flag is what sends the break core's menu to the additional golem screen.
        placer.m_41784_().m_128379_("advanced", true);
        GolemEntity golem = golem(placer);
        GadGolems.install(golem, GadGolems.BREAK);
        try {
            // Each screen rolls once: a threat one time in four, else the breaking core's blurb.
            String blurb = "This golem breaks the blocks it is set to near its home.";
            Set<String> shown = new HashSet<>();
            // At most 80 screens are opened, and the loop stops once the blurb and one other text
            // have both been seen. With a threat one time in four, the chance of 80 blurbs in a
            // row is 0.75^80, about 1e-10.
            for (int open = 0; open < 80 && !(shown.contains(blurb) && shown.size() > 1); open++) {
                StandInClient.player().m_36157_(golem, InteractionHand.MAIN_HAND);
                // The text, from the loaded lang files, wrapped to 55 px at half scale.
                List<String> lines = drawnText(assertInstanceOf(AdditionalGolemScreen.class, client.f_91080_));
                assertTrue(lines.size() > 1);
                // The wrapped lines are joined with spaces, so a wrapped blurb compares as one
                // string.
                shown.add(String.join(" ", lines));
                client.f_91074_.m_6915_();
            }
            // No text may start with "golemthreat.", so every threat shown must have been resolved
            // from the lang files rather than left as its raw key.
            assertTrue(shown.contains(blurb) && shown.size() > 1 && shown.stream().noneMatch(text -> text.startsWith("golemthreat.")), shown::toString);
        } finally {
            golem.m_146870_();
        }
    }

    private static List<String> drawnText(Screen screen) {
        GuiGraphics graphics = new GuiGraphics();
        screen.m_88315_(graphics, -1, -1, 0);
        // Only draws starting with "text " are kept, with that five-character prefix cut off.
        return graphics.drawn().stream().map(GuiGraphics.Drawn::what).filter(what -> what.startsWith("text ")).map(what -> what.substring(5)).toList();
    }

    @Test
    void theHostsGolemScreenShowsItsDefaultLabelsFromTheLanguage() {
        // This uses the host mod's own golem type and its wood placer, not the silverwood one.
        GolemEntity golem = golem(TCArcane.GOLEM.get(), TCItems.golem(GolemMaterial.WOOD).m_7968_());
        golem.configuration().installCore(GolemCoreType.LIQUID);
        try {
            StandInClient.player().m_36157_(golem, InteractionHand.MAIN_HAND);
            // Only the default labels are checked; the test does not check which screen class
            // opened.
            assertTrue(drawnText(client.f_91080_).containsAll(List.of("Golem", "Inventory")));
        } finally {
            golem.m_146870_();
        }
    }

    @Test
    void aSilverwoodGolemWithALiquidCoreShowsItsSampleSlots() {
        GolemEntity golem = golem(Gadomancy.SILVERWOOD_GOLEM.get().m_7968_());
        golem.configuration().installCore(GolemCoreType.LIQUID);
        try {
            StandInClient.player().m_36157_(golem, InteractionHand.MAIN_HAND);
            assertInstanceOf(AdditionalGolemScreen.class, client.f_91080_);
            // One frame is run so the opened screen is drawn, and its textures must include the
            // silverwood slot.
            assertTrue(StandInClient.textures(StandInClient.run(1), "screen AdditionalGolemScreen").contains("gadomancy:textures/gui/silverwood_slot.png"));
        } finally {
            golem.m_146870_();
        }
    }
}
