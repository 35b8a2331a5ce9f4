/*
 * Holds one casting wand above a block and uses it on the block below through a fake player acting
 * for the stored owner. A redstone rising edge or a direct start() call sets a 440-tick countdown.
 * tick() counts it down on both sides, and the server calls click() when 150 ticks remain. click()
 * looks up a ClawBehavior for the block below, pays vis if that behavior needs it, simulates the
 * right-click and reports an instability level. The single wand slot is shared by the
 * WorldlyContainer methods, the Forge item handlers and the menu, whose place and take checks
 * refuse while running.
 */
package solvedor.claw;

import com.mojang.authlib.GameProfile;

import solvedor.Gadomancy;

import java.util.EnumMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Optional;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientboundBlockEntityDataPacket;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.WorldlyContainer;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.capabilities.Capability;
import net.minecraftforge.common.capabilities.ForgeCapabilities;
import net.minecraftforge.common.util.FakePlayer;
import net.minecraftforge.common.util.LazyOptional;
import net.minecraftforge.items.IItemHandler;
import net.minecraftforge.items.wrapper.SidedInvWrapper;

import tc4revival.aspect.Aspect;
import tc4revival.aspect.TCAspects;
import tc4revival.content.CastingWandItem;
import tc4revival.content.PrimalFocusItem;
import tc4revival.content.TCItems;
import tc4revival.content.WandFocusItem;
import tc4revival.content.WandParts;

public class InfusionClawEntity extends BlockEntity implements WorldlyContainer, MenuProvider {

    /**
     * The single inventory slot; while it is empty, behavior() returns null and nothing can run.
     */
    protected ItemStack wand = ItemStack.f_41583_;
    /**
     * Set only by claim(); a null owner disables behavior(), and click() builds its fake player
     * profile from owner and ownerName.
     */
    protected UUID owner;
    protected String ownerName = "";

    /**
     * Boxed so null can mean not yet sampled; tick() fills it from the level once, so a claw that
     * loads already powered does not start on its first report.
     */
    protected Boolean previousPower;
    /**
     * When set, m_7157_ keeps automation from pulling the wand out while it still has enough vis
     * for a run.
     */
    protected boolean locked;
    protected int remaining; // Cooldown / animation duration.
    /**
     * Counter for the neighbour refresh in tick(), independent of remaining.
     */
    protected int ticks;

    /**
     * Per-face item handlers, created lazily by getCapability and invalidated together in
     * invalidateCaps.
     */
    protected final Map<Direction, LazyOptional<IItemHandler>> handlers = new EnumMap<>(Direction.class);

    /**
     * Index 8 is set to 1 by m_7531_ when the start event reaches the client; the other entries
     * are not written in this class.
     */
    public final float[] animation = new float[12];
    public float lastRenderTick = -1;

    /**
     * Cleared by invalidateCaps and restored by reviveCaps; while false, getCapability hands out
     * empty optionals.
     */
    private boolean capabilitiesValid = true;
    /**
     * Handler for null-side queries; reviveCaps rebuilds it because an invalidated LazyOptional
     * stays invalid.
     */
    private LazyOptional<IItemHandler> unsided = LazyOptional
            .of(() -> new SidedInvWrapper(this, null));

    public InfusionClawEntity(BlockPos pos, BlockState state) {
        super(Gadomancy.CLAW_BE.get(), pos, state);
    }

    // ----- Public API -----------------------------------------------------------------------------------------------

    public boolean running() {
        return remaining > 0;
    }

    public int remaining() {
        return remaining;
    }

    public boolean locked() {
        return locked;
    }

    public void locked(boolean locked) {
        this.locked = locked;
        changed();
    }

    public boolean hasOwner() {
        return owner != null;
    }

    public UUID owner() {
        return owner;
    }

    /**
     * Rejects client-side calls and fake players, so automated users cannot take ownership; a
     * later claim overwrites the previous owner.
     */
    public boolean claim(Player player) {
        if (f_58857_ == null || f_58857_.f_46443_ || player instanceof FakePlayer) {
            return false;
        }
        owner = player.m_20148_();
        ownerName = player.m_36316_().getName();
        changed();
        return true;
    }

