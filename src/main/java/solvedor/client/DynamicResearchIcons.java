/*
 * Supplies the animated example icons shown for a handful of research entries. setup registers a
 * provider that keeps the current icon's overlays, adds an upgrade overlay for the runic shield
 * entry, and asks select for the stack. select builds a candidate list for the research ids it
 * knows and returns the given fallback for any other id. The armor list is scanned from the item
 * registry on first use and cached in a static field.
 */
package solvedor.client;

import solvedor.Gadomancy;
import solvedor.disguise.ArmorDisguise;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;
import java.util.Random;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

import tc4revival.aspect.recipe.RecipeAspectData;
import tc4revival.client.ClientKnowledge;
import tc4revival.content.GolemMaterial;
import tc4revival.content.TCEldritch;
import tc4revival.content.TCItems;
import tc4revival.research.PlayerKnowledge;
import tc4revival.research.ResearchDefinition;

import thaumcraft.api.client.ResearchPresentationClient;

public class DynamicResearchIcons {
  /**
   * This field is null until armor() first runs, and afterwards the same list is returned.
   */
  protected static List<ItemStack> armor;

  public static void setup() {
    ResearchPresentationClient.registerIcon("gadomancy:examples", 0, (context, current) -> {
      // The overlays are copied so that adding one does not change the current icon's list.
      ArrayList<ResourceLocation> overlays = new ArrayList<>(current.overlays());

      if (context.research().equals("gadomancy:golem_runic_shield")) {
        overlays.add(ResourceLocation.parse("gadomancy:textures/items/r_runicupg.png"));
      }

      return new ResearchPresentationClient.Icon(select(context.research(), current.stack(), context.milliseconds()), overlays);
    });
  }

  public static List<ItemStack> armor() {
    if (armor == null) {
      // The default stack of each registered item is kept when ArmorDisguise.armor accepts it. The
      // scan runs once, so items registered afterwards are not included.
      armor = ForgeRegistries.ITEMS.getValues().stream().map(Item::m_7968_).filter(ArmorDisguise::armor).toList();
    }
    return armor;
  }

  public static ItemStack disguise(long second) {
    List<ItemStack> choices = armor();
    // Seeding Random with the second gives the same pick throughout that second. The copy leaves
    // the cached stack untouched, and an empty list falls back to a fixed vanilla item.
    return choices.isEmpty() ? new ItemStack(Items.f_42469_) : choices.get(new Random(second).nextInt(choices.size())).m_41777_();
  }

  // Cycles through example items once per second for the given research
  public static ResearchDefinition.Stack select(String research, ResearchDefinition.Stack fallback, long milliseconds) {
    // Integer division drops the sub-second part, so 12345 ms gives second 12.
    long second = milliseconds / 1000L;
    List<ItemStack> icons = new ArrayList<>();

    switch (research) {
      case "gadomancy:aura_core" -> {
        // One icon is added per registered aura core, in the map's value order.
        for (RegistryObject<Item> type : Gadomancy.AURA_CORES.values()) {
          icons.add(type.get().m_7968_());
        }
      }
      case "gadomancy:armor_disguise" -> {
        // This branch always has a single icon, so variation comes from the Random seed rather
        // than the index.
        icons.add(disguise(second));
      }
      case "gadomancy:ancient_stones" -> {
        icons.add(TCEldritch.STONE.get().m_5456_().m_7968_());
        icons.add(TCEldritch.PEDESTAL_STONE.get().m_5456_().m_7968_());
      }
      case "gadomancy:sticky_jar" -> {
        icons.add(TCItems.ESSENTIA_JAR.get().m_7968_());
        // Void and remote jars are added only when the client knowledge snapshot holds their
        // research markers. With no snapshot, only the plain jar shows.
        Optional<PlayerKnowledge> knowledge = ClientKnowledge.snapshot();

        if (knowledge.isPresent() && knowledge.get().researchMarkers().contains("JARVOID")) {
          icons.add(TCItems.VOID_JAR.get().m_7968_());
        }

        if (knowledge.isPresent() && knowledge.get().researchMarkers().contains("gadomancy:remote_jar")) {
          icons.add(Gadomancy.REMOTE_JAR_ITEM.get().m_7968_());
        }

        // Tagging runs after the list is complete, so every jar variant carries the isStickyJar
        // flag.
        for (ItemStack stack : icons) {
          stack.m_41784_().m_128379_("isStickyJar", true);
        }
      }
      case "gadomancy:golem_runic_shield" -> {
        for (GolemMaterial type : GolemMaterial.values()) {
          icons.add(TCItems.golem(type).m_7968_());
        }
        icons.add(Gadomancy.SILVERWOOD_GOLEM.get().m_7968_());
      }
      default -> {
        return fallback;
      }
    }

    // An empty list, such as when no aura cores are registered, also yields the fallback.
    if (icons.isEmpty()) {
      return fallback;
    }

    // floorMod keeps the index in range, an int from 0 up to one below the
    // size. For example, second 12 with 5 icons picks index 2.
    ItemStack stack = icons.get(Math.floorMod(second, icons.size()));

    // The result keys the item by its registry id and carries the stack's tag as a string when it
    // has one.
    return new ResearchDefinition.Stack(new RecipeAspectData.Key(ForgeRegistries.ITEMS.getKey(stack.m_41720_()).toString(), 0), 1, stack.m_41763_(), stack.m_41782_() ? Optional.of(stack.m_41783_().toString()) : Optional.empty(), Optional.empty());
  }
}
