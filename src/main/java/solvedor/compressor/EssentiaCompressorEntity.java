/*
 * Runs one block of a three-high essentia compressor whose blocks share a structure UUID and hold
 * an index of 0 to 2, counted up from the base. The base block, index 0, is the master and holds
 * the contents, stage and pedestal. On the server every formed block checks the structure each
 * tick, and the master alone drains nearby essentia, consumes darkness elements from a pedestal to
 * raise its stage, and pulls entities in. Pipes and containers reach the master's contents only
 * through the index 1 block. A failed check clears, explodes and removes every member carrying the
 * UUID.
 */
package solvedor.compressor;

import solvedor.Gadomancy;

import java.util.ArrayList;
import java.util.IdentityHashMap;
import java.util.LinkedHashSet;
import java.util.UUID;
import java.util.function.Consumer;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientboundBlockEntityDataPacket;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.IntegerProperty;
import net.minecraft.world.phys.AABB;
import net.minecraftforge.registries.ForgeRegistries;

import tc4revival.aspect.Aspect;
import tc4revival.aspect.AspectAmounts;
import tc4revival.aspect.AspectNbt;
import tc4revival.aspect.TCAspects;
import tc4revival.config.TCConfig;
import tc4revival.content.EssentiaSource;
import tc4revival.content.EssentiaSources;
import tc4revival.content.RevealedAspectContainer;
import tc4revival.content.TCBiomes;
import tc4revival.content.WorldBiomeChanges;
import tc4revival.network.EssentiaSourcePacket;

import thaumcraft.api.aspects.AspectList;
import thaumcraft.api.aspects.IAspectContainer;
import thaumcraft.api.aspects.IEssentiaTransport;

public class EssentiaCompressorEntity extends BlockEntity implements IAspectContainer, IEssentiaTransport {
    public UUID structure;
    /**
     * index is the height above the base, or -1 when unformed; stage runs 0 to 8; ticks counts
     * every tick, formed or not; consumeTick counts master ticks spent on the current pedestal.
     */
    public int index = -1, stage, ticks, consumeTick;
    /**
     * Sent to clients through the update tag as VisualPedestal but not written by the save method,
     * so a reload from disk drops it.
     */
    public BlockPos pedestal;
    /**
     * Whether the last drain moved essentia, which keeps the drain on its fast ten-tick rate.
     */
    public boolean prevFound;
    public AspectAmounts contents = new AspectAmounts();
    /**
     * A no-op by default; it runs on the client each tick for the master only, so a client can
     * swap in its own effects.
     */
    public static Consumer<EssentiaCompressorEntity> CLIENT_EFFECTS = tile -> {
    };

    public EssentiaCompressorEntity(BlockPos pos, BlockState state) {
        super(Gadomancy.COMPRESSOR_BE.get(), pos, state);
    }

    public boolean formed() {
        return structure != null;
    }

    /**
     * Looks index blocks down for a block with index 0 and the same UUID; for example, index 2 at
     * y 66 checks y 64.
     */
    public EssentiaCompressorEntity master() {
        return !formed() || f_58857_ == null ? null :
                index == 0 ? this : f_58857_.m_7702_(f_58858_.m_6625_(index)) instanceof EssentiaCompressorEntity tile && tile.index == 0 && structure.equals(tile.structure) ? tile : null;
    }

    /**
     * Also needs the two blocks above the master to carry indices 1 and 2 and this block's UUID.
     */
    public boolean valid() {
        var master = master();
        if (master == null)
            return false;
        for (var i = 1; i < 3; i++) {
            if (!(f_58857_.m_7702_(master.f_58858_.m_6630_(i)) instanceof EssentiaCompressorEntity tile) || tile.index != i || !structure.equals(tile.structure))
                return false;
        }
        return true;
    }

    public static void tick(Level level, BlockPos pos, BlockState state, EssentiaCompressorEntity tile) {
        tile.ticks++;
        if (!tile.formed())
            return;
        // The client never validates or drains; it only plays effects and mirrors the entity pull
        // on the master.
        if (level.f_46443_) {
            if (tile.index == 0) {
                CLIENT_EFFECTS.accept(tile);
                tile.attract();
            }
            return;
        }
        // Every formed block checks, so a broken structure is torn down from whichever member
        // notices first.
        if (!tile.valid()) {
            tile.breakStructure();
            return;
        }
        if (tile.index != 0)
            return;
        // Drains every 10 ticks while the last drain found essentia, otherwise every 100 ticks.
        if (tile.ticks % 10 == 0 && (tile.prevFound || tile.ticks % 100 == 0))
            tile.prevFound = tile.drainNearby();
        // Runs every tick while a pedestal is tracked so consumeTick advances per tick; the search
        // for a pedestal runs only every 40 ticks.
        if (tile.stage < 8 && (tile.pedestal != null || tile.ticks % 40 == 0))
            tile.consumeElement();
        tile.attract();
    }

