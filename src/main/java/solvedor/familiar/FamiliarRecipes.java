/*
 * Registers the serializer for FamiliarInfusion. When the server starts, or when datapacks are
 * synced to all players, each template recipe's generated children are replaced with a fresh set,
 * one per aspect in the catalog.
 */
package solvedor.familiar;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.crafting.Recipe;
import net.minecraft.world.item.crafting.RecipeManager;
import net.minecraft.world.item.crafting.RecipeSerializer;
import net.minecraftforge.event.OnDatapackSyncEvent;
import net.minecraftforge.event.server.ServerAboutToStartEvent;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

import tc4revival.aspect.Aspect;
import tc4revival.aspect.TCAspects;

@Mod.EventBusSubscriber(modid = "gadomancy")
public class FamiliarRecipes {
    public static final DeferredRegister<RecipeSerializer<?>> TYPES = DeferredRegister.create(ForgeRegistries.RECIPE_SERIALIZERS, "gadomancy");
    public static final RegistryObject<RecipeSerializer<FamiliarInfusion>> SERIALIZER = TYPES.register("familiar_infusion", FamiliarInfusion.Serializer::new);

    public static void register(IEventBus bus) {
        TYPES.register(bus);
    }

    /**
     * Replace template recipes with one concrete infusion per registered aspect.
     */
    public static int expand(RecipeManager manager) {
        // Works on a copy of the recipe list and hands the whole list back at the end through
        // m_44024_.
        ArrayList<Recipe<?>> recipes = new ArrayList<>(manager.m_44051_());
        List<FamiliarInfusion> templates = recipes.stream()
                .filter(recipe -> recipe instanceof FamiliarInfusion infusion && infusion.template())
                .map(recipe -> (FamiliarInfusion) recipe)
                .toList();
        if (templates.isEmpty()) return 0;

        for (FamiliarInfusion template : templates) {
            String prefix = template.m_6423_().m_135815_() + "/";
            // Earlier generated recipes under namespace:path/ are dropped first, so running expand
            // again after a reload does not duplicate them. The template itself stays, since its
            // path lacks the trailing slash.
            recipes.removeIf(recipe -> recipe.m_6423_().m_135827_().equals(template.m_6423_().m_135827_())
                    && recipe.m_6423_().m_135815_().startsWith(prefix));
            for (Aspect aspect : TCAspects.catalog().all()) {
                JsonObject json = template.templateDefinition();
                json.addProperty("familiar_aspect", aspect.tag());
                // Example: a template gadomancy:familiar/fire with aspect tag ignis becomes
                // gadomancy:familiar/fire/ignis, and a colon in a tag becomes a further path
                // segment.
                recipes.add(new FamiliarInfusion(new ResourceLocation(template.m_6423_().m_135827_(),
                        prefix + aspect.tag().replace(':', '/')), json));
            }
        }
        manager.m_44024_(recipes);
        // The count is computed from the two sizes, not from the recipes actually added.
        return templates.size() * TCAspects.catalog().all().size();
    }

    @SubscribeEvent
    public static void starting(ServerAboutToStartEvent event) {
        expand(event.getServer().m_129894_());
    }

    @SubscribeEvent(priority = EventPriority.HIGH)
    public static void reload(OnDatapackSyncEvent event) {
        // Only a sync with no single target player re-expands. HIGH priority runs this before
        // normal-priority listeners of the same event.
        if (event.getPlayer() == null) expand(event.getPlayerList().m_7873_().m_129894_());
    }
}
