/*
 * Game tests for the ethereal familiar, covering its infusion recipes, research gates, Curios
 * slot, vis spending and elemental attacks. Three shared helpers support them. player builds a
 * fake player with a random UUID high in the structure. familiar builds a familiar stack bound to
 * one aspect. enemy spawns a creeper two blocks along x from a player. Recipe tests run each
 * recipe's plan against its own displayed ingredients with research checks forced true or false.
 * Combat tests call FamiliarController or the item's curio tick once and read creeper health and
 * effects. Spawned mobs are removed before each test succeeds.
 */
package solvedor.test;

import com.google.gson.JsonObject;
import com.mojang.authlib.GameProfile;

import solvedor.familiar.FamiliarAugment;
import solvedor.familiar.FamiliarController;
import solvedor.familiar.FamiliarInfusion;
import solvedor.item.EtherealFamiliarItem;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.gametest.framework.GameTest;
import net.minecraft.gametest.framework.GameTestHelper;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.animal.Cow;
import net.minecraft.world.entity.monster.Creeper;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.Recipe;
import net.minecraftforge.common.util.FakePlayer;
import net.minecraftforge.gametest.GameTestHolder;
import net.minecraftforge.gametest.PrefixGameTestTemplate;
import net.minecraftforge.registries.ForgeRegistries;

import tc4revival.aspect.Aspect;
import tc4revival.aspect.TCAspects;
import tc4revival.content.InfusionIngredient;
import tc4revival.content.InfusionRecipe;
import tc4revival.content.RunicBaubleType;
import tc4revival.content.TCEffects;
import tc4revival.content.TCItems;
import tc4revival.content.WandInventory;
import tc4revival.content.WandParts;
import tc4revival.content.WispEssenceItem;
import tc4revival.research.KnowledgeSavedData;
import tc4revival.research.LiveBookRecipes;
import tc4revival.research.ResearchCatalogs;
import tc4revival.research.ResearchPage;
import tc4revival.research.ResearchRules;

import thaumcraft.api.ThaumcraftApiHelper;

import top.theillusivec4.curios.api.CuriosApi;
import top.theillusivec4.curios.api.SlotContext;
import top.theillusivec4.curios.api.type.capability.ICuriosItemHandler;
import top.theillusivec4.curios.api.type.inventory.IDynamicStackHandler;

@GameTestHolder("gadomancy")
@PrefixGameTestTemplate(false)
public class FamiliarServerTests {
    @GameTest(templateNamespace = "gadomancy", template = "test_empty", timeoutTicks = 400)
    public static void familiarBookPreviewsUseValidAspectAndPreviousAugments(GameTestHelper test) {
        int checked = 0;
        for (Recipe<?> raw : test.m_177100_().m_7465_().m_44051_()) {
            // Only concrete augment recipes are checked: templates are skipped, and so are
            // creation recipes, whose augment is empty.
            if (!(raw instanceof FamiliarInfusion recipe) || recipe.template() || recipe.augment.isEmpty()) continue;
            JsonObject json = recipe.displayDefinition();
            // The center candidates come from the "center" entry of the recipe's display JSON.
            // Each candidate must itself be an accepted center, meaning it has the right aspect
            // and the previous augment level.
            List<ItemStack> centers = new InfusionIngredient(json.getAsJsonObject("center")).displayStacks();
            test.m_246336_(!centers.isEmpty(), "Familiar preview has center " + recipe.m_6423_());
            for (ItemStack center : centers) {
                // The copy is taken before planning, matching and book resolution, so the final
                // equality check can catch any mutation of the center.
                ItemStack before = center.m_41777_();
                test.m_246336_(recipe.acceptsCenter(center),
                    "Preview respects aspect and previous augment: " + recipe.m_6423_());

                InfusionRecipe.Plan plan = recipe.plan(center);
                // The first display stack of each planned component is used as the ingredient. The
                // research lookup key -> true grants every key, so only the items decide the
                // match.
                List<ItemStack> ingredients = plan.components().stream()
                    .map(item -> item.displayStacks().get(0)).toList();
                test.m_246336_(recipe.matches(new InfusionRecipe.Input(center, ingredients, key -> true),
                        test.m_177100_()),
                    "Displayed recipe is craftable " + recipe.m_6423_());
                // The page references only this recipe id under "modern". The live book must
                // resolve it to exactly one row whose output equals the plan's output applied to
                // the center.
                ResearchPage page = new ResearchPage(ResearchPage.Type.INFUSION_CRAFTING, Optional.empty(),
                    Optional.empty(), Optional.empty(), Map.of(), Optional.empty(),
                    new ResearchPage.Reference(List.of(recipe.m_6423_().toString()), "modern"));
                List<LiveBookRecipes.View> rows = LiveBookRecipes.resolve(test.m_177100_(), page);
                test.m_246336_(rows.size() == 1
                        && ItemStack.m_150942_(rows.get(0).output(), plan.output().apply(center)),
                    "Live book shows real resulting augment " + recipe.m_6423_());
                test.m_246336_(ItemStack.m_41728_(before, center), "Preview does not consume or mutate center");
                checked++;
            }
        }
        // The count is per center stack, not per recipe; it must reach at least 19.
        test.m_246336_(checked >= 19, "All augment stages and expanded aspects covered: " + checked);
        test.m_177412_();
    }

