/*
 * Game tests for armor disguising. One test covers the DisguiseInfusion recipe: research and slot
 * checks, the craft plan, the saved output, and a round trip of the recipe through its serializer.
 * Another covers ArmorDisguise with stacked skulls and invisibility potions. A third covers
 * DisguiseCleansing, which strips a disguise from dropped armor standing in pure water. components
 * builds the five pedestal stacks around a chosen disguise item for the recipe checks.
 */
package solvedor.test;

import solvedor.Gadomancy;
import solvedor.disguise.ArmorDisguise;
import solvedor.disguise.DisguiseCleansing;
import solvedor.disguise.DisguiseInfusion;

import io.netty.buffer.Unpooled;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.gametest.framework.GameTest;
import net.minecraft.gametest.framework.GameTestHelper;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.DyeableLeatherItem;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.alchemy.PotionUtils;
import net.minecraft.world.item.alchemy.Potions;
import net.minecraft.world.item.enchantment.EnchantmentHelper;
import net.minecraft.world.item.enchantment.Enchantments;
import net.minecraft.world.level.block.LiquidBlock;
import net.minecraft.world.phys.AABB;
import net.minecraftforge.gametest.GameTestHolder;
import net.minecraftforge.gametest.PrefixGameTestTemplate;

import tc4revival.content.InfusionOutput;
import tc4revival.content.InfusionRecipe;
import tc4revival.content.MaterialType;
import tc4revival.content.TCCleansing;
import tc4revival.content.TCItems;

@GameTestHolder("gadomancy")
@PrefixGameTestTemplate(false)
public class DisguiseServerTests {
    /**
     * Five pedestal stacks in a fixed mirrored order: an item, quicksilver, the disguise,
     * quicksilver, the same item again. The disguise is always the third entry.
     */
    protected static List<ItemStack> components(ItemStack disguise) {
        var mercury = TCItems.material(MaterialType.QUICKSILVER);
        return List.of(new ItemStack(Items.f_42518_), new ItemStack(mercury), disguise,
                new ItemStack(mercury), new ItemStack(Items.f_42518_));
    }

    @GameTest(templateNamespace = "gadomancy", template = "test_empty")
    public static void infusionChecksSlotResearchAndPersistsSelectedAppearance(GameTestHelper test) {
        var level = test.m_177100_();
        var recipe = (DisguiseInfusion) level.m_7465_()
                .m_44043_(ResourceLocation.parse("gadomancy:armor_disguise")).orElseThrow();
        var center = new ItemStack(Items.f_42473_);
        // The centre armor gets damage 50 and an enchantment at level 3, so the output can be
        // checked for kept stats.
        center.m_41721_(50);
        center.m_41663_(Enchantments.f_44965_, 3);
        // An unrelated "other" entry is put under the gadomancy compound and the compound is then
        // replaced by one holding the same entry, so the centre carries data of its own in that
        // compound.
        center.m_41784_().m_128469_("gadomancy").m_128359_("other", "preserved");
        var other = new net.minecraft.nbt.CompoundTag();
        other.m_128359_("other", "preserved");
        center.m_41784_().m_128365_("gadomancy", other);
        // The disguise is dyed and named, so the exact-NBT comparisons later also cover dye and
        // name.
        var disguise = new ItemStack(Items.f_42408_);
        ((DyeableLeatherItem) disguise.m_41720_()).m_41115_(disguise, 0x123456);
        disguise.m_41714_(Component.m_237113_("Disguise"));
        // A research check that always answers false must block the match even with valid items.
        test.m_246336_(!recipe.matches(new InfusionRecipe.Input(
                center, components(disguise), key -> false), level), "No research cannot disguise armor");
        // A disguise item for a different armor slot makes the whole infusion fail.
        test.m_246336_(!recipe.matches(new InfusionRecipe.Input(
                center, components(new ItemStack(Items.f_42463_)), key -> true), level),
                "Different armor slots reject the entire infusion");
        test.m_246336_(recipe.matches(new InfusionRecipe.Input(
                center, components(disguise), key -> true), level), "Damaged enchanted center and dyed named same-slot armor match");

        // Expected plan: instability -20, aspect total 30, and all five pedestal stacks as
        // components.
        var plan = recipe.planForCraft(center, level);
        test.m_246336_(plan.instability() == -20 && plan.aspects().total() == 30L
                && plan.components().size() == 5, "Old negative instability and all five pedestal costs retained");
        // The output is saved and loaded again before it is applied, so the result has gone
        // through serialization.
        var output = InfusionOutput.load(plan.output().save()).apply(center);
        test.m_246336_(ItemStack.m_150942_(ArmorDisguise.appearance(output), disguise)
                && output.m_41773_() == 50 && EnchantmentHelper.m_44843_(
                Enchantments.f_44965_, output) == 3, "Saved infusion transaction preserves real armor stats and exact visual armor NBT");
        // Armor that already carries a disguise is rejected as a centre.
        test.m_246336_(!recipe.matches(new InfusionRecipe.Input(
                output, components(disguise), key -> true), level), "Cannot overwrite existing disguise");
        // remove must hand back a stack equal to the disguise and leave the armor equal to the
        // original centre.
        var returned = ArmorDisguise.remove(output);
        test.m_246336_(ItemStack.m_150942_(returned, disguise) && ItemStack.m_150942_(output, center),
                "Removing disguise restores exact armor and returns visual armor");

        // The recipe is written to a buffer and read back under the same id; the copy must still
        // match, and the buffer is released afterwards.
        var buffer = new FriendlyByteBuf(Unpooled.buffer());
        Gadomancy.DISGUISE_RECIPE.get().m_6178_(buffer, recipe);
        var synced = (DisguiseInfusion) Gadomancy.DISGUISE_RECIPE.get()
                .m_8005_(recipe.m_6423_(), buffer);
        test.m_246336_(synced.matches(new InfusionRecipe.Input(center, components(disguise), key -> true), level), "Custom ingredient survives recipe synchronization");
        buffer.release();
        test.m_177412_();
    }

