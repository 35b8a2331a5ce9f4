// Stand-in for Minecraft's ServerLevel: a level of the server, ticking its scheduled block ticks, natural spawns, block
// entities and entities, taking out the removed ones (Forge hears each leave; a player leaves the server's list with
// it), with its saved data (in its folder of the world: data/ for the overworld, DIM-1/data/ for the nether,
// dimensions/<ns>/<path>/data/ for others) and its spawn. Once a client
// watches it, it keeps what the client has not heard of yet: the positions whose block changed or whose block entity
// asked to be sent (m_7260_), the block events its blocks handled and its entities' events.
package net.minecraft.server.level;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.UUID;
import java.util.Set;

import net.minecraft.core.BlockPos;
import net.minecraft.core.RegistryAccess;
import net.minecraft.core.BlockPos;
import net.minecraft.network.protocol.game.ClientboundBlockEventPacket;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.item.crafting.RecipeManager;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.storage.DimensionDataStorage;
import net.minecraft.world.level.NaturalSpawner;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.common.util.FakePlayer;
import net.minecraftforge.event.entity.EntityLeaveLevelEvent;

public class ServerLevel extends Level {
    private final MinecraftServer server;
    private final DimensionDataStorage dataStorage;
    /**
     * A fixed spawn here, where Minecraft reads the shared spawn from the level's saved data.
     */
    private final BlockPos spawn = new BlockPos(0, 64, 0);
    private Set<BlockPos> changed;
    private List<ClientboundBlockEventPacket> blockEvents;
    private List<EntityEvent> entityEvents = new ArrayList<>();

    /** An event of the entity with the id, for the clients to play. */
    public record EntityEvent(int id, byte event) {
    }

    public ServerLevel(MinecraftServer server, ResourceKey<Level> dimension) {
        super(dimension, false);
        this.server = server;
        ResourceLocation name = dimension.m_135782_();
        Path folder = dimension == Level.f_46428_ ? server.worldFolder() : dimension == Level.f_46429_ ? server.worldFolder().resolve("DIM-1")
            : server.worldFolder().resolve("dimensions").resolve(name.m_135827_()).resolve(name.m_135815_());
        dataStorage = new DimensionDataStorage(folder.resolve("data").toFile());
    }

    public RegistryAccess m_9598_() {
        return RegistryAccess.f_243945_;
    }

    public MinecraftServer m_7654_() {
        return server;
    }

    @Override
    public RecipeManager m_7465_() {
        return server.m_129894_();
    }

    public DimensionDataStorage m_8895_() {
        return dataStorage;
    }

    public BlockPos m_220360_() {
        return spawn;
    }

    public Entity m_8791_(UUID id) {
        return entities.stream().filter(entity -> entity.m_20148_().equals(id)).findFirst().orElse(null);
    }

    /** The players here: a server level holds server players only. */
    @Override
    @SuppressWarnings("unchecked")
    public List<ServerPlayer> m_6907_() {
        return (List<ServerPlayer>) super.m_6907_();
    }

    /** A player joins the level as a player, and so the server's list of players (fake players never join it). */
    public void m_8834_(ServerPlayer player) {
        players.add(player);
        entities.add(player);
        List<ServerPlayer> joined = server.m_6846_().m_11314_();
        if (!(player instanceof FakePlayer) && !joined.contains(player)) joined.add(player);
    }

    /** Takes a player out of this level (it moves to another). */
    void removePlayer(ServerPlayer player) {
        players.remove(player);
        entities.remove(player);
    }

    public void m_8793_() {
        gameTime++;
        for (ScheduledTick tick : List.copyOf(scheduledTicks)) {
            if (tick.due() > gameTime) continue;
            scheduledTicks.remove(tick);
            BlockState state = m_8055_(tick.pos());
            if (state.m_60713_(tick.block())) tick.block().m_213897_(state, this, tick.pos(), f_46441_);
        }
        NaturalSpawner.tick(this);
        tickContents();
        // A player taken out of this level for good has left the server.
        server.m_6846_().m_11314_().removeIf(player -> player.m_9236_() == this && player.m_213877_());
    }

    @Override
    public boolean m_7731_(BlockPos pos, BlockState state, int flags) {
        boolean set = super.m_7731_(pos, state, flags);
        if (set && changed != null) changed.add(pos.m_7949_());
        return set;
    }

    @Override
    public void m_7260_(BlockPos pos, BlockState old, BlockState now, int flags) {
        if (changed != null) changed.add(pos.m_7949_());
    }

    @Override
    public void m_7696_(BlockPos pos, Block block, int id, int value) {
        // The block event is handled at once here, where Minecraft queues it and runs it later in
        // the level's tick.
        BlockState state = m_8055_(pos);
        if (state.m_60713_(block) && block.m_8133_(state, this, pos, id, value) && blockEvents != null) {
            blockEvents.add(new ClientboundBlockEventPacket(pos, block, id, value));
        }
    }

    @Override
    public void m_7605_(Entity entity, byte event) {
        if (blockEvents != null) entityEvents.add(new EntityEvent(entity.m_19879_(), event));
    }

    /** The entities' events since the last call. */
    public List<EntityEvent> takeEntityEvents() {
        List<EntityEvent> taken = entityEvents;
        entityEvents = new ArrayList<>();
        return taken;
    }

    /** Starts keeping what a client must hear of; the positions of every block and block entity now in the level. */
    public Set<BlockPos> watch() {
        changed = new LinkedHashSet<>();
        blockEvents = new ArrayList<>();
        Set<BlockPos> all = new LinkedHashSet<>(blocks.keySet());
        all.addAll(blockEntities.keySet());
        return all;
    }

    /** The positions changed since the last call. */
    public Set<BlockPos> takeChanged() {
        Set<BlockPos> taken = changed;
        changed = new LinkedHashSet<>();
        return taken;
    }

    /** The handled block events since the last call. */
    public List<ClientboundBlockEventPacket> takeBlockEvents() {
        List<ClientboundBlockEventPacket> taken = blockEvents;
        blockEvents = new ArrayList<>();
        return taken;
    }

    public List<Entity> allEntities() {
        return entities;
    }
}
