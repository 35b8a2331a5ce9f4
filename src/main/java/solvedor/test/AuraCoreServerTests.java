/*
 * Server game tests for the aura core entity and its infusion recipe. The first test surrounds a
 * core with a cube of blocks and lets it gather. Partway through, it swaps the core for a copy
 * rebuilt from its own save tag, and the final checks go through a shared reference to whichever
 * copy is live. The second finishes a core with nothing gathered, samples real craft costs against
 * the preview plan, and round-trips the recipe through its network serializer.
 */
package solvedor.test;

import solvedor.Gadomancy;
import solvedor.aura.AuraComposition;
import solvedor.aura.AuraCoreEntity;
import solvedor.aura.AuraCoreInfusion;
import solvedor.item.AuraCoreItem;

import io.netty.buffer.Unpooled;

import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import net.minecraft.core.BlockPos;
import net.minecraft.gametest.framework.GameTest;
import net.minecraft.gametest.framework.GameTestHelper;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.gametest.GameTestHolder;
import net.minecraftforge.gametest.PrefixGameTestTemplate;

import tc4revival.aspect.Aspect;
import tc4revival.content.InfusionRecipe;

@GameTestHolder("gadomancy")
@PrefixGameTestTemplate(false)
public class AuraCoreServerTests {
    @GameTest(template = "test_empty", templateNamespace = "gadomancy", timeoutTicks = 540)
    public static void collectionSurvivesReloadAndDoesNotDestroyBlocks(GameTestHelper test) {
        // Offsets -4 to 4 on each axis give a 9 by 9 by 9 cube of 729 positions; the centre is
        // then reset to another block, leaving 728 of the first, the count checked at the end.
        BlockPos center = test.m_177449_(new BlockPos(5, 12, 5));
        ServerLevel level = test.m_177100_();
        for (BlockPos pos : BlockPos.m_121940_(center.m_7918_(-4, -4, -4), center.m_7918_(4, 4, 4)))
            level.m_46597_(pos, Blocks.f_50090_.m_49966_());
        level.m_46597_(center, Blocks.f_50016_.m_49966_());

        ItemEntity drop = new ItemEntity(level, center.m_123341_() + .5, center.m_123342_() + .25, center.m_123343_() + .5, new ItemStack(Gadomancy.AURA_CORES.get("blank").get()));
        AuraCoreEntity core = new AuraCoreEntity(Gadomancy.AURA_ENTITY.get(), level);
        core.activate(drop, center, AuraComposition.PRIMALS);
        core.m_20242_(true);
        core.m_20256_(Vec3.f_82478_);
        level.m_7967_(core);

        // An AtomicReference lets the lambda swap in the restored copy, so the later check
        // inspects it rather than the first entity.
        AtomicReference<AuraCoreEntity> active = new AtomicReference<>(core);
        // Mid-collection, save the core and replace it with a reloaded copy
        test.m_177127_(300L, () -> {
            AuraCoreEntity before = active.get();
            CompoundTag save = before.m_20240_(new CompoundTag());
            // The save must already record at least 110 gathered blocks, so the reload lands after
            // real sampling has happened.
            test.m_246336_(save.m_128451_("GatherBlocks") > 109, "Collection has already sampled enough valid blocks");
            AuraCoreEntity restored = new AuraCoreEntity(Gadomancy.AURA_ENTITY.get(), level);
            restored.m_20258_(save);
            // The first entity is dropped before the copy is added, and the reference swap makes
            // the tick-510 checks look at the copy.
            before.m_146870_();
            level.m_7967_(restored);
            active.set(restored);
            test.m_246336_(restored.elapsed() == save.m_128451_("GatherElapsed"), "Elapsed counter persists exactly");
            test.m_246336_(restored.composition.total() == before.composition.total(), "Primal weights survive reload");
        });

        // Runs at 510, inside the 540-tick timeout, by which point the restored core must have
        // completed.
        test.m_177127_(510L, () -> {
            test.m_246336_(!active.get().m_6084_(), "Completed core entity removed");
            // Only live item entities holding an AuraCoreItem within three blocks count; a blank
            // core among them, or a second core, fails the check below.
            List<ItemEntity> items = level.m_6443_(ItemEntity.class, new AABB(center).m_82400_(3.0), e -> e.m_6084_() && e.m_32055_().m_41720_() instanceof AuraCoreItem);
            test.m_246336_(items.size() == 1 && !items.get(0).m_32055_().m_150930_(Gadomancy.AURA_CORES.get("blank").get()), "Exactly one colored core is produced");
            int count = 0;
            for (BlockPos pos : BlockPos.m_121940_(center.m_7918_(-4, -4, -4), center.m_7918_(4, 4, 4))) if (level.m_8055_(pos).m_60713_(Blocks.f_50090_)) count++;
            test.m_246336_(count == 728, "Sampling does not consume environmental blocks");
            test.m_177412_();
        });
    }

    @GameTest(template = "test_empty", templateNamespace = "gadomancy")
    public static void sparseFailureAndRandomizedInfusionBounds(GameTestHelper test) {
        ServerLevel level = test.m_177100_();
        Vec3 at = Vec3.m_82512_(test.m_177449_(new BlockPos(3, 15, 3)));
        AuraCoreEntity core = new AuraCoreEntity(Gadomancy.AURA_ENTITY.get(), level);
        core.m_146884_(at);
        core.m_32045_(new ItemStack(Gadomancy.AURA_CORES.get("blank").get()));
        level.m_7967_(core);
        // Finishing straight after spawning, with nothing gathered, exercises the
        // empty-environment path.
        core.finish();
        List<ItemEntity> items = level.m_6443_(ItemEntity.class, new AABB(at, at).m_82400_(1.0), e -> e.m_6084_());
        test.m_246336_(items.size() == 1 && items.get(0).m_32055_().m_150930_(Gadomancy.AURA_CORES.get("blank").get()), "Empty environment returns one uncharged core");

        // orElseThrow ends the test with an exception if the aura_core recipe is not loaded.
        AuraCoreInfusion recipe = (AuraCoreInfusion) level.m_7465_().m_44043_(new ResourceLocation("gadomancy", "aura_core")).orElseThrow();
        InfusionRecipe.Plan preview = recipe.plan(ItemStack.f_41583_);
        for (int attempt = 0; attempt < 100; attempt++) {
            InfusionRecipe.Plan plan = recipe.planForCraft(ItemStack.f_41583_, level);
            for (Aspect aspect : preview.aspects().aspects()) {
                // Each real cost must fall in [cap, 2*cap) where cap is half the preview amount; a
                // preview of 10 gives cap 5 and allows costs 5 to 9, checked across 100 sampled
                // crafts.
                int cap = preview.aspects().amount(aspect) / 2;
                int cost = plan.aspects().amount(aspect);
                test.m_246336_(cost >= cap && cost < 2 * cap, "Actual infusion cost retains legacy half-cap bounds");
            }
        }
        test.m_246336_(recipe.plan(ItemStack.f_41583_).aspects().total() == preview.aspects().total(), "Preview never mutates when sampling real crafts");

        // Round-trip the recipe through the network serializer
        FriendlyByteBuf out = new FriendlyByteBuf(Unpooled.buffer());
        Gadomancy.AURA_RECIPE.get().m_6178_(out, recipe);
        AuraCoreInfusion received = Gadomancy.AURA_RECIPE.get().m_8005_(recipe.m_6423_(), out);
        test.m_246336_(received instanceof AuraCoreInfusion, "Custom recipe survives recipe sync");
        // Unpooled buffers are reference counted, so this one is released once the read is done.
        out.release();
        test.m_177412_();
    }
}
