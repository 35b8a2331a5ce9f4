/*
 * Game tests for the three-section essentia compressor. Most tests start from a formed column made
 * by build. They then exercise one path each: draining a nearby jar through drainNearby, forming
 * the column with a wand through EssentiaCompressorBlock.form, pedestal upgrades through repeated
 * consumeElement calls, breaking a section, the vortex in attract, and the darkness element's area
 * effect. Stored essentia is reached through middle, because the checks show that only the section
 * above the base accepts and reports contents. Each test makes its checks in order and ends with
 * one final call on the helper.
 */
package solvedor.test;

import com.mojang.authlib.GameProfile;

import solvedor.Gadomancy;
import solvedor.compressor.AncientPedestalEntity;
import solvedor.compressor.DarknessElementEntity;
import solvedor.compressor.EssentiaCompressorBlock;
import solvedor.compressor.EssentiaCompressorEntity;

import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.gametest.framework.GameTest;
import net.minecraft.gametest.framework.GameTestHelper;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.common.util.FakePlayer;
import net.minecraftforge.gametest.GameTestHolder;
import net.minecraftforge.gametest.PrefixGameTestTemplate;

import tc4revival.aspect.AspectAmounts;
import tc4revival.aspect.TCAspects;
import tc4revival.content.EssentiaJarBlockEntity;
import tc4revival.content.TCArcane;
import tc4revival.content.TCItems;
import tc4revival.content.WandParts;

import thaumcraft.api.ThaumcraftApiHelper;

@GameTestHolder("gadomancy")
@PrefixGameTestTemplate(false)
public class CompressorServerTests {
    /**
     * Jar that counts its revealedAspects calls in totals, so a test can see how many times the
     * compressor reads a source's contents during one drain.
     */
    public static class CountedJar extends EssentiaJarBlockEntity {
        int totals;

        public CountedJar(BlockPos pos, BlockState state) {
            super(pos, state);
        }

        @Override
        public AspectAmounts revealedAspects() {
            totals++;
            return super.revealedAspects();
        }
    }

    @GameTest(templateNamespace = "gadomancy", template = "test_empty")
    public static void compressorTotalsAreBoundedAndNeverCachedAcrossTransfers(GameTestHelper test) {
        // A formed but empty column; the jar goes at an offset of 2 from its base.
        var tile = build(test);
        var level = test.m_177100_();
        var pos = tile.m_58899_().m_122030_(2);
        level.m_46597_(pos, TCArcane.ESSENTIA_JAR.get().m_49966_());
        level.m_46747_(pos);
        // The counting jar is built for pos with the state already placed there and handed to the
        // level, so drains read through this subclass rather than a plain jar.
        var jar = new CountedJar(pos, level.m_8055_(pos));
        level.m_151523_(jar);
        var aer = TCAspects.catalog().require("aer");
        jar.addToContainer(aer, 5);
        // Cleared after setup, so only reads made by drainNearby count.
        jar.totals = 0;
        // The jar holds 5 and the compressor 0, so the source is fuller and the drain is refused;
        // even so, the contents must be read exactly once.
        test.m_246336_(!tile.drainNearby() && jar.totals == 1, "Fuller source total is read once, not once per registered aspect");

        // Worked case: the jar holds 1 and middle holds 1, so the source is not fuller; one unit
        // moves, leaving the jar at 0 and middle at 2.
        jar.empty();
        jar.addToContainer(aer, 1);
        middle(tile).addToContainer(aer, 1);
        jar.totals = 0;
        test.m_246336_(tile.drainNearby() && jar.amount() == 0 && middle(tile).availableAmount(aer) == 2,
                "Same-tick external source change is observed; exactly one unit transferred");
        test.m_246336_(jar.totals == 1, "Successful transfer also reads the source total only once");

        // The jar now holds 5 against the compressor's 2, so a fresh read must refuse the drain; a
        // total remembered from the previous drain (0) would wrongly allow it.
        jar.addToContainer(aer, 5);
        test.m_246336_(!tile.drainNearby() && jar.amount() == 5, "Source becoming fuller is not accepted through a stale cache");
        test.m_177412_();
    }

