/*
 * An item entity that, once activated from a dropped blank core, samples the 9x9x9 cube around
 * itself in a seeded, shuffled order. It converts each non-air block's aspects to primals and adds
 * them to its composition. Server ticks advance elapsed, consume positions up to consumedAt and
 * push elapsed, activation and the six amounts to clients in one synced compound tag. Client ticks
 * only drive effects. After elapsed passes 500, finish spawns the resulting core item, broadcasts
 * event 61 or 62, and removes the entity. On load the scan order is rebuilt from the saved
 * activation seed, so the saved cursor resumes in the same sequence.
 */
package solvedor.aura;

import solvedor.Gadomancy;
import solvedor.client.AuraCoreEffects;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Random;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.network.NetworkHooks;

import tc4revival.aspect.Aspect;
import tc4revival.aspect.AspectAmounts;
import tc4revival.aspect.AspectCatalog;
import tc4revival.aspect.TCAspects;
import tc4revival.aspect.item.BlockScanTargets;
import tc4revival.aspect.item.ItemStackAspects;

import thaumcraft.api.aspects.AspectSelection;

public class AuraCoreEntity extends ItemEntity {
    /**
     * A single synced compound carries everything the client reads. It is replaced whole in
     * synchronize.
     */
    private static final EntityDataAccessor<CompoundTag> AURA =
            SynchedEntityData.m_135353_(AuraCoreEntity.class, EntityDataSerializers.f_135042_);

    public AuraComposition composition = new AuraComposition();
    private BlockPos activation = BlockPos.f_121853_;
    private List<BlockPos> scanOrder;
    /**
     * elapsed counts server ticks; cursor indexes scanOrder; scannedBlocks counts only positions
     * whose block yielded aspects, and choose compares it with REQUIRED_BLOCKS.
     */
    private int elapsed, scannedBlocks, cursor;

    public AuraCoreEntity(EntityType<? extends AuraCoreEntity> type, Level level) {
        super(type, level);
        m_149678_();
    }

    public int elapsed() {
        return f_19804_.m_135370_(AURA).m_128451_("elapsed");
    }

    public BlockPos activation() {
        return BlockPos.m_122022_(f_19804_.m_135370_(AURA).m_128454_("activation"));
    }

    /**
     * Rebuilds a composition from the synced tag, so client code derives seats the same way the
     * server would.
     */
    public List<String> orbitals() {
        CompoundTag tag = f_19804_.m_135370_(AURA);
        AuraComposition result = new AuraComposition();
        for (String a : AuraComposition.PRIMALS) {
            result.add(a, tag.m_128451_(a));
        }
        return result.orbitals();
    }

    public void activate(ItemEntity dropped, BlockPos crystal, List<String> primals) {
        m_146884_(dropped.m_20182_());
        m_20256_(dropped.m_20184_());
        m_32045_(dropped.m_32055_().m_41777_());
        activation = crystal.m_7949_();
        // A single-aspect cluster seeds 60 of that aspect, and a balanced one seeds 10 of each of
        // six, so both start at 60 in total.
        primals.forEach(a -> composition.add(a, primals.size() == 1 ? 60 : 10));
        // Must come after activation is set, because activation seeds the shuffle.
        initializeOrder();
        synchronize();
    }

    private void initializeOrder() {
        // Offsets run -4..4 on each axis, giving 9*9*9 = 729 positions, matching the 729 cap in
        // consumedAt.
        scanOrder = new ArrayList<>(729);
        for (int x = -4; x <= 4; x++) {
            for (int y = -4; y <= 4; y++) {
                for (int z = -4; z <= 4; z++) {
                    scanOrder.add(new BlockPos(x, y, z));
                }
            }
        }
        // Seeded from the packed activation position, so the same position always gives the same
        // order and a reload can resume at cursor.
        Collections.shuffle(scanOrder, new Random(activation.m_121878_()));
    }

    @Override
    protected void m_8097_() {
        super.m_8097_();
        f_19804_.m_135372_(AURA, new CompoundTag());
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        if (!m_6084_()) {
            return;
        }
        // This branch feeds AuraCoreEffects; all counting and sampling below is for the other
        // side.
        if (m_9236_().f_46443_) {
            AuraCoreEffects.tick(this);
            return;
        }
        elapsed++;
        // Covers an entity that was neither activated nor loaded; the order is then built from the
        // default activation.
        if (scanOrder == null) {
            initializeOrder();
        }
        int desired = AuraComposition.consumedAt(elapsed);
        // Catches up to this tick's target; at elapsed 51 the target is 1, so one position is
        // sampled. Both bounds keep cursor inside the 729 entries.
        while (cursor < desired && cursor < scanOrder.size()) {
            sample(scanOrder.get(cursor++));
        }
        synchronize();
        // Fires at elapsed 501, after consumedAt has reached 729 at 500, so every position has
        // been sampled by then.
        if (elapsed > 500) {
            finish();
        }
    }

