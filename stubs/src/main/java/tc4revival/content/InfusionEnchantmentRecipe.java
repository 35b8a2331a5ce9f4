// Stand-in for the host mod's infusion enchanting recipe: the infusion's JSON with "enchantment" (an id) instead of a
// centre and result. It takes an item the enchantment can go on, below its maximum level, and raises that level by one.
package tc4revival.content;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.Tag;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.RecipeSerializer;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraftforge.registries.ForgeRegistries;

public class InfusionEnchantmentRecipe extends InfusionRecipe {
    private final ResourceLocation enchantment;

    public InfusionEnchantmentRecipe(ResourceLocation id, JsonObject json) {
        super(id, json);
        enchantment = new ResourceLocation(json.get("enchantment").getAsString());
    }

    @Override
    public boolean acceptsCenter(ItemStack stack) {
        Enchantment type = ForgeRegistries.ENCHANTMENTS.getValue(enchantment);
        return type != null && !stack.m_41619_() && type.m_6081_(stack) && stack.getEnchantmentLevel(type) < type.m_6586_();
    }

    @Override
    public Plan plan(ItemStack center) {
        Plan base = super.plan(center);
        Enchantment type = ForgeRegistries.ENCHANTMENTS.getValue(enchantment);
        ItemStack result = center.m_255036_(1);
        int level = result.getEnchantmentLevel(type);
        ListTag list = result.m_41784_().m_128437_("Enchantments", Tag.TAG_COMPOUND);
        list.removeIf(entry -> ((CompoundTag) entry).m_128461_("id").equals(enchantment.toString()));
        result.m_41783_().m_128365_("Enchantments", list);
        result.m_41663_(type, level + 1);
        return new Plan(base.components(), base.aspects(), base.instability(), base.xp(), true, InfusionOutput.item(result));
    }

    @Override
    public RecipeSerializer<?> m_7707_() {
        return TCRecipes.INFUSION_ENCHANTMENT.get();
    }

    /** Reads the recipe from its JSON; over the network the JSON text is sent. */
    public static class Serializer implements RecipeSerializer<InfusionEnchantmentRecipe> {
        @Override
        public InfusionEnchantmentRecipe m_6729_(ResourceLocation id, JsonObject json) {
            return new InfusionEnchantmentRecipe(id, json);
        }

        @Override
        public InfusionEnchantmentRecipe m_8005_(ResourceLocation id, FriendlyByteBuf buffer) {
            return m_6729_(id, JsonParser.parseString(buffer.m_130136_(1024 * 1024)).getAsJsonObject());
        }

        @Override
        public void m_6178_(FriendlyByteBuf buffer, InfusionEnchantmentRecipe recipe) {
            buffer.m_130072_(recipe.displayDefinition().toString(), 1024 * 1024);
        }
    }
}
