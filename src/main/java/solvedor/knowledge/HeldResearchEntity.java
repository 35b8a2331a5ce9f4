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

/**
 * Item entity pinned above a knowledge book at MASTER. It keeps reporting to the book, and turns
 * into an ordinary item entity once no book stands at MASTER.
 */
public class HeldResearchEntity extends PermanentItemEntity {

    private static final EntityDataAccessor<BlockPos> MASTER = SynchedEntityData.defineId(HeldResearchEntity.class,
            EntityDataSerializers.BLOCK_POS);

    public HeldResearchEntity(EntityType<? extends ItemEntity> type, Level level) {
        super(type, level);
    }

    public HeldResearchEntity(Level level, BlockPos master, ItemStack stack) {
        this(Gadomancy.HELD_RESEARCH.get(), level);
        entityData.set(MASTER, master.immutable());
        // Centred and 0.7 above the block's base: a master at (10, 64, -3) puts it at (10.5, 64.7,
        // -2.5).
        setPos(master.getX() + 0.5, master.getY() + 0.7, master.getZ() + 0.5);
        setItem(stack);
        setPickUpDelay(60);
        setDeltaMovement(Vec3.ZERO);
    }

    @Override
    protected void defineSynchedData() {
        super.defineSynchedData();
        entityData.define(MASTER, BlockPos.ZERO);
    }

    @Override
    public void tick() {
        // Set before super.tick so this tick's parent movement ignores collisions.
        noPhysics = true;
        super.tick();
        // super.tick may have removed the entity; a dead one must not heartbeat or drop a copy.
        if (!isAlive()) return;

        setDeltaMovement(Vec3.ZERO);
        BlockPos master = entityData.get(MASTER);
        setPos(master.getX() + 0.5, master.getY() + 0.7, master.getZ() + 0.5);

        // A heartbeat every 2 ticks; the book drops the research after more than 8 ticks without
        // one.
        if (!level().isClientSide && tickCount % 2 == 0
                && level().getBlockEntity(master) instanceof KnowledgeBookEntity book) {
            book.heartbeat(this);
        }

        // The item is cleared and the entity discarded only if the dropped copy was really added,
        // so the stack is neither lost nor doubled.
        if (!level().isClientSide && tickCount % 8 == 0
                && !(level().getBlockEntity(master) instanceof KnowledgeBookEntity)) {
            ItemEntity dropped = new ItemEntity(level(), getX(), getY(), getZ(), getItem().copy());
            if (level().addFreshEntity(dropped)) {
                setItem(ItemStack.EMPTY);
                discard();
            }
        }
    }

    @Override
    public boolean hurt(DamageSource source, float amount) {
        // Two damage types are refused and return false; all others go to the parent.
        if (!source.is(DamageTypes.f_268631_) && !source.is(DamageTypes.f_268450_)) {
            return super.hurt(source, amount);
        }
        return false;
    }

    @Override
    public void addAdditionalSaveData(CompoundTag tag) {
        super.addAdditionalSaveData(tag);
        tag.putLong("GadMaster", entityData.get(MASTER).asLong());
    }

    @Override
    public void readAdditionalSaveData(CompoundTag tag) {
        super.readAdditionalSaveData(tag);
        entityData.set(MASTER, BlockPos.of(tag.getLong("GadMaster")));
    }
}
