// Stand-in for the host mod's WandInventory: the baubles a player wears (its Curios slots), and the kind of worn item
// that holds vis.
package tc4revival.content;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

import tc4revival.aspect.Aspect;

import top.theillusivec4.curios.api.CuriosApi;

public class WandInventory {
    /** A worn item that pays vis, as a wand does; only with commit is the vis taken. */
    public interface VisAmulet {
        boolean consumeVis(ItemStack stack, Player player, Map<Aspect, Integer> costs, boolean commit);
    }

    /** Every non-empty stack in the player's Curios slots. */
    public static List<ItemStack> wornBaubles(Player player) {
        List<ItemStack> worn = new ArrayList<>();
        CuriosApi.getCuriosInventory(player).ifPresent(inventory -> inventory.getCurios().values().forEach(slots -> {
            for (int i = 0; i < slots.getStacks().getSlots(); i++) {
                if (!slots.getStacks().getStackInSlot(i).m_41619_()) worn.add(slots.getStacks().getStackInSlot(i));
            }
        }));
        return worn;
    }
}
