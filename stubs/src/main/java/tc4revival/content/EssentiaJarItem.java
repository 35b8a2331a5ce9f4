// Stand-in for the host mod's essentia jar items: each places its jar block (plain or void), an empty jar or a filled
// one whose tag holds the contents.
package tc4revival.content;

import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Block;

public class EssentiaJarItem extends BlockItem {
    public EssentiaJarItem(Block jar) {
        super(jar, new Item.Properties());
    }
}