    /**
     * A wand qualifies only if it is a CastingWandItem, is not a sceptre, and attached() returns
     * an empty stack for it.
     */
    public static boolean accepts(ItemStack stack) {
        return stack.m_41720_() instanceof CastingWandItem item &&
                !item.isSceptre(stack) && WandFocusItem.attached(stack).m_41619_();
    }

    /**
     * Builds a request of 250 for every primal aspect in catalog order and returns the wand's
     * consume answer, with the cap's cost for each primal as the per-aspect cost; a missing wand
     * or level counts as insufficient.
     */
    public boolean sufficientVis() {
        if (!(wand.m_41720_() instanceof CastingWandItem item) || f_58857_ == null) return false;
        LinkedHashMap<Aspect, Integer> vis = new LinkedHashMap<>();
        for (Aspect primal : TCAspects.catalog().primals()) vis.put(primal, 250);
        return item.consume(wand, vis, primal -> item.cap(wand).cost(primal.tag()), false, false, f_58857_);
    }

    /**
     * Null unless on a server, claimed, holding a wand and with the block below loaded; otherwise
     * whatever ClawBehavior.find returns for that block, which may itself be null.
     */
    public ClawBehavior behavior() {
        return f_58857_ instanceof ServerLevel server && owner != null && !wand.m_41619_()
                && f_58857_.m_46805_(f_58858_.m_7495_())
                ? ClawBehavior.find(server, f_58858_.m_7495_()) : null;
    }

    /**
     * Starts only on a false-to-true edge; the first report while previousPower is still null only
     * records the level.
     */
    public void powerChanged(boolean powered) {
        if (previousPower != null && powered && !previousPower) start();
        previousPower = powered;
    }

    /**
     * Refuses while running, without a behavior, or when the behavior consumes vis and the wand is
     * short. On success it sets the countdown and raises block event id 0, which m_7531_ turns
     * into the client animation.
     */
    public boolean start() {
        ClawBehavior behavior = behavior();
        if (running() || behavior == null || behavior.consumesVis() && !sufficientVis()) return false;
        remaining = 440;
        changed();
        f_58857_.m_7696_(f_58858_, m_58900_().m_60734_(), 0, 0);
        return true;
    }

    /**
     * Clients only count down for rendering. The server also calls click at 150 remaining, 290
     * ticks after start, and syncs once at 0 so clients see the idle state.
     */
    public static void tick(Level level, BlockPos pos, BlockState state, InfusionClawEntity entity) {
        if (level.f_46443_) {
            if (entity.remaining > 0) entity.remaining--;
            return;
        }
        if (entity.previousPower == null) entity.previousPower = level.m_276867_(pos);
        if (entity.remaining > 0) {
            entity.remaining--;
            if (entity.remaining == 150) entity.click();
            if (entity.remaining == 0) entity.changed();
        }
        // Periodically refresh neighbours so comparators pick up the current output.
        if (++entity.ticks > 21) {
            // With the pre-increment and the test against 21, the refresh runs once every 22
            // ticks.
            entity.ticks = 0;
            level.m_46717_(pos, state.m_60734_());
        }
    }

