/*
 * Runs the staged collapse of an extended node while its owner calls tick() each server tick until
 * finished() reports true. Every tick it may hurt nearby living things and play bursts. Phase 0
 * throws random bolts for about 200 ticks and then explodes. Phase 1 marks blocks in a radius that
 * grows over time, removes them on the following tick, and explodes at set points. After 400 ticks
 * it halves or strips the node's aspects and ends with a tainting explosion. The pending list
 * carries the marked blocks from one tick to the next.
 */
package solvedor.node;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.IntegerProperty;
import net.minecraft.world.phys.AABB;

import tc4revival.config.TCConfig;
import tc4revival.content.AuraNodeBlock;
import tc4revival.content.TCArcane;
import tc4revival.content.TCBiomes;
import tc4revival.content.TCSounds;
import tc4revival.content.WorldBiomeChanges;

public class GrowingVortexExplosion {
    public final ExtendedNodeEntity node;
    /**
     * phase is 0 while charging, 1 while absorbing and 2 once done; ticks restarts at 0 when phase
     * 0 gives way to phase 1.
     */
    public int phase, ticks;
    /**
     * Positions picked for absorption during one phase 1 tick, which are removed and cleared at
     * the start of the next one.
     */
    public final List<BlockPos> pending = new ArrayList<>();

    public GrowingVortexExplosion(ExtendedNodeEntity node) {
        this.node = node;
    }

    /**
     * Becomes true only after the final tainting explosion sets phase to 2.
     */
    public boolean finished() {
        return phase > 1;
    }

    public void tick() {
        // On the client, or once the node entity is removed, nothing runs, not even the tick
        // count.
        if (!(node.m_58904_() instanceof ServerLevel level) || node.m_58901_()) return;
        BlockPos pos = node.m_58899_();
        // The node's one-block box grown by 6 on every side spans 13 blocks on each axis.
        List<LivingEntity> list = level.m_45976_(LivingEntity.class, new AABB(pos).m_82400_(6));
        for (LivingEntity living : list) {
            if (!living.m_6084_() || living.m_20147_()
                    || (living instanceof Player player && player.m_150110_().f_35937_)) continue;
            // Each eligible entity has a 1 in 16 chance per tick of taking 4 damage, with a bolt
            // drawn to the top of its bounding box.
            if (level.f_46441_.m_188503_(16) == 0) {
                living.m_6469_(level.m_269111_().m_269425_(), 4f);
                NodeVisualNetwork.bolt(level, pos.m_252807_(), living.m_20182_().m_82520_(0, living.m_20206_(), 0), 0);
            }
        }

        // Bursts come more often in phase 1 (1 in 4) than in phase 0 (1 in 8).
        if (phase < 2 && level.f_46441_.m_188503_(phase == 0 ? 8 : 4) == 0) {
            NodeVisualNetwork.burst(level, pos);
            level.m_5594_(null, pos, TCSounds.ICE.get(), SoundSource.BLOCKS, 0.8f, 1);
        }

        ticks++;
        if (phase == 0) {
            randomBolt(level, pos);
            // ticks is incremented before this check, so the switch happens on the 201st tick, and
            // ticks starts again at 0 for phase 1.
            if (ticks > 200) {
                ticks = 0;
                phase = 1;
                explode(level, pos, false, 1);
            }
        } else if (phase == 1) {
            // blocks marked on the previous tick are consumed now
            for (BlockPos removed : pending) {
                if (level.m_46805_(removed)) level.m_7471_(removed, false);
                randomBolt(level, pos);
            }
            pending.clear();

            // Adds 0 to 3 extra bolts each tick.
            for (int i = level.f_46441_.m_188503_(4); i > 0; i--)
                randomBolt(level, pos);

            // absorption radius grows the longer the vortex runs
            int rx = ticks > 300 ? 9 : ticks > 200 ? 7 : ticks > 100 ? 6 : ticks > 75 ? 5 : ticks > 50 ? 4 : 3;
            for (int i = 0; i < 10; i++) {
                // Each axis offset is nextInt(rx) minus nextInt(rx), which leans toward 0; with rx
                // 3 it falls in -2..2, and with rx 9 in -8..8.
                BlockPos vpos = pos.m_7918_(level.f_46441_.m_188503_(rx) - level.f_46441_.m_188503_(rx),
                        level.f_46441_.m_188503_(rx) - level.f_46441_.m_188503_(rx),
                        level.f_46441_.m_188503_(rx) - level.f_46441_.m_188503_(rx));
                if (!level.m_46805_(vpos)) continue;
                var state = level.m_8055_(vpos);
                var hardness = state.m_60800_(level, vpos);
                // Only blocks with hardness above 0 and at most 50 are taken. Aura node blocks are
                // excluded so the vortex never consumes a node.
                if (!state.m_60795_() && hardness > 0 && hardness <= 50 && !(state.m_60734_() instanceof AuraNodeBlock)) {
                    // Removal waits until the next tick, so the absorb effect is shown before the
                    // block disappears.
                    pending.add(vpos);
                    NodeVisualNetwork.absorb(level, vpos, pos.m_252807_(), 7);
                }
            }

            // These two explosions fall on the same ticks where the radius steps up to 7 and then
            // 9.
            if (ticks == 200 || ticks == 300) explode(level, pos, false, 1);

            if (ticks > 400) {
                phase = 2;
                var base = node.permanentBase();
                var charge = node.portableCharge();
                // Each base aspect has a 1 in 4 chance of being dropped from both base and charge;
                // otherwise it is reduced by half its amount using integer division (7 is reduced
                // by 3).
                for (var aspect : base.aspects()) {
                    if (level.f_46441_.m_188503_(4) == 0) {
                        base.remove(aspect);
                        charge.remove(aspect);
                    } else
                        base.reduce(aspect, base.amount(aspect) / 2);
                }
                for (var aspect : charge.aspects())
                    charge.reduce(aspect, charge.amount(aspect) / 2);
                // Stores the reduced base as the node's permanent data. The charge is then added
                // back one aspect at a time, each capped at the new base amount, so a base of 5
                // and a charge of 8 adds 5.
                node.configure(base, node.permanentType(), node.permanentModifier(), node.nodeId(), true);
                for (var aspect : charge.aspects())
                    node.addCharge(aspect, Math.min(base.amount(aspect), charge.amount(aspect)));
                // With taintChance 3, each of the explosion's positions has a 1 in 3 chance of
                // turning its column into tainted land.
                explode(level, pos, true, 3);
            }
        }
    }

