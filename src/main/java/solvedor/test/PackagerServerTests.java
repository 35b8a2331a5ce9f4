/*
 * Runs the packager machine's recipe, inventory, codec and save logic inside a live server level,
 * with each test throwing on its first failed check and finishing with a success call. The first
 * test looks up the registered recipe by id, fills a 3x3 crafting grid and flips the warded-stone
 * server setting inside a TemporaryCoreConfig block. This shows that the recipe match, its display
 * JSON and the materialized research prerequisites all follow the flag. Two tests place the
 * packager block and drive its block entity's slots directly, while another checks PackageCodec
 * and the nesting limit of ArcanePackageItem without any block.
 */
package solvedor.test;

import com.google.gson.JsonObject;

import solvedor.Gadomancy;
import solvedor.automation.PackagerBlockEntity;
import solvedor.automation.PackagerRecipe;
import solvedor.item.ArcanePackageItem;
import solvedor.item.PackageCodec;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.gametest.framework.GameTest;
import net.minecraft.gametest.framework.GameTestHelper;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.TransientCraftingContainer;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraftforge.gametest.GameTestHolder;
import net.minecraftforge.gametest.PrefixGameTestTemplate;
import net.minecraftforge.registries.ForgeRegistries;

import tc4revival.aspect.TCAspects;
import tc4revival.config.TCConfig;
import tc4revival.research.ResearchCatalog;
import tc4revival.research.ResearchDefinitions;

import thaumcraft.api.research.ResearchPrerequisites;

/** Real recipe, container, config, and research-data server tests. */
@GameTestHolder("gadomancy")
@PrefixGameTestTemplate(false)
public class PackagerServerTests {
  @GameTest(templateNamespace = "gadomancy", template = "test_empty")
  public static void configuredGlassRecipeAndPrerequisite(final GameTestHelper test) {
    final ServerLevel level = test.m_177100_();
    final PackagerRecipe recipe = (PackagerRecipe) level.m_7465_()
        .m_44043_(new ResourceLocation("gadomancy", "arcane_packager")).orElseThrow();
    // The anonymous menu is used only as the owner handed to the 3x3 grid below; its two overrides
    // return the empty stack and true so nothing else is needed from it.
    final AbstractContainerMenu menu = new AbstractContainerMenu(null, 0) {
      @Override public ItemStack m_7648_(final Player player, final int index) {
        return ItemStack.f_41583_;
      }

      @Override public boolean m_6875_(final Player player) {
        return true;
      }
    };
    final TransientCraftingContainer grid = new TransientCraftingContainer(menu, 3, 3);
    // Entries are row-major and entry i goes into grid slot i, so indices 3 and 5 are the two
    // warded-glass positions the config flag affects.
    final String[] items = {
        "thaumcraft:greatwood_planks", "minecraft:piston", "thaumcraft:greatwood_planks",
        "thaumcraft:warded_glass", "gadomancy:aura_core_aer", "thaumcraft:warded_glass",
        "thaumcraft:essentia_jar", "thaumcraft:arcane_workbench",
        "thaumcraft:essentia_jar"};
    for (int i = 0; i < 9; i++) {
      grid.m_6836_(i, new ItemStack(ForgeRegistries.ITEMS.getValue(
          new ResourceLocation(items[i]))));
    }
    // Try-with-resources closes the TemporaryCoreConfig after the flag changes, also when a check
    // throws partway through.
    try (final TemporaryCoreConfig temporary = new TemporaryCoreConfig()) {
      TCConfig.SERVER.wardedStone.set(true);
      // The same grid and recipe instance are matched under both flag values, so a result that
      // flips proves the setting is read at match time and not cached.
      test.m_246336_(recipe.matches(grid, level), "Default recipe needs warded glass");
      TCConfig.SERVER.wardedStone.set(false);
      test.m_246336_(!recipe.matches(grid, level),
          "Disabled warded recipe no longer accepts warded glass");
      // Slots 3 and 5, the warded-glass positions, are overwritten with another item, which must
      // now satisfy the recipe while the flag is still off.
      grid.m_6836_(3, new ItemStack(Items.f_41904_));
      grid.m_6836_(5, new ItemStack(Items.f_41904_));
      test.m_246336_(recipe.matches(grid, level),
          "Disabled protection uses ordinary glass");
      // Walks key, then G, then item in the display JSON and expects minecraft:glass; a missing
      // member throws and fails the test.
      test.m_246336_(recipe.displayDefinition().getAsJsonObject("key")
              .getAsJsonObject("G").get("item").getAsString().equals("minecraft:glass"),
          "Display and real recipe agree");
      // This stays inside the try block so that the research JSON is materialized and decoded
      // while wardedStone is still false.
      final JsonObject materialized = ResearchPrerequisites.materialize(
          ResearchDefinitions.server().json());
      final ResearchCatalog catalog = ResearchDefinitions.decode(materialized)
          .catalog();
      test.m_246336_(!catalog.require("gadomancy:arcane_packager").parents()
              .contains("WARDEDARCANA"), "Disabled parent does not block the research");
    }
    test.m_177412_();
  }