    /**
     * Per-aspect cap: 200 at stage 0, rising by 350 a stage to 3000 at stage 8.
     */
    public int storage() {
        return 200 + stage * 350;
    }

    /**
     * Collects sources within range 5 of all six faces, then takes one unit of the first aspect
     * below the cap from the first eligible source. It returns on that first transfer, so each
     * call moves at most one unit.
     */
    public boolean drainNearby() {
        var sources = new LinkedHashSet<EssentiaSource>();
        for (var face : Direction.values())
            sources.addAll(EssentiaSources.availableSources(this, face, 5, false));
        // Caches each source's total for this call, keyed by identity.
        var totals = new IdentityHashMap<EssentiaSource, Long>();
        long stored = contents.total();
        for (var aspect : TCAspects.catalog().all()) {
            if (contents.amount(aspect) >= storage())
                continue;
            for (var source : sources) {
                if (source instanceof EssentiaCompressorEntity || !(source instanceof BlockEntity tile))
                    continue;
                // Revealed containers count their revealed aspects; other sources sum
                // availableAmount over every aspect, capped at Integer.MAX_VALUE.
                long total = totals.computeIfAbsent(source, key -> key instanceof RevealedAspectContainer revealed ? revealed.revealedAspects().total() : Math.min(Integer.MAX_VALUE, TCAspects.catalog().all().stream().mapToLong(key::availableAmount).sum()));
                // only sources holding no more essentia than the compressor are drained
                if (total > stored || !source.takeFromContainer(aspect, 1))
                    continue;
                contents.add(aspect, 1);
                changed();
                // Sends the transfer from the block above the master to the source, using the
                // aspect's colour.
                EssentiaSourcePacket.send((ServerLevel) f_58857_, f_58858_.m_7494_(), tile.m_58899_(), aspect.color());
                return true;
            }
        }
        return false;
    }

    protected boolean validPedestal(BlockPos pos) {
        // Needs a loaded ancient pedestal block whose entity holds a darkness element in slot 0.
        return f_58857_.m_46805_(pos) && f_58857_.m_8055_(pos).m_60713_(Gadomancy.ANCIENT_PEDESTAL.get()) && f_58857_.m_7702_(pos) instanceof AncientPedestalEntity tile && tile.m_8020_(0).m_150930_(Gadomancy.DARKNESS_ELEMENT.get());
    }

    public void consumeElement() {
        if (stage >= 8)
            return;
        if (pedestal != null) {
            // A pedestal that was emptied or broken mid-consumption resets the count without
            // raising the stage.
            if (!validPedestal(pedestal)) {
                pedestal = null;
                consumeTick = 0;
                changed();
                return;
            }
            // The count is kept from one tick to the next, so the element is taken and the stage
            // raised on the 401st tick after the pedestal was found.
            if (++consumeTick > 400) {
                ((AncientPedestalEntity) f_58857_.m_7702_(pedestal)).m_6836_(0, ItemStack.f_41583_);
                pedestal = null;
                consumeTick = 0;
                stage++;
                changed();
            }
            return;
        }
        // Searches a 7 by 7 square at the master's height and keeps the first match in x-then-z
        // order.
        for (var x = -3; x <= 3; x++) {
            for (var z = -3; z <= 3; z++) {
                var at = f_58858_.m_7918_(x, 0, z);
                if (validPedestal(at)) {
                    pedestal = at;
                    consumeTick = 0;
                    changed();
                    return;
                }
            }
        }
    }

    public void attract() {
        // Stage 0 never pulls entities, and the pull grows linearly with the stage.
        if (stage <= 0)
            return;
        var center = f_58858_.m_252807_().m_82520_(0, 1, 0);
        var box = new AABB(f_58858_.m_123341_() - 0.5, f_58858_.m_123342_() - 0.5, f_58858_.m_123343_() - 0.5, f_58858_.m_123341_() + 0.5, f_58858_.m_123342_() + 0.5, f_58858_.m_123343_() + 0.5).m_82400_(4);
        for (var entity : f_58857_.m_6249_(null, box, e -> e.m_6084_())) {
            // The offset is scaled by 1/8, so anything 8 or more blocks from the point above the
            // block gets factor 0 and is skipped. An entity 4 blocks straight below gets length
            // 0.5 and factor 0.25, and at stage 8 an upward push of 0.0275 per tick.
            var delta = center.m_82546_(entity.m_20182_()).m_82490_(1.0 / 8.0);
            var length = delta.m_82553_();
            var factor = 1 - length;
            if (length < 1.0E-8 || factor <= 0)
                continue;
            factor *= factor;
            var mult = stage * 1.0 / 8.0;
            entity.m_20256_(entity.m_20184_().m_82520_(delta.f_82479_ / length * factor * 0.08 * mult, delta.f_82480_ / length * factor * 0.11 * mult, delta.f_82481_ / length * factor * 0.08 * mult));
            // Flags the entity so its changed motion is sent on.
            entity.f_19812_ = true;
        }
    }

