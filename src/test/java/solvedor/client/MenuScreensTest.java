package solvedor.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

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
import net.minecraft.world.item.ItemStack;

import tc4revival.content.GolemCoreType;
import tc4revival.content.GolemEntity;
import tc4revival.content.GolemMaterial;
import tc4revival.content.GolemPlacerItem;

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
        screen.m_88315_(graphics, -1, -1, 0);
        return graphics.drawn().get(0);
    }

    @Test
    void thePackagersTogglesFlipTheServersMachine() {
        BlockPos pos = StandInClient.place(Gadomancy.PACKAGER.get().m_49966_());
        StandInClient.run(1);
        StandInClient.use(pos);
        PackagerScreen screen = assertInstanceOf(PackagerScreen.class, client.f_91080_);
        assertTrue(StandInClient.run(1).stream().anyMatch(drawn -> drawn.by().equals("screen PackagerScreen text Arcane Packager")));
        GuiGraphics.Drawn at = background(screen);
        assertEquals("gadomancy:textures/gui/gui_arcane_packager.png", at.what());
        PackagerBlockEntity machine = (PackagerBlockEntity) StandInClient.level().m_7702_(pos);
        screen.m_6375_(at.x() + 177, at.y() + 9, 0);
        screen.m_6375_(at.x() + 177, at.y() + 33, 0);
        assertTrue(machine.useEssentia && !machine.autoStart && machine.disguise);
        screen.m_6375_(at.x() + 177, at.y() + 9, 0);
        assertTrue(!machine.useEssentia && machine.disguise);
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
        screen.m_6375_(at.x() + 115, at.y() + 37, 0);
        assertTrue(((InfusionClawEntity) StandInClient.level().m_7702_(pos)).locked());
        // The lock's label turns white once locked.
        GuiGraphics graphics = new GuiGraphics();
        screen.m_88315_(graphics, -1, -1, 0);
        assertTrue(graphics.drawn().stream().anyMatch(drawn -> drawn.what().equals("text Lock") && drawn.colour() == 0xffffff));
    }

    /** A silverwood golem of the client's player, at a fresh place beside it. */
    private static GolemEntity golem() {
        BlockPos home = StandInClient.place(net.minecraft.world.level.block.Blocks.f_50016_.m_49966_());
        GolemEntity golem = Gadomancy.SILVERWOOD_ENTITY.get().m_20615_(StandInClient.level());
        golem.m_7678_(home.m_123341_() + 0.5, home.m_123342_(), home.m_123343_() + 0.5, 0, 0);
        GolemPlacerItem.restore(golem, Gadomancy.SILVERWOOD_GOLEM.get().m_7968_(), GolemMaterial.WOOD, home, Direction.UP, "Player");
        return golem;
    }

    /** The golem joins the level and the client's player uses it with an empty hand, as its use packet would. */
    private static void use(GolemEntity golem) {
        StandInClient.level().m_7967_(golem);
        StandInClient.run(1);
        StandInClient.player().m_21008_(InteractionHand.MAIN_HAND, ItemStack.f_41583_);
        StandInClient.player().m_36157_(golem, InteractionHand.MAIN_HAND);
    }

    @Test
    void aBreakersMenuOpensTheAdditionalGolemScreen() {
        GolemEntity golem = golem();
        GadGolems.install(golem, GadGolems.BREAK);
        try {
            use(golem);
            assertInstanceOf(AdditionalGolemScreen.class, client.f_91080_);
            // The breaking core's blurb, from the loaded lang file, wrapped to 55 px at half scale.
            List<String> lines = StandInClient.run(1).stream().map(Minecraft.Drawn::by).filter(by -> by.startsWith("screen AdditionalGolemScreen text "))
                .map(by -> by.substring("screen AdditionalGolemScreen text ".length())).toList();
            assertTrue(lines.size() > 1);
            assertEquals("This golem breaks the blocks it is set to near its home.", String.join(" ", lines));
        } finally {
            golem.m_146870_();
        }
    }

    @Test
    void aSilverwoodGolemWithALiquidCoreShowsItsSampleSlots() {
        GolemEntity golem = golem();
        golem.configuration().installCore(GolemCoreType.LIQUID);
        try {
            use(golem);
            assertInstanceOf(AdditionalGolemScreen.class, client.f_91080_);
            assertTrue(StandInClient.textures(StandInClient.run(1), "screen AdditionalGolemScreen").contains("gadomancy:textures/gui/silverwood_slot.png"));
        } finally {
            golem.m_146870_();
        }
    }
}
