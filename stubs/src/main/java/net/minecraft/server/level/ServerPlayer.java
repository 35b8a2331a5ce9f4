// Stand-in for Minecraft's ServerPlayer: a player on the server, with its game mode, its connection (none for a
// fake player) and teleports between the server's levels.
package net.minecraft.server.level;

import com.mojang.authlib.GameProfile;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.network.ServerGamePacketListenerImpl;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.GameType;
import net.minecraft.world.level.Level;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.player.PlayerEvent;

public class ServerPlayer extends Player {
    public final MinecraftServer f_8924_;
    public final ServerPlayerGameMode f_8941_ = new ServerPlayerGameMode(this);
    public ServerGamePacketListenerImpl f_8906_;
    private GameType gameType = GameType.SURVIVAL;

    public ServerPlayer(MinecraftServer server, ServerLevel level, GameProfile profile) {
        super(level, profile);
        f_8924_ = server;
    }

    public boolean m_143403_(GameType type) {
        if (type == gameType) return false;
        gameType = type;
        m_150110_().f_35937_ = type == GameType.CREATIVE;
        return true;
    }

    /** A dead player stays in its level and the server's list until the list respawns it (PlayerList.m_11236_). */
    @Override
    public void m_6667_(net.minecraft.world.damagesource.DamageSource source) {
    }

    /** A chat message from the server; the stand-in has no screen to show it on. */
    public void m_213846_(Component message) {
    }

    /** Moves the player; into another level, it leaves the old one's players and Forge hears of the change. */
    public void m_8999_(ServerLevel level, double x, double y, double z, float yRot, float xRot) {
        ServerLevel from = (ServerLevel) m_9236_();
        m_7678_(x, y, z, yRot, xRot);
        if (from == level) return;
        from.removePlayer(this);
        setLevel(level);
        level.m_8834_(this);
        ResourceKey<Level> old = from.m_46472_();
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerChangedDimensionEvent(this, old, level.m_46472_()));
    }
}
