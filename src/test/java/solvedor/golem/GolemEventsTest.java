/*
 * Each test spawns a silverwood golem at home in the server's test area, owned by "GolemOwner",
 * and acts on it through a fake player. The tests cover installing addon cores by using them on
 * the golem, the runic shield's charge after a reload and its absorbing of damage, and sitting
 * toggled by an empty hand. They also cover a bell hit that picks the golem up or, while sneaking,
 * dismantles it. drops() gathers item entities around home so tests can find and then clear what a
 * golem left. Tests end by removing their golems because the level and area are shared.
 */
package solvedor.golem;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import java.util.UUID;

import org.junit.jupiter.api.Test;

import com.mojang.authlib.GameProfile;

import solvedor.Gadomancy;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.gametest.framework.GameTestServer;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.phys.AABB;
import net.minecraftforge.common.util.FakePlayer;

import tc4revival.content.GolemEntity;
import tc4revival.content.GolemMaterial;
import tc4revival.content.GolemPlacerItem;
import tc4revival.content.TCItems;

/** The golem jobs that run through the Forge events GolemEvents subscribes to. */
class GolemEventsTest {
    /**
     * JUnit builds these fields anew for each test method, so every test gets a fresh fake player
     * but works in the same server level.
     */
    private final ServerLevel level = GameTestServer.server().m_129783_();
    private final BlockPos home = GameTestServer.area().m_7918_(4, 4, 4);
    private final FakePlayer player = new FakePlayer(level, new GameProfile(UUID.randomUUID(), "GolemOwner"));

    private GolemEntity golem() {
        GolemEntity golem = Gadomancy.SILVERWOOD_ENTITY.get().m_20615_(level);
        golem.m_7678_(home.m_123341_() + 0.5, home.m_123342_(), home.m_123343_() + 0.5, 0, 0);
        // restore gives the golem its placer item, wood material, home with an upward facing, and
        // owner name before it joins the level.
        GolemPlacerItem.restore(golem, Gadomancy.SILVERWOOD_GOLEM.get().m_7968_(), GolemMaterial.WOOD, home, Direction.UP, "GolemOwner");
        level.m_7967_(golem);
        return golem;
    }

    private List<ItemEntity> drops() {
        // Collects every item entity in a box around home, whatever it holds.
        return level.m_45976_(ItemEntity.class, new AABB(home).m_82400_(2));
    }

    @Test
    void usingAnAddonCoreInstallsItOnce() {
        GolemEntity golem = golem();
        player.m_21008_(InteractionHand.MAIN_HAND, new ItemStack(Gadomancy.BREAK_CORE.get(), 2));
        player.m_36157_(golem, InteractionHand.MAIN_HAND);
        assertTrue(GadGolems.breaking(golem));
        // The interaction took one core from the stack of two, so the core was installed exactly
        // once.
        assertEquals(1, player.m_21205_().m_41613_());
        // A golem with a task keeps it; the second core stays in the hand.
        player.m_21008_(InteractionHand.MAIN_HAND, new ItemStack(Gadomancy.BODYGUARD_CORE.get()));
        player.m_36157_(golem, InteractionHand.MAIN_HAND);
        assertTrue(GadGolems.breaking(golem) && !GadGolems.bodyguard(golem));
        // The bodyguard stack still counts 1, which shows that core was not taken.
        assertEquals(1, player.m_21205_().m_41613_());
        golem.m_146870_();
    }

    @Test
    void aReloadedGolemsShieldChargesAgainFromItsRestartedTickCount() {
        GolemEntity golem = golem();
        // The flag is set on the golem's existing tag and written back, so anything else the tag
        // held is kept.
        CompoundTag data = GadGolems.data(golem);
        data.m_128379_("RunicShield", true);
        GadGolems.data(golem, data);
        // Its shield clock started after the golem had run a while.
        golem.f_19797_ = 1000;
        // A reloaded golem counts its ticks afresh, so the test checks that the shield charges
        // within 60 ticks instead of waiting for the count recorded here.
        GolemShield.charge(golem);
        GolemEntity reloaded = Gadomancy.SILVERWOOD_ENTITY.get().m_20615_(level);
        // The new golem takes the first golem's saved data. The first golem is removed before the
        // copy joins the level, so only one of them is ticked.
        reloaded.m_20258_(golem.m_20240_(new CompoundTag()));
        golem.m_146870_();
        level.m_7967_(reloaded);
        try {
            for (int tick = 0; tick < 60; tick++) GameTestServer.server().tick();
            float health = reloaded.m_21223_();
            reloaded.m_6469_(reloaded.m_269291_().m_269264_(), 1);
            // A 1-point hit leaves health unchanged only if the shield has charged during those 60
            // ticks.
            assertEquals(health, reloaded.m_21223_());
        } finally {
            reloaded.m_146870_();
        }
    }

