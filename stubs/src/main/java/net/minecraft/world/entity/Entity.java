// Stand-in for Minecraft's Entity: id, position, box, motion, rotation, ticking, removal, names, drops and saving.
package net.minecraft.world.entity;

import java.util.HashSet;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicInteger;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.network.protocol.game.ClientboundAddEntityPacket;
import net.minecraft.util.Mth;
import net.minecraft.util.RandomSource;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.Tag;
import net.minecraft.nbt.ValueTag;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.network.chat.Component;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.damagesource.DamageSources;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.capabilities.CapabilityProvider;
import net.minecraftforge.registries.ForgeRegistries;

public abstract class Entity extends CapabilityProvider {
    private static final AtomicInteger IDS = new AtomicInteger();
    private final EntityType<?> type;
    private int id = IDS.incrementAndGet();
    private UUID uuid = UUID.randomUUID();
    private Level level;
    private Vec3 position = Vec3.f_82478_;
    private Vec3 deltaMovement = Vec3.f_82478_;
    private float yRot, xRot;
    private boolean noGravity, shiftKeyDown;
    private int remainingFireTicks;
    private RemovalReason removalReason;
    private int portalCooldown;
    private final Set<String> tags = new HashSet<>();
    /** Set when the motion changed and the client must hear of it. */
    public boolean f_19812_;
    /** Set when a hit changed the motion and the client must hear of it. */
    public boolean f_19864_;
    private Component customName;
    private CompoundTag persistentData;
    protected boolean f_19861_;
    public boolean f_19794_;
    public int f_19797_;
    protected final SynchedEntityData f_19804_ = new SynchedEntityData();
    protected final RandomSource f_19796_ = RandomSource.m_216327_();

    public RandomSource m_217043_() {
        return f_19796_;
    }

    /** An entity event (see Level.m_7605_) heard on a client; a plain entity has none of its own. */
    public void m_7822_(byte event) {
    }

    public SynchedEntityData m_20088_() {
        return f_19804_;
    }

    public Entity(EntityType<?> type, Level level) {
        this.type = type;
        this.level = level;
        m_8097_();
    }

    protected void m_8097_() {
    }

    public EntityType<?> m_6095_() { return type; }
    public Level m_9236_() { return level; }
    public int m_19879_() { return id; }
    public void m_20234_(int value) { id = value; }
    public UUID m_20148_() { return uuid; }
    public void m_20084_(UUID uuid) { this.uuid = uuid; }

    public void m_6034_(double x, double y, double z) {
        position = new Vec3(x, y, z);
    }

    /** Moves to the point (as m_6034_; the stand-in keeps no previous position). */
    public void m_6027_(double x, double y, double z) {
        m_6034_(x, y, z);
    }

    public void m_146884_(Vec3 pos) {
        position = pos;
    }

    public Vec3 m_20182_() { return position; }

    /** The unit vector the entity looks along, from its yaw and pitch. */
    public Vec3 m_20154_() {
        double yaw = Math.toRadians(yRot), pitch = Math.toRadians(xRot);
        return new Vec3(-Math.sin(yaw) * Math.cos(pitch), -Math.sin(pitch), Math.cos(yaw) * Math.cos(pitch));
    }

    public double m_20185_() { return position.f_82479_; }
    public double m_20186_() { return position.f_82480_; }
    public double m_20189_() { return position.f_82481_; }

    public double m_20275_(double x, double y, double z) {
        return position.m_82557_(new Vec3(x, y, z));
    }

    public BlockPos m_20183_() {
        return BlockPos.m_274561_(position.f_82479_, position.f_82480_, position.f_82481_);
    }

    /**
     * Built from the type's fixed size on every call; Minecraft keeps a stored box sized by pose
     * and scale, so babies and crouching entities are not smaller here.
     */
    public AABB m_20191_() {
        double half = type.width / 2;
        return new AABB(position.f_82479_ - half, position.f_82480_, position.f_82481_ - half,
            position.f_82479_ + half, position.f_82480_ + type.height, position.f_82481_ + half);
    }