    /**
     * Places three compressor blocks going up from one relative position. All three entities share
     * one random structure UUID and get index 0, 1, 2 from the bottom. Stage, pedestal,
     * consumeTick and contents are reset, so each test starts from a linked, unupgraded, empty
     * column. Returns the bottom entity.
     */
    public static EssentiaCompressorEntity build(GameTestHelper test) {
        var pos = test.m_177449_(new BlockPos(5, 100, 5));
        var id = UUID.randomUUID();
        for (int i = 0; i < 3; i++) {
            test.m_177100_().m_46597_(pos.m_6630_(i), Gadomancy.COMPRESSOR.get().m_49966_());
            // Read right after its block is placed; the cast expects the compressor block to have
            // created an EssentiaCompressorEntity there.
            var tile = (EssentiaCompressorEntity) test.m_177100_().m_7702_(pos.m_6630_(i));
            tile.structure = id;
            tile.index = i;
            tile.stage = 0;
            tile.pedestal = null;
            tile.consumeTick = 0;
            tile.contents = new AspectAmounts();
        }
        return (EssentiaCompressorEntity) test.m_177100_().m_7702_(pos);
    }

    /**
     * Entity one block above the given tile; callers pass the base, so this is the section with
     * index 1.
     */
    public static EssentiaCompressorEntity middle(EssentiaCompressorEntity tile) {
        return (EssentiaCompressorEntity) tile.m_58904_().m_7702_(tile.m_58899_().m_7494_());
    }

    @GameTest(templateNamespace = "gadomancy", template = "test_empty")
    public static void activationCostsAndThreeSectionCapacity(GameTestHelper test) {
        var level = test.m_177100_();
        var tile = build(test);
        // Clearing structure on all three sections leaves the column unformed, so form has to do
        // the linking itself.
        for (int i = 0; i < 3; i++)
            ((EssentiaCompressorEntity) level.m_7702_(tile.m_58899_().m_6630_(i))).structure = null;
        var player = new FakePlayer(level, new GameProfile(UUID.randomUUID(), "GadCompress"));
        var wand = TCItems.CASTING_WAND.get().create(
                WandParts.Rod.SILVERWOOD_STAFF, WandParts.Cap.GOLD, false, true);
        player.m_21008_(InteractionHand.MAIN_HAND, wand);
        // No research has been granted yet, so form must return false.
        test.m_246336_(!EssentiaCompressorBlock.form(level, tile.m_58899_(), player, InteractionHand.MAIN_HAND), "Required research is enforced");
        ThaumcraftApiHelper.completeResearch(player, "gadomancy:essentia_compressor");

        var aer = TCAspects.catalog().require("aer");
        var ignis = TCAspects.catalog().require("ignis");
        // Wand vis read before forming, so the cost can be measured as a difference.
        int fire = TCItems.CASTING_WAND.get().vis(wand, ignis), air = TCItems.CASTING_WAND.get().vis(wand, aer);
        // Clicking the top section at offset 2 must still find the two sections below it.
        test.m_246336_(EssentiaCompressorBlock.form(level, tile.m_58899_().m_6630_(2), player, InteractionHand.MAIN_HAND),
                "Clicking the top finds the three unformed sections below");
        // The raw aer difference must be exactly 15000, the message reports this as Aer 150, and
        // ignis must be unchanged.
        test.m_246336_(tile.valid() && air - TCItems.CASTING_WAND.get().vis(wand, aer) == 15000 && TCItems.CASTING_WAND.get().vis(wand, ignis) == fire,
                "Original formation drains Aer 150 and no Ignis");

        var middle = middle(tile);
        // At stage 0 the capacity is 200: adding 250 stores 200 and returns the 50 that did not
        // fit.
        test.m_246336_(middle.addToContainer(aer, 250) == 50 && middle.availableAmount(aer) == 200,
                "GTNH corrected remainder and master-owned capacity");
        // The base returns the whole unit it was offered and holds nothing. Middle refuses a tube
        // connection to the north but still reports output on that side.
        test.m_246336_(tile.addToContainer(aer, 1) == 1 && !tile.contains(aer, 1)
                && !middle.connectable(Direction.NORTH) && middle.canOutput(Direction.NORTH),
                "Only middle exposes storage, preserving original disconnected tube geometry");
        // Asking for 250 yields only the 200 present; the now-empty middle reports a null essentia
        // type.
        test.m_246336_(middle.takeEssentia(aer, 250, Direction.EAST) == 200
                && middle.essentiaType(Direction.NORTH) == null, "Partial extraction and empty random-aspect query are safe");
        test.m_177412_();
    }