    /**
     * Acts as the owner through a FakePlayer placed at the claw's horizontal centre and holding
     * the wand. For vis-consuming behaviors the check is repeated, because the wand may have
     * changed since start, and then the primal focus costs are charged to the fake player; any
     * failure aborts before the use. The use hits the top face of the block below.
     */
    public boolean click() {
        ClawBehavior behavior = behavior();
        if (behavior == null || !(f_58857_ instanceof ServerLevel server) ||
                !(wand.m_41720_() instanceof CastingWandItem item)) return false;
        FakePlayer fake = new FakePlayer(server, new GameProfile(owner, ownerName));
        fake.m_6034_(f_58858_.m_123341_() + 0.5, f_58858_.m_123342_(), f_58858_.m_123343_() + 0.5);
        fake.m_21008_(InteractionHand.MAIN_HAND, wand);
        if (behavior.consumesVis()) {
            if (!sufficientVis()) return false;
            PrimalFocusItem focus = (PrimalFocusItem) TCItems.PRIMAL_FOCUS.get();
            if (!item.consumeForPlayer(wand, fake, focus.costs(wand), false, false, true)) return false;
            changed();
        }
        BlockPos target = f_58858_.m_7495_();
        BlockHitResult hit = new BlockHitResult(Vec3.m_82512_(target), Direction.UP, target, false);
        fake.f_8941_.m_7179_(fake, server, wand, InteractionHand.MAIN_HAND, hit);
        // Capacity is divided by 100 with integer division, so a capacity of 250 passes 2.
        int instability = ClawInstability.calculate(item.capacity(wand) / 100, item.isStaff(wand),
                item.cap(wand).cost, item.cap(wand) == WandParts.Cap.VOID,
                item.rod(wand) == WandParts.Rod.PRIMAL_STAFF);
        behavior.instability(server, target, instability);
        changed();
        return true;
    }

    /**
     * Unlike behavior(), this needs no owner or wand: it reads the value from whatever
     * ClawBehavior matches the block below, or returns 0 on the client or when there is none.
     */
    public int comparator() {
        return f_58857_ instanceof ServerLevel server
                ? Optional.ofNullable(ClawBehavior.find(server, f_58858_.m_7495_()))
                .map(behavior -> behavior.comparator(server, f_58858_.m_7495_())).orElse(0) : 0;
    }

    // ----- Block entity ---------------------------------------------------------------------------------------------

    public void changed() {
        m_6596_();
        if (f_58857_ != null && !f_58857_.f_46443_)
            f_58857_.m_7260_(f_58858_, m_58900_(), m_58900_(), 3);
    }

    /**
     * Id 0 is the start event. On the client it triggers the animation and mirrors the 440-tick
     * countdown, so rendering follows the server's timing.
     */
    @Override
    public boolean m_7531_(int id, int data) {
        if (id == 0) {
            if (f_58857_ != null && f_58857_.f_46443_) {
                animation[8] = 1; // Trigger animation on client.
                remaining = 440;
            }
            return true;
        }
        return super.m_7531_(id, data);
    }

    /**
     * Remaining is added only in m_5995_ for client sync, so saved data does not keep the
     * countdown.
     */
    @Override
    protected void m_183515_(CompoundTag tag) {
        super.m_183515_(tag);
        if (owner != null) {
            tag.m_128362_("Owner", owner);
            tag.m_128359_("player", ownerName);
        }
        if (!wand.m_41619_()) tag.m_128365_("wandStack", wand.m_41739_(new CompoundTag()));
        tag.m_128379_("isLocked", locked);
    }

    /**
     * Missing keys fall back: no Owner gives null, an absent wandStack reads as an empty compound,
     * and Remaining is read only when present, as in update tags.
     */
    @Override
    public void m_142466_(CompoundTag tag) {
        super.m_142466_(tag);
        owner = tag.m_128403_("Owner") ? tag.m_128342_("Owner") : null;
        ownerName = tag.m_128461_("player");
        wand = ItemStack.m_41712_(tag.m_128469_("wandStack"));
        locked = tag.m_128471_("isLocked");
        if (tag.m_128441_("Remaining")) remaining = tag.m_128451_("Remaining");
    }

    /**
     * Full save data plus Remaining, so clients can follow the countdown after a sync.
     */
    @Override
    public CompoundTag m_5995_() {
        CompoundTag tag = m_187482_();
        tag.m_128405_("Remaining", remaining);
        return tag;
    }

    public ClientboundBlockEntityDataPacket getUpdatePacket() {
        return ClientboundBlockEntityDataPacket.m_195640_(this);
    }

    @Override
    public AABB getRenderBoundingBox() {
        // Box around the claw position, grown by one block on every side.
        return new AABB(f_58858_).m_82400_(1);
    }

    @Override
    public int m_6643_() {
        return 1;
    }

    @Override
    public int m_6893_() {
        return 1;
    }