    public double m_20238_(Vec3 to) { return position.m_82557_(to); }

    public void m_20219_(Vec3 pos) {
        m_6034_(pos.f_82479_, pos.f_82480_, pos.f_82481_);
    }

    public void m_7678_(double x, double y, double z, float yRot, float xRot) {
        m_6034_(x, y, z);
        this.yRot = yRot;
        this.xRot = xRot;
    }

    public float m_20270_(Entity other) {
        return (float) Math.sqrt(m_20280_(other));
    }

    public double m_20280_(Entity other) {
        return position.m_82557_(other.position);
    }

    public boolean m_20096_() { return f_19861_; }
    public void m_6853_(boolean onGround) { f_19861_ = onGround; }
    public boolean m_6144_() { return shiftKeyDown; }
    public void m_20260_(boolean down) { shiftKeyDown = down; }

    public float m_20205_() { return type.width; }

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

    /** Sets it burning for at least the seconds given; the stand-in's fire does no harm. */
    public void m_20254_(int seconds) { remainingFireTicks = Math.max(remainingFireTicks, seconds * 20); }
    public boolean m_6060_() { return remainingFireTicks > 0; }
    /**
     * Always false, where Minecraft asks the entity type.
     */
    public boolean m_5825_() { return false; }

    public boolean m_213877_() { return removalReason != null; }
    public boolean m_6084_() { return removalReason == null; }
    public RemovalReason m_146911_() { return removalReason; }

    public void m_146870_() {
        m_142687_(RemovalReason.DISCARDED);
    }

    public void m_142687_(RemovalReason reason) {
        // Minecraft keeps the first reason given and notifies the level; here a later call
        // overwrites it.
        removalReason = reason;
        invalidateCaps();
    }

    /** Moves the entity into another level (as a dimension change does). */
    public void setLevel(Level level) {
        this.level = level;
    }

    public boolean m_20147_() { return false; }
    public float m_20206_() { return type.height; }
    public Set<String> m_19880_() { return tags; }
    public boolean m_20159_() { return false; }
    public boolean m_20160_() { return false; }
    public boolean m_20092_() { return portalCooldown > 0; }
    public void m_287199_(int ticks) { portalCooldown = ticks; }

    /** Why an entity left its level; m_146965_: it is gone for good. */
    public enum RemovalReason {
        DISCARDED(true);

        private final boolean destroy;

        RemovalReason(boolean destroy) {
            this.destroy = destroy;
        }

        public boolean m_146965_() {
            return destroy;
        }
    }

    /**
     * In Minecraft the level counts f_19797_ before calling tick, and the base tick also burns,
     * checks fluids and handles portals; here tick only counts down.
     */
    public void m_8119_() {
        f_19797_++;
        if (remainingFireTicks > 0) remainingFireTicks--;
        if (portalCooldown > 0) portalCooldown--;
    }

    /** A player touched the entity; a plain entity does nothing. */
    public void m_6123_(Player player) {
    }

    public Packet<ClientGamePacketListener> m_5654_() {
        return new ClientboundAddEntityPacket(this);
    }

    /**
     * Minecraft's base version also sets f_19864_ unless the entity is invulnerable; this stub
     * only returns false.
     */
    public boolean m_6469_(DamageSource source, float amount) {
        return false;
    }

    /** A player uses the entity with the hand (before the held item is used on it); a plain entity does nothing. */
    public net.minecraft.world.InteractionResult m_6096_(net.minecraft.world.entity.player.Player player, net.minecraft.world.InteractionHand hand) {
        return net.minecraft.world.InteractionResult.PASS;
    }

    public DamageSources m_269291_() {
        return level.m_269111_();
    }

    /** Sounds are not rebuilt: nothing is played. */
    public void m_5496_(SoundEvent sound, float volume, float pitch) {
    }