    /**
     * Runs on the server only, for a formed block.
     */
    public void breakStructure() {
        if (!formed() || f_58857_ == null || f_58857_.f_46443_)
            return;
        var base = f_58858_.m_6625_(index);
        var id = structure;
        var affected = new ArrayList<EssentiaCompressorEntity>();
        boolean taint = false;
        for (var i = 0; i < 3; i++) {
            if (!(f_58857_.m_7702_(base.m_6630_(i)) instanceof EssentiaCompressorEntity tile) || !id.equals(tile.structure))
                continue;
            affected.add(tile);
            // Taint follows if any member, in practice the master, still held essentia.
            taint |= !tile.contents.isEmpty();
        }
        // Every member is unformed before any block is removed, so a member reached again through
        // the removal sees formed() false and returns at once.
        for (var tile : affected) {
            tile.structure = null;
            tile.index = -1;
            tile.contents = new AspectAmounts();
            tile.pedestal = null;
            tile.changed();
        }
        for (var tile : affected) {
            tile.explode(taint);
            f_58857_.m_7471_(tile.f_58858_, false);
        }
    }

    protected void explode(boolean taint) {
        var server = (ServerLevel) this.f_58857_;
        var pos = this.f_58858_;
        // A power 2 explosion with interaction NONE, which breaks no blocks.
        f_58857_.m_255391_(null, pos.m_123341_() + 0.5, pos.m_123342_() + 0.5, pos.m_123343_() + 0.5, 2, false, Level.ExplosionInteraction.NONE);
        for (var i = 0; i < 20; i++) {
            // Each axis offset is nextInt(4) minus nextInt(4), so -3 to 3.
            var at = pos.m_7918_(f_58857_.f_46441_.m_188503_(4) - f_58857_.f_46441_.m_188503_(4), f_58857_.f_46441_.m_188503_(4) - f_58857_.f_46441_.m_188503_(4), f_58857_.f_46441_.m_188503_(4) - f_58857_.f_46441_.m_188503_(4));
            if (!f_58857_.m_46805_(at))
                continue;
            if (f_58857_.m_46859_(at)) {
                // Air below the block gets flux goo, air level with it or above gets flux gas; the
                // block is skipped if the registry lacks it.
                var name = at.m_123342_() < pos.m_123342_() ? "flux_goo" : "flux_gas";
                var block = ForgeRegistries.BLOCKS.getValue(new ResourceLocation("thaumcraft", name));
                if (block != null) {
                    var state = block.m_49966_();
                    for (var property : state.m_61147_()) {
                        // Sets an integer property named level to 8 only where 8 is one of its
                        // values.
                        if (!property.m_61708_().equals("level") || !(property instanceof IntegerProperty value) || !value.m_6908_().contains(8))
                            continue;
                        state = state.m_61124_(value, 8);
                    }
                    f_58857_.m_46597_(at, state);
                }
            }
            // Each of the 20 spots has a one-in-two chance to turn its column into tainted land
            // when taint applies and the feature is enabled.
            if (taint && TCConfig.SERVER.generates(TCConfig.WorldFeature.TAINT) && f_58857_.f_46441_.m_188503_(2) == 0)
                WorldBiomeChanges.changeColumn(server, at, TCBiomes.TAINTED_LAND);
        }
    }

    protected boolean access() {
        // Only the index 1 block exposes the master's store; the master itself reports nothing to
        // containers.
        return index == 1 && master() != null;
    }

    @Override
    public AspectList getAspects() {
        var master = master();
        // Hands out a copy, so callers cannot change the master's contents through it.
        return AspectList.from(access() ? master.contents.copy() : new AspectAmounts());
    }

    @Override
    public void setAspects(AspectList values) {
        var master = master();
        if (!access())
            return;
        // Replaces the contents and clamps each aspect to the current storage.
        master.contents = new AspectAmounts();
        for (var aspect : values.unwrap().aspects())
            master.contents.add(aspect, Math.min(master.storage(), values.unwrap().amount(aspect)));
        master.changed();
    }

