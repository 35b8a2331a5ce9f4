// Stand-in for Minecraft's ClientboundAddEntityPacket: an entity's id, type and place for the client.
package net.minecraft.network.protocol.game;

import net.minecraft.network.protocol.Packet;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.phys.Vec3;

public record ClientboundAddEntityPacket(int id, EntityType<?> type, Vec3 pos) implements Packet<ClientGamePacketListener> {
    /**
     * Vanilla also carries the UUID, rotation, motion and extra data.
     */
    public ClientboundAddEntityPacket(Entity entity) {
        this(entity.m_19879_(), entity.m_6095_(), entity.m_20182_());
    }
}
