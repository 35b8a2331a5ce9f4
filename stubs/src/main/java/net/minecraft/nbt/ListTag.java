// Stand-in for Minecraft's ListTag: an ordered list of tags of one type.
package net.minecraft.nbt;

import java.util.ArrayList;

public class ListTag extends ArrayList<Tag> implements Tag {
    @Override
    public byte m_7060_() {
        return TAG_LIST;
    }

    public byte m_7264_() {
        return isEmpty() ? 0 : get(0).m_7060_();
    }

    @Override
    public ListTag m_6426_() {
        ListTag copy = new ListTag();
        forEach(tag -> copy.add(tag.m_6426_()));
        return copy;
    }

    @Override
    public String toString() {
        return "[" + String.join(",", stream().map(Object::toString).toList()) + "]";
    }

    public CompoundTag m_128728_(int index) {
        // A negative index throws here; vanilla returns an empty compound.
        return index < size() && get(index) instanceof CompoundTag tag ? tag : new CompoundTag();
    }
}