    @GameTest(templateNamespace = "gadomancy", template = "test_empty")
    public static void upgradeConsumesOnlyAncientPedestalAfterOriginalDelay(GameTestHelper test) {
        var tile = build(test);
        var level = test.m_177100_();
        // The pedestal sits at an offset of 3 from the base, inside the search area.
        var pos = tile.m_58899_().m_122030_(3);
        level.m_46597_(pos, Gadomancy.ANCIENT_PEDESTAL.get().m_49966_());
        var pedestal = (AncientPedestalEntity) level.m_7702_(pos);
        pedestal.m_6836_(0, new ItemStack(Gadomancy.DARKNESS_ELEMENT.get()));

        // This first call only finds the pedestal and stores its position.
        tile.consumeElement();
        test.m_246336_(pos.equals(tile.pedestal), "Original seven-by-seven same-height pedestal search");
        // After 400 more calls the stage is still 0 and the element still sits on the pedestal.
        for (int i = 0; i < 400; i++) tile.consumeElement();
        test.m_246336_(tile.stage == 0 && !pedestal.m_7983_(), "Element remains until strictly more than 400 consumption ticks");
        // The 401st call consumes the element: stage 1, and capacity 200 + 350 = 550.
        tile.consumeElement();
        test.m_246336_(tile.stage == 1 && pedestal.m_7983_()
                && middle(tile).capacity(TCAspects.catalog().require("aer")) == 550, "One physical element adds 350 storage per aspect");

        // Seven more cycles, each restocking the pedestal and then making 1 + 401 calls, raise the
        // stage to 8; storage is 200 + 8 × 350 = 3000.
        for (int stage = 1; stage < 8; stage++) {
            pedestal.m_6836_(0, new ItemStack(Gadomancy.DARKNESS_ELEMENT.get()));
            tile.consumeElement();
            for (int i = 0; i < 401; i++) tile.consumeElement();
        }
        test.m_246336_(tile.stage == 8 && tile.storage() == 3000, "Eight original upgrades cap storage at 3000");
        // At stage 8 a fresh element must stay on the pedestal.
        pedestal.m_6836_(0, new ItemStack(Gadomancy.DARKNESS_ELEMENT.get()));
        tile.consumeElement();
        test.m_246336_(!pedestal.m_7983_(), "Maximum stage never consumes another element");

        // A new entity loads the tile's saved data: stage and structure come back, but pedestal
        // stays null.
        var copy = new EssentiaCompressorEntity(tile.m_58899_(), tile.m_58900_());
        copy.m_142466_(tile.m_187482_());
        test.m_246336_(copy.stage == 8 && copy.structure.equals(tile.structure) && copy.pedestal == null,
                "Stage and UUID persist; original transient progress does not");
        test.m_177412_();
    }

