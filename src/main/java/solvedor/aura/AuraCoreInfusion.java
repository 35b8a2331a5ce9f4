/*
 * An infusion recipe for aura cores whose essentia costs are rerolled for every craft, plus a
 * serializer that sends the recipe to clients as JSON text. planForCraft takes the normal preview
 * plan and replaces each aspect cost with a random value from half the listed amount up to below
 * it. It keeps components, instability, experience, enchanting and output unchanged. For a listed
 * 14 the charged amount is 7..13; a listed 1 becomes 0.
 */
package solvedor.aura;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import solvedor.Gadomancy;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.RecipeSerializer;
import net.minecraft.world.level.Level;

import tc4revival.aspect.Aspect;
import tc4revival.aspect.AspectAmounts;
import tc4revival.content.InfusionRecipe;

public class AuraCoreInfusion extends InfusionRecipe {
    public AuraCoreInfusion(ResourceLocation id, JsonObject definition) {
        super(id, definition);
    }

    public Plan planForCraft(ItemStack center, Level world) {
        Plan preview = plan(center);
        AspectAmounts costs = preview.aspects();
        for (Aspect aspect : costs.aspects()) {
            // Draws from the world's random source with the listed amount as the bound.
            int sampled = AuraComposition.randomHalfCost(costs.amount(aspect), world.f_46441_::m_188503_);
            costs.remove(aspect);
            costs.add(aspect, sampled);
        }
        return new Plan(preview.components(), costs, preview.instability(), preview.xp(),
                preview.enchanting(), preview.output());
    }

    @Override
    public RecipeSerializer<?> m_7707_() {
        return Gadomancy.AURA_RECIPE.get();
    }

    public static class Serializer implements RecipeSerializer<AuraCoreInfusion> {
        @Override
        public AuraCoreInfusion m_6729_(ResourceLocation id, JsonObject json) {
            return new AuraCoreInfusion(id, json);
        }

        @Override
        public AuraCoreInfusion m_8005_(ResourceLocation id, FriendlyByteBuf buffer) {
            // The client rebuilds the recipe from the received JSON through the same constructor
            // the JSON loader uses. Both ends share the 1,048,576-character limit.
            return m_6729_(id, JsonParser.parseString(buffer.m_130136_(1_048_576)).getAsJsonObject());
        }

        @Override
        public void m_6178_(FriendlyByteBuf buffer, AuraCoreInfusion recipe) {
            buffer.m_130072_(recipe.displayDefinition().toString(), 1_048_576);
        }
    }
}
