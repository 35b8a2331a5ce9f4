// Stand-in for the host mod's ItemStackAspects: the aspects an item carries, read once from the data packs'
// data/<namespace>/item_aspects/*.json files ({item id: {aspect tag: amount}}).
package tc4revival.aspect.item;

import java.util.HashMap;
import java.util.Map;
import java.util.Optional;

import com.google.gson.JsonObject;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.DataPacks;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.registries.ForgeRegistries;

import tc4revival.aspect.AspectAmounts;
import tc4revival.aspect.TCAspects;

public class ItemStackAspects {
    private static Map<ResourceLocation, AspectAmounts> items;

    public static Optional<AspectAmounts> resolve(ItemStack stack) {
        if (stack.m_41619_()) return Optional.empty();
        synchronized (ItemStackAspects.class) {
            if (items == null) items = read("item_aspects");
        }
        return Optional.ofNullable(items.get(ForgeRegistries.ITEMS.getKey(stack.m_41720_()))).map(AspectAmounts::copy);
    }

    /** The aspects by id that the folder's files give. */
    static Map<ResourceLocation, AspectAmounts> read(String folder) {
        Map<ResourceLocation, AspectAmounts> found = new HashMap<>();
        for (JsonObject file : DataPacks.read(folder).values()) {
            file.entrySet().forEach(entry -> {
                AspectAmounts amounts = new AspectAmounts();
                entry.getValue().getAsJsonObject().entrySet().forEach(aspect -> amounts.add(TCAspects.catalog().require(aspect.getKey()), aspect.getValue().getAsInt()));
                found.put(new ResourceLocation(entry.getKey()), amounts);
            });
        }
        return found;
    }
}