  @GameTest(templateNamespace = "gadomancy", template = "test_empty")
  public static void packagingConsumesInputsExactlyOnce(final GameTestHelper test) {
    final BlockPos pos = test.m_177449_(new BlockPos(2, 2, 2));
    test.m_177100_().m_46597_(pos, Gadomancy.PACKAGER.get().m_49966_());
    final PackagerBlockEntity machine = (PackagerBlockEntity)
        test.m_177100_().m_7702_(pos);
    // Slot 0 receives a copy, so the original named stack of 17 stays untouched as the reference
    // for the NBT comparison after packing.
    final ItemStack named = new ItemStack(Items.f_42415_, 17);
    named.m_41714_(Component.m_237113_("preserved"));
    machine.m_6836_(0, named.m_41777_());
    machine.m_6836_(1, new ItemStack(Items.f_41905_, 64));
    // Slots 9 and 10 start at 2 and 3, so the expected 1 and 2 afterwards mean exactly one of each
    // was used.
    machine.m_6836_(9, new ItemStack(Items.f_42454_, 2));
    machine.m_6836_(10, new ItemStack(Items.f_42401_, 3));
    test.m_246336_(machine.pack(), "Valid leather and string package");
    test.m_246336_(machine.m_8020_(0).m_41619_() && machine.m_8020_(1).m_41619_(),
        "Input emptied after commit");
    test.m_246336_(machine.m_8020_(9).m_41613_() == 1
            && machine.m_8020_(10).m_41613_() == 2,
        "Consume one of each material");
    // The package's "items" tag is decoded back into stacks; orElseThrow fails the test if the
    // bytes cannot be read.
    final List<ItemStack> contents = PackageCodec.decode(
        machine.m_8020_(11).m_41783_().m_128463_(
            "items")).orElseThrow();
    test.m_246336_(contents.stream().anyMatch(i -> ItemStack.m_150942_(i, named)
        && i.m_41613_() == 17), "Count and NBT retained");
    // Slot 11 still holds the first package, so a second pack must refuse instead of overwriting
    // or duplicating it.
    test.m_246336_(!machine.pack(), "Occupied output cannot duplicate contents");
    machine.m_6836_(11, ItemStack.f_41583_);
    machine.m_6836_(0, new ItemStack(Items.f_42616_, 4));
    // Before the second run the output is cleared and slot 0 refilled. Essentia payment and
    // disguise are enabled, and 8 pannus are added from above; the pack must leave cloth at 4.
    machine.useEssentia = true;
    machine.disguise = true;
    machine.addEssentia(TCAspects.catalog().require("pannus"), 8, Direction.UP);
    test.m_246336_(machine.pack() && machine.cloth == 4,
        "Alternative payment consumes exactly four cloth");
    // Counts of 1 and 2 are the ones left by the first pack, showing that essentia payment took
    // nothing from slots 9 and 10.
    test.m_246336_(machine.m_8020_(9).m_41613_() == 1
            && machine.m_8020_(10).m_41613_() == 2,
        "Essentia mode preserves physical wrappers");
    test.m_246336_(machine.m_8020_(11)
        .m_150930_(Gadomancy.DISGUISED_PACKAGE.get()), "Disguise selects fake loot bag");
    test.m_177412_();
  }

  @GameTest(templateNamespace = "gadomancy", template = "test_empty")
  public static void packageNestingAndMalformedData(final GameTestHelper test) {
    final ArcanePackageItem item = Gadomancy.PACKAGE.get();
    final ItemStack first = new ItemStack(item);
    final ItemStack second = new ItemStack(item);
    final ItemStack third = new ItemStack(item);
    // Nesting depth: a package of plain items is accepted, and a package holding that package is
    // accepted. A package holding a package that already holds one must make setContents return
    // false.
    test.m_246336_(item.setContents(first, List.of(new ItemStack(Items.f_42415_, 2))),
        "First layer");
    test.m_246336_(item.setContents(second, List.of(first)),
        "One nested package allowed like legacy");
    test.m_246336_(!item.setContents(third, List.of(second)),
        "Third nesting layer rejected");
    // Four arbitrary bytes must make decode return an empty Optional rather than throw.
    test.m_246336_(PackageCodec.decode(new byte[]{1, 2, 3, 4}).isEmpty(),
        "Corrupt compressed NBT safely rejected");
    // 65537 bytes is one more than 65536, and decode must refuse data of this size.
    test.m_246336_(PackageCodec.decode(new byte[65537]).isEmpty(),
        "Oversized data safely rejected");
    test.m_177412_();
  }

  /**
   * The checks sit in the callback given with 60, and the 100-tick timeout leaves room for the
   * machine to run its cycle first.
   */
  @GameTest(templateNamespace = "gadomancy", template = "test_empty",
      timeoutTicks = 100)
  public static void packagerTimingAndPersistence(final GameTestHelper test) {
    final BlockPos pos = test.m_177449_(new BlockPos(2, 2, 2));
    test.m_177100_().m_46597_(pos, Gadomancy.PACKAGER.get().m_49966_());
    final PackagerBlockEntity machine = (PackagerBlockEntity)
        test.m_177100_().m_7702_(pos);
    machine.m_6836_(0, new ItemStack(Items.f_42417_, 5));
    machine.m_6836_(9, new ItemStack(Items.f_42454_));
    machine.m_6836_(10, new ItemStack(Items.f_42401_));
    // With autoStart set, the machine packs on its own, so pack is never called in this test.
    machine.autoStart = true;
    test.m_177306_(60, () -> {
      test.m_246336_(machine.m_8020_(11).m_150930_(Gadomancy.PACKAGE.get()),
          "Automatic machine finishes its cycle");
      // A fresh block entity with the same position and state loads the machine's saved tag;
      // autoStart and the output stack must survive that round trip.
      final PackagerBlockEntity restored = new PackagerBlockEntity(pos,
          machine.m_58900_());
      restored.m_142466_(machine.m_187482_());
      test.m_246336_(restored.autoStart && ItemStack.m_150942_(
          restored.m_8020_(11), machine.m_8020_(
              11)), "Settings and package persist");
      test.m_177412_();
    });
  }
}
