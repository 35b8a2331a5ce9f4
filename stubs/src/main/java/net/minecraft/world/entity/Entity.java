// Stand-in for Minecraft's Entity: id, position, box, motion, rotation, ticking and removal.
package net.minecraft.world.entity;

import java.util.UUID;
import java.util.concurrent.atomic.AtomicInteger;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.network.protocol.game.ClientboundAddEntityPacket;
import net.minecraft.util.Mth;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.capabilities.CapabilityProvider;

public abstract class Entity extends CapabilityProvider {
    private static final AtomicInteger IDS = new AtomicInteger();
    private final EntityType<?> type;
    private final int id = IDS.incrementAndGet();
    private final UUID uuid = UUID.randomUUID();
    private Level level;
    private Vec3 position = Vec3.f_82478_;
    private Vec3 deltaMovement = Vec3.f_82478_;
    private float yRot, xRot;
    private boolean removed, noGravity;
    /** Set when the motion changed and the client must hear of it. */
    public boolean f_19812_;
    protected boolean f_19861_;
    public int f_19797_;

    public Entity(EntityType<?> type, Level level) {
        this.type = type;
        this.level = level;
    }

    public EntityType<?> m_6095_() { return type; }
    public Level m_9236_() { return level; }
    public int m_19879_() { return id; }
    public UUID m_20148_() { return uuid; }

    public void m_6034_(double x, double y, double z) {
        position = new Vec3(x, y, z);
    }

    public void m_146884_(Vec3 pos) {
        position = pos;
    }

    public Vec3 m_20182_() { return position; }
    public double m_20185_() { return position.f_82479_; }
    public double m_20186_() { return position.f_82480_; }
    public double m_20189_() { return position.f_82481_; }

    public BlockPos m_20183_() {
        return BlockPos.m_274561_(position.f_82479_, position.f_82480_, position.f_82481_);
    }

    public AABB m_20191_() {
        double half = type.width / 2;
        return new AABB(position.f_82479_ - half, position.f_82480_, position.f_82481_ - half,
            position.f_82479_ + half, position.f_82480_ + type.height, position.f_82481_ + half);
    }

    public double m_20238_(Vec3 pos) { return position.m_82557_(pos); }

    public Vec3 m_20184_() { return deltaMovement; }
    public void m_20256_(Vec3 motion) { deltaMovement = motion; }
    public void m_20334_(double x, double y, double z) { deltaMovement = new Vec3(x, y, z); }

    /** The horizontal direction the entity looks in. */
    public Direction m_6350_() {
        return new Direction[] { Direction.SOUTH, Direction.WEST, Direction.NORTH, Direction.EAST }[Mth.m_14107_(yRot / 90.0 + 0.5) & 3];
    }

    public float m_146908_() { return yRot; }
    public void m_146922_(float value) { yRot = value; }
    public float m_146909_() { return xRot; }
    public void m_146926_(float value) { xRot = value; }

    public boolean m_20068_() { return noGravity; }
    public void m_20242_(boolean value) { noGravity = value; }

    public boolean m_213877_() { return removed; }
    public boolean m_6084_() { return !removed; }

    public void m_146870_() {
        removed = true;
        invalidateCaps();
    }

    public void m_8119_() {
        f_19797_++;
    }

    public Packet<ClientGamePacketListener> m_5654_() {
        return new ClientboundAddEntityPacket(this);
    }

    /** Plain movement: each axis moves unless the box would enter a block's collision shape. */
    public void m_6478_(Vec3 motion) {
        double[] step = { motion.f_82479_, motion.f_82480_, motion.f_82481_ };
        f_19861_ = false;
        for (int axis = 0; axis < 3; axis++) {
            Vec3 offset = new Vec3(axis == 0 ? step[0] : 0, axis == 1 ? step[1] : 0, axis == 2 ? step[2] : 0);
            if (level.m_45756_(m_20191_().m_82383_(offset))) {
                if (axis == 1 && step[1] < 0) f_19861_ = true;
                step[axis] = 0;
            } else {
                position = position.m_82549_(offset);
            }
        }
        deltaMovement = new Vec3(step[0] == 0 ? 0 : deltaMovement.f_82479_, step[1] == 0 ? 0 : deltaMovement.f_82480_,
            step[2] == 0 ? 0 : deltaMovement.f_82481_);
    }
}
