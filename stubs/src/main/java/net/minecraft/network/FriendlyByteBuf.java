// Stand-in for Minecraft's FriendlyByteBuf: a Netty buffer with the block position, text and NBT codecs the mod uses (a
// compound as type, name and payload per entry ended by 0; a list as a count, then type and payload per entry).
package net.minecraft.network;

import java.nio.charset.StandardCharsets;

import io.netty.buffer.ByteBuf;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.Tag;
import net.minecraft.nbt.ValueTag;

public class FriendlyByteBuf {
    private final ByteBuf source;

    public FriendlyByteBuf(ByteBuf source) {
        this.source = source;
    }

    /** A block position, packed into a long. */
    public FriendlyByteBuf m_130064_(BlockPos pos) {
        source.writeLong(pos.m_121878_());
        return this;
    }

    public BlockPos m_130135_() {
        return BlockPos.m_122022_(source.readLong());
    }

    public FriendlyByteBuf writeInt(int value) {
        source.writeInt(value);
        return this;
    }

    public int readInt() {
        return source.readInt();
    }

    public boolean release() {
        return source.release();
    }

    public FriendlyByteBuf m_130072_(String text, int limit) {
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        if (text.length() > limit) throw new IllegalArgumentException("String too big (was " + text.length() + " characters, max " + limit + ")");
        source.writeInt(bytes.length);
        source.writeBytes(bytes);
        return this;
    }

    public String m_130136_(int limit) {
        byte[] bytes = new byte[source.readInt()];
        source.readBytes(bytes);
        String text = new String(bytes, StandardCharsets.UTF_8);
        if (text.length() > limit) throw new IllegalArgumentException("String too big (was " + text.length() + " characters, max " + limit + ")");
        return text;
    }

    public FriendlyByteBuf m_130079_(CompoundTag tag) {
        payload(tag);
        return this;
    }

    public CompoundTag m_130260_() {
        return (CompoundTag) payload(Tag.TAG_COMPOUND);
    }

    private void payload(Tag tag) {
        if (tag instanceof CompoundTag compound) {
            for (String key : compound.m_128431_()) {
                source.writeByte(compound.m_128423_(key).m_7060_());
                m_130072_(key, Short.MAX_VALUE);
                payload(compound.m_128423_(key));
            }
            source.writeByte(0);
        } else if (tag instanceof ListTag list) {
            source.writeInt(list.size());
            list.forEach(entry -> {
                source.writeByte(entry.m_7060_());
                payload(entry);
            });
        } else {
            Object value = ((ValueTag) tag).value();
            switch (tag.m_7060_()) {
                case Tag.TAG_BYTE -> source.writeByte((Byte) value);
                case Tag.TAG_SHORT -> source.writeShort((Short) value);
                case Tag.TAG_INT -> source.writeInt((Integer) value);
                case Tag.TAG_LONG -> source.writeLong((Long) value);
                case Tag.TAG_FLOAT -> source.writeFloat((Float) value);
                case Tag.TAG_DOUBLE -> source.writeDouble((Double) value);
                case Tag.TAG_STRING -> m_130072_((String) value, Short.MAX_VALUE);
                case Tag.TAG_BYTE_ARRAY -> source.writeInt(((byte[]) value).length).writeBytes((byte[]) value);
                case Tag.TAG_INT_ARRAY -> { source.writeInt(((int[]) value).length); for (int i : (int[]) value) source.writeInt(i); }
                default -> { source.writeInt(((long[]) value).length); for (long l : (long[]) value) source.writeLong(l); }
            }
        }
    }

    private Tag payload(byte type) {
        switch (type) {
            case Tag.TAG_COMPOUND -> {
                CompoundTag compound = new CompoundTag();
                for (byte next = source.readByte(); next != 0; next = source.readByte()) {
                    String key = m_130136_(Short.MAX_VALUE);
                    compound.m_128365_(key, payload(next));
                }
                return compound;
            }
            case Tag.TAG_LIST -> {
                ListTag list = new ListTag();
                for (int i = source.readInt(); i > 0; i--) list.add(payload(source.readByte()));
                return list;
            }
            case Tag.TAG_BYTE -> { return new ValueTag(type, source.readByte()); }
            case Tag.TAG_SHORT -> { return new ValueTag(type, source.readShort()); }
            case Tag.TAG_INT -> { return new ValueTag(type, source.readInt()); }
            case Tag.TAG_LONG -> { return new ValueTag(type, source.readLong()); }
            case Tag.TAG_FLOAT -> { return new ValueTag(type, source.readFloat()); }
            case Tag.TAG_DOUBLE -> { return new ValueTag(type, source.readDouble()); }
            case Tag.TAG_STRING -> { return new ValueTag(type, m_130136_(Short.MAX_VALUE)); }
            case Tag.TAG_BYTE_ARRAY -> {
                byte[] bytes = new byte[source.readInt()];
                source.readBytes(bytes);
                return new ValueTag(type, bytes);
            }
            case Tag.TAG_INT_ARRAY -> {
                int[] ints = new int[source.readInt()];
                for (int i = 0; i < ints.length; i++) ints[i] = source.readInt();
                return new ValueTag(type, ints);
            }
            default -> {
                long[] longs = new long[source.readInt()];
                for (int i = 0; i < longs.length; i++) longs[i] = source.readLong();
                return new ValueTag(type, longs);
            }
        }
    }
}
