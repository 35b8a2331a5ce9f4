// Stand-in for Minecraft's BlockEntity, with Forge's capability and load hooks.
package net.minecraft.world.level.block.entity;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.Connection;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientboundBlockEntityDataPacket;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraftforge.common.capabilities.CapabilityProvider;

public abstract class BlockEntity extends CapabilityProvider {
    private final BlockEntityType<?> type;
    protected Level f_58857_;
    protected final BlockPos f_58858_;
    private BlockState blockState;
    protected boolean f_58859_;

    public BlockEntity(BlockEntityType<?> type, BlockPos pos, BlockState state) {
        this.type = type;
        this.f_58858_ = pos.m_7949_();
        this.blockState = state;
    }

    public BlockEntityType<?> m_58903_() { return type; }
    public BlockPos m_58899_() { return f_58858_; }
    public BlockState m_58900_() { return blockState; }
    public Level m_58904_() { return f_58857_; }
    public boolean m_58898_() { return f_58857_ != null; }
    public void m_142339_(Level level) { f_58857_ = level; }
    public void m_155250_(BlockState state) { blockState = state; }
    public boolean m_58901_() { return f_58859_; }
    public void m_6339_() { f_58859_ = false; }

    /** Forge: called once the block entity is in its level. */
    public void onLoad() {
    }

    public void m_7651_() {
        f_58859_ = true;
        invalidateCaps();
    }

    /** Marks the block entity changed: comparators beside it read it again. */
    public void m_6596_() {
        // Vanilla also marks the chunk as needing a save; here only comparators are told.
        if (f_58857_ != null && !blockState.m_60795_()) f_58857_.m_46717_(f_58858_, blockState.m_60734_());
    }

    /**
     * Empty here; Forge's reads ForgeData and ForgeCaps from the tag.
     */
    public void m_142466_(CompoundTag tag) {
    }

    protected void m_183515_(CompoundTag tag) {
    }

    /** A block event sent through the level; true when it was handled. */
    public boolean m_7531_(int id, int value) {
        return false;
    }

    /** The tag a client gets with the chunk; empty unless the block entity says otherwise. */
    public CompoundTag m_5995_() {
        return new CompoundTag();
    }

    /** The packet that updates clients when the block changes; none unless the block entity makes one. */
    public Packet<ClientGamePacketListener> m_58483_() {
        return null;
    }

    /** Forge: the client takes in the update tag that came with the chunk. */
    public void handleUpdateTag(CompoundTag tag) {
        m_142466_(tag);
    }

    /** Forge: the client takes in the block entity's update packet. */
    public void onDataPacket(Connection connection, ClientboundBlockEntityDataPacket packet) {
        if (packet.tag() != null) m_142466_(packet.tag());
    }

    /** Forge: the box the renderer must see for the block entity to be drawn. */
    public AABB getRenderBoundingBox() {
        return new AABB(f_58858_);
    }

    /**
     * Forge also writes ForgeCaps and ForgeData here; this keeps only what m_183515_ writes.
     */
    public CompoundTag m_187482_() {
        CompoundTag tag = new CompoundTag();
        m_183515_(tag);
        return tag;
    }
}