    /**
     * The random UUID gives each call a separate player with its own research knowledge. The +0.5
     * offsets center the player on the block at relative (3, 100, 3).
     */
    public static FakePlayer player(GameTestHelper test) {
        FakePlayer p = new FakePlayer(test.m_177100_(), new GameProfile(UUID.randomUUID(), "GadFamiliar"));
        BlockPos pos = test.m_177449_(new BlockPos(3, 100, 3));
        p.m_6034_(pos.m_123341_() + 0.5, pos.m_123342_(), pos.m_123343_() + 0.5);
        p.m_150110_().f_35937_ = false;
        return p;
    }

    /**
     * The item is looked up by the registry id gadomancy:ethereal_familiar, and the given aspect
     * string is written onto the stack.
     */
    public static ItemStack familiar(String aspect) {
        ItemStack stack = new ItemStack(ForgeRegistries.ITEMS.getValue(
            new ResourceLocation("gadomancy", "ethereal_familiar")));
        EtherealFamiliarItem.aspect(stack, aspect);
        return stack;
    }

    /**
     * Each creeper is placed 2 blocks along +x from the player; callers needing several targets
     * move them further along z.
     */
    public static Creeper enemy(GameTestHelper test, Player player) {
        Creeper mob = EntityType.f_20558_.m_20615_(test.m_177100_());
        mob.m_146884_(player.m_20182_().m_82520_(2, 0, 0));
        mob.m_21557_(true);
        test.m_177100_().m_7967_(mob);
        return mob;
    }

    @GameTest(templateNamespace = "gadomancy", template = "test_empty")
    public static void researchGateAndRealCuriosSlotControlFamiliar(GameTestHelper test) {
        FakePlayer p = player(test);
        ItemStack stack = familiar("praecantatio");
        EtherealFamiliarItem item = (EtherealFamiliarItem) stack.m_41720_();
        // The context names necklace slot 0 of the fake player and is shared by canEquip,
        // curioTick and onUnequip below.
        SlotContext context = new SlotContext("necklace", p, 0, false, true);
        test.m_246336_(!item.canEquip(context, stack), "Unknown familiar research blocks equipping");
        ThaumcraftApiHelper.completeResearch(p, "gadomancy:ethereal_familiar");
        test.m_246336_(item.canEquip(context, stack), "Completed actual research allows equipping");

        ICuriosItemHandler inventory = CuriosApi.getCuriosInventory(p).resolve().orElseThrow();
        inventory.reset();
        IDynamicStackHandler slots = inventory.getStacksHandler("necklace").orElseThrow().getStacks();
        // The familiar is written straight into necklace slot 0 after a reset, so
        // WandInventory.wornBaubles must find it through the Curios inventory itself.
        slots.setStackInSlot(0, stack);
        test.m_246336_(WandInventory.wornBaubles(p).stream()
                .anyMatch(candidate -> candidate.m_41720_() instanceof EtherealFamiliarItem),
            "Real Curios amulet inventory contains familiar");
        Creeper target = enemy(test, p);
        // A single tick with a creeper in range must take it from 20 to 19 health, the same
        // one-point attack as the unaugmented controller test.
        item.curioTick(context, slots.getStackInSlot(0));
        test.m_246336_(target.m_21223_() == 19.0F, "Worn Curios tick runs real server attack");
        item.onUnequip(context, ItemStack.f_41583_, stack);
        slots.setStackInSlot(0, ItemStack.f_41583_);
        target.m_146870_();
        test.m_177412_();
    }

