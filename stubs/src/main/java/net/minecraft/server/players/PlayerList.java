// Stand-in for Minecraft's PlayerList: the server's list of joined players (fake players never join it); after a
// data-pack reload it syncs them all (Forge's OnDatapackSyncEvent with no player).
package net.minecraft.server.players;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.OnDatapackSyncEvent;

public class PlayerList {
    private final MinecraftServer server;
    private final List<ServerPlayer> f_11196_ = new ArrayList<>();

    public PlayerList(MinecraftServer server) {
        this.server = server;
    }

    public void m_11315_() {
        MinecraftForge.EVENT_BUS.post(new OnDatapackSyncEvent(this, null));
    }

    public MinecraftServer m_7873_() {
        return server;
    }

    public List<ServerPlayer> m_11314_() {
        return f_11196_;
    }

    /** The joined player with that id, or null. */
    public ServerPlayer m_11259_(UUID id) {
        return f_11196_.stream().filter(player -> player.m_20148_().equals(id)).findFirst().orElse(null);
    }
}
