// Stand-in for Minecraft's CompoundTag: named tags, with the typed getters returning defaults when absent.
package net.minecraft.nbt;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

public class CompoundTag implements Tag {
    private final Map<String, Tag> tags = new LinkedHashMap<>();

    @Override
    public byte m_7060_() {
        return TAG_COMPOUND;
    }

    @Override
    public CompoundTag m_6426_() {
        CompoundTag copy = new CompoundTag();
        tags.forEach((key, tag) -> copy.tags.put(key, tag.m_6426_()));
        return copy;
    }

    public Tag m_128365_(String key, Tag tag) {
        return tags.put(key, tag);
    }

    /** Copies the other's entries in; compounds under the same key merge. */
    public CompoundTag m_128391_(CompoundTag other) {
        other.tags.forEach((key, tag) -> {
            if (tag instanceof CompoundTag inner && tags.get(key) instanceof CompoundTag mine) mine.m_128391_(inner);
            else tags.put(key, tag.m_6426_());
        });
        return this;
    }

    public Tag m_128423_(String key) {
        return tags.get(key);
    }

    public Set<String> m_128431_() {
        return tags.keySet();
    }

    public boolean m_128441_(String key) {
        return tags.containsKey(key);
    }

    public boolean m_128425_(String key, int type) {
        Tag tag = tags.get(key);
        return tag != null && (tag.m_7060_() == type || type == 99 && tag.m_7060_() >= TAG_BYTE && tag.m_7060_() <= TAG_DOUBLE);
    }

    public void m_128473_(String key) {
        tags.remove(key);
    }

    public boolean m_128456_() {
        return tags.isEmpty();
    }

    private void value(String key, byte type, Object value) {
        tags.put(key, new ValueTag(type, value));
    }

    private Number number(String key) {
        return tags.get(key) instanceof ValueTag tag && tag.value() instanceof Number number ? number : 0;
    }

    private Object array(String key, byte type, Object empty) {
        return tags.get(key) instanceof ValueTag tag && tag.m_7060_() == type ? tag.value() : empty;
    }

    public void m_128344_(String key, byte value) { value(key, TAG_BYTE, value); }
    public void m_128376_(String key, short value) { value(key, TAG_SHORT, value); }
    public void m_128405_(String key, int value) { value(key, TAG_INT, value); }
    public void m_128356_(String key, long value) { value(key, TAG_LONG, value); }
    public void m_128350_(String key, float value) { value(key, TAG_FLOAT, value); }
    public void m_128347_(String key, double value) { value(key, TAG_DOUBLE, value); }
    public void m_128379_(String key, boolean value) { value(key, TAG_BYTE, (byte) (value ? 1 : 0)); }
    public void m_128359_(String key, String value) { value(key, TAG_STRING, value); }
    public void m_128382_(String key, byte[] value) { value(key, TAG_BYTE_ARRAY, value); }
    public void m_128385_(String key, int[] value) { value(key, TAG_INT_ARRAY, value); }
    public void m_128388_(String key, long[] value) { value(key, TAG_LONG_ARRAY, value); }

    public byte m_128445_(String key) { return number(key).byteValue(); }
    public short m_128448_(String key) { return number(key).shortValue(); }
    public int m_128451_(String key) { return number(key).intValue(); }
    public long m_128454_(String key) { return number(key).longValue(); }
    public float m_128457_(String key) { return number(key).floatValue(); }
    public double m_128459_(String key) { return number(key).doubleValue(); }
    public boolean m_128471_(String key) { return m_128445_(key) != 0; }
    public byte[] m_128463_(String key) { return (byte[]) array(key, TAG_BYTE_ARRAY, new byte[0]); }
    public int[] m_128465_(String key) { return (int[]) array(key, TAG_INT_ARRAY, new int[0]); }
    public long[] m_128467_(String key) { return (long[]) array(key, TAG_LONG_ARRAY, new long[0]); }

    public String m_128461_(String key) {
        return tags.get(key) instanceof ValueTag tag && tag.value() instanceof String text ? text : "";
    }

    public CompoundTag m_128469_(String key) {
        return tags.get(key) instanceof CompoundTag tag ? tag : new CompoundTag();
    }

    public ListTag m_128437_(String key, int type) {
        return tags.get(key) instanceof ListTag list && (list.isEmpty() || list.m_7264_() == type) ? list : new ListTag();
    }

    public void m_128362_(String key, UUID id) {
        m_128388_(key, new long[] { id.getMostSignificantBits(), id.getLeastSignificantBits() });
    }

    public boolean m_128403_(String key) {
        return m_128467_(key).length == 2;
    }

    public UUID m_128342_(String key) {
        long[] bits = m_128467_(key);
        if (bits.length != 2) throw new IllegalArgumentException("No UUID at " + key);
        return new UUID(bits[0], bits[1]);
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof CompoundTag tag && tag.tags.equals(tags);
    }

    @Override
    public int hashCode() {
        return tags.hashCode();
    }

    /** SNBT: {key:value,...}, keys quoted where they hold more than letters, digits and ._+- */
    @Override
    public String toString() {
        StringBuilder out = new StringBuilder("{");
        tags.forEach((key, tag) -> out.append(out.length() > 1 ? "," : "")
            .append(key.matches("[A-Za-z0-9._+-]+") ? key : ValueTag.quote(key)).append(':').append(tag));
        return out.append('}').toString();
    }
}
