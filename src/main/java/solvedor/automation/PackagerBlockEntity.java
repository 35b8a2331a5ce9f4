/*
 * Holds the packager's twelve slots and runs its packing. Slots 0 to 8 are the payload, 9 and 10
 * take the two wrapper items, and 11 receives the finished package. Each tick on the non-f_46443_
 * side refreshes power, pulls cloth essentia every fifth game time, and advances the
 * PackagingCycle, which decides when pack() runs. When useEssentia is set, the cloth counter
 * replaces slots 9 and 10, and each package costs four units. Every state change goes through
 * changed(), so menus and clients receive the new data.
 */
package solvedor.automation;

import solvedor.Gadomancy;
import solvedor.item.ArcanePackageItem;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;
import java.util.stream.IntStream;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.NonNullList;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.network.protocol.game.ClientboundBlockEntityDataPacket;
import net.minecraft.world.ContainerHelper;
import net.minecraft.world.Containers;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.WorldlyContainer;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.common.capabilities.Capability;
import net.minecraftforge.common.capabilities.ForgeCapabilities;
import net.minecraftforge.common.util.LazyOptional;
import net.minecraftforge.items.IItemHandler;
import net.minecraftforge.items.wrapper.InvWrapper;
import net.minecraftforge.items.wrapper.SidedInvWrapper;

import tc4revival.aspect.Aspect;
import tc4revival.aspect.TCAspects;
import tc4revival.content.EssentiaTransport;

import thaumcraft.api.aspects.IEssentiaTransport;

public class PackagerBlockEntity extends BlockEntity implements WorldlyContainer, MenuProvider, IEssentiaTransport {
    /**
     * The size is fixed at 12. The indices are hard-coded in canPack, pack, m_7013_, m_7071_ and
     * PackagerMenu, so all of them depend on this layout.
     */
    private NonNullList<ItemStack> items = NonNullList.m_122780_(12, ItemStack.f_41583_);
    /**
     * Progress runs from -1 (idle) to 47. Only the counter is saved, as "progress".
     */
    private final PackagingCycle cycle = new PackagingCycle();

    public boolean autoStart;
    public boolean useEssentia;
    public boolean disguise;
    /**
     * Units of pannus essentia held. pullEssentia, addEssentia and m_142466_ each keep it within 0
     * to 8.
     */
    public int cloth;

    /**
     * One handler per side, created on first request and dropped in invalidateCaps.
     * capabilitiesValid stops new ones from being handed out in between.
     */
    private final Map<Direction, LazyOptional<IItemHandler>> handlers = new EnumMap<>(Direction.class);
    private boolean capabilitiesValid = true;
    private LazyOptional<IItemHandler> unsided = LazyOptional.of(() -> new InvWrapper(this));

    public PackagerBlockEntity(BlockPos pos, BlockState state) {
        super(Gadomancy.PACKAGER_BE.get(), pos, state);
    }

    public int progress() { return cycle.progress(); }

    public static void tick(Level level, BlockPos pos, BlockState state, PackagerBlockEntity be) {
        if (level.f_46443_) return;
        // Power is re-read every tick, not only on neighbour updates. The first call after
        // creation only records the level, because PackagingCycle needs an observed earlier
        // reading before a rising edge can start a cycle.
        be.powerChanged(level.m_276867_(pos));
        // Runs when game time is a multiple of 5, for example at 100 and 105 but not at 101.
        if (level.m_46467_() % 5L == 0L) be.pullEssentia();
        int previous = be.progress();
        // A cycle started at 0 reaches 47 after 47 ticks, and on the 48th tick cycle.tick returns
        // canPack, which triggers pack(). Comparing with previous sends at most one changed() for
        // the counter per tick.
        if (be.cycle.tick(be.autoStart, be.canPack(), level.m_46467_())) be.pack();
        if (previous != be.progress()) be.changed();
    }

    public void powerChanged(boolean powered) {
        int before = progress();
        cycle.powerChanged(powered, canPack());
        if (before != progress()) changed();
    }

    public boolean canPack() {
        // Packing is refused while slot 11 holds anything or when all of slots 0 to 8 are empty.
        if (!items.get(11).m_41619_() || IntStream.range(0, 9).allMatch(i -> items.get(i).m_41619_())) return false;
        // With useEssentia at least 4 cloth is needed. Otherwise slots 9 and 10 must each hold
        // their wrapper item; only one of each is consumed.
        return useEssentia ? cloth >= 4 :
                items.get(9).m_150930_(Items.f_42454_) && items.get(10).m_150930_(Items.f_42401_);
    }

