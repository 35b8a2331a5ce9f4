/*
 * Runs server-side game tests for the node manipulator structure, growing extended nodes,
 * capturing a node in a jar, and the creative node item. Two static helpers build shared fixtures.
 * player returns a fresh survival fake player. structure places the manipulator, a focus, an aura
 * node and four pillars, plus four eye-holding pedestals for portal builds. Each test calls tick()
 * on block entities by hand, so the tick counts in its conditions are exact. Every test calls
 * m_177412_ as its last step.
 */
package solvedor.test;

import com.mojang.authlib.GameProfile;

import solvedor.Gadomancy;
import solvedor.compressor.AncientPedestalEntity;
import solvedor.item.CreativeNodeItem;
import solvedor.node.ExtendedNodeEntity;
import solvedor.node.ExtendedNodeJarEntity;
import solvedor.node.NodeManipulatorEntity;

import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.gametest.framework.GameTest;
import net.minecraft.gametest.framework.GameTestHelper;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.GameType;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraftforge.common.util.FakePlayer;
import net.minecraftforge.gametest.GameTestHolder;
import net.minecraftforge.gametest.PrefixGameTestTemplate;

import tc4revival.aspect.Aspect;
import tc4revival.aspect.AspectAmounts;
import tc4revival.aspect.TCAspects;
import tc4revival.content.AspectOrbEntity;
import tc4revival.content.AuraNodeBlockEntity;
import tc4revival.content.AuraNodeModifier;
import tc4revival.content.AuraNodeType;
import tc4revival.content.NodeJarCapture;
import tc4revival.content.TCArcane;
import tc4revival.content.TCEldritch;
import tc4revival.content.TCItems;
import tc4revival.content.WandParts;

import thaumcraft.api.ThaumcraftApiHelper;

@GameTestHolder("gadomancy")
@PrefixGameTestTemplate(false)
public class NodeServerTests {
    /**
     * Every call builds a new FakePlayer on the test's level with a random UUID, so players from
     * separate calls never share a profile id.
     */
    public static FakePlayer player(GameTestHelper test) {
        FakePlayer p = new FakePlayer(test.m_177100_(), new GameProfile(UUID.randomUUID(), "GadNode"));
        p.m_143403_(GameType.SURVIVAL);
        return p;
    }

    /**
     * The manipulator goes at the returned position, the focus at at.m_7494_(), and the aura node
     * at at.m_6630_(2). The portal flag picks PORTAL_FOCUS over RANDOMIZATION_FOCUS and decides
     * whether pedestals are added.
     */
    public static BlockPos structure(GameTestHelper test, boolean portal) {
        ServerLevel level = test.m_177100_();
        BlockPos at = test.m_177449_(new BlockPos(5, 5, 5));
        level.m_46597_(at, Gadomancy.MANIPULATOR.get().m_49966_());
        level.m_46597_(at.m_7494_(), (portal ? Gadomancy.PORTAL_FOCUS : Gadomancy.RANDOMIZATION_FOCUS).get().m_49966_());
        // The node's block entity is cast to AuraNodeBlockEntity right after placement and
        // configured as a NORMAL node with aer 25 and ignis 15. The null and false arguments are
        // passed as they stand.
        level.m_46597_(at.m_6630_(2), TCArcane.AURA_NODE.get().m_49966_());
        ((AuraNodeBlockEntity) level.m_7702_(at.m_6630_(2)))
            .configure(new AspectAmounts().add(TCAspects.catalog().require("aer"), 25).add(TCAspects.catalog().require("ignis"), 15), AuraNodeType.NORMAL, null, "gad-test", false);
        // The nested loops over {-1, 1} give four corners, one per x/z sign pair. At y offset 0
        // each corner gets PEDESTAL_STONE, and at y offset 1 it gets STONE. The first test later
        // checks the corner at.m_7918_(1, 0, 1) for pedestal stone.
        for (int x : new int[]{-1, 1}) for (int z : new int[]{-1, 1}) {
            level.m_46597_(at.m_7918_(x, 0, z), TCEldritch.PEDESTAL_STONE.get().m_49966_());
            level.m_46597_(at.m_7918_(x, 1, z), TCEldritch.STONE.get().m_49966_());
        }
        // Direction.Plane.HORIZONTAL yields four directions, so a portal build gets four ancient
        // pedestals at at.m_5484_(d, 3). The portal test checks all four.
        if (portal) for (Direction d : Direction.Plane.HORIZONTAL) {
            BlockPos pos = at.m_5484_(d, 3);
            // The cast that follows assumes this block creates an AncientPedestalEntity. Its slot
            // 0 receives one eldritch eye.
            level.m_46597_(pos, Gadomancy.ANCIENT_PEDESTAL.get().m_49966_());
            ((AncientPedestalEntity) level.m_7702_(pos)).m_6836_(0, new ItemStack(TCEldritch.ELDRITCH_EYE.get()));
        }
        return at;
    }

