// Part of the NBT stand-in: one tag class for the number, string and array types (vanilla has one class each).
package net.minecraft.nbt;

import java.util.Arrays;
import java.util.Objects;

public record ValueTag(byte m_7060_, Object value) implements Tag {
    @Override
    public Tag m_6426_() {
        return switch (m_7060_) {
            case TAG_BYTE_ARRAY -> new ValueTag(m_7060_, ((byte[]) value).clone());
            case TAG_INT_ARRAY -> new ValueTag(m_7060_, ((int[]) value).clone());
            case TAG_LONG_ARRAY -> new ValueTag(m_7060_, ((long[]) value).clone());
            default -> this;
        };
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof ValueTag tag && tag.m_7060_ == m_7060_ && Objects.deepEquals(tag.value, value);
    }

    @Override
    public int hashCode() {
        return Arrays.deepHashCode(new Object[] { value });
    }

    @Override
    public String toString() {
        return value instanceof String text ? '"' + text + '"' : String.valueOf(value);
    }
}
