/*
 * Server game tests for the remote essentia jar, each run in the empty gadomancy template. The
 * first binds a carried jar item to a placed jar and copies that binding into a second jar. It
 * then crafts the second jar's portable form into a sticky jar and sends it through save and load.
 * The second gives two jars one network id, then steps a standalone Network with chosen tick
 * values to check transfer rate, aspect mismatch and removal. The third toggles the mirror setting
 * inside a scoped config object and checks the remote jar recipe, its display JSON and its
 * research parents together.
 */
package solvedor.test;

import com.mojang.authlib.GameProfile;

import solvedor.Gadomancy;
import solvedor.automation.RemoteJarEntity;
import solvedor.automation.RemoteJarRecipe;
import solvedor.automation.StickyJarRecipe;
import solvedor.item.RemoteJarItem;

import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.gametest.framework.GameTest;
import net.minecraft.gametest.framework.GameTestHelper;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.TransientCraftingContainer;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraftforge.common.util.FakePlayer;
import net.minecraftforge.gametest.GameTestHolder;
import net.minecraftforge.gametest.PrefixGameTestTemplate;

import tc4revival.aspect.Aspect;
import tc4revival.aspect.TCAspects;
import tc4revival.config.TCConfig;
import tc4revival.content.MaterialType;
import tc4revival.content.TCArcane;
import tc4revival.content.TCItems;
import tc4revival.research.ResearchCatalog;
import tc4revival.research.ResearchDefinitions;

import thaumcraft.api.research.ResearchPrerequisites;

@GameTestHolder("gadomancy")
@PrefixGameTestTemplate(false)
public class RemoteJarServerTests {
    /**
     * Puts the remote jar block at the position resolved from structure-relative coordinates, then
     * returns the block entity there. The cast assumes that block creates a RemoteJarEntity.
     */
    protected static RemoteJarEntity jar(GameTestHelper test, BlockPos relative) {
        BlockPos pos = test.m_177449_(relative);
        test.m_177100_().m_46597_(pos, Gadomancy.REMOTE_JAR.get().m_49966_());
        return (RemoteJarEntity) test.m_177100_().m_7702_(pos);
    }

