// Stand-in for Minecraft's FriendlyByteBuf: a Netty buffer with the game's own encodings (block positions, strings,
// NBT as NbtIo writes it).
package net.minecraft.network;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.ByteBufInputStream;
import io.netty.buffer.ByteBufOutputStream;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.NbtAccounter;
import net.minecraft.nbt.NbtIo;

public class FriendlyByteBuf {
    private final ByteBuf source;

    public FriendlyByteBuf(ByteBuf source) {
        this.source = source;
    }

    public FriendlyByteBuf writeInt(int value) {
        source.writeInt(value);
        return this;
    }

    public int readInt() {
        return source.readInt();
    }

    public FriendlyByteBuf writeDouble(double value) {
        source.writeDouble(value);
        return this;
    }

    public double readDouble() {
        return source.readDouble();
    }

    /** A var-int: seven bits a byte, the high bit set while more follow. */
    public FriendlyByteBuf m_130130_(int value) {
        while ((value & ~0x7F) != 0) {
            source.writeByte(value & 0x7F | 0x80);
            value >>>= 7;
        }
        source.writeByte(value);
        return this;
    }

    public int m_130242_() {
        int value = 0;
        for (int shift = 0, read = 0x80; (read & 0x80) != 0; shift += 7) {
            if (shift > 28) throw new IllegalStateException("VarInt too big");
            read = source.readByte();
            value |= (read & 0x7F) << shift;
        }
        return value;
    }

    public boolean release() {
        return source.release();
    }

    public FriendlyByteBuf m_130064_(BlockPos pos) {
        source.writeLong(pos.m_121878_());
        return this;
    }

    public BlockPos m_130135_() {
        return BlockPos.m_122022_(source.readLong());
    }

    /** A string of at most maxLength characters: its UTF-8 length as a var-int, then the bytes. */
    public FriendlyByteBuf m_130072_(String text, int maxLength) {
        // Limits fail with IllegalArgumentException or IllegalStateException here; vanilla throws
        // Netty's EncoderException or DecoderException.
        if (text.length() > maxLength) throw new IllegalArgumentException("String too big (" + text.length() + " > " + maxLength + ")");
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        int length = bytes.length;
        while ((length & ~0x7F) != 0) {
            source.writeByte(length & 0x7F | 0x80);
            length >>>= 7;
        }
        source.writeByte(length);
        source.writeBytes(bytes);
        return this;
    }

    public String m_130136_(int maxLength) {
        int length = 0;
        for (int shift = 0, read = 0x80; (read & 0x80) != 0; shift += 7) {
            if (shift > 28) throw new IllegalStateException("VarInt too big");
            read = source.readByte();
            length |= (read & 0x7F) << shift;
        }
        if (length > maxLength * 3) throw new IllegalStateException("Encoded string too long: " + length);
        String text = source.readCharSequence(length, StandardCharsets.UTF_8).toString();
        if (text.length() > maxLength) throw new IllegalStateException("String too long: " + text.length());
        return text;
    }

    /**
     * A null tag fails here; vanilla writes a single zero byte for it.
     */
    public FriendlyByteBuf m_130079_(CompoundTag tag) {
        try {
            NbtIo.m_128941_(tag, new ByteBufOutputStream(source));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return this;
    }

    /**
     * A leading zero byte fails here as a non-compound root, where vanilla returns null; I/O
     * errors come as UncheckedIOException.
     */
    public CompoundTag m_130260_() {
        try {
            return NbtIo.m_128934_(new ByteBufInputStream(source), new NbtAccounter(0x200000));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