    @GameTest(templateNamespace = "gadomancy", template = "test_empty")
    public static void remoteDrainPreservesTheOriginalTotalComparison(GameTestHelper test) {
        var tile = build(test);
        var level = test.m_177100_();
        var pos = tile.m_58899_().m_122030_(2);
        level.m_46597_(pos, TCArcane.ESSENTIA_JAR.get().m_49966_());
        var jar = (EssentiaJarBlockEntity) level.m_7702_(pos);
        var aer = TCAspects.catalog().require("aer");
        // Empties the jar of whatever it holds before putting in a known 5 aer.
        jar.takeFromContainer(aer, jar.amount());
        jar.addToContainer(aer, 5);
        // The compressor total is 0, below the source's 5, so nothing is drained.
        test.m_246336_(!tile.drainNearby() && jar.amount() == 5,
                "Original rule does not drain a fuller source into an empty compressor");
        // With 5 in middle the totals are equal, 5 and 5; the drain then moves one unit: the jar
        // drops to 4 and middle rises to 6.
        middle(tile).addToContainer(aer, 5);
        test.m_246336_(tile.drainNearby() && jar.amount() == 4 && middle(tile).availableAmount(aer) == 6,
                "A source at or below total contents loses exactly one unit");
        test.m_177412_();
    }

    @GameTest(templateNamespace = "gadomancy", template = "test_empty")
    public static void failureDestroysAllSectionsAndVortexMotionStaysFinite(GameTestHelper test) {
        var tile = build(test);
        var level = test.m_177100_();
        // Stage 8 is set before attract so the vortex runs at full upgrade.
        tile.stage = 8;
        var cow = EntityType.f_20557_.m_20615_(level);
        // The cow is placed one block above the centre of the base, near the vortex centre, so the
        // pull distance is close to zero.
        cow.m_146884_(tile.m_58899_().m_252807_().m_82520_(0.0, 1.0, 0.0));
        cow.m_20242_(true);
        level.m_7967_(cow);
        tile.attract();
        test.m_246336_(Double.isFinite(cow.m_20184_().m_82553_()), "Zero-distance vortex cannot produce NaN entity velocity");
        // The cow is removed so it cannot affect the break check that follows.
        cow.m_146870_();
        // Essentia is stored before the break, so removal happens with contents inside.
        middle(tile).addToContainer(TCAspects.catalog().require("aqua"), 10);
        var base = tile.m_58899_();
        // Removing only the middle block must also remove the base and the top.
        level.m_7471_(base.m_7494_(), false);
        test.m_246336_(!level.m_8055_(base).m_60713_(Gadomancy.COMPRESSOR.get())
                && !level.m_8055_(base.m_6630_(2)).m_60713_(Gadomancy.COMPRESSOR.get()),
                "Breaking any formed section removes the entire linked structure");
        test.m_177412_();
    }

    @GameTest(templateNamespace = "gadomancy", template = "test_empty")
    public static void darknessInventoryAndDroppedEntityHaveActualAreaEffect(GameTestHelper test) {
        var level = test.m_177100_();
        var center = test.m_177449_(new BlockPos(6, 100, 6)).m_252807_();
        var cow = EntityType.f_20557_.m_20615_(level);
        // Placed 7 blocks along one axis from the centre, so the effect has to reach that far.
        cow.m_146884_(center.m_82520_(7.0, 0.0, 0.0));
        level.m_7967_(cow);
        DarknessElementEntity.affect(level, center);
        test.m_246336_(cow.m_21023_(MobEffects.f_19610_) && cow.m_21124_(MobEffects.f_19610_).m_19557_() == 100,
                "Darkness affects nearby living entities for 100 ticks");

        // Item entity holding one darkness element, used as the source for createEntity.
        var source = new ItemEntity(level, center.f_82479_, center.f_82480_, center.f_82481_,
                new ItemStack(Gadomancy.DARKNESS_ELEMENT.get()));
        var custom = Gadomancy.DARKNESS_ELEMENT.get().createEntity(level, source, source.m_32055_());
        test.m_246336_(custom instanceof DarknessElementEntity
                && ((DarknessElementEntity) custom).m_32055_().m_41613_() == 1,
                "Dropped item keeps the real stack in the custom persistent entity");
        cow.m_146870_();
        test.m_177412_();
    }
}