    /** Drops the stack as an item entity at the entity's feet, raised by offset; none on the client or for an empty stack. */
    public ItemEntity m_5552_(ItemStack stack, float offset) {
        if (stack.m_41619_() || level.f_46443_) return null;
        ItemEntity item = new ItemEntity(level, m_20185_(), m_20186_() + offset, m_20189_(), stack);
        item.m_32010_(10);
        level.m_7967_(item);
        return item;
    }

    public boolean m_8077_() { return customName != null; }
    public Component m_7770_() { return customName; }
    public void m_6593_(Component name) { customName = name; }

    public Component m_7755_() {
        return Component.m_237115_("entity." + String.valueOf(ForgeRegistries.ENTITY_TYPES.getKey(type)).replace(':', '.'));
    }

    public Component m_5446_() {
        return m_8077_() ? customName : m_7755_();
    }

    /** Forge's persistent data, saved under ForgeData. */
    public CompoundTag getPersistentData() {
        if (persistentData == null) persistentData = new CompoundTag();
        return persistentData;
    }

    public CompoundTag m_20240_(CompoundTag tag) {
        tag.m_128365_("Pos", list(Tag.TAG_DOUBLE, position.f_82479_, position.f_82480_, position.f_82481_));
        tag.m_128365_("Motion", list(Tag.TAG_DOUBLE, deltaMovement.f_82479_, deltaMovement.f_82480_, deltaMovement.f_82481_));
        tag.m_128365_("Rotation", list(Tag.TAG_FLOAT, yRot, xRot));
        tag.m_128362_("UUID", uuid);
        // Minecraft stores the name as JSON text; here the plain string is stored, so styling is
        // lost.
        if (customName != null) tag.m_128359_("CustomName", customName.getString());
        if (persistentData != null) tag.m_128365_("ForgeData", persistentData.m_6426_());
        // Minecraft also saves fire, air, fall distance, tags, gravity, portal cooldown and
        // capabilities; none of these are written here.
        m_7380_(tag);
        return tag;
    }

    public void m_20258_(CompoundTag tag) {
        // Minecraft zeroes any motion axis above 10 and rejects non-finite positions; this stub
        // takes the numbers as read.
        double[] pos = numbers(tag.m_128437_("Pos", Tag.TAG_DOUBLE)), motion = numbers(tag.m_128437_("Motion", Tag.TAG_DOUBLE));
        double[] rotation = numbers(tag.m_128437_("Rotation", Tag.TAG_FLOAT));
        m_7678_(pos[0], pos[1], pos[2], (float) rotation[0], (float) rotation[1]);
        m_20334_(motion[0], motion[1], motion[2]);
        if (tag.m_128403_("UUID")) uuid = tag.m_128342_("UUID");
        customName = tag.m_128441_("CustomName") ? Component.m_237113_(tag.m_128461_("CustomName")) : null;
        persistentData = tag.m_128441_("ForgeData") ? tag.m_128469_("ForgeData").m_6426_() : null;
        m_7378_(tag);
    }

    protected void m_7380_(CompoundTag tag) {
    }

    protected void m_7378_(CompoundTag tag) {
    }

    private static ListTag list(byte type, double... values) {
        ListTag list = new ListTag();
        for (double value : values) list.add(new ValueTag(type, type == Tag.TAG_FLOAT ? (Object) (float) value : value));
        return list;
    }

    private static double[] numbers(ListTag list) {
        double[] values = new double[3];
        for (int i = 0; i < list.size() && i < 3; i++) values[i] = ((Number) ((ValueTag) list.get(i)).value()).doubleValue();
        return values;
    }

    /** Plain movement: each axis moves unless the box would enter a block's collision shape. */
    public void m_6478_(Vec3 motion) {
        if (f_19794_) {
            position = position.m_82549_(motion);
            return;
        }
        double[] step = { motion.f_82479_, motion.f_82480_, motion.f_82481_ };
        f_19861_ = false;
        // Minecraft resolves y first, then the larger of x and z, clips each move to the obstacle
        // and steps up low ledges; here x, y and z go in turn and a blocked axis is dropped whole.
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
