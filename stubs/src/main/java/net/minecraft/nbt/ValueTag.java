// Part of the NBT stand-in: one tag class for the number, string and array types (vanilla has one class each), written
// as SNBT.
package net.minecraft.nbt;

import java.lang.reflect.Array;
import java.util.Arrays;
import java.util.Objects;
import java.util.StringJoiner;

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

    /** In the text form SNBT, as TagParser reads it back. */
    @Override
    public String toString() {
        return switch (m_7060_) {
            case TAG_BYTE -> value + "b";
            case TAG_SHORT -> value + "s";
            case TAG_LONG -> value + "L";
            case TAG_FLOAT -> value + "f";
            case TAG_DOUBLE -> value + "d";
            case TAG_STRING -> quote((String) value);
            case TAG_BYTE_ARRAY -> array("B", "B");
            case TAG_INT_ARRAY -> array("I", "");
            case TAG_LONG_ARRAY -> array("L", "L");
            default -> String.valueOf(value);
        };
    }

    static String quote(String text) {
        // Always double quotes here; vanilla uses single quotes when a double quote comes first in
        // the text, so a"b prints as 'a"b'.
        return '"' + text.replace("\\", "\\\\").replace("\"", "\\\"") + '"';
    }

    private String array(String type, String suffix) {
        StringJoiner out = new StringJoiner(",", "[" + type + ";", "]");
        for (int i = 0; i < Array.getLength(value); i++) out.add(Array.get(value, i) + suffix);
        return out.toString();
    }
}
