// Stand-in for the host mod's mana bean: an item keeping its aspect in its tag.
package tc4revival.content;

import net.minecraft.world.item.Item;

public class ManaBeanItem extends Item implements StoredAspectItem {
    public ManaBeanItem() {
        super(new Item.Properties());
    }
}