    /**
     * Takes one manipulator through gated formation, vis buffering, a full mutation cycle,
     * save/load and dismantling. It uses a silverwood staff wand with gold caps.
     */
    @GameTest(templateNamespace = "gadomancy", template = "test_empty")
    public static void formationBufferMutationAndBreakPreserveOriginalCosts(GameTestHelper test) {
        ServerLevel level = test.m_177100_();
        BlockPos at = structure(test, false);
        NodeManipulatorEntity tile = (NodeManipulatorEntity) level.m_7702_(at);
        FakePlayer p = player(test);
        ItemStack wand = TCItems.CASTING_WAND.get().create(WandParts.Rod.SILVERWOOD_STAFF, WandParts.Cap.GOLD, false, true);
        p.m_21008_(InteractionHand.MAIN_HAND, wand);
        // form must return false before research gadomancy:node_manipulator is granted, and the
        // identical call must succeed once it is.
        test.m_246336_(!tile.form(p, InteractionHand.MAIN_HAND), "Node manipulator needs research");
        ThaumcraftApiHelper.completeResearch(p, "gadomancy:node_manipulator");
        Aspect air = TCAspects.catalog().require("aer");
        // Aer vis is read before forming so the formation cost can be measured as a difference.
        // The condition requires exactly 10000 fewer aer units afterwards.
        int before = TCItems.CASTING_WAND.get().vis(wand, air);
        test.m_246336_(tile.form(p, InteractionHand.MAIN_HAND), "Exact four pillar pattern forms");
        test.m_246336_(before - TCItems.CASTING_WAND.get().vis(wand, air) == 10000, "Formation takes original 100 vis each");
        // With the wand in slot 0, drain() must return true and leave a work total of exactly 1.
        tile.m_6836_(0, wand);
        test.m_246336_(tile.drain() && tile.work.total() == 1L, "One shuffled primal drains one vis per tick");
        // Tops each primal in work up to 70 by adding 70 minus its current amount. For example,
        // the primal already drained to 1 receives 69.
        for (Aspect a : TCAspects.catalog().primals()) tile.work.add(a, 70 - tile.work.amount(a));
        // m_8016_(0) is called on the wand slot before the first tick. The condition after that
        // single tick requires working to be true.
        tile.m_8016_(0);
        tile.tick();
        test.m_246336_(tile.working, "Work begins only once wand no longer drains");
        // One tick plus 299 more makes 300 calls, and at that point workTick must read 299 with
        // work still running. The next single tick must end it.
        for (int i = 0; i < 299; i++) tile.tick();
        test.m_246336_(tile.workTick == 299 && tile.working, "Mutation waits the whole 300 ticks");
        tile.tick();
        // On completion the block entity at at.m_6630_(2) must still be an AuraNodeBlockEntity and
        // work must be empty.
        test.m_246336_(!tile.working && tile.work.isEmpty() && level.m_7702_(at.m_6630_(2)) instanceof AuraNodeBlockEntity,
            "Mutation completes and spends all buffered vis");
        // The wand goes back into slot 0 before m_187482_, so the saved tag is taken with it
        // present.
        tile.m_6836_(0, wand);
        CompoundTag saved = tile.m_187482_();
        // A fresh NodeManipulatorEntity with the same position and state loads the tag. It must
        // report formed and hold a stack that ItemStack.m_150942_ matches to the wand.
        NodeManipulatorEntity restored = new NodeManipulatorEntity(at, tile.m_58900_());
        restored.m_142466_(saved);
        test.m_246336_(restored.formed && ItemStack.m_150942_(restored.m_8020_(0), wand), "Formation and held wand survive persistence");
        // breakStructure runs on the original tile. The corner at.m_7918_(1, 0, 1) must then be
        // PEDESTAL_STONE and tile.m_7983_() must be true.
        tile.breakStructure();
        test.m_246336_(level.m_8055_(at.m_7918_(1, 0, 1)).m_60713_(TCEldritch.PEDESTAL_STONE.get()) && tile.m_7983_(), "Dismantling restores old stone and releases wand");
        test.m_177412_();
    }