    @GameTest(templateNamespace = "gadomancy", template = "test_empty")
    public static void bindingPortableContentsAndStickyRemoteRecipe(GameTestHelper test) {
        ServerLevel level = test.m_177100_();
        RemoteJarEntity jar = jar(test, new BlockPos(2, 3, 2));
        // The random UUID gives each run its own profile to hold the item and, later, to sneak.
        FakePlayer player = new FakePlayer(level, new GameProfile(UUID.randomUUID(), "RemoteJar"));
        ItemStack stack = new ItemStack(Gadomancy.REMOTE_JAR_ITEM.get());
        player.m_21008_(InteractionHand.MAIN_HAND, stack);
        RemoteJarItem item = (RemoteJarItem) stack.m_41720_();
        UseOnContext context = new UseOnContext(player, InteractionHand.MAIN_HAND,
                new BlockHitResult(jar.m_58899_().m_252807_(), Direction.UP, jar.m_58899_(), false));
        // The use targets the top face at the jar's centre. The check then compares the jar's
        // network with the "networkId" UUID in the stack's tag, so the id must land on both the
        // block and the item.
        item.onItemUseFirst(stack, context);
        test.m_246336_(jar.network() != null && jar.network().equals(stack.m_41783_().m_128342_("networkId")),
                "First use creates network on world jar and carried jar");

        RemoteJarEntity second = jar(test, new BlockPos(4, 3, 2));
        // Reading the carried stack puts the second jar on the same network without another use.
        // The 24 aer and the north label give it non-default state to check after crafting and
        // reloading.
        second.readItem(stack);
        Aspect aspect = TCAspects.catalog().require("aer");
        second.addToContainer(aspect, 24);
        second.label(aspect, Direction.NORTH);
        // The portable stack must stay a remote jar item, carry a false "isStickyJar" flag and
        // keep the first jar's network id.
        ItemStack portable = second.asItem();
        test.m_246336_(portable.m_150930_(Gadomancy.REMOTE_JAR_ITEM.get())
                        && !portable.m_41783_().m_128471_("isStickyJar")
                        && portable.m_41783_().m_128342_("networkId").equals(jar.network()),
                "Ordinary remote portable retains its own item and network without becoming sticky");

        // The lookup throws if the "gadomancy:sticky_remote_jar" recipe is not loaded.
        StickyJarRecipe sticky = (StickyJarRecipe) level.m_7465_().m_44043_(
                ResourceLocation.parse("gadomancy:sticky_remote_jar")).orElseThrow();
        // The anonymous menu backs the 3x3 crafting container. Its two overrides return an empty
        // stack and true.
        AbstractContainerMenu menu = new AbstractContainerMenu(null, 0) {
            public ItemStack m_7648_(Player player, int slot) { return ItemStack.f_41583_; }
            public boolean m_6875_(Player player) { return true; }
        };
        TransientCraftingContainer grid = new TransientCraftingContainer(menu, 3, 3);
        // Slot 3 lies directly under slot 0 in a 3-wide grid (0 + 3), so the recipe sees the
        // portable jar above the second ingredient.
        grid.m_6836_(0, portable);
        grid.m_6836_(3, new ItemStack(Items.f_42518_));
        test.m_246336_(sticky.matches(grid, level), "Remote jar is a real sticky-jar recipe input");
        ItemStack output = sticky.assemble(grid, level.m_9598_());
        // Two detached entities take the second jar's position and state. The first reads the
        // crafted item and gets a west support, and its saved tag is loaded into the second. One
        // check therefore covers item reading and tag persistence together.
        RemoteJarEntity restored = new RemoteJarEntity(second.m_58899_(), second.m_58900_());
        restored.readItem(output);
        restored.support(Direction.WEST);
        CompoundTag saved = restored.m_187482_();
        RemoteJarEntity loaded = new RemoteJarEntity(second.m_58899_(), second.m_58900_());
        loaded.m_142466_(saved);
        test.m_246336_(loaded.sticky() && loaded.support() == Direction.WEST
                        && loaded.amount() == 24 && loaded.filter().equals(aspect)
                        && loaded.network().equals(jar.network()),
                "Sticky direction, contents, label and remote network survive save");

        // While sneaking, using the item in air must leave the stack with no tag while the placed
        // jar keeps its network.
        player.m_20260_(true);
        item.m_7203_(level, player, InteractionHand.MAIN_HAND);
        test.m_246336_(!stack.m_41782_() && jar.network() != null,
                "Sneak air-use clears carried binding only");
        test.m_177412_();
    }

    @GameTest(templateNamespace = "gadomancy", template = "test_empty")
    public static void loadedFullJarTransfersAtOriginalNetworkRate(GameTestHelper test) {
        // The two jars sit at the same height, three blocks apart. They share a random network id
        // set directly, and only the high one starts with 64 ordo.
        RemoteJarEntity high = jar(test, new BlockPos(2, 4, 2));
        RemoteJarEntity low = jar(test, new BlockPos(5, 4, 2));
        Aspect aspect = TCAspects.catalog().require("ordo");
        UUID id = UUID.randomUUID();
        high.network(id);
        low.network(id);
        high.addToContainer(aspect, 64);
        // One tick each prepares both jars before the delayed check. That check asks only that
        // some essentia reached the low jar and that the total stays 64.
        high.tick(); low.tick();
        test.m_177306_(8L, () -> {
            test.m_246336_(low.amount() > 0 && high.amount() + low.amount() == 64,
                    "GTNH full-jar registration fix permits transfer immediately after load");
            // A separate Network driven by explicit tick values gives exact counts. At 10_000 one
            // unit moves. At 10_003 the gap is 3, so the strict greater-than gate holds it back.
            // At 10_004 the gap is 4 and the next unit moves.
            RemoteJarEntity.Network group = new RemoteJarEntity.Network();
            group.join(high);
            group.join(low);
            int before = low.amount();
            group.update(10_000L);
            test.m_246336_(low.amount() == before + 1,
                    "One network operation transfers exactly one essentia");
            group.update(10_003L);
            test.m_246336_(low.amount() == before + 1,
                    "Strict greater-than three-tick gate prevents early operation");
            group.update(10_004L);
            test.m_246336_(low.amount() == before + 2, "Fourth tick can perform the next operation");
            // The receiver now holds 1 ignis. The update at 10_008 is four ticks after the last
            // transfer, so timing allows it, and any block must come from the aspect mismatch.
            low.empty();
            low.addToContainer(TCAspects.catalog().require("ignis"), 1);
            int stored = high.amount();
            group.update(10_008L);
            test.m_246336_(high.amount() == stored && low.amount() == 1,
                    "Different stored aspect blocks transfer without losing source");
            // With the receiver block removed, the update at 10_012 must drop that node without
            // draining the source.
            test.m_177100_().m_7471_(low.m_58899_(), false);
            group.update(10_012L);
            test.m_246336_(high.amount() == stored, "Removed node is evicted without losing source");
            test.m_177412_();
        });
    }

