/*
 * One section of a four-block pillar. Index 0 at the bottom stores essentia pulled from a
 * transport below it, index 2 holds a crystal and spends that essentia on aura effects, and index
 * 3 must be a cap. On the server, the static tick method breaks caps that sit on nothing valid and
 * re-checks the structure every fourth tick. The bottom section draws one unit every 16 ticks, and
 * section 2 consumes one unit every 32 ticks while it calls AuraEffectRegistry.distribute. A
 * HeldEssenceEntity reports to section 2 through heartbeat. Its first aspect is copied into every
 * section by setAspect, and the aspect is cleared again once reports stop for more than 8 ticks.
 */
package solvedor.aura;

import solvedor.Gadomancy;

import java.util.Comparator;
import java.util.List;
import java.util.function.Consumer;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientboundBlockEntityDataPacket;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

import tc4revival.aspect.Aspect;
import tc4revival.aspect.AspectAmounts;
import tc4revival.aspect.TCAspects;
import tc4revival.content.EssentiaTransport;
import tc4revival.content.PermanentItemEntity;
import tc4revival.content.RevealedAspectContainer;
import tc4revival.content.WispEssenceItem;

import thaumcraft.api.aspects.IEssentiaTransport;

/**
 * Acts as an essentia sink only: input is accepted on the down face of a formed bottom section,
 * and nothing is ever given out.
 */
public class AuraPylonEntity extends BlockEntity implements IEssentiaTransport, RevealedAspectContainer {
    /** Whether this block is part of a formed pylon structure. */
    public boolean formed;
    /** Zero is the bottom of the pillar, one to three run upwards. */
    public int index = -1;
    /** Essentia stored in the bottom section. Zero to fifteen. */
    public int amount;

    /** Ticks this entity has existed, used for animation and pacing. */
    public int ticks;
    /** Ticks since the held crystal last reported in. Past eight it is stale. */
    public int heartbeat;
    /** The aspect the pillar obtained, blank before that happens. */
    public String aspect = "";
    /** A copy of the crystal being watched, compared by item and tags. */
    public ItemStack observedCrystal = ItemStack.f_41583_;

    public AuraPylonEntity(BlockPos pos, BlockState state) {
        super(Gadomancy.PYLON_BE.get(), pos, state);
    }

    /**
     * True when this block's state is the cap block rather than a plain pylon block.
     */
    public boolean cap() {
        return m_58900_().m_60713_(Gadomancy.PYLON_CAP.get());
    }

    /** Finds a section of the pillar, null if it is missing. */
    public AuraPylonEntity section(int requested) {
        if (f_58857_ == null || !formed) return null;
        // Offsets from this section's own index, so section 2 asking for 0 looks two blocks down.
        // The target must also be formed and carry the requested index, so a stray pylon block
        // there does not count.
        BlockPos at = f_58858_.m_7918_(0, requested - index, 0);
        return f_58857_.m_7702_(at) instanceof AuraPylonEntity pylon
            && pylon.formed && pylon.index == requested ? pylon : null;
    }

    public static void tick(Level level, BlockPos pos, BlockState state, AuraPylonEntity tile) {
        tile.ticks++;
        // Counts up on both sides every tick. Only heartbeat(HeldEssenceEntity) resets it, and
        // loading does too.
        tile.heartbeat++;
        if (level.f_46443_) {
            CLIENT_EFFECTS.accept(tile);
            return;
        }
        // Runs before the formed check, so even an unformed cap is broken, with drops, unless a
        // non-cap pylon is directly below it.
        if (tile.cap() && !(level.m_7702_(pos.m_7495_()) instanceof AuraPylonEntity below && !below.cap())) {
            level.m_46961_(pos, true);
            return;
        }
        if (!tile.formed) return;
        //Break if the structure is incomplete.
        if (tile.ticks % 4 == 0 && !tile.valid()) {
            level.m_46961_(pos, true);
            return;
        }
        //Drain essentia from the transport below
        if (tile.index == 0 && tile.ticks % 16 == 0 && tile.amount < 15 && !tile.aspect.isEmpty()
            && level.m_7702_(pos.m_7495_()) instanceof EssentiaTransport source
            && source.connectable(Direction.UP) && source.canOutput(Direction.UP)
            && source.suction(Direction.UP) < 64) {
            // An aspect tag that the catalog does not know skips the pull instead of failing.
            Aspect type = TCAspects.catalog().find(tile.aspect).orElse(null);
            // The unit taken from the source is offered through this entity's own addEssentia on
            // the down face, so it goes through the same tag and capacity checks as outside input.
            if (type != null) tile.addEssentia(type, source.takeEssentia(type, 1, Direction.UP), Direction.DOWN);
        }
        // Everything below runs only on the section that holds the crystal.
        if (tile.index != 2) return;
        AuraPylonEntity input = tile.section(0);
        // Effects are distributed on every tick while the bottom holds essentia, but a unit is
        // only used up every 32 ticks. A full store of 15 therefore lasts about 480 ticks.
        if (input != null && input.amount > 0) {
            //Consume input for distributing.
            if (tile.ticks % 32 == 0) {
                input.amount--;
                input.changed();
            }
            AuraEffectRegistry.distribute(tile.aspect, (ServerLevel) level, pos, tile.ticks);
        }
        // The held crystal reports every 2 ticks, so more than 8 silent ticks means it is gone.
        // Clearing empties observedCrystal, which lets the next line start attracting on the same
        // tick.
        if (!tile.aspect.isEmpty() && tile.heartbeat > 8) tile.clearCrystal();
        if (tile.observedCrystal.m_41619_()) tile.attract();
    }