    /**
     * Builds the portal variant and grants only gadomancy:e_portal_creator, so form is expected to
     * succeed on its first call.
     */
    @GameTest(templateNamespace = "gadomancy", template = "test_empty")
    public static void portalCraftConsumesFourEyesAndOnlyFinishesAtFourHundred(GameTestHelper test) {
        BlockPos at = structure(test, true);
        ServerLevel level = test.m_177100_();
        NodeManipulatorEntity tile = (NodeManipulatorEntity) level.m_7702_(at);
        FakePlayer p = player(test);
        ItemStack wand = TCItems.CASTING_WAND.get().create(WandParts.Rod.SILVERWOOD_STAFF, WandParts.Cap.GOLD, false, true);
        p.m_21008_(InteractionHand.MAIN_HAND, wand);
        ThaumcraftApiHelper.completeResearch(p, "gadomancy:e_portal_creator");
        test.m_246336_(tile.form(p, InteractionHand.MAIN_HAND), "Portal structure forms with surrounding four pedestals");
        // 120 of each primal is added straight into work, and no wand is put in slot 0 before
        // ticking starts.
        for (Aspect a : TCAspects.catalog().primals()) tile.work.add(a, 120);
        tile.tick();
        // One tick plus 399 makes 400 calls, leaving workTick at 399 with the node still present.
        // This is the same pattern as the 300-call mutation in the first test.
        for (int i = 0; i < 399; i++) tile.tick();
        test.m_246336_(level.m_7702_(at.m_6630_(2)) instanceof AuraNodeBlockEntity && tile.workTick == 399, "Portal requires complete 400 tick cycle");
        // The next tick must turn the block at at.m_6630_(2) into ADDITIONAL_PORTAL.
        tile.tick();
        test.m_246336_(level.m_8055_(at.m_6630_(2)).m_60713_(Gadomancy.ADDITIONAL_PORTAL.get()), "Real additional portal replaces node");
        // Loops over the same four directions used by structure. Each pedestal at distance 3 must
        // report m_7983_ once the portal appears.
        for (Direction d : Direction.Plane.HORIZONTAL)
            test.m_246336_(((AncientPedestalEntity) level.m_7702_(at.m_5484_(d, 3))).m_7983_(), "Exactly one eldritch eye consumed from each pedestal");
        // formed is only checked after one further tick, so dismantling is expected a tick after
        // the replacement.
        tile.tick();
        test.m_246336_(!tile.formed, "Node replacement dismantles the spent structure");
        test.m_177412_();
    }