    public static void randomBolt(ServerLevel level, BlockPos pos) {
        var random = level.f_46441_;
        // On each axis the end point is an integer offset in -2..2 plus a random fraction in (-1,
        // 1), so it lands within 3 blocks of the center.
        var end = pos.m_252807_().m_82520_(random.m_188503_(3) - random.m_188503_(3) + (random.m_188499_() ? 1 : -1) * random.m_188501_(),
                random.m_188503_(3) - random.m_188503_(3) + (random.m_188499_() ? 1 : -1) * random.m_188501_(),
                random.m_188503_(3) - random.m_188503_(3) + (random.m_188499_() ? 1 : -1) * random.m_188501_());
        NodeVisualNetwork.bolt(level, pos.m_252807_(), end, 0);
    }

    public static void explode(ServerLevel level, BlockPos center, boolean taint, int taintChance) {
        // Explosion of power 3 with ExplosionInteraction.NONE, so the blast itself breaks no
        // blocks; the flux blocks placed below are what changes the terrain.
        level.m_255391_(null, center.m_123341_() + 0.5, center.m_123342_() + 0.5, center.m_123343_() + 0.5, 3, false, Level.ExplosionInteraction.NONE);
        for (int i = 0; i < 80; i++) {
            // Each of the 80 tries picks an offset of -9..9 on each axis; unloaded positions are
            // skipped.
            BlockPos pos = center.m_7918_(level.f_46441_.m_188503_(10) - level.f_46441_.m_188503_(10),
                    level.f_46441_.m_188503_(10) - level.f_46441_.m_188503_(10),
                    level.f_46441_.m_188503_(10) - level.f_46441_.m_188503_(10));
            if (!level.m_46805_(pos)) continue;
            if (level.m_46859_(pos)) {
                // flux goo below the center, flux gas above, filled to level 8 where supported
                BlockState state = (pos.m_123342_() < center.m_123342_() ? TCArcane.FLUX_GOO.get() : TCArcane.FLUX_GAS.get()).m_49966_();
                for (var property : state.m_61147_()) {
                    // The level property is set to 8 only when the block has an integer property
                    // named "level" whose range includes 8; otherwise the default state is placed.
                    if (property.m_61708_().equals("level") && property instanceof IntegerProperty ip && ip.m_6908_().contains(8))
                        state = state.m_61124_(ip, 8);
                }
                level.m_46597_(pos, state);
            }
            // taintChance is raised to at least 1 because nextInt needs a positive bound, and a
            // value of 1 taints every try. Taint is not limited to empty positions.
            if (taint && TCConfig.SERVER.generates(TCConfig.WorldFeature.TAINT)
                    && level.f_46441_.m_188503_(Math.max(1, taintChance)) == 0)
                WorldBiomeChanges.changeColumn(level, pos, TCBiomes.TAINTED_LAND);
        }
    }
}
