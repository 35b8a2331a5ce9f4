// Stand-in for the host mod's golem bell (its own uses are the host's; add-ons react to it being held).
package tc4revival.content;

import net.minecraft.world.item.Item;

public class GolemBellItem extends Item {
    public GolemBellItem(Properties properties) {
        super(properties);
    }
}
