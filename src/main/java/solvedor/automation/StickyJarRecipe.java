/*
 * Defines an arcane recipe that turns an essentia jar or a remote jar into a sticky one. It copies
 * the first jar found in the grid and sets its isStickyJar tag to true. A grid whose first jar
 * already carries that flag does not match. The full recipe JSON is kept so the serializer can
 * send it as text and rebuild the same recipe from it on the receiving side.
 */
package solvedor.automation;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import solvedor.Gadomancy;
import solvedor.item.RemoteJarItem;

import net.minecraft.core.RegistryAccess;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.Container;
import net.minecraft.world.inventory.CraftingContainer;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.RecipeSerializer;
import net.minecraft.world.level.Level;

import tc4revival.content.ArcaneRecipe;
import tc4revival.content.EssentiaJarItem;

public class StickyJarRecipe extends ArcaneRecipe {
   /**
    * Deep-copied so that later edits to the JSON object passed in cannot change what the
    * serializer writes.
    */
   protected final JsonObject raw;

   public StickyJarRecipe(ResourceLocation id, JsonObject json) {
      super(id, json);
      raw = json.deepCopy();
   }

   public static boolean jar(ItemStack stack) {
      return stack.m_41720_() instanceof EssentiaJarItem || stack.m_41720_() instanceof RemoteJarItem;
   }

   public boolean matches(CraftingContainer grid, Level level) {
      if(!super.matches(grid, level)) {
         return false;
      }

      // A jar that is already sticky can't be crafted again
      for(int i = 0; i < grid.m_6643_(); i++) {
         ItemStack stack = grid.m_8020_(i);
         if(jar(stack)) {
            // Only the first jar in slot order decides. It matches when it has no tag at all, or
            // when its isStickyJar flag is false or absent.
            return !stack.m_41782_() || !stack.m_41783_().m_128471_("isStickyJar");
         }
      }

      // Reached when the grid holds no jar.
      return false;
   }

   public ItemStack assemble(CraftingContainer grid, RegistryAccess access) {
      for(int i = 0; i < grid.m_6643_(); i++) {
         if(jar(grid.m_8020_(i))) {
            // The result is built from the first jar in the grid, and the sticky flag is then
            // written into its tag.
            ItemStack result = grid.m_8020_(i).m_255036_(1);
            result.m_41784_().m_128379_("isStickyJar", true);
            return result;
         }
      }

      // Empty stack when no jar is present, matching the false result of matches.
      return ItemStack.f_41583_;
   }

   public RecipeSerializer<?> m_7707_() {
      return Gadomancy.STICKY_RECIPE.get();
   }

   public ItemStack m_5874_(Container container, RegistryAccess access) {
      // The generic container entry points cast to a crafting grid, so callers must pass one.
      return assemble((CraftingContainer)container, access);
   }

   public boolean m_5818_(Container container, Level level) {
      return matches((CraftingContainer)container, level);
   }

   public static class Serializer implements RecipeSerializer<StickyJarRecipe> {
      public StickyJarRecipe m_6729_(ResourceLocation id, JsonObject json) {
         return new StickyJarRecipe(id, json);
      }

      public StickyJarRecipe m_8005_(ResourceLocation id, FriendlyByteBuf buffer) {
         // Reads the JSON text with the same 1048576 length limit that the write side uses.
         return m_6729_(id, JsonParser.parseString(buffer.m_130136_(1048576)).getAsJsonObject());
      }

      public void m_6178_(FriendlyByteBuf buffer, StickyJarRecipe recipe) {
         buffer.m_130072_(recipe.raw.toString(), 1048576);
      }
   }
}