    /** The structure is valid if every section is present, non-cap except the top. */
    public boolean valid() {
        // Sections 0 to 2 must be non-cap pylons and section 3 must be a cap. Since section()
        // resolves offsets relative to the caller, any section can run this check.
        for (int i = 0; i < 4; i++) {
            AuraPylonEntity section = section(i);
            if (section == null || section.cap() != (i == 3)) return false;
        }
        return true;
    }

    /** The held crystal reports in, the timer can be reset. */
    public void heartbeat(HeldEssenceEntity item) {
        // Only a formed section 2 accepts reports. Reports sent to any other section are ignored
        // without resetting the timer.
        if (!formed || index != 2) return;
        heartbeat = 0;
        ItemStack held = item.m_32055_();
        if (held.m_41720_() instanceof WispEssenceItem essence) {
            AspectAmounts values = essence.storedAspects(held);
            if (!values.isEmpty()) {
                // Only the first aspect stored in the crystal decides the pillar's aspect.
                String tag = values.aspects().get(0).tag();
                //Hold a copy of the item to detect incoming crystals of the same type.
                if (!ItemStack.m_150942_(held, observedCrystal) || !tag.equals(aspect)) {
                    observedCrystal = held.m_255036_(1);
                    setAspect(tag);
                }
            }
        }
    }

    /**
     * Uses the same offset that HeldEssenceEntity uses to pin itself, half a block in on x and z
     * and 0.2 below the block.
     */
    public Vec3 crystalPosition() {
        return new Vec3(f_58858_.m_123341_() + 0.5, f_58858_.m_123342_() - 0.2,
            f_58858_.m_123343_() + 0.5);
    }

    protected void attract() {
        // Lifting the crystal position by 0.2 puts the centre at the block's own height.
        Vec3 center = crystalPosition().m_82520_(0, 0.2, 0);
        // A one-block cube grown by 8 on each side gives a 17-block search box. Permanent item
        // entities, which include already-held crystals, are excluded, as are essences with no
        // aspects.
        List<ItemEntity> found = f_58857_.m_6443_(ItemEntity.class, new AABB(
            center.m_82492_(0.5, 0.5, 0.5), center.m_82520_(0.5, 0.5, 0.5)).m_82400_(8),
            candidate -> candidate.m_6084_() && !(candidate instanceof PermanentItemEntity)
                && candidate.m_32055_().m_41720_() instanceof WispEssenceItem essence
                && !essence.storedAspects(candidate.m_32055_()).isEmpty());
        // Picks the candidate with the smallest squared distance to the centre.
        ItemEntity item = found.stream().min(Comparator.comparingDouble(
            entity -> entity.m_20182_().m_82557_(center))).orElse(null);
        if (item == null) return;
        // A squared distance under 1 means the item is within one block. One item of the stack is
        // moved into a new held entity, and that entity reports at once, so the aspect is set on
        // this same tick.
        if (item.m_20182_().m_82557_(center) < 1) {
            HeldEssenceEntity held = new HeldEssenceEntity(f_58857_, f_58858_,
                item.m_32055_().m_255036_(1));
            if (f_58857_.m_7967_(held)) {
                // The source stack shrinks only after the held entity was added, so a failed spawn
                // loses nothing.
                item.m_32055_().m_41774_(1);
                if (item.m_32055_().m_41619_()) item.m_146870_();
                // Resets the flag that the pulling branch sets, so the leftover item falls
                // normally again.
                item.f_19794_ = false;
                heartbeat(held);
            }
        } else {
            item.f_19794_ = true;
            // The scaled offset becomes smaller than 1 in length only near the pylon, and factor
            // is 1 minus that length, squared. For a scaled length of 0.5 the factor is 0.25,
            // which adds 0.0375 horizontally and 0.0625 vertically along the unit direction. Items
            // farther out are found but not moved.
            Vec3 delta = f_58858_.m_252807_().m_82546_(item.m_20182_()).m_82490_(0.06666666666666667);
            double distance = delta.m_82553_();
            double factor = 1 - distance;
            if (distance > 1E-7 && factor > 0) {
                factor *= factor;
                item.m_20256_(item.m_20184_().m_82520_(
                    delta.f_82479_ / distance * factor * 0.15,
                    delta.f_82480_ / distance * factor * 0.25,
                    delta.f_82481_ / distance * factor * 0.15));
                item.f_19812_ = true;
            }
        }
    }

