/*
 * Draws an infusion recipe preview for the armor disguise research. It writes a recipe definition
 * as JSON, decodes it with ResearchPage.decode and hands the result to ResearchCraftingArtwork.
 * The page is rebuilt, with new armor and a new disguise item, whenever Util.m_137550_() divided
 * by 1000 changes, and is reused on the frames in between. The invisible flag forces a potion as
 * the disguise item in place of other armor.
 */
package solvedor.client;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import solvedor.disguise.ArmorDisguise;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.Util;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.alchemy.PotionUtils;
import net.minecraft.world.item.alchemy.Potions;
import net.minecraftforge.registries.ForgeRegistries;

import tc4revival.client.ResearchCraftingArtwork;
import tc4revival.content.MaterialType;
import tc4revival.content.TCItems;
import tc4revival.research.ResearchPage;

import thaumcraft.api.client.ResearchPageRenderers;

public class DisguiseRecipePage implements ResearchPageRenderers.Renderer {

    protected final boolean invisible;
    /**
     * Starting at Long.MIN_VALUE makes the first render rebuild.
     */
    protected long second = Long.MIN_VALUE;
    protected ResearchPage page;

    public DisguiseRecipePage(boolean invisible) {
        this.invisible = invisible;
    }

    @Override
    public void render(ResearchPageRenderers.Context ctx, GuiGraphics graphics, int mouseX, int mouseY, float partial) {
        ClientLevel level = Minecraft.m_91087_().f_91073_;
        // Returns without drawing when no level is loaded; the random picks below use the level's
        // random source.
        if(level == null) {
            return;
        }
        long now = Util.m_137550_() / 1_000L;
        if(now != this.second) {
            this.second = now;
            List<ItemStack> armors = new ArrayList<>();
            // Each rebuild scans the default stack of every registered item for those
            // ArmorDisguise.armor accepts.
            for(Item item : ForgeRegistries.ITEMS.getValues()) {
                ItemStack stack = item.m_7968_();
                if(ArmorDisguise.armor(stack)) {
                    armors.add(stack);
                }
            }
            if(armors.isEmpty()) {
                // second is already updated, so for the rest of this period the frames draw the
                // previous page, or nothing if none was built yet.
                return;
            }
            // The input armor comes from DynamicResearchIcons keyed by the same value, so it
            // changes in step with that helper.
            ItemStack armor = DynamicResearchIcons.disguise(now);
            List<ItemStack> candidates = armors.stream()
                .filter(next -> next.m_41720_() != armor.m_41720_() && ArmorDisguise.valid(armor, next))
                .toList();
            ItemStack stack;
            // Falls back to a potion when invisible is set or no other item passes
            // ArmorDisguise.valid against the input armor. One random bit picks the item and
            // another picks the potion.
            if(this.invisible || candidates.isEmpty()) {
                stack = new ItemStack(level.f_46441_.m_188499_() ? Items.f_42589_ : Items.f_42736_);
                stack = PotionUtils.m_43549_(stack, level.f_46441_.m_188499_() ? Potions.f_43605_ : Potions.f_43606_);
            } else {
                // Candidates never include the input's own item, so the disguise differs from the
                // armor.
                stack = candidates.get(level.f_46441_.m_188503_(candidates.size()));
            }
            JsonObject recipe = new JsonObject();
            recipe.addProperty("kind", "runic_augmentation_example");
            recipe.addProperty("research", "gadomancy:armor_disguise");
            recipe.add("input", stack(armor));
            // The output is produced by ArmorDisguise.apply itself.
            recipe.add("output", stack(ArmorDisguise.apply(armor, stack)));
            recipe.addProperty("instability", -20);
            JsonObject aspects = new JsonObject();
            aspects.addProperty("limus", 12);
            aspects.addProperty("tutamen", 10);
            aspects.addProperty("praecantatio", 8);
            recipe.add("aspects", aspects);
            JsonObject ingredients = new JsonObject();
            ingredients.addProperty("kind", "sequence");
            JsonArray elements = new JsonArray();
            Item quicksilver = TCItems.material(MaterialType.QUICKSILVER);
            // Ingredient order is the disguise item first, then two of Items.f_42518_ and two
            // quicksilver, each wrapped as a stack option.
            for(ItemStack ingredient : List.of(
                stack,
                new ItemStack(Items.f_42518_),
                new ItemStack(Items.f_42518_),
                new ItemStack(quicksilver),
                new ItemStack(quicksilver)
            )) {
                JsonObject option = new JsonObject();
                option.addProperty("kind", "stack");
                option.add("stack", stack(ingredient));
                elements.add(option);
            }
            ingredients.add("elements", elements);
            recipe.add("ingredients", ingredients);
            JsonObject definition = new JsonObject();
            // The id differs by the invisible flag, which keeps the two preview variants apart.
            definition.addProperty("id", "gadomancy:armor_disguise/preview/" + this.invisible);
            definition.addProperty("type", "INFUSION_CRAFTING");
            definition.add("recipe", recipe);
            this.page = ResearchPage.decode(definition);
        }
        if(this.page != null) {
            // Drawn offset by 11 and 2 from the page bounds.
            ResearchCraftingArtwork.draw(ctx.screen(), graphics, this.page, 0, ctx.bounds().x() + 11, ctx.bounds().y() + 2, mouseX, mouseY);
        }
    }

    /**
     * Serializes an item reference with count fixed at 1; NBT is added in its string form only
     * when m_41782_() is true.
     */
    protected static JsonObject stack(ItemStack stack) {
        JsonObject object = new JsonObject();
        object.addProperty("item", ForgeRegistries.ITEMS.getKey(stack.m_41720_()).toString());
        object.addProperty("count", 1);
        if(stack.m_41782_()) {
            object.addProperty("nbt", stack.m_41783_().toString());
        }
        return object;
    }

}