    @GameTest(templateNamespace = "gadomancy", template = "test_empty")
    public static void secondaryResearchRequiresAnyOneElementNotAllFour(GameTestHelper test) {
        // Each element gets a fresh player, so research completed in one iteration cannot satisfy
        // the next one's negative check.
        for (String element : List.of("fire", "shock", "poison", "weakness")) {
            FakePlayer p = player(test);
            ThaumcraftApiHelper.completeResearch(p, "gadomancy:ethereal_familiar");
            ThaumcraftApiHelper.completeResearch(p, "VOIDMETAL");
            // A snapshot is taken again after each completeResearch, so the prerequisite checks
            // see the updated knowledge.
            KnowledgeSavedData data = KnowledgeSavedData.get(p.f_8924_);
            ResearchRules rules = ResearchCatalogs.rules();
            test.m_246336_(!rules.prerequisites(data.snapshot(p.m_20148_()).orElseThrow(),
                    "gadomancy:familiar_damage")
                && !rules.prerequisites(data.snapshot(p.m_20148_()).orElseThrow(),
                    "gadomancy:familiar_range"),
                "Base familiar and void metal alone are insufficient");
            ThaumcraftApiHelper.completeResearch(p, "gadomancy:familiar_" + element);
            test.m_246336_(rules.prerequisites(data.snapshot(p.m_20148_()).orElseThrow(),
                    "gadomancy:familiar_damage")
                && rules.prerequisites(data.snapshot(p.m_20148_()).orElseThrow(),
                    "gadomancy:familiar_range"),
                "Any one elemental research unlocks the secondary branch: " + element);
        }
        test.m_177412_();
    }