    public boolean pack() {
        // canPack is re-checked, so a direct call still obeys the same rules as a finished cycle.
        if (f_58857_ == null || f_58857_.f_46443_ || !canPack()) return false;
        ItemStack result = new ItemStack(disguise ? Gadomancy.DISGUISED_PACKAGE.get()
                : Gadomancy.PACKAGE.get());
        // Records in the new stack's tag whether cloth essentia paid for the wrapping.
        result.m_41784_().m_128379_("essentia_wrapper", useEssentia);
        List<ItemStack> payload = new ArrayList<>();
        for (int i = 0; i < 9; i++) payload.add(items.get(i));
        // The cast assumes both PACKAGE and DISGUISED_PACKAGE items are ArcanePackageItem. If
        // setContents returns false, the payload is dropped at 13/16 of the block height and the
        // slots are emptied. m_254849_ is then called with size 1 and ExplosionInteraction.NONE,
        // and no wrapper or cloth is spent.
        if (!((ArcanePackageItem) result.m_41720_()).setContents(result, payload)) {
            for (int i = 0; i < 9; i++) {
                Containers.m_18992_(f_58857_, f_58858_.m_123341_() + 0.5, f_58858_.m_123342_() + 13.0 / 16.0,
                        f_58858_.m_123343_() + 0.5, items.get(i));
                items.set(i, ItemStack.f_41583_);
            }
            f_58857_.m_254849_(null, f_58858_.m_123341_() + 0.5, f_58858_.m_123342_() + 0.5,
                    f_58858_.m_123343_() + 0.5, 1, Level.ExplosionInteraction.NONE);
            changed();
            return false;
        }
        if (useEssentia) cloth -= 4;
        else {
            items.get(9).m_41774_(1);
            items.get(10).m_41774_(1);
        }
        // Payload slots are cleared only after setContents succeeded. canPack guaranteed slot 11
        // was empty, so the result overwrites nothing.
        for (int i = 0; i < 9; i++) items.set(i, ItemStack.f_41583_);
        items.set(11, result);
        changed();
        return true;
    }

    private void pullEssentia() {
        // Pulls run only with useEssentia and fewer than 8 cloth.
        if (!useEssentia || cloth >= 8 || f_58857_ == null) return;
        for (Direction direction : Direction.values()) {
            if (!(f_58857_.m_7702_(f_58858_.m_121945_(direction)) instanceof EssentiaTransport source)) continue;
            // face is the side of the neighbour that points back at this block, and it is passed
            // to all of the neighbour's methods.
            Direction face = direction.m_122424_();
            Aspect type = source.essentiaType(face);
            // A pull needs the neighbour to output pannus on that face, to have suction below
            // ours, and ours must reach its minimumSuction. At most one unit is requested per
            // neighbour. For example, at cloth 7 the first neighbour brings it to 8, and later
            // neighbours then see our suction at 0 and a limit of 0.
            if (source.canOutput(face) && type != null && type.tag().equals("pannus") &&
                    source.suction(face) < suction(direction) && suction(direction) >= source.minimumSuction()) {
                int moved = source.takeEssentia(type, Math.min(1, 8 - cloth), face);
                if (moved > 0) {
                    cloth += moved;
                    changed();
                }
            }
        }
    }

    public void changed() {
        // Marks the entity and sends a block update with the unchanged state as both old and new,
        // flag value 3, so listeners re-read the data.
        m_6596_();
        if (f_58857_ != null) f_58857_.m_7260_(f_58858_, m_58900_(), m_58900_(), 3);
    }

    @Override protected void m_183515_(CompoundTag tag) {
        // lastPowered is not saved, so after a reload the first power reading can never start a
        // cycle.
        super.m_183515_(tag);
        ContainerHelper.m_18973_(tag, items);
        tag.m_128405_("progress", progress());
        tag.m_128405_("cloth", cloth);
        tag.m_128379_("auto", autoStart);
        tag.m_128379_("essentia", useEssentia);
        tag.m_128379_("disguise", disguise);
    }

    @Override public void m_142466_(CompoundTag tag) {
        super.m_142466_(tag);
        // A fresh list is created before reading, so any slot missing from the tag ends up empty
        // instead of keeping older contents.
        items = NonNullList.m_122780_(12, ItemStack.f_41583_);
        ContainerHelper.m_18980_(tag, items);
        cycle.restore(tag.m_128451_("progress"));
        // Stored values are clamped. For example, cloth 12 loads as 8 and -3 loads as 0, and
        // progress is clamped by cycle.restore.
        cloth = Math.max(0, Math.min(8, tag.m_128451_("cloth")));
        autoStart = tag.m_128471_("auto");
        useEssentia = tag.m_128471_("essentia");
        disguise = tag.m_128471_("disguise");
    }

    @Override public CompoundTag m_5995_() { return m_187482_(); }
    public ClientboundBlockEntityDataPacket getUpdatePacket() { return ClientboundBlockEntityDataPacket.m_195640_(this); }
    @Override public Packet<ClientGamePacketListener> m_58483_() { return getUpdatePacket(); }