        /**
         * Uses a standalone extended node configured with 10 aer and the gadomancy:growing
         * extension. It checks feeding from orbs, persistence, the pull on a distant orb, and
         * behaviour at a very large amount.
         */
        @GameTest(templateNamespace = "gadomancy", template = "test_empty")
        public static void growingNodeFeedsPullsAndDoesNotOverflowCapacity(GameTestHelper test) {
                ServerLevel level = test.m_177100_();
                BlockPos pos = test.m_177449_(new BlockPos(4, 40, 4));
                level.m_46597_(pos, Gadomancy.EXTENDED_NODE.get().m_49966_());
                ExtendedNodeEntity node = (ExtendedNodeEntity) level.m_7702_(pos);
                Aspect aspect = TCAspects.catalog().require("aer");
                node.configure(new AspectAmounts().add(aspect, 10), AuraNodeType.NORMAL, null, "growth-test", false);
                node.extension = "gadomancy:growing";
                // A 1-aer orb sits at the block position plus .5 on each axis. After one node tick
                // the orb must report m_6084_ false, permanentBase aer must go from 10 to 11, and
                // saturation must gain the key aer.
                AspectOrbEntity orb = new AspectOrbEntity(level, pos.m_123341_() + .5, pos.m_123342_() + .5, pos.m_123343_() + .5, aspect, 1);
                level.m_7967_(orb);
                node.tick();
                test.m_246336_(!orb.m_6084_() && node.permanentBase().amount(aspect) == 11 && node.growth.saturation.containsKey("aer"),
                                "Physical aspect orb grows permanent capacity");
                // The node is saved and reloaded into a new ExtendedNodeEntity. It must report
                // growing() and hold an aer saturation equal, by equals, to the original's.
                CompoundTag saved = node.m_187482_();
                ExtendedNodeEntity restore = new ExtendedNodeEntity(pos, node.m_58900_());
                restore.m_142466_(saved);
                test.m_246336_(restore.growing() && restore.growth.saturation.get("aer").equals(node.growth.saturation.get("aer")),
                                "Extension and original saturation persist");
                // A second orb is placed 5.5 from the block position on the first axis, with its
                // motion set to Vec3.f_82478_. After one node tick the f_82479_ component of its
                // motion must be below zero.
                AspectOrbEntity far = new AspectOrbEntity(level, pos.m_123341_() + 5.5, pos.m_123342_() + .5, pos.m_123343_() + .5, aspect, 1);
                far.m_20256_(net.minecraft.world.phys.Vec3.f_82478_);
                level.m_7967_(far);
                node.tick();
                test.m_246336_(far.m_20184_().f_82479_ < 0, "Nearby essence is physically pulled toward the node");
                far.m_146870_();
                // Reconfiguring to 1000000 aer checks the ceiling. A further 1-aer orb must still
                // be consumed, while permanentBase stays exactly 1000000 rather than reaching
                // 1000001.
                node.configure(new AspectAmounts().add(aspect, 1000000), AuraNodeType.NORMAL, null, "large-node", false);
                AspectOrbEntity limit = new AspectOrbEntity(level, pos.m_123341_() + .5, pos.m_123342_() + .5, pos.m_123343_() + .5, aspect, 1);
                level.m_7967_(limit);
                node.tick();
                test.m_246336_(node.permanentBase().amount(aspect) == 1000000 && !limit.m_6084_(),
                                "Extreme command-created nodes consume food without crashing capacity limit");
                level.m_7471_(pos, false);
                test.m_177412_();
        }

        @GameTest(templateNamespace = "gadomancy", template = "test_empty")
        public static void growingNodeJarCaptureItemPlacementAndReleaseKeepExtraData(GameTestHelper test) {
                ServerLevel level = test.m_177100_();
                BlockPos origin = test.m_177449_(new BlockPos(2, 20, 2));
                BlockPos center = origin.m_7918_(1, 0, 1);
                // Fills a 3x3 footprint over four layers. Row 0 sits at y offset 2 and gets a
                // BOTTOM slab of Blocks.f_50398_. Rows 1 to 3 sit at y offsets 1, 0 and -1 and get
                // Blocks.f_50058_. The node then replaces the middle block of row 2.
                for (int row = 0; row < 4; row++) for (int x = 0; x < 3; x++) for (int z = 0; z < 3; z++)
                        level.m_7731_(origin.m_7918_(x, 2 - row, z), row == 0 ? Blocks.f_50398_.m_49966_().m_61124_(net.minecraft.world.level.block.SlabBlock.f_56353_, net.minecraft.world.level.block.state.properties.SlabType.BOTTOM) : Blocks.f_50058_.m_49966_(), 18);
                level.m_7731_(center, Gadomancy.EXTENDED_NODE.get().m_49966_(), 18);
                ExtendedNodeEntity node = (ExtendedNodeEntity) level.m_7702_(center);
                Aspect aspect = TCAspects.catalog().require("ignis");
                node.configure(new AspectAmounts().add(aspect, 36), AuraNodeType.NORMAL, null, "jar-growing", false);
                node.extension = "gadomancy:growing";
                // Saturation for ignis is written directly as 27.0, so that exact value can be
                // traced through capture, the item tag and release.
                node.growth.saturation.put("ignis", 27D);
                FakePlayer player = player(test);
                ThaumcraftApiHelper.completeResearch(player, "NODEJAR");
                ItemStack wand = TCItems.CASTING_WAND.get().create(WandParts.Rod.SILVERWOOD_STAFF, WandParts.Cap.GOLD, false, true);
                player.m_21008_(InteractionHand.MAIN_HAND, wand);
                // The capture click hits origin, a corner of the frame, on face UP.
                // NodeJarCapture.form must succeed and leave an ExtendedNodeJarEntity at center.
                UseOnContext context = new UseOnContext(
                                player, InteractionHand.MAIN_HAND, new BlockHitResult(origin.m_252807_(), Direction.UP, origin, false));
                test.m_246336_(NodeJarCapture.form(wand, context).m_19077_() && level.m_7702_(center) instanceof ExtendedNodeJarEntity,
                                "Core transaction invokes addon jar capture extension");
                ExtendedNodeJarEntity jar = (ExtendedNodeJarEntity) level.m_7702_(center);
                // asItem must yield EXTENDED_JAR_ITEM, with the nested tag path Gadomancy, Growth,
                // Saturation, ignis reading exactly 27.0.
                ItemStack stack = jar.asItem();
                test.m_246336_(stack.m_150930_(Gadomancy.EXTENDED_JAR_ITEM.get()) && stack.m_41783_().m_128469_("Gadomancy").m_128469_("Growth").m_128469_("Saturation").m_128459_("ignis") == 27D,
                                "Dropped jar item preserves exact growing saturation");
                // A new jar loaded from the first jar's saved tag must keep 36 ignis and an equal
                // extension string.
                ExtendedNodeJarEntity restored = new ExtendedNodeJarEntity(center, jar.m_58900_());
                restored.m_142466_(jar.m_187482_());
                test.m_246336_(restored.contents().aspects().amount(aspect) == 36 && restored.extension.equals(jar.extension),
                                "Jar block entity survives save/load");
                // The release click hits center itself. onWandUseFirst must succeed and put back
                // an ExtendedNodeEntity that reports growing() with ignis saturation still 27.0.
                UseOnContext release = new UseOnContext(
                                player, InteractionHand.MAIN_HAND, new BlockHitResult(center.m_252807_(), Direction.UP, center, false));
                test.m_246336_(jar.onWandUseFirst(wand, release).m_19077_() && level.m_7702_(center) instanceof ExtendedNodeEntity,
                                "Wand release restores extended node type");
                ExtendedNodeEntity grown = (ExtendedNodeEntity) level.m_7702_(center);
                test.m_246336_(grown.growing() && grown.growth.saturation.get("ignis").doubleValue() == 27D,
                                "Growing behavior survives complete capture/release");
                level.m_7471_(center, false);
                test.m_177412_();
        }