    @Override
    public boolean accepts(Aspect aspect) {
        return aspect != null && access() && master().contents.amount(aspect) < master().storage();
    }

    public int capacity(Aspect aspect) {
        return access() ? master().storage() : 0;
    }

    @Override
    public boolean contains(Aspect aspect, int amount) {
        return access() && amount >= 0 && master().contents.amount(aspect) >= amount;
    }

    @Override
    public int availableAmount(Aspect aspect) {
        return access() ? master().contents.amount(aspect) : 0;
    }

    @Override
    public Object availabilityIdentity() {
        // Members of one formed structure report the master, so they share one availability
        // identity.
        return master() == null ? this : master();
    }

    @Override
    public boolean takeFromContainer(Aspect aspect, int amount) {
        if (!contains(aspect, amount))
            return false;
        var master = master();
        master.contents.reduce(aspect, amount);
        // Drops the entry at zero, so empty aspects do not stay in the list.
        if (master.contents.amount(aspect) == 0)
            master.contents.remove(aspect);
        master.changed();
        return true;
    }

    @Override
    public boolean connectable(Direction face) {
        // Reports no connection, while canInput still accepts horizontal faces of the index 1
        // block.
        return false;
    }

    public boolean canInput(Direction face) {
        // Only horizontal faces, and only on the index 1 block.
        return access() && face != null && face.m_122434_().m_122479_();
    }

    public boolean canOutput(Direction face) {
        return canInput(face);
    }

    @Override
    public int suction(Direction face) {
        return canInput(face) ? 16 : 0;
    }

    @Override
    public Aspect suctionType(Direction face) {
        return null;
    }

    @Override
    public int minimumSuction() {
        return 0;
    }

    @Override
    public Aspect essentiaType(Direction face) {
        var list = getAspects().unwrap().aspects();
        // Chooses a random stored aspect on each call.
        return list.isEmpty() ? null : list.get(f_58857_.f_46441_.m_188503_(list.size()));
    }

    public int essentiaAmount(Direction face) {
        return (int) Math.min(Integer.MAX_VALUE, getAspects().unwrap().total());
    }

    public int addEssentia(Aspect aspect, int amount, Direction face) {
        // Treats addToContainer's result as the part not stored and returns the amount accepted.
        return canInput(face) && amount > 0 ? amount - addToContainer(aspect, amount) : 0;
    }

    public int takeEssentia(Aspect aspect, int amount, Direction face) {
        // Clamps the request to 0 and the stored amount, so a negative request takes nothing.
        var taken = canOutput(face) ? Math.min(Math.max(0, amount), availableAmount(aspect)) : 0;
        return taken > 0 && takeFromContainer(aspect, taken) ? taken : 0;
    }

    public void changed() {
        // Marks the entity dirty and sends a block update with flags 3 so clients get the new
        // state.
        m_6596_();
        if (f_58857_ != null)
            f_58857_.m_7260_(f_58858_, m_58900_(), m_58900_(), 3);
    }

    @Override
    protected void m_183515_(CompoundTag tag) {
        super.m_183515_(tag);
        if (structure != null)
            tag.m_128362_("Structure", structure);
        tag.m_128405_("Index", index);
        tag.m_128405_("Stage", stage);
        AspectNbt.write(tag, contents);
    }

    @Override
    public void m_142466_(CompoundTag tag) {
        super.m_142466_(tag);
        structure = tag.m_128403_("Structure") ? tag.m_128342_("Structure") : null;
        index = tag.m_128451_("Index");
        // Clamps stage to 0 to 8 and restarts any pedestal count.
        stage = Math.max(0, Math.min(8, tag.m_128451_("Stage")));
        contents = AspectNbt.read(tag, TCAspects.catalog()).amounts();
        pedestal = tag.m_128441_("VisualPedestal") ? BlockPos.m_122022_(tag.m_128454_("VisualPedestal")) : null;
        consumeTick = 0;
    }

    @Override
    public CompoundTag m_5995_() {
        var tag = m_187482_();
        if (pedestal != null)
            tag.m_128356_("VisualPedestal", pedestal.m_121878_());
        return tag;
    }

    public ClientboundBlockEntityDataPacket getUpdatePacket() {
        return ClientboundBlockEntityDataPacket.m_195640_(this);
    }

    @Override
    public AABB getRenderBoundingBox() {
        // Starts at the base block, or at this block when unformed, and extends by 1, 3 and 1
        // towards positive x, y and z to cover the tower.
        return new AABB(f_58858_.m_6625_(Math.max(0, index))).m_82363_(1, 3, 1);
    }

    @Override
    public Packet m_58483_() {
        return getUpdatePacket();
    }
}
