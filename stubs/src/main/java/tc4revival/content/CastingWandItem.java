// Stand-in for the host mod's casting wand item.
package tc4revival.content;

import net.minecraft.world.item.Item;

public class CastingWandItem extends Item {
    public CastingWandItem(Properties properties) {
        super(properties);
    }
}
