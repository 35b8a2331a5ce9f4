// Stand-in for Minecraft's ClientboundBlockEventPacket: a block event the server's block handled, for clients to run.
package net.minecraft.network.protocol.game;

import net.minecraft.core.BlockPos;
import net.minecraft.network.protocol.Packet;
import net.minecraft.world.level.block.Block;

public record ClientboundBlockEventPacket(BlockPos pos, Block block, int id, int value) implements Packet<ClientGamePacketListener> {
}
