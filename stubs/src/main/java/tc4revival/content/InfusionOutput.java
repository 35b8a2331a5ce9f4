// Stand-in for the host mod's infusion output: what an infusion turns its centre into.
package tc4revival.content;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.item.ItemStack;

@FunctionalInterface
public interface InfusionOutput {
    ItemStack apply(ItemStack center);

    /** A fixed stack, whatever the centre. */
    static InfusionOutput item(ItemStack result) {
        ItemStack kept = result.m_41777_();
        return center -> kept.m_41777_();
    }

    /** One of the centre, with the tag entry key replaced by value; the centre itself is left as it is. */
    static InfusionOutput patch(String key, CompoundTag value) {
        CompoundTag kept = value.m_6426_();
        return center -> {
            ItemStack result = center.m_255036_(1);
            result.m_41784_().m_128365_(key, kept.m_6426_());
            return result;
        };
    }
}