    @Override public int m_6643_() { return items.size(); }
    @Override public boolean m_7983_() { return items.stream().allMatch(ItemStack::m_41619_); }
    @Override public ItemStack m_8020_(int slot) { return items.get(slot); }
    @Override public ItemStack m_7407_(int slot, int amount) {
        ItemStack removed = ContainerHelper.m_18969_(items, slot, amount);
        if (!removed.m_41619_()) changed();
        return removed;
    }
    @Override public ItemStack m_8016_(int slot) { return ContainerHelper.m_18966_(items, slot); }
    @Override public void m_6836_(int slot, ItemStack stack) {
        // The stack is stored first and then trimmed to m_6893_, so the stored object is the
        // trimmed one.
        items.set(slot, stack);
        if (stack.m_41613_() > m_6893_()) stack.m_41764_(m_6893_());
        changed();
    }
    @Override public boolean m_6542_(Player player) {
        // Requires this entity to still be the one at f_58858_, and the value from m_20275_ to the
        // block centre to be at most 64.
        return f_58857_ != null && f_58857_.m_7702_(f_58858_) == this &&
                player.m_20275_(f_58858_.m_123341_() + 0.5, f_58858_.m_123342_() + 0.5, f_58858_.m_123343_() + 0.5) <= 64;
    }
    @Override public void m_6211_() { items.clear(); changed(); }
    @Override public boolean m_7013_(int slot, ItemStack stack) {
        // Payload slots take anything, slots 9 and 10 take only their wrapper item, and slot 11
        // takes nothing.
        return slot < 9 || (slot == 9 && stack.m_150930_(Items.f_42454_)) || (slot == 10 && stack.m_150930_(Items.f_42401_));
    }
    @Override public int[] m_7071_(Direction face) {
        // DOWN exposes only the output. The FACING side lists the wrappers before the payload, so
        // sided insertion fills 9 and 10 first. Every other face exposes no slot.
        return face == Direction.DOWN ? new int[] { 11 } :
                face == m_58900_().m_61143_(PackagerBlock.FACING) ? new int[] { 9, 10, 0, 1, 2, 3, 4, 5, 6, 7, 8 } : new int[0];
    }
    @Override public boolean m_7155_(int slot, ItemStack stack, Direction face) {
        // While useEssentia is on, automation cannot insert into the wrapper slots, because cloth
        // replaces them.
        return m_7013_(slot, stack) && (!useEssentia || slot < 9);
    }
    @Override public boolean m_7157_(int slot, ItemStack stack, Direction face) {
        // Extraction is allowed only for slot 11 and only from DOWN.
        return slot == 11 && face == Direction.DOWN;
    }

    @Override public <T> LazyOptional<T> getCapability(Capability<T> capability, Direction side) {
        // Returns empty when m_58901_ is true or after invalidateCaps. A null side gets the
        // unsided wrapper over all 12 slots. Each side gets a cached SidedInvWrapper that follows
        // m_7071_, m_7155_ and m_7157_.
        if (capability == ForgeCapabilities.ITEM_HANDLER) return !m_58901_() && capabilitiesValid
                ? (side == null ? unsided : handlers.computeIfAbsent(side, d -> LazyOptional.of(() -> new SidedInvWrapper(this, d)))).cast()
                : LazyOptional.empty();
        return super.getCapability(capability, side);
    }

    @Override public void invalidateCaps() {
        // Every handed-out handler is invalidated and forgotten. reviveCaps rebuilds only the
        // unsided one, since computeIfAbsent recreates side handlers on demand.
        super.invalidateCaps();
        capabilitiesValid = false;
        unsided.invalidate();
        handlers.values().forEach(LazyOptional::invalidate);
        handlers.clear();
    }

    @Override public void reviveCaps() {
        super.reviveCaps();
        capabilitiesValid = true;
        unsided = LazyOptional.of(() -> new InvWrapper(this));
    }

    @Override public Component m_5446_() { return Component.m_237115_("tile.BlockStoneMachine.4.name"); }
    @Override public AbstractContainerMenu m_7208_(int id, Inventory inventory, Player player) {
        return new PackagerMenu(id, inventory, this);
    }

    private Aspect clothAspect() { return TCAspects.catalog().require("pannus"); }
    @Override public boolean connectable(Direction face) { return true; }
    @Override public boolean canInput(Direction face) { return true; }
    @Override public boolean canOutput(Direction face) { return false; }
    @Override public Aspect suctionType(Direction face) { return clothAspect(); }
    @Override public int suction(Direction face) {
        // 64 until cloth reaches 8, then 0. Because minimumSuction is also 64, pullEssentia stops
        // asking once the store is full.
        return cloth < 8 ? 64 : 0;
    }
    @Override public int minimumSuction() { return 64; }
    @Override public Aspect essentiaType(Direction face) { return cloth > 0 ? clothAspect() : null; }
    @Override public int essentiaAmount(Direction face) { return cloth; }
    /**
     * Paired with canOutput returning false, so essentia only ever enters this block.
     */
    @Override public int takeEssentia(Aspect type, int amount, Direction face) { return 0; }
    @Override public int addEssentia(Aspect type, int amount, Direction face) {
        if (type == null || !type.tag().equals("pannus")) return 0;
        // Only pannus is accepted, up to the space left. For example, cloth 6 with amount 5
        // accepts 2, and a negative amount accepts 0.
        int accepted = Math.max(0, Math.min(amount, 8 - cloth));
        cloth += accepted;
        if (accepted > 0) changed();
        return accepted;
    }
}