    @Override
    public boolean m_7983_() {
        return wand.m_41619_();
    }

    @Override
    public ItemStack m_8020_(int slot) {
        return slot == 0 ? wand : ItemStack.f_41583_;
    }

    /**
     * Hands back the whole wand for any count of one or more. It returns nothing for other slots,
     * for counts below one, or while running.
     */
    @Override
    public ItemStack m_7407_(int slot, int count) {
        if (slot != 0 || running() || count < 1) return ItemStack.f_41583_;
        ItemStack oldWand = wand;
        wand = ItemStack.f_41583_;
        changed();
        return oldWand;
    }

    @Override
    public ItemStack m_8016_(int slot) {
        return ItemStack.f_41583_;
    }

    /**
     * Writes slot 0 without the running or acceptance checks; those live in m_7013_, which the
     * menu slot consults.
     */
    @Override
    public void m_6836_(int slot, ItemStack itemStack) {
        if (slot == 0) {
            wand = itemStack;
            changed();
        }
    }

    @Override
    public void m_6211_() {
        wand = ItemStack.f_41583_;
        changed();
    }

    /**
     * Requires this entity to still occupy its position and the player to be within 8 blocks,
     * since 64 is compared with the squared distance.
     */
    @Override
    public boolean m_6542_(Player player) {
        return f_58857_ != null && f_58857_.m_7702_(f_58858_) == this &&
                player.m_20238_(Vec3.m_82512_(f_58858_)) <= 64;
    }

    @Override
    public boolean m_7013_(int slot, ItemStack stack) {
        return slot == 0 && !running() && accepts(stack);
    }

    /**
     * The bottom face exposes no slots; every other face exposes slot 0.
     */
    @Override
    public int[] m_7071_(Direction side) {
        return side == Direction.DOWN ? new int[0] : new int[] {0};
    }

    @Override
    public boolean m_7155_(int slot, ItemStack stack, Direction side) {
        return side != Direction.DOWN && m_7013_(slot, stack);
    }

    /**
     * Automated extraction needs a face other than the bottom and an idle claw. A locked claw also
     * keeps the wand until sufficientVis reports false.
     */
    @Override
    public boolean m_7157_(int slot, ItemStack itemStack, Direction side) {
        return side != Direction.DOWN && !running() &&
                (!locked || !sufficientVis());
    }

    /**
     * Item-handler requests return empty once the entity is removed or its capabilities are
     * invalidated. A null side gets the shared unsided wrapper, and each face gets its own cached
     * SidedInvWrapper.
     */
    @SuppressWarnings("unchecked")
    @Override
    public <T> LazyOptional<T> getCapability(Capability<T> capability, Direction side) {
        if (capability == ForgeCapabilities.ITEM_HANDLER) {
            return m_58901_() || !capabilitiesValid ? LazyOptional.empty() :
                    (side == null ? unsided : handlers
                            .computeIfAbsent(side, key -> LazyOptional.of(() -> new SidedInvWrapper(this, key))))
                            .cast();
        }
        return super.getCapability(capability, side);
    }

    @Override
    public void invalidateCaps() {
        super.invalidateCaps();
        capabilitiesValid = false;
        unsided.invalidate();
        // The map is cleared after invalidating, so after reviveCaps each face gets a fresh
        // optional.
        handlers.values().forEach(LazyOptional::invalidate);
        handlers.clear();
    }

    @Override
    public void reviveCaps() {
        super.reviveCaps();
        capabilitiesValid = true;
        unsided = LazyOptional.of(() -> new SidedInvWrapper(this, null));
    }

    // ----- Menu provider --------------------------------------------------------------------------------------------

    @Override
    public Component m_5446_() {
        return Component.m_237115_("block.gadomancy.infusion_claw");
    }

    @Override
    public AbstractContainerMenu m_7208_(int id, Inventory inventory, Player player) {
        return new InfusionClawMenu(id, inventory, this);
    }

    /**
     * Delegates to getUpdatePacket, whose packet carries the m_5995_ tag.
     */
    @Override
    public Packet m_58483_() {
        return getUpdatePacket();
    }

}