    @GameTest(templateNamespace = "gadomancy", template = "test_empty")
    public static void allTwentyRecipesBindActualAspectAndPreserveAugmentNbt(GameTestHelper test) {
        ServerLevel level = test.m_177100_();
        List<FamiliarInfusion> recipes = level.m_7465_().m_44051_().stream()
            .filter(r -> r instanceof FamiliarInfusion f && !f.template())
            .map(r -> (FamiliarInfusion) r)
            .toList();
        // Each live aspect needs 20 non-template recipes: one creation recipe and 19 upgrade
        // tiers.
        test.m_246336_(recipes.size() == 20 * TCAspects.catalog().all().size(),
            "Creation plus all 19 upgrade tiers exist for every live aspect");
        for (FamiliarInfusion recipe : recipes) {
            JsonObject definition = recipe.templateDefinition();
            String aspect = definition.get("familiar_aspect").getAsString();
            String augment = definition.has("augment") ? definition.get("augment").getAsString() : "";
            int prior = definition.has("previous_level") ? definition.get("previous_level").getAsInt() : 0;
            // Creation recipes, which have an empty augment, take a runic amulet as their center;
            // upgrade recipes take a familiar of the same aspect.
            ItemStack center = augment.isEmpty() ? new ItemStack(TCItems.runicBauble(RunicBaubleType.AMULET))
                : familiar(aspect);
            if (!augment.isEmpty()) {
                // Augments whose registry entry is not an element first get fire at level 1, so
                // the center carries an elemental augment alongside them.
                if (!FamiliarAugment.REGISTRY.get(augment).element) EtherealFamiliarItem.augment(center, "fire", 1);
                // Setting the previous level means the assembled output must show prior + 1. For
                // example, previous_level 2 must yield level 3.
                if (prior > 0) EtherealFamiliarItem.augment(center, augment, prior);
                // This unrelated tag must survive assembly and proves the upgrade does not rebuild
                // the stack's NBT.
                center.m_41784_().m_128359_("OtherModData", "retained");
            }
            InfusionRecipe.Plan plan = recipe.plan(center);
            List<ItemStack> parts = plan.components().stream().map(p -> p.displayStacks().get(0)).toList();
            test.m_246336_(recipe.matches(new InfusionRecipe.Input(center, parts, key -> true), level),
                "Actual ingredients match " + recipe.m_6423_());
            ItemStack output = recipe.assemble(new InfusionRecipe.Input(center, parts, key -> true),
                level.m_9598_());
            test.m_246336_(EtherealFamiliarItem.aspect(output).equals(aspect), "Craft output keeps matching aspect");
            if (!augment.isEmpty()) {
                test.m_246336_(EtherealFamiliarItem.augments(output).get(augment) == prior + 1
                        && output.m_41783_().m_128461_("OtherModData").equals("retained"),
                    "Upgrade increments actual state and preserves unrelated NBT");
            }

            // The first wisp essence is swapped for essence of another aspect: aer, or ignis when
            // the familiar itself is aer. This guarantees a color mismatch.
            ArrayList<ItemStack> wrong = new ArrayList<>(parts);
            for (int i = 0; i < wrong.size(); i++) {
                if (wrong.get(i).m_150930_(TCItems.WISP_ESSENCE.get())) {
                    wrong.set(i, ((WispEssenceItem) TCItems.WISP_ESSENCE.get())
                        .of(TCAspects.catalog().require(aspect.equals("aer") ? "ignis" : "aer")));
                    break;
                }
            }
            test.m_246336_(!recipe.matches(new InfusionRecipe.Input(center, wrong, key -> true), level),
                "Mixed-color essence never matches " + recipe.m_6423_());
            // key -> false denies every research key, so the right items alone must still be
            // rejected.
            test.m_246336_(!recipe.matches(new InfusionRecipe.Input(center, parts, key -> false), level),
                "Actual research requirement gates infusion");
        }
        test.m_177412_();
    }

    @GameTest(templateNamespace = "gadomancy", template = "test_empty")
    public static void visIsSimulatedThenSpentInHundredthsAndDefaultAttackNeedsNoWand(GameTestHelper test) {
        FakePlayer p = player(test);
        Creeper enemy = enemy(test, p);
        ItemStack item = familiar("praecantatio");
        FamiliarController controller = new FamiliarController();
        // No wand is in the inventory, so this update can only make the default attack. It must
        // take the creeper to 19 and set cooldown to 32.
        controller.update(p, item);
        test.m_246336_(enemy.m_21223_() == 19.0F && controller.cooldown == 32,
            "Unaugmented familiar attacks for one magic damage without vis");
        enemy.m_146870_();

        ItemStack augmented = familiar("tempestas");
        EtherealFamiliarItem.augment(augmented, "shock", 1);
        Creeper next = enemy(test, p);
        new FamiliarController().update(p, augmented);
        // Health stays at 20 because the shock augment needs vis and no wand is present yet.
        test.m_246336_(next.m_21223_() == 20.0F, "Augmented familiar waits without an affordable wand");

        ItemStack wand = TCItems.CASTING_WAND.get()
            .create(WandParts.Rod.GREATWOOD, WandParts.Cap.GOLD, false, true);
        // The wand is placed in slot 35 of the main inventory list, where consumeVis must find it.
        p.m_150109_().f_35974_.set(35, wand);
        Aspect air = TCAspects.catalog().require("aer");
        int before = TCItems.CASTING_WAND.get().vis(wand, air);
        Map<String, Integer> costs = FamiliarAugment.costs(Map.of("shock", 1));
        // Passing false only checks affordability and must leave the Aer vis unchanged. Passing
        // true spends it, and the drop must be exactly 3 in the wand's hundredth units.
        test.m_246336_(FamiliarController.consumeVis(p, costs, false)
                && TCItems.CASTING_WAND.get().vis(wand, air) == before,
            "Simulation never spends EU/vis");
        test.m_246336_(FamiliarController.consumeVis(p, costs, true)
                && before - TCItems.CASTING_WAND.get().vis(wand, air) == 3,
            "Original three hundredths of Aer, not three whole vis");
        // A fresh controller is used, so no cooldown left over from the earlier update can block
        // the enhanced attack.
        new FamiliarController().update(p, augmented);
        test.m_246336_(next.m_21223_() < 20.0F, "Real charged inventory enables enhanced attack");
        next.m_146870_();
        test.m_177412_();
    }

