// Stand-in for the host mod's primal focus: a focus whose cast costs some of every primal.
package tc4revival.content;

import java.util.LinkedHashMap;

import net.minecraft.world.item.ItemStack;

import tc4revival.aspect.Aspect;
import tc4revival.aspect.TCAspects;

public class PrimalFocusItem extends WandFocusItem {
    /** Hundredths of vis of each primal one cast costs. */
    public LinkedHashMap<Aspect, Integer> costs(ItemStack wand) {
        LinkedHashMap<Aspect, Integer> costs = new LinkedHashMap<>();
        for (Aspect primal : TCAspects.catalog().primals()) costs.put(primal, 50);
        return costs;
    }
}
