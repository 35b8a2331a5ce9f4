/*
 * A permanent item entity pinned just below a pylon section. The pylon position is kept in synced
 * entity data, so clients hold the same spot, and it is saved as a packed long. Each server tick
 * it reports to that pylon every 2 ticks while the pylon is a formed section 2. Otherwise, every 8
 * ticks it spawns a plain copy of its stack and discards itself.
 */
package solvedor.aura;

import solvedor.Gadomancy;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

import tc4revival.content.PermanentItemEntity;

/**
 * A crystal held just below the third section of an aura pylon. The
 * pylon stays active while it reports in; without its pylon the crystal
 * drops back as a normal item.
 */
public class HeldEssenceEntity extends PermanentItemEntity {
    /**
     * Synced to clients so both sides pin the entity to the same block.
     */
    protected static final EntityDataAccessor<BlockPos> MASTER = SynchedEntityData.m_135353_(
        HeldEssenceEntity.class, EntityDataSerializers.f_135038_);

    public HeldEssenceEntity(EntityType<? extends ItemEntity> type, Level level) {
        super(type, level);
    }

    /**
     * Placement matches AuraPylonEntity.crystalPosition, so attract() and this entity agree on
     * where the crystal sits.
     */
    public HeldEssenceEntity(Level level, BlockPos master, ItemStack stack) {
        this(Gadomancy.HELD_ESSENCE.get(), level);
        f_19804_.m_135381_(MASTER, master.m_7949_());
        m_6034_(master.m_123341_() + 0.5, master.m_123342_() - 0.2, master.m_123343_() + 0.5);
        m_32045_(stack);
        m_32010_(60);
        m_20256_(Vec3.f_82478_);
    }

    @Override
    protected void m_8097_() {
        super.m_8097_();
        // Holds the origin position until the constructor or loading sets the real pylon.
        f_19804_.m_135372_(MASTER, BlockPos.f_121853_);
    }

    @Override
    public void m_8119_() {
        // The flag is set before the parent tick on every tick, because the releasing pylon code
        // clears it on ordinary items.
        f_19794_ = true;
        super.m_8119_();
        // Stops if the parent tick removed the entity.
        if (!m_6084_()) return;
        //Held in place under the pylon
        m_20256_(Vec3.f_82478_);
        BlockPos master = f_19804_.m_135370_(MASTER);
        m_6034_(master.m_123341_() + 0.5, master.m_123342_() - 0.2, master.m_123343_() + 0.5);
        if (m_9236_().f_46443_) return;
        if (m_9236_().m_7702_(master) instanceof AuraPylonEntity pylon
            && pylon.formed && pylon.index == 2) {
            //Its presence is essential for the pillar's activation
            if (f_19797_ % 2 == 0) pylon.heartbeat(this);
        } else if (f_19797_ % 8 == 0) {
            //Otherwise drop the crystal as a normal item.
            ItemEntity released = new ItemEntity(m_9236_(), m_20185_(), m_20186_(), m_20189_(),
                m_32055_().m_41777_());
            // Clears and discards only after the copy was added. If the spawn fails, the crystal
            // stays held and the release is retried 8 ticks later.
            if (m_9236_().m_7967_(released)) {
                m_32045_(ItemStack.f_41583_);
                m_146870_();
            }
        }
    }

    @Override
    public void m_7380_(CompoundTag tag) {
        super.m_7380_(tag);
        // Stored as a packed long and read back with the matching unpacking call.
        tag.m_128356_("Pylon", f_19804_.m_135370_(MASTER).m_121878_());
    }

    @Override
    public void m_7378_(CompoundTag tag) {
        super.m_7378_(tag);
        f_19804_.m_135381_(MASTER, BlockPos.m_122022_(tag.m_128454_("Pylon")));
    }
}
