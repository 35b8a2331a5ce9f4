/*
 * Infusion recipe that adds the runic shield to a golem placer. It accepts a single placer not yet
 * upgraded and plans an output that patches AddonData with RunicShield set under the
 * GadGolems.DATA key. The recipe JSON is kept so the serializer can send it over the network as a
 * string and rebuild the recipe through the same constructor.
 */
package solvedor.golem;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import solvedor.Gadomancy;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.RecipeSerializer;

import tc4revival.content.GolemPlacerItem;
import tc4revival.content.InfusionOutput;
import tc4revival.content.InfusionRecipe;

public class GolemShieldInfusion extends InfusionRecipe {
    protected final JsonObject raw;

    public GolemShieldInfusion(ResourceLocation id, JsonObject json) {
        super(id, json);
        // Gson's deepCopy means later changes to the passed JsonObject don't alter what gets sent.
        this.raw = json.deepCopy();
    }

    @Override
    public boolean acceptsCenter(ItemStack center) {
        return center.m_41720_() instanceof GolemPlacerItem && !GolemShield.upgraded(center)
                && center.m_41613_() == 1;
    }

    @Override
    public Plan plan(ItemStack center) {
        Plan base = super.plan(center);
        // Existing AddonData entries are carried into the patch so other addon values survive, and
        // a stack where m_41782_ is false starts from an empty compound.
        CompoundTag addons = center.m_41782_()
                ? center.m_41783_().m_128469_("AddonData").m_6426_() : new CompoundTag();
        CompoundTag data = addons.m_128469_(GadGolems.DATA.toString());
        data.m_128379_("RunicShield", true);
        addons.m_128365_(GadGolems.DATA.toString(), data);
        return new Plan(base.components(), base.aspects(), base.instability(), 0, false,
                InfusionOutput.patch("AddonData", addons));
    }

    @Override
    public RecipeSerializer<?> m_7707_() {
        return Gadomancy.GOLEM_SHIELD_RECIPE.get();
    }

    public static class Serializer implements RecipeSerializer<GolemShieldInfusion> {
        @Override
        public GolemShieldInfusion m_6729_(ResourceLocation id, JsonObject json) {
            return new GolemShieldInfusion(id, json);
        }

        @Override
        public GolemShieldInfusion m_8005_(ResourceLocation id, FriendlyByteBuf buffer) {
            // Both directions cap the JSON string at 1024 * 1024 characters.
            return m_6729_(id, JsonParser.parseString(buffer.m_130136_(1024 * 1024)).getAsJsonObject());
        }

        @Override
        public void m_6178_(FriendlyByteBuf buffer, GolemShieldInfusion recipe) {
            buffer.m_130072_(recipe.raw.toString(), 1024 * 1024);
        }
    }
}