    /**
     * Writes the aspect into every section that can be found and skips missing ones, so the
     * bottom's suction type and the effect source stay in agreement.
     */
    protected void setAspect(String selected) {
        for (int i = 0; i < 4; i++) {
            AuraPylonEntity section = section(i);
            if (section != null) {
                section.aspect = selected;
                section.changed();
            }
        }
    }

    /**
     * Along with the aspect, the bottom store is emptied, so any essentia stored for the old
     * crystal is lost.
     */
    public void clearCrystal() {
        observedCrystal = ItemStack.f_41583_;
        setAspect("");
        AuraPylonEntity input = section(0);
        if (input != null) {
            input.amount = 0;
            input.changed();
        }
    }

    /**
     * Marks the entity for saving and sends a block update with flag 3, so clients receive the new
     * state through getUpdatePacket.
     */
    public void changed() {
        m_6596_();
        if (f_58857_ != null) f_58857_.m_7260_(f_58858_, m_58900_(), m_58900_(), 3);
    }

    @Override
    public AspectAmounts revealedAspects() {
        // Any section reports the bottom section's stock, so looking at any part of the pillar
        // shows the same aspects.
        AuraPylonEntity input = section(0);
        AspectAmounts result = new AspectAmounts();
        if (input != null && input.amount > 0) {
            TCAspects.catalog().find(input.aspect).ifPresent(type -> result.add(type, input.amount));
        }
        return result;
    }

    @Override
    public boolean connectable(Direction face) {
        return formed && index == 0 && face == Direction.DOWN;
    }

    @Override
    public boolean canInput(Direction face) {
        return connectable(face);
    }

    @Override
    public boolean canOutput(Direction face) {
        return false;
    }

    @Override
    public Aspect suctionType(Direction face) {
        // A blank or unknown aspect yields null, which makes suction() return 0 and essentiaType()
        // return null.
        return formed && index == 0 ? TCAspects.catalog().find(aspect).orElse(null) : null;
    }

    @Override
    public int suction(Direction face) {
        return suctionType(face) != null ? 64 : 0;
    }

    @Override
    public int minimumSuction() {
        return 64;
    }

    @Override
    public Aspect essentiaType(Direction face) {
        return suctionType(face);
    }

    @Override
    public int essentiaAmount(Direction face) {
        return formed && index == 0 ? amount : 0;
    }

    @Override
    public int takeEssentia(Aspect type, int requested, Direction face) {
        return 0;
    }

    @Override
    public int addEssentia(Aspect type, int requested, Direction face) {
        // Rejects the wrong face, a null or mismatched aspect, and non-positive requests. The
        // store is capped at 15, so with 13 stored a request of 5 accepts 2.
        if (!canInput(face) || type == null || !type.tag().equals(aspect) || requested <= 0) return 0;
        int accepted = Math.min(requested, 15 - amount);
        amount += accepted;
        if (accepted > 0) changed();
        return accepted;
    }

    @Override
    protected void m_183515_(CompoundTag tag) {
        super.m_183515_(tag);
        tag.m_128379_("Formed", formed);
        tag.m_128405_("Index", index);
        tag.m_128405_("Amount", amount);
        tag.m_128359_("Aspect", aspect);
        // The crystal is written only when one is observed.
        if (!observedCrystal.m_41619_()) tag.m_128365_("Crystal", observedCrystal.m_41739_(new CompoundTag()));
    }

    @Override
    public void m_142466_(CompoundTag tag) {
        super.m_142466_(tag);
        formed = tag.m_128471_("Formed");
        index = tag.m_128451_("Index");
        // Out-of-range saved amounts are clamped into 0 to 15. Resetting heartbeat gives a held
        // crystal 8 ticks to report after loading.
        amount = Math.max(0, Math.min(15, tag.m_128451_("Amount")));
        aspect = tag.m_128461_("Aspect");
        // When no crystal was saved, the empty compound read here gives an empty stack.
        observedCrystal = ItemStack.m_41712_(tag.m_128469_("Crystal"));
        heartbeat = 0;
    }

    @Override
    public CompoundTag m_5995_() {
        return m_187482_();
    }

    public ClientboundBlockEntityDataPacket getUpdatePacket() {
        return ClientboundBlockEntityDataPacket.m_195640_(this);
    }

    @Override
    public Packet m_58483_() {
        return getUpdatePacket();
    }

    /**
     * Does nothing by default. It is called on every client tick before any server logic, and it
     * is a public mutable field, so client-side code can install a visual hook.
     */
    public static Consumer<AuraPylonEntity> CLIENT_EFFECTS = tile -> {};
}
