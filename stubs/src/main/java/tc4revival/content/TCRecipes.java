// Stand-in for the host mod's recipe types and serializers, and their registration.
package tc4revival.content;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.crafting.RecipeSerializer;
import net.minecraft.world.item.crafting.RecipeType;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class TCRecipes {
    static final DeferredRegister<RecipeSerializer<?>> SERIALIZERS = DeferredRegister.create(ForgeRegistries.RECIPE_SERIALIZERS, "thaumcraft");

    public static final RecipeType<ArcaneRecipe> ARCANE_TYPE = RecipeType.simple(new ResourceLocation("thaumcraft", "arcane_crafting"));
    public static final RecipeType<InfusionRecipe> INFUSION_TYPE = RecipeType.simple(new ResourceLocation("thaumcraft", "infusion"));

    public static final RegistryObject<RecipeSerializer<ArcaneRecipe>> ARCANE = SERIALIZERS.register("arcane_crafting",
        ArcaneRecipe.Serializer::new);
    public static final RegistryObject<RecipeSerializer<InfusionEnchantmentRecipe>> INFUSION_ENCHANTMENT = SERIALIZERS.register("infusion_enchantment",
        InfusionEnchantmentRecipe.Serializer::new);

    public static void register(IEventBus bus) {
        SERIALIZERS.register(bus);
    }
}
