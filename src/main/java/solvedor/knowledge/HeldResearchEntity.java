/*
 * Keeps one captured research note floating above a knowledge book. The entity is pinned 0.7
 * blocks above the book's block position and loses all motion each tick. Every second tick on the
 * server it reports to the book through heartbeat, which lets the book track and finish the note.
 * When no book block entity sits at the stored position, it spawns a plain item with its stack and
 * removes itself. The book position is synced to clients and saved with the entity.
 */
package solvedor.knowledge;

import solvedor.Gadomancy;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageTypes;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

import tc4revival.content.PermanentItemEntity;

public class HeldResearchEntity extends PermanentItemEntity {

    /**
     * Position of the book this entity serves, synced so clients place the entity at the same
     * spot; it defaults to the origin until set.
     */
    private static final EntityDataAccessor<BlockPos> MASTER = SynchedEntityData.m_135353_(HeldResearchEntity.class,
            EntityDataSerializers.f_135038_);

    public HeldResearchEntity(EntityType<? extends ItemEntity> type, Level level) {
        super(type, level);
    }

    public HeldResearchEntity(Level level, BlockPos master, ItemStack stack) {
        this(Gadomancy.HELD_RESEARCH.get(), level);
        f_19804_.m_135381_(MASTER, master.m_7949_());
        m_6034_(master.m_123341_() + 0.5, master.m_123342_() + 0.7, master.m_123343_() + 0.5);
        m_32045_(stack);
        // A sixty-tick pickup delay stops a freshly captured note from being picked straight up.
        m_32010_(60);
        m_20256_(Vec3.f_82478_);
    }

    @Override
    protected void m_8097_() {
        super.m_8097_();
        f_19804_.m_135372_(MASTER, BlockPos.f_121853_);
    }

    @Override
    public void m_8119_() {
        // Set before the parent tick runs, so that tick moves the entity without block collisions.
        f_19794_ = true;
        super.m_8119_();
        // If the parent tick removed the entity, it must not ping the book or drop its item.
        if (!m_6084_()) return;

        m_20256_(Vec3.f_82478_);
        BlockPos master = f_19804_.m_135370_(MASTER);
        m_6034_(master.m_123341_() + 0.5, master.m_123342_() + 0.7, master.m_123343_() + 0.5);

        // A heartbeat every second tick keeps the book's heartbeatAge well under its limit of 8.
        if (!m_9236_().f_46443_ && f_19797_ % 2 == 0
                && m_9236_().m_7702_(master) instanceof KnowledgeBookEntity book) {
            book.heartbeat(this);
        }

        // Checked every eighth tick. The stack is cleared and the entity removed only when the
        // dropped copy was actually added to the level, so a rejected spawn keeps the note here.
        if (!m_9236_().f_46443_ && f_19797_ % 8 == 0
                && !(m_9236_().m_7702_(master) instanceof KnowledgeBookEntity)) {
            ItemEntity dropped = new ItemEntity(m_9236_(), m_20185_(), m_20186_(), m_20189_(), m_32055_().m_41777_());
            if (m_9236_().m_7967_(dropped)) {
                m_32045_(ItemStack.f_41583_);
                m_146870_();
            }
        }
    }

    @Override
    public boolean m_6469_(DamageSource source, float amount) {
        // Two damage types are ignored and report no damage; any other source goes to the parent
        // handler.
        if (!source.m_276093_(DamageTypes.f_268631_) && !source.m_276093_(DamageTypes.f_268450_)) {
            return super.m_6469_(source, amount);
        }
        return false;
    }

    @Override
    public void m_7380_(CompoundTag tag) {
        super.m_7380_(tag);
        // The book position is stored as a packed long and unpacked again on load.
        tag.m_128356_("GadMaster", f_19804_.m_135370_(MASTER).m_121878_());
    }

    @Override
    public void m_7378_(CompoundTag tag) {
        super.m_7378_(tag);
        f_19804_.m_135381_(MASTER, BlockPos.m_122022_(tag.m_128454_("GadMaster")));
    }
}
