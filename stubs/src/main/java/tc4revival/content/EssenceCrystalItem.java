// Stand-in for the host mod's crystallized essence: an item keeping its aspect in its tag.
package tc4revival.content;

import net.minecraft.world.item.Item;

public class EssenceCrystalItem extends Item implements StoredAspectItem {
    public EssenceCrystalItem() {
        super(new Item.Properties());
    }
}