    @Test
    void anEmptyHandTogglesABodyguardsSitting() {
        GolemEntity golem = golem();
        GadGolems.install(golem, GadGolems.BODYGUARD);
        player.m_21008_(InteractionHand.MAIN_HAND, ItemStack.f_41583_);
        player.m_36157_(golem, InteractionHand.MAIN_HAND);
        // The first empty-hand interaction sits the bodyguard down and the second stands it up
        // again.
        assertTrue(GadGolems.sitting(golem));
        player.m_36157_(golem, InteractionHand.MAIN_HAND);
        assertFalse(GadGolems.sitting(golem));
        golem.m_146870_();
    }

    @Test
    void aBellHitPicksTheGolemUpAndSneakingDismantlesIt() {
        GolemEntity golem = golem();
        player.m_21008_(InteractionHand.MAIN_HAND, new ItemStack(TCItems.GOLEM_BELL.get()));
        player.m_5706_(golem);
        // The bell hit removes the golem and drops its placer item near home.
        assertFalse(golem.m_6084_());
        assertTrue(drops().stream().anyMatch(item -> item.m_32055_().m_150930_(Gadomancy.SILVERWOOD_GOLEM.get())));
        // Drops are cleared so the second half only finds what the breaker leaves.
        drops().forEach(ItemEntity::m_146870_);

        GolemEntity breaker = golem();
        GadGolems.install(breaker, GadGolems.BREAK);
        // Sneaking is set just for the hit and reset right after, so later steps use a standing
        // player.
        player.m_20260_(true);
        player.m_5706_(breaker);
        player.m_20260_(false);
        assertFalse(breaker.m_6084_());
        ItemStack placer = drops().stream().map(ItemEntity::m_32055_)
            .filter(stack -> stack.m_150930_(Gadomancy.SILVERWOOD_GOLEM.get())).findFirst().orElseThrow();
        // The dismantled golem's placer no longer records its addon task; the core drops as a
        // separate item instead.
        assertFalse(placer.m_41783_().m_128441_("AddonTask"));
        assertTrue(drops().stream().anyMatch(item -> item.m_32055_().m_150930_(Gadomancy.BREAK_CORE.get())));
        drops().forEach(ItemEntity::m_146870_);
    }

    @Test
    void aChargedRunicShieldAbsorbsDamageThroughTheHurtEvent() {
        GolemEntity golem = golem();
        CompoundTag shield = new CompoundTag();
        shield.m_128379_("RunicShield", true);
        GadGolems.data(golem, shield);
        // The first tick starts the charge clock; 150 ticks later the shield holds 3 points.
        golem.m_8119_();
        golem.f_19797_ += 150;
        golem.m_6469_(golem.m_269291_().m_269264_(), 5);
        // 5 damage against 3 shield points leaves 2 to take from health, so it falls from 20 to
        // 18.
        assertEquals(18, golem.m_21223_(), 1e-4);
        golem.m_146870_();
    }

    @Test
    void thePlacerTooltipNamesTheAddonTask() {
        ItemStack placer = new ItemStack(TCItems.golem(GolemMaterial.WOOD));
        // The task is stored under AddonTask as GadGolems.BREAK's string form, the same key the
        // dismantle test expects to be removed.
        placer.m_41784_().m_128359_("AddonTask", GadGolems.BREAK.toString());
        List<Component> lines = placer.m_41651_(player, TooltipFlag.f_256752_);
        // The addon task's line is the last line of the tooltip.
        assertEquals("gadomancy.golem.breakcore", lines.get(lines.size() - 1).getString());
    }
}
