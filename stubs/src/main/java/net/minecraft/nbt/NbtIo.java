// Stand-in for Minecraft's NbtIo: the binary NBT format (a named root compound), plain or gzip-compressed.
package net.minecraft.nbt;

import java.io.BufferedOutputStream;
import java.io.DataInput;
import java.io.DataOutput;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.zip.GZIPOutputStream;

public class NbtIo {
    public static void m_128941_(CompoundTag tag, DataOutput out) throws IOException {
        out.writeByte(Tag.TAG_COMPOUND);
        out.writeUTF("");
        write(tag, out);
    }

    public static void m_128947_(CompoundTag tag, OutputStream out) throws IOException {
        try (DataOutputStream data = new DataOutputStream(new BufferedOutputStream(new GZIPOutputStream(out)))) {
            m_128941_(tag, data);
        }
    }

    public static CompoundTag m_128934_(DataInput in, NbtAccounter accounter) throws IOException {
        if (in.readByte() != Tag.TAG_COMPOUND) throw new IOException("Root tag must be a named compound tag");
        in.readUTF();
        return (CompoundTag) read(Tag.TAG_COMPOUND, in, accounter);
    }

    private static void write(Tag tag, DataOutput out) throws IOException {
        Object value = tag instanceof ValueTag plain ? plain.value() : null;
        switch (tag.m_7060_()) {
            case Tag.TAG_BYTE -> out.writeByte((Byte) value);
            case Tag.TAG_SHORT -> out.writeShort((Short) value);
            case Tag.TAG_INT -> out.writeInt((Integer) value);
            case Tag.TAG_LONG -> out.writeLong((Long) value);
            case Tag.TAG_FLOAT -> out.writeFloat((Float) value);
            case Tag.TAG_DOUBLE -> out.writeDouble((Double) value);
            case Tag.TAG_STRING -> out.writeUTF((String) value);
            case Tag.TAG_BYTE_ARRAY -> {
                out.writeInt(((byte[]) value).length);
                out.write((byte[]) value);
            }
            case Tag.TAG_INT_ARRAY -> {
                out.writeInt(((int[]) value).length);
                for (int number : (int[]) value) out.writeInt(number);
            }
            case Tag.TAG_LONG_ARRAY -> {
                out.writeInt(((long[]) value).length);
                for (long number : (long[]) value) out.writeLong(number);
            }
            case Tag.TAG_LIST -> {
                ListTag list = (ListTag) tag;
                out.writeByte(list.m_7264_());
                out.writeInt(list.size());
                for (Tag element : list) write(element, out);
            }
            default -> {
                CompoundTag compound = (CompoundTag) tag;
                for (String key : compound.m_128431_()) {
                    out.writeByte(compound.m_128423_(key).m_7060_());
                    out.writeUTF(key);
                    write(compound.m_128423_(key), out);
                }
                out.writeByte(0);
            }
        }
    }

    /**
     * Nesting depth is not limited here; vanilla rejects tags nested deeper than 512.
     */
    private static Tag read(byte type, DataInput in, NbtAccounter accounter) throws IOException {
        switch (type) {
            case Tag.TAG_LIST -> {
                byte elements = in.readByte();
                int size = in.readInt();
                accounter.m_6800_(4L * size);
                ListTag list = new ListTag();
                for (int i = 0; i < size; i++) list.add(read(elements, in, accounter));
                return list;
            }
            case Tag.TAG_COMPOUND -> {
                CompoundTag compound = new CompoundTag();
                for (byte entry = in.readByte(); entry != 0; entry = in.readByte()) {
                    String key = in.readUTF();
                    accounter.m_6800_(28L + 2L * key.length());
                    compound.m_128365_(key, read(entry, in, accounter));
                }
                return compound;
            }
            default -> {
                accounter.m_6800_(8);
                return new ValueTag(type, value(type, in, accounter));
            }
        }
    }

    private static Object value(byte type, DataInput in, NbtAccounter accounter) throws IOException {
        switch (type) {
            case Tag.TAG_BYTE: return in.readByte();
            case Tag.TAG_SHORT: return in.readShort();
            case Tag.TAG_INT: return in.readInt();
            case Tag.TAG_LONG: return in.readLong();
            case Tag.TAG_FLOAT: return in.readFloat();
            case Tag.TAG_DOUBLE: return in.readDouble();
            case Tag.TAG_STRING: {
                String text = in.readUTF();
                accounter.m_6800_(2L * text.length());
                return text;
            }
            case Tag.TAG_BYTE_ARRAY: {
                int length = in.readInt();
                accounter.m_6800_(length);
                byte[] bytes = new byte[length];
                in.readFully(bytes);
                return bytes;
            }
            case Tag.TAG_INT_ARRAY: {
                int length = in.readInt();
                accounter.m_6800_(4L * length);
                int[] numbers = new int[length];
                for (int i = 0; i < length; i++) numbers[i] = in.readInt();
                return numbers;
            }
            case Tag.TAG_LONG_ARRAY: {
                int length = in.readInt();
                accounter.m_6800_(8L * length);
                long[] numbers = new long[length];
                for (int i = 0; i < length; i++) numbers[i] = in.readLong();
                return numbers;
            }
            default: throw new IOException("Invalid tag type " + type);
        }
    }
}