    @GameTest(templateNamespace = "gadomancy", template = "test_empty")
    public static void mirrorConfigurationChangesRecipeAndResearchTogether(GameTestHelper test) {
        ServerLevel level = test.m_177100_();
        RemoteJarRecipe recipe = (RemoteJarRecipe) level.m_7465_().m_44043_(
                ResourceLocation.parse("gadomancy:remote_jar")).orElseThrow();
        AbstractContainerMenu menu = new AbstractContainerMenu(null, 0) {
            public ItemStack m_7648_(Player player, int slot) { return ItemStack.f_41583_; }
            public boolean m_6875_(Player player) { return true; }
        };
        TransientCraftingContainer grid = new TransientCraftingContainer(menu, 3, 3);
        // Logs fill both outer columns of the top two rows, the jar sits top-middle in slot 1 and
        // the mirror is centred in slot 4.
        for (int i : new int[]{0, 2, 3, 5}) grid.m_6836_(i, new ItemStack(TCArcane.GREATWOOD_LOG.get()));
        grid.m_6836_(1, new ItemStack(TCItems.ESSENTIA_JAR.get()));
        grid.m_6836_(4, new ItemStack(TCItems.ESSENTIA_MIRROR.get()));
        // The temporary config restores the core settings when the block ends.
        try (var ignored = new TemporaryCoreConfig()) {
            // With mirrors allowed, the essentia mirror matches. Turning them off must make the
            // same grid fail. Mirrored glass in slot 4 must then match, and key "M" of the display
            // JSON must name that item as well.
            TCConfig.SERVER.allowMirrors.set(true);
            test.m_246336_(recipe.matches(grid, level), "Default ingredient is essentia mirror");
            TCConfig.SERVER.allowMirrors.set(false);
            test.m_246336_(!recipe.matches(grid, level), "Disabled mirror is no longer a valid catalyst");
            grid.m_6836_(4, new ItemStack(TCItems.material(MaterialType.MIRROR_GLASS)));
            test.m_246336_(recipe.matches(grid, level)
                            && recipe.displayDefinition().getAsJsonObject("key").getAsJsonObject("M")
                                    .get("item").getAsString().equals("thaumcraft:mirrored_glass"),
                    "Configured fallback and rendered page both use mirrored glass");
            // The catalog is rebuilt from the server research JSON after prerequisite
            // materialization. The parents it holds are therefore the ones in effect while mirrors
            // are off.
            ResearchCatalog catalog = ResearchDefinitions.decode(
                    ResearchPrerequisites.materialize(ResearchDefinitions.server().json())).catalog();
            test.m_246336_(!catalog.require("gadomancy:remote_jar").parents().contains("MIRRORESSENTIA"),
                    "Disabled mirror research is not a prerequisite");
        }
        test.m_177412_();
    }
}
