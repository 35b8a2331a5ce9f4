// Stand-in for Minecraft's ServerLevel: a level of the server, ticking its scheduled block ticks, block entities and
// entities, taking out the removed ones (Forge hears each leave), with its saved data and its spawn.
package net.minecraft.server.level;

import java.util.List;
import java.util.UUID;

import net.minecraft.core.RegistryAccess;
import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.item.crafting.RecipeManager;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.storage.DimensionDataStorage;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.EntityLeaveLevelEvent;

public class ServerLevel extends Level {
    private final MinecraftServer server;
    private final DimensionDataStorage dataStorage = new DimensionDataStorage();
    private final BlockPos spawn = new BlockPos(0, 64, 0);

    public ServerLevel(MinecraftServer server, ResourceKey<Level> dimension) {
        super(dimension, false);
        this.server = server;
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

    public void m_8834_(ServerPlayer player) {
        players.add(player);
        entities.add(player);
    }

    /** Takes a player out of this level (it moves to another). */
    void removePlayer(ServerPlayer player) {
        players.remove(player);
        entities.remove(player);
    }

    @SuppressWarnings({ "unchecked", "rawtypes" })
    public void m_8793_() {
        gameTime++;
        for (ScheduledTick tick : List.copyOf(scheduledTicks)) {
            if (tick.due() > gameTime) continue;
            scheduledTicks.remove(tick);
            BlockState state = m_8055_(tick.pos());
            if (state.m_60713_(tick.block())) tick.block().m_213897_(state, this, tick.pos(), f_46441_);
        }
        for (BlockEntity entity : List.copyOf(blockEntities.values())) {
            if (entity.m_58901_() || !(entity.m_58900_().m_60734_() instanceof EntityBlock block)) continue;
            BlockEntityTicker ticker = block.m_142354_(this, entity.m_58900_(), entity.m_58903_());
            if (ticker != null) ticker.m_155252_(this, entity.m_58899_(), entity.m_58900_(), entity);
        }
        for (Entity entity : List.copyOf(entities)) {
            if (!entity.m_213877_()) entity.m_8119_();
        }
        for (Entity entity : List.copyOf(entities)) {
            if (entity.m_213877_() && entities.remove(entity)) MinecraftForge.EVENT_BUS.post(new EntityLeaveLevelEvent(entity, this));
        }
        players.removeIf(Entity::m_213877_);
    }
}