    private void sample(BlockPos offset) {
        // Offsets are added to the entity's own coordinates, not to activation.
        BlockPos pos = BlockPos.m_274561_(m_20185_() + offset.m_123341_(), m_20186_() + offset.m_123342_(),
                m_20189_() + offset.m_123343_());
        if (!m_9236_().m_46805_(pos)) {
            return;
        }
        BlockState state = m_9236_().m_8055_(pos);
        if (state.m_60795_()) {
            return;
        }
        // A block scan target takes precedence; otherwise the block's item form is resolved, with
        // an empty set as the fallback.
        AspectAmounts aspects = BlockScanTargets.target(state).map(BlockScanTargets::aspects)
                .orElseGet(() -> ItemStackAspects.resolve(new ItemStack(state.m_60734_())).orElseGet(AspectAmounts::new));
        if (aspects.isEmpty()) {
            return;
        }
        scannedBlocks++;
        for (Map.Entry<Aspect, Integer> entry : aspects.view().entrySet()) {
            reduce(entry.getKey(), entry.getValue());
        }
    }

    private void reduce(Aspect aspect, int amount) {
        // Each aspect is reduced to primals with SUM. Only primals included in the
        // node_manipulation selection reach the composition.
        AspectAmounts values = TCAspects.catalog().toPrimals(new AspectAmounts().add(aspect, amount),
                AspectCatalog.Reduction.SUM);
        values.view().forEach((a, n) -> {
            if (AspectSelection.includes("thaumcraft:node_manipulation", a)) {
                composition.add(a.tag(), n);
            }
        });
    }

    private void synchronize() {
        CompoundTag tag = new CompoundTag();
        tag.m_128405_("elapsed", elapsed);
        tag.m_128356_("activation", activation.m_121878_());
        for (String a : AuraComposition.PRIMALS) {
            tag.m_128405_(a, composition.amount(a));
        }
        f_19804_.m_135381_(AURA, tag);
    }

    public void finish() {
        if (m_9236_().f_46443_) {
            return;
        }
        // An unscanned or sparse area, under 109 counted blocks, or no positive amounts, yields
        // "blank".
        String type = composition.choose(scannedBlocks, f_19796_::m_188503_);
        ItemEntity result = new ItemEntity(m_9236_(), m_20185_(), m_20186_(), m_20189_(),
                new ItemStack(Gadomancy.AURA_CORES.get(type).get()));
        result.m_20334_(0.0, 0.0, 0.0);
        m_9236_().m_7967_(result);
        // 61 marks a blank result and 62 any other; m_7822_ turns these into the finishing effect.
        m_9236_().m_7605_(this, (byte) (type.equals("blank") ? 61 : 62));
        m_146870_();
    }

    @Override
    public void m_7822_(byte event) {
        if (event == 61 || event == 62) {
            AuraCoreEffects.finish(this, event == 62);
        } else {
            super.m_7822_(event);
        }
    }

    @Override
    public void m_7380_(CompoundTag tag) {
        super.m_7380_(tag);
        // The save keys differ from the synced tag keys.
        tag.m_128405_("GatherElapsed", elapsed);
        tag.m_128405_("GatherCursor", cursor);
        tag.m_128405_("GatherBlocks", scannedBlocks);
        tag.m_128356_("Activation", activation.m_121878_());
        CompoundTag weights = new CompoundTag();
        for (String a : AuraComposition.PRIMALS) {
            weights.m_128405_(a, composition.amount(a));
        }
        tag.m_128365_("AuraWeights", weights);
    }

    @Override
    public void m_7378_(CompoundTag tag) {
        super.m_7378_(tag);
        elapsed = Math.max(0, tag.m_128451_("GatherElapsed"));
        // Clamped so a stored cursor can never index past the 729 offsets.
        cursor = Math.max(0, Math.min(729, tag.m_128451_("GatherCursor")));
        scannedBlocks = Math.max(0, tag.m_128451_("GatherBlocks"));
        activation = BlockPos.m_122022_(tag.m_128454_("Activation"));
        composition = new AuraComposition();
        for (String a : AuraComposition.PRIMALS) {
            // Loading through add drops zero or negative stored weights.
            composition.add(a, tag.m_128469_("AuraWeights").m_128451_(a));
        }
        // The order is not saved; it is regenerated from the loaded activation seed.
        initializeOrder();
        // Brings the synced tag in line with the loaded state.
        synchronize();
    }

    @Override
    public Packet<ClientGamePacketListener> m_5654_() {
        return NetworkHooks.getEntitySpawningPacket(this);
    }
}