    @GameTest(templateNamespace = "gadomancy", template = "test_empty")
    public static void fourElementsApplyLegacyStatusesAndWeaknessSelectsThree(GameTestHelper test) {
        FakePlayer p = player(test);
        for (String element : List.of("shock", "fire", "poison", "weakness")) {
            ArrayList<Creeper> enemies = new ArrayList<>();
            // Weakness spawns three creepers at z offsets 0, 1 and 2, and one attack must hit all
            // of them; the other elements use one creeper.
            for (int i = 0; i < (element.equals("weakness") ? 3 : 1); i++) {
                Creeper enemy = enemy(test, p);
                enemy.m_146884_(p.m_20182_().m_82520_(2, 0, i));
                enemies.add(enemy);
            }
            // Each element is tested at level 3, and attack returns true only when a hostile
            // target was found.
            test.m_246336_(FamiliarController.attack(p, Map.of(element, 3)), "Hostile target found for " + element);
            for (Creeper target : enemies) {
                test.m_246336_(target.m_21223_() < 20.0F, "Actual magic damage applied");
                if (element.equals("fire")) {
                    // Effect amplifiers count from zero, so amplifier 2 is level III.
                    test.m_246336_(target.m_6060_()
                            && target.m_21023_(TCEffects.SUN_SCORNED.get())
                            && target.m_21124_(TCEffects.SUN_SCORNED.get()).m_19564_() == 2,
                        "Fire III ignites and inflicts Sun Scorned III");
                }
                if (element.equals("poison")) {
                    // The Blindness duration of 2400 ticks is two minutes at 20 ticks per second.
                    test.m_246336_(target.m_21023_(MobEffects.f_19614_)
                            && target.m_21124_(MobEffects.f_19614_).m_19564_() == 1
                            && target.m_21124_(MobEffects.f_19610_).m_19557_() == 2400,
                        "Poison III supplies Poison II and two-minute Blindness IV");
                }
                if (element.equals("weakness")) {
                    test.m_246336_(target.m_21124_(MobEffects.f_19613_).m_19564_() == 1
                            && target.m_21124_(MobEffects.f_19597_).m_19564_() == 1,
                        "Weakness III affects all three selected enemies");
                }
                target.m_146870_();
            }
        }
        // The cow stands 1 block away, and an attack with an empty augment map must still return
        // false, because passive mobs are not targets.
        Cow cow = EntityType.f_20557_.m_20615_(test.m_177100_());
        cow.m_146884_(p.m_20182_().m_82520_(1, 0, 0));
        test.m_177100_().m_7967_(cow);
        test.m_246336_(!FamiliarController.attack(p, Map.of()), "Passive creatures are excluded");
        cow.m_146870_();
        test.m_177412_();
    }
}