    /**
     * Uses each stack from CreativeNodeItem.variants in turn, spaced two apart on x at relative
     * height 60. Each placed node is removed before the next stack is used.
     */
    @GameTest(templateNamespace = "gadomancy", template = "test_empty")
    public static void originalCreativeNodeVariantsPlaceAndDoNotConsume(GameTestHelper test) {
        ServerLevel level = test.m_177100_();
        FakePlayer player = player(test);
        int i = 0;
        for (ItemStack stack : CreativeNodeItem.variants(Gadomancy.CREATIVE_NODE.get())) {
            BlockPos at = test.m_177449_(new BlockPos(2 + i * 2, 60, 2));
            // at is set to Blocks.f_50069_, and at.m_7494_() is cleared with m_7471_ before the
            // stack is used on at with face UP.
            level.m_46597_(at, Blocks.f_50069_.m_49966_());
            level.m_7471_(at.m_7494_(), false);
            player.m_21008_(InteractionHand.MAIN_HAND, stack);
            InteractionResult result = stack.m_41720_().m_6225_(new UseOnContext(
                    player, InteractionHand.MAIN_HAND, new BlockHitResult(at.m_252807_(), Direction.UP, at, false)));
            // m_6225_ must succeed and leave the stack count at 1, so placement does not use up
            // the stack.
            test.m_246336_(result.m_19077_() && stack.m_41613_() == 1, "Original creative tool places without consuming");
            AuraNodeBlockEntity node = (AuraNodeBlockEntity) level.m_7702_(at.m_7494_());
            // The loop counter indexes AuraNodeType.values(), so the variants must come in enum
            // order. The first variant must also be BRIGHT with six aspects of 500 each.
            test.m_246336_(node.nodeType() == AuraNodeType.values()[i], "Every original node type remains selectable");
            if (i == 0) test.m_246336_(node.nodeModifier() == AuraNodeModifier.BRIGHT && node.aspects().size() == 6
                            && node.aspects().view().values().stream().allMatch(n -> n == 500),
                    "Normal variant creates six-primal 500-vis bright node");
            level.m_7471_(at.m_7494_(), false);
            i++;
        }
        // The final counter fixes the number of variants at exactly six.
        test.m_246336_(i == 6, "Six original author creative entries");
        test.m_177412_();
    }
}
