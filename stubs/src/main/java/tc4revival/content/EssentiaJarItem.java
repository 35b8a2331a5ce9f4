// Stand-in for the host mod's essentia jar item: places the jar block.
package tc4revival.content;

import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;

public class EssentiaJarItem extends BlockItem {
    public EssentiaJarItem() {
        super(TCArcane.ESSENTIA_JAR.get(), new Item.Properties());
    }
}
