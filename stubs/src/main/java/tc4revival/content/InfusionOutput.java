// Stand-in for the host mod's infusion output: what an infusion turns its centre into, saved to a tag (as a running
// infusion keeps it) and loaded back.
package tc4revival.content;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.item.ItemStack;

public interface InfusionOutput {
    ItemStack apply(ItemStack center);

    CompoundTag save();

    static InfusionOutput load(CompoundTag tag) {
        return tag.m_128441_("Patch") ? patch(tag.m_128461_("Patch"), tag.m_128469_("Value")) : item(ItemStack.m_41712_(tag.m_128469_("Item")));
    }

    /** A fixed stack, whatever the centre. */
    static InfusionOutput item(ItemStack result) {
        return new Fixed(result.m_41777_());
    }

    /** One of the centre, with the tag entry key replaced by value; the centre itself is left as it is. */
    static InfusionOutput patch(String key, CompoundTag value) {
        return new Patch(key, value.m_6426_());
    }

    record Fixed(ItemStack result) implements InfusionOutput {
        @Override
        public ItemStack apply(ItemStack center) {
            return result.m_41777_();
        }

        @Override
        public CompoundTag save() {
            CompoundTag tag = new CompoundTag();
            tag.m_128365_("Item", result.m_41739_(new CompoundTag()));
            return tag;
        }
    }

    record Patch(String key, CompoundTag value) implements InfusionOutput {
        @Override
        public ItemStack apply(ItemStack center) {
            ItemStack result = center.m_255036_(1);
            result.m_41784_().m_128365_(key, value.m_6426_());
            return result;
        }

        @Override
        public CompoundTag save() {
            CompoundTag tag = new CompoundTag();
            tag.m_128359_("Patch", key);
            tag.m_128365_("Value", value.m_6426_());
            return tag;
        }
    }
}
