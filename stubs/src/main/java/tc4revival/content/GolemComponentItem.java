// Stand-in for the host mod's golem components: cores and upgrades, each with its index.
package tc4revival.content;

import net.minecraft.world.item.Item;

public class GolemComponentItem extends Item {
    public enum Kind { CORE, UPGRADE }

    public final Kind kind;
    public final int index;

    public GolemComponentItem(Properties properties, Kind kind, int index) {
        super(properties);
        this.kind = kind;
        this.index = index;
    }
}