    @GameTest(templateNamespace = "gadomancy", template = "test_empty")
    public static void invisibilityAndStackedSkullDoNotDuplicateDisguises(GameTestHelper test) {
        var helmet = new ItemStack(Items.f_42468_);
        // A stack of 64 skulls used as the disguise: removal returns a count of 1, and the source
        // stack keeps its 64.
        var skull = new ItemStack(Items.f_42678_, 64);
        test.m_246336_(ArmorDisguise.valid(helmet, skull), "Original head-slot disguise includes skulls");
        var output = ArmorDisguise.apply(helmet, skull);
        test.m_246336_(ArmorDisguise.remove(output).m_41613_() == 1 && skull.m_41613_() == 64,
                "One consumed pedestal unit yields only one returned disguise even for a stacked skull");

        // Two potion items times two potions gives the four variants checked.
        for (var item : List.of(Items.f_42589_, Items.f_42736_))
            for (var potion : List.of(Potions.f_43605_, Potions.f_43606_)) {
                var drink = PotionUtils.m_43549_(new ItemStack(item), potion);
                test.m_246336_(ArmorDisguise.valid(helmet, drink), "All four legacy invisibility potion variants match");
                output = ArmorDisguise.apply(helmet, drink);
                // An invisible disguise counts as disguised but has an empty appearance. Removing
                // it returns an empty stack and leaves the armor equal to the plain helmet.
                test.m_246336_(ArmorDisguise.disguised(output) && ArmorDisguise.appearance(output).m_41619_()
                        && ArmorDisguise.remove(output).m_41619_() && ItemStack.m_150942_(output, helmet),
                        "Invisible armor cleans without refunding a consumed potion");
            }
        test.m_177412_();
    }

    @GameTest(templateNamespace = "gadomancy", template = "test_empty")
    public static void cleansingRequiresExpiredDelayAndPureSource(GameTestHelper test) {
        var level = test.m_177100_();
        var pos = test.m_177449_(new BlockPos(3, 8, 3));
        var disguise = new ItemStack(Items.f_42477_);
        var armor = ArmorDisguise.apply(new ItemStack(Items.f_42469_), disguise);
        // Centred in the block and 0.25 above its floor, so the item sits inside the water block
        // at pos.
        var item = new ItemEntity(level, pos.m_123341_() + 0.5, pos.m_123342_() + 0.25,
                pos.m_123343_() + 0.5, armor);
        item.m_32061_();
        item.m_20242_(true);
        level.m_7967_(item);
        level.m_46597_(pos, TCCleansing.PURE_WATER.get().m_49966_());

        // The second argument acts as the time the delay ends: 40 ticks after the current time
        // blocks cleansing, while -1 is already past.
        DisguiseCleansing.advance(item, level.m_46467_() + 40L);
        test.m_246336_(ArmorDisguise.disguised(item.m_32055_()), "Cannot cleanse before delay");
        // Level 1 water is flowing rather than a source, so cleansing is refused.
        level.m_46597_(pos, TCCleansing.PURE_WATER.get().m_49966_().m_61124_(LiquidBlock.f_54688_, 1));
        DisguiseCleansing.advance(item, -1L);
        test.m_246336_(ArmorDisguise.disguised(item.m_32055_()), "Flowing pure water cannot cleanse");

        level.m_46597_(pos, TCCleansing.PURE_WATER.get().m_49966_());
        // A one-tick delay alone is enough to block cleansing; repeating the earlier call then
        // clears it so cleansing can go ahead.
        item.m_32010_(1);
        DisguiseCleansing.advance(item, -1L);
        test.m_246336_(ArmorDisguise.disguised(item.m_32055_()), "Pickup delay also gates cleansing");
        item.m_32061_();
        DisguiseCleansing.advance(item, -1L);
        // On success the disguise is gone and the water block at pos is consumed.
        test.m_246336_(!ArmorDisguise.disguised(item.m_32055_()) && level.m_46859_(pos),
                "Expired item consumes exactly the pure source and synchronizes new stack");
        // Counts refund stacks within one block of pos: exactly one stack, holding one item.
        var refunds = level.m_6443_(ItemEntity.class,
                new AABB(pos).m_82400_(1.0), e -> e.m_32055_().m_150930_(Items.f_42477_));
        test.m_246336_(refunds.size() == 1 && refunds.get(0).m_32055_().m_41613_() == 1,
                "The visual armor is returned once");
        // A second advance on the already-cleansed item must not add another refund.
        DisguiseCleansing.advance(item, -1L);
        test.m_246336_(level.m_6443_(ItemEntity.class,
                new AABB(pos).m_82400_(1.0), e -> e.m_32055_().m_150930_(Items.f_42477_)).size() == 1,
                "Repeated tick cannot duplicate refund");
        test.m_177412_();
    }
}
