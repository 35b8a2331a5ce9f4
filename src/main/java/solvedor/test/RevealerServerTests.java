/*
 * Server game tests for the Revealer helmet enchantment. The first checks that three helmet items
 * accept it, that other items do not, and that the enchanting table never offers it. The second
 * looks up an optional core config field by reflection. If the field is absent, it runs the legacy
 * checks directly. Otherwise it forces the field false, runs them and restores the prior value in
 * a finally block. The legacy checks cover the infusion recipe's components, research gate, costs
 * and output, then equip the result to test reveal visibility.
 */
package solvedor.test;

import solvedor.Gadomancy;
import solvedor.enchantment.RevealerEnchantment;

import java.util.List;

import net.minecraft.gametest.framework.GameTest;
import net.minecraft.gametest.framework.GameTestHelper;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraftforge.common.ForgeConfigSpec;
import net.minecraftforge.common.util.FakePlayer;
import net.minecraftforge.common.util.FakePlayerFactory;
import net.minecraftforge.gametest.GameTestHolder;
import net.minecraftforge.gametest.PrefixGameTestTemplate;

import tc4revival.aspect.TCAspects;
import tc4revival.config.TCConfig;
import tc4revival.content.InfusionRecipe;
import tc4revival.content.MaterialType;
import tc4revival.content.RevealingGear;
import tc4revival.content.TCItems;

@GameTestHolder("gadomancy")
@PrefixGameTestTemplate(false)
public class RevealerServerTests {
    @GameTest(templateNamespace = "gadomancy", template = "test_empty")
    public static void revealerHelmetApplicabilityIsIndependentOfEnchantingTable(GameTestHelper test) {
        RevealerEnchantment enchantment = Gadomancy.REVEALER.get();
        // Each listed helmet must pass the general applicability check and still fail
        // canApplyAtEnchantingTable, so infusion eligibility and table availability are tested
        // apart.
        for (Item item : List.of(Items.f_42407_, Items.f_42472_, Items.f_42480_)) {
            ItemStack helmet = new ItemStack(item);
            test.m_246336_(enchantment.m_6081_(helmet),
                    "Actual helmet category remains eligible for infusion");
            test.m_246336_(!enchantment.canApplyAtEnchantingTable(helmet),
                    "Infusion eligibility does not expose the enchantment at the table");
        }
        // The empty stack and two other items must all be rejected.
        test.m_246336_(!enchantment.m_6081_(ItemStack.f_41583_)
                        && !enchantment.m_6081_(new ItemStack(Items.f_42473_))
                        && !enchantment.m_6081_(new ItemStack(Items.f_42475_)),
                "Non-helmet categories remain ineligible");
        test.m_177412_();
    }

    @GameTest(templateNamespace = "gadomancy", template = "test_empty")
    public static void infusionEnchantmentRequiresResearchAndCannotComeFromTable(GameTestHelper test) {
        ForgeConfigSpec.BooleanValue option;
        // Cores without the enhanced enchanting option only have the legacy behaviour.
        try {
            // Reading the field by name keeps the test working with cores that lack it.
            // NoSuchFieldException selects the legacy path, and any other reflective failure
            // aborts the test instead of skipping it.
            option = (ForgeConfigSpec.BooleanValue) TCConfig.SERVER
                    .getClass().getField("enhancedInfusionEnchanting").get(TCConfig.SERVER);
        } catch (NoSuchFieldException absent) {
            infusionEnchantmentRequiresResearchAndCannotComeFromTableLegacy(test);
            return;
        } catch (ReflectiveOperationException failure) {
            throw new IllegalStateException("Cannot select legacy enchanting test profile", failure);
        }
        // The value is captured before the try, so the finally block restores it even when an
        // assertion throws.
        boolean previous = option.get();
        try {
            option.set(false);
            infusionEnchantmentRequiresResearchAndCannotComeFromTableLegacy(test);
        } finally {
            option.set(previous);
        }
    }

    private static void infusionEnchantmentRequiresResearchAndCannotComeFromTableLegacy(GameTestHelper test) {
        InfusionRecipe recipe = (InfusionRecipe) test.m_177100_().m_7465_().m_44043_(
                ResourceLocation.parse("gadomancy:revealer")).orElseThrow();
        ItemStack helmet = new ItemStack(Items.f_42472_);
        // Expected legacy components, in order: goggles and two salis mundus.
        List<ItemStack> components = List.of(new ItemStack(TCItems.GOGGLES.get()),
                new ItemStack(TCItems.material(MaterialType.SALIS_MUNDUS)),
                new ItemStack(TCItems.material(MaterialType.SALIS_MUNDUS)));
        test.m_246336_(!Gadomancy.REVEALER.get().canApplyAtEnchantingTable(helmet)
                        && Gadomancy.REVEALER.get().m_6586_() == 1,
                "Original infusion-only single level enchantment");
        test.m_246336_(recipe.acceptsCenter(helmet), "Loaded infusion recipe accepts the same eligible helmet");
        // The count and each matcher are checked index by index. The messages print the count, the
        // XP and the expected display stacks, so a failure shows what the recipe wants.
        var diagnosticPlan = recipe.plan(helmet);
        test.m_246336_(diagnosticPlan.components().size() == components.size(),
                "Legacy component count: " + diagnosticPlan.components().size()
                        + " xp=" + diagnosticPlan.xp());
        for (int i = 0; i < components.size(); i++)
            test.m_246336_(diagnosticPlan.components().get(i).matches(components.get(i)),
                    "Legacy component match index=" + i + " offered=" + components.get(i)
                            + " expected=" + diagnosticPlan.components().get(i).displayStacks());
        // The two inputs differ only in the research predicate: denying every key must fail, and
        // granting every key must match.
        test.m_246336_(!recipe.matches(new InfusionRecipe.Input(helmet, components, key -> false),
                        test.m_177100_())
                        && recipe.matches(new InfusionRecipe.Input(helmet, components, key -> true),
                        test.m_177100_()),
                "Real research gate and helmet recipe");
        var plan = recipe.plan(helmet);
        // Expected legacy costs are 5 XP, instability 4 and 16 sensus.
        test.m_246336_(plan.xp() == 5 && plan.instability() == 4
                        && plan.aspects().amount(TCAspects.catalog().require("sensus")) == 16,
                "Legacy XP and vis cost");
        // The output must carry level 1, and the enchanted helmet must then be refused as a
        // centre. Re-infusion therefore cannot raise it past the single level.
        ItemStack enchanted = plan.output().apply(helmet);
        test.m_246336_(enchanted.getEnchantmentLevel(Gadomancy.REVEALER.get()) == 1
                        && !recipe.acceptsCenter(enchanted)
                        && !recipe.acceptsCenter(new ItemStack(Items.f_42473_)),
                "Output level, maximum and slot constraints");

        // The shared fake player's head slot is saved and put back in finally, so other users of
        // that player see unchanged equipment.
        FakePlayer player = FakePlayerFactory.getMinecraft(test.m_177100_());
        ItemStack saved = player.m_6844_(EquipmentSlot.HEAD);
        try {
            player.m_8061_(EquipmentSlot.HEAD, enchanted);
            test.m_246336_(RevealingGear.visible(player, true) && RevealingGear.visible(player, false),
                    "Enchanted ordinary helmet must expose both nodes and HUD through core provider");
        } finally {
            player.m_8061_(EquipmentSlot.HEAD, saved);
        }
        test.m_177412_();
    }
}
