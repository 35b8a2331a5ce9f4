/*
 * Before each test a fake player with the compressor research and a wand uses the middle of three
 * stacked compressor blocks, forming the stack, and the bottom block's entity is kept as master.
 * The client's player is moved six blocks along x from the base, so the effects are in view. Tests
 * then set master's stage, place an ancient pedestal beside the stack, or put essentia into the
 * middle block, and check the bolts, particles or trails that result. After each test the blocks
 * are cleared, one client tick runs, and the static bolt and trail lists are emptied for the next
 * test.
 */
package solvedor.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import java.util.UUID;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import com.mojang.authlib.GameProfile;

import solvedor.Gadomancy;
import solvedor.compressor.EssentiaCompressorEntity;

import net.minecraft.client.Minecraft;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.gametest.framework.GameTestServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.util.FakePlayer;

import tc4revival.aspect.AspectAmounts;
import tc4revival.aspect.TCAspects;
import tc4revival.content.TCItems;
import tc4revival.content.WandParts;

import thaumcraft.api.ThaumcraftApiHelper;
import thaumcraft.api.aspects.AspectList;

/** The compressor's client effects, through the hook GadomancyClient's set-up puts in place. */
class CompressorEffectsTest {
    private final Minecraft client = StandInClient.start();
    private final ServerLevel level = StandInClient.level();
    private final BlockPos base = GameTestServer.area().m_7918_(8, 1, 8);
    private EssentiaCompressorEntity master;

    @BeforeEach
    void formAStackSixBlocksFromThePlayer() {
        for (int i = 0; i < 3; i++) level.m_46597_(base.m_6630_(i), Gadomancy.COMPRESSOR.get().m_49966_());
        FakePlayer former = new FakePlayer(level, new GameProfile(UUID.randomUUID(), "Former"));
        ThaumcraftApiHelper.completeResearch(former, "gadomancy:essentia_compressor");
        former.m_21008_(InteractionHand.MAIN_HAND, TCItems.CASTING_WAND.get().create(WandParts.Rod.SILVERWOOD_STAFF, WandParts.Cap.GOLD, false, true));
        BlockPos middle = base.m_7494_();
        former.f_8941_.m_7179_(former, level, former.m_21205_(), InteractionHand.MAIN_HAND, new BlockHitResult(Vec3.m_82512_(middle), Direction.NORTH, middle, false));
        // After forming, the bottom block holds the master entity that the tests drive.
        master = (EssentiaCompressorEntity) level.m_7702_(base);
        client.f_91074_.m_146884_(Vec3.m_82512_(base.m_7918_(6, 0, 0)));
    }

    @AfterEach
    void takeItAway() {
        for (int i = 0; i < 3; i++) level.m_46597_(base.m_6630_(i), Blocks.f_50016_.m_49966_());
        client.tick();
        FamiliarVisuals.BOLTS.clear();
        LegacyEssentiaTrails.PARTICLES.clear();
    }

    @Test
    void atStageSixItSendsABlackBoltEveryTick() {
        master.stage = 6;
        // The stage is written directly to the field, then changed() is called on the entity.
        master.changed();
        StandInClient.run(1);
        FamiliarVisuals.BOLTS.clear();
        // The first frame may still carry bolts from before the change; clearing them and running
        // one more frame shows a bolt is sent in that single tick.
        StandInClient.run(1);
        // BOLTS must hold the value 5 after that one frame; the darkness element test checks for
        // the same value.
        assertTrue(FamiliarVisuals.BOLTS.containsValue(5));
    }

    @Test
    void theElementOnAnAncientPedestalBesideItIsDrawnInAsBlockParticles() {
        BlockPos at = base.m_7918_(2, 0, 0);
        level.m_46597_(at, Gadomancy.ANCIENT_PEDESTAL.get().m_49966_());
        // The client's player puts the element on the pedestal by hand, and takes it off again at the end.
        StandInClient.hold(new ItemStack(Gadomancy.DARKNESS_ELEMENT.get()));
        StandInClient.use(at);
        try {
            // The server looks for the pedestal every 40 ticks and tells the client of the one it found.
            List<Minecraft.Drawn> drawn = StandInClient.run(42);
            // The client's copy of master must name this pedestal; any other entity at base gives
            // null and fails.
            assertEquals(at, client.f_91073_.m_7702_(base) instanceof EssentiaCompressorEntity seen ? seen.pedestal : null);
            // At least 20 vertices in one particles draw means at least five quads of four.
            assertTrue(drawn.stream().anyMatch(one -> one.by().equals("particles") && one.vertices() >= 4 * 5));
        } finally {
            StandInClient.use(at);
            StandInClient.hold(ItemStack.f_41583_);
            level.m_46597_(at, Blocks.f_50016_.m_49966_());
        }
    }

    @Test
    void essentiaInsideIsDrawnAsTrails() {
        AspectAmounts ignis = new AspectAmounts();
        ignis.add(TCAspects.catalog().require("ignis"), 10);
        ((EssentiaCompressorEntity) level.m_7702_(base.m_7494_())).setAspects(AspectList.from(ignis));
        List<String> trails = StandInClient.textures(StandInClient.run(3), "RenderLevelStageEvent AFTER_BLOCK_ENTITIES");
        // Exactly one texture is drawn after block entities: the particle sheet.
        assertEquals(List.of("thaumcraft:textures/misc/particles.png"), trails);
    }
}
