/*
 * Sticky essentia jar that can join a server-wide group keyed by a UUID, within which jars even
 * out their contents. The network id and sticky flag travel through the item form (asItem and
 * readItem) and the saved tag. On the server, tick joins the jar to its Network every third tick
 * while it is unregistered or not full, then asks the Network to move one unit from the fullest
 * jar to the emptiest compatible one, throttled by game time. Changing the id through
 * network(UUID) first leaves the old group.
 */
package solvedor.automation;

import solvedor.Gadomancy;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.UUID;
import java.util.WeakHashMap;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;

public class RemoteJarEntity extends StickyJarBlockEntity {
    protected UUID network;
    protected boolean sticky;
    protected int networkTicks;
    protected boolean registeredToNetwork;

    public RemoteJarEntity(BlockPos pos, BlockState state) {
        super(Gadomancy.REMOTE_JAR_BE.get(), pos, state);
    }

    public UUID network() { return network; }

    public void network(UUID id) {
        // Leaves the old group only on the server and only when the id really changes;
        // registeredToNetwork is cleared in every case, so tick joins again.
        if (m_58904_() != null && !m_58904_().f_46443_ && network != null && !network.equals(id)) {
            Map<UUID, Network> groups = NETWORKS.get(m_58904_().m_7654_());
            if (groups != null && groups.get(network) != null) groups.get(network).remove(this);
        }
        network = id;
        registeredToNetwork = false;
        changed();
    }

    public boolean sticky() { return sticky; }

    @Override public boolean voidJar() { return false; }

    @Override public ItemStack asItem() {
        ItemStack stack = new ItemStack(Gadomancy.REMOTE_JAR_ITEM.get());
        ItemStack base = super.asItem();
        // The base item's tag is copied so the remote item carries the jar's contents, then
        // adjusted below.
        if (base.m_41782_()) stack.m_41751_(base.m_41783_().m_6426_());
        CompoundTag tag = stack.m_41784_();
        // The base asItem always sets isStickyJar to true, so it is removed again for a non-sticky
        // remote jar.
        if (!sticky) tag.m_128473_("isStickyJar");
        if (network != null) tag.m_128362_("networkId", network);
        // An empty tag is dropped, leaving an empty, unlinked jar with no tag at all.
        if (tag.m_128456_()) stack.m_41751_(null);
        return stack;
    }

    @Override public void readItem(ItemStack stack) {
        super.readItem(stack);
        CompoundTag tag = stack.m_41783_();
        sticky = tag != null && tag.m_128471_("isStickyJar");
        // A non-sticky remote jar is always treated as standing on the floor.
        if (!sticky) support = Direction.DOWN;
        network(tag != null && tag.m_128403_("networkId") ? tag.m_128342_("networkId") : null);
    }

    @Override public void tick() {
        super.tick();
        if (m_58904_() == null || m_58904_().f_46443_) return;
        // networkTicks grows by one each tick and is reset whenever this block runs, so the check
        // happens every third tick; a full jar that is already registered skips network work.
        if (networkTicks % 3 == 0 && network != null && (!registeredToNetwork || amount() < capacity())) {
            networkTicks = 0;
            Network group = NETWORKS.computeIfAbsent(m_58904_().m_7654_(), s -> new HashMap<>()).computeIfAbsent(network, id -> new Network());
            group.join(this);
            registeredToNetwork = true;
            // The time comes from a level reached through the server, not from the jar's own
            // level, so all jars in a group feed one clock.
            group.update(m_58904_().m_7654_().m_129783_().m_46467_());
        }
        networkTicks++;
    }

    @Override protected void m_183515_(CompoundTag tag) {
        super.m_183515_(tag);
        if (network != null) tag.m_128362_("networkId", network);
        tag.m_128379_("isStickyJar", sticky);
    }

    @Override public void m_142466_(CompoundTag tag) {
        super.m_142466_(tag);
        // Clearing the flag makes the next eligible tick join the group for the loaded id.
        network = tag.m_128403_("networkId") ? tag.m_128342_("networkId") : null;
        sticky = tag.m_128471_("isStickyJar");
        registeredToNetwork = false;
    }

    /**
     * Groups are held per server, then per id; a weak server key lets a discarded server's groups
     * be collected.
     */
    protected static final Map<MinecraftServer, Map<UUID, Network>> NETWORKS = new WeakHashMap<>();

    /** Jars sharing a network id; essentia is moved one unit at a time from the fullest to the emptiest jar. */
    public static class Network {
        /**
         * Game time after which the next transfer may happen.
         */
        protected long nextTime;
        protected final List<WeakReference<RemoteJarEntity>> jars = new ArrayList<>();

        public void join(RemoteJarEntity jar) {
            // Membership is by identity, so joining twice keeps one reference.
            if (jars.stream().noneMatch(ref -> ref.get() == jar)) jars.add(new WeakReference<>(jar));
        }

        public void remove(RemoteJarEntity jar) {
            jars.removeIf(ref -> ref.get() == null || ref.get() == jar);
        }

        public void update(long time) {
            // nextTime becomes time + 3: a call at 100 sets 103, calls at 101 to 103 return early,
            // and 104 may transfer. Many jars calling in one tick therefore move at most one unit.
            if (time <= nextTime) return;
            jars.removeIf(ref -> !valid(ref.get()));

            RemoteJarEntity high = null;
            RemoteJarEntity low = null;
            for (WeakReference<RemoteJarEntity> ref : jars) {
                RemoteJarEntity jar = ref.get();
                // Using <= makes the last of several equally full jars the source.
                if (jar != null && (high == null || high.amount() <= jar.amount())) high = jar;
            }
            if (high != null) {
                for (WeakReference<RemoteJarEntity> ref : jars) {
                    RemoteJarEntity jar = ref.get();
                    // A target must accept the source's aspect and be empty or hold that same
                    // aspect; strict > keeps the first of equally low jars.
                    if (jar != null && jar != high && jar.accepts(high.aspect())
                            && (jar.amount() <= 0 || Objects.equals(jar.aspect(), high.aspect()))
                            && (low == null || low.amount() > jar.amount())) low = jar;
                }
            }
            // A unit moves only when the gap is at least 2: amounts 5 and 3 become 4 and 4, while
            // 5 and 4 stay, so a unit never bounces back. The source is drained only when
            // addToContainer returns 0.
            if (high != null && low != null && high != low && low.amount() + 1 < high.amount()
                    && low.addToContainer(high.aspect(), 1) == 0) high.takeFromContainer(high.aspect(), 1);
            nextTime = time + 3L;
        }

        protected static boolean valid(RemoteJarEntity jar) {
            // Dropped when the level is gone, the jar is removed, its position is not loaded, or
            // another block entity sits at its position.
            return jar != null && jar.m_58904_() != null && !jar.m_58901_() && jar.m_58904_().m_46805_(jar.f_58858_) && jar.m_58904_().m_7702_(jar.f_58858_) == jar;
        }
    }
}
