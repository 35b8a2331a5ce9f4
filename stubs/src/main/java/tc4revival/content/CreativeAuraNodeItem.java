// Stand-in for the host mod's creative aura node item (the add-on borrows its name).
package tc4revival.content;

import net.minecraft.world.item.Item;

public class CreativeAuraNodeItem extends Item {
    public CreativeAuraNodeItem() {
        super(new Item.Properties());
    }
}
