// Stand-in for Minecraft's FriendlyByteBuf: a Netty buffer with the codecs the mod uses.
package net.minecraft.network;

import io.netty.buffer.ByteBuf;

import net.minecraft.core.BlockPos;

public class FriendlyByteBuf {
    private final ByteBuf source;

    public FriendlyByteBuf(ByteBuf source) {
        this.source = source;
    }

    /** A block position, packed into a long. */
    public BlockPos m_130135_() {
        return BlockPos.m_122022_(source.readLong());
    }
}
