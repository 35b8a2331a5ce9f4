// Stand-in for Minecraft's ClientLevel: the client's copy of a server level. On joining it takes in every block and
// each block entity's update tag (the chunk data); after that, each time it receives, the blocks that changed and
// their block entities' update packets, the block events the server's blocks handled, the game time, and the entities:
// new ones made from their type with the server's id and place, then for all their position, rotation, motion,
// equipment, worn curios (Curios' sync) and synched data, and for the client's own player its active effects; then the
// entities' events reach their copies; those gone on the server go here too. It keeps the sounds played on it.
package net.minecraft.client.multiplayer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.client.player.LocalPlayer;
import net.minecraft.core.BlockPos;
import net.minecraft.network.Connection;
import net.minecraft.network.protocol.game.ClientboundBlockEntityDataPacket;
import net.minecraft.network.protocol.game.ClientboundBlockEventPacket;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.crafting.RecipeManager;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraftforge.server.ServerLifecycleHooks;

import top.theillusivec4.curios.common.CuriosInventory;

public class ClientLevel extends Level {
    private final ServerLevel server;
    private final Connection connection;
    /** The sounds played on this side, in order; sound itself is not rebuilt. */
    public final List<SoundEvent> sounds = new ArrayList<>();

    public ClientLevel(ServerLevel server, Connection connection) {
        super(server.m_46472_(), true);
        this.server = server;
        this.connection = connection;
        for (BlockPos pos : server.watch()) {
            m_7731_(pos, server.m_8055_(pos), 2);
            BlockEntity mine = m_7702_(pos), theirs = server.m_7702_(pos);
            if (mine != null && theirs != null) mine.handleUpdateTag(theirs.m_5995_());
        }
    }

    /** The recipes the in-process server sent. */
    @Override
    public RecipeManager m_7465_() {
        // Reads the recipes straight from the in-process server, where Minecraft's ClientLevel
        // takes them from its connection's recipe manager.
        return ServerLifecycleHooks.getCurrentServer().m_129894_();
    }

    /** Takes in what the server sent since the last call. */
    public void receive() {
        gameTime = server.m_46467_();
        for (BlockPos pos : server.takeChanged()) {
            m_7731_(pos, server.m_8055_(pos), 2);
            BlockEntity mine = m_7702_(pos), theirs = server.m_7702_(pos);
            if (mine != null && theirs != null && theirs.m_58483_() instanceof ClientboundBlockEntityDataPacket packet) {
                mine.onDataPacket(connection, packet);
            }
        }
        for (ClientboundBlockEventPacket event : server.takeBlockEvents()) m_7696_(event.pos(), event.block(), event.id(), event.value());
        Map<Integer, Entity> mine = new HashMap<>();
        entities.forEach(entity -> mine.put(entity.m_19879_(), entity));
        for (Entity theirs : server.allEntities()) {
            Entity copy = mine.remove(theirs.m_19879_());
            if (copy == null) {
                copy = theirs.m_6095_().m_20615_(this);
                if (copy == null) continue;
                copy.m_20234_(theirs.m_19879_());
                entities.add(copy);
            }
            copy.m_7678_(theirs.m_20185_(), theirs.m_20186_(), theirs.m_20189_(), theirs.m_146908_(), theirs.m_146909_());
            copy.m_20256_(theirs.m_20184_());
            copy.m_20088_().assignFrom(theirs.m_20088_());
            if (copy instanceof LivingEntity living && theirs instanceof LivingEntity their) {
                for (EquipmentSlot slot : EquipmentSlot.values()) living.m_8061_(slot, their.m_6844_(slot).m_41777_());
                CuriosInventory.mirror(their, living);
                // The client's own player hears of its effects, as the server sends them to its client.
                if (copy instanceof LocalPlayer) {
                    living.m_21219_();
                    their.m_21220_().forEach(effect -> living.m_7292_(new MobEffectInstance(effect)));
                }
            }
        }
        for (ServerLevel.EntityEvent event : server.takeEntityEvents()) {
            entities.stream().filter(entity -> entity.m_19879_() == event.id()).findFirst().ifPresent(entity -> entity.m_7822_(event.event()));
        }
        mine.values().forEach(Entity::m_146870_);
        entities.removeAll(mine.values());
    }

    /**
     * Only records the sound event and ignores place, source, volume, pitch and delay, unlike
     * Minecraft's ClientLevel, which plays the sound through the client's sound manager.
     */
    @Override
    public void m_7785_(double x, double y, double z, SoundEvent sound, SoundSource source, float volume, float pitch, boolean delayed) {
        sounds.add(sound);
    }

    /** One client tick of the level's block entities and entities. */
    public void tick() {
        tickContents();
    }

    /** The block entities and entities the client holds, to draw. */
    public Iterable<BlockEntity> blockEntities() {
        return blockEntities.values();
    }

    public Iterable<Entity> allEntities() {
        return entities;
    }

    /** Adds the client's own player, which carries its server player's id. */
    public void addPlayer(net.minecraft.world.entity.player.Player player) {
        entities.add(player);
        players.add(player);
    }
}
