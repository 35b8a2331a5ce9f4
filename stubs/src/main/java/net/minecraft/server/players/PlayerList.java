// Stand-in for Minecraft's PlayerList: the server's list of joined players (a server player joins it by joining a level
// as a player, ServerLevel.m_8834_, and leaves it when taken out of its level for good; fake players never join it),
// the respawn of a player in it, and after a data-pack reload their sync (Forge's OnDatapackSyncEvent with no player).
package net.minecraft.server.players;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.OnDatapackSyncEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;

public class PlayerList {
    private final MinecraftServer server;
    private final List<ServerPlayer> f_11196_ = new ArrayList<>();

    public PlayerList(MinecraftServer server) {
        this.server = server;
    }

    public void m_11315_() {
        // Only the Forge event is posted here; Minecraft also sends every player the tags and
        // recipes.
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

    /**
     * Respawns the player (as its client asks once it died): it leaves its level and the list, and a new player with its
     * profile, id and connection joins the overworld at its spawn in its place; Forge's PlayerRespawnEvent follows.
     */
    public ServerPlayer m_11236_(ServerPlayer player, boolean keepEverything) {
        f_11196_.remove(player);
        player.m_142687_(Entity.RemovalReason.DISCARDED);
        ServerLevel level = server.m_129783_();
        ServerPlayer respawned = new ServerPlayer(server, level, player.m_36316_());
        respawned.m_20084_(player.m_20148_());
        respawned.f_8906_ = player.f_8906_;
        // Always the overworld's spawn here; Minecraft first tries the player's own respawn point
        // and copies the player's data across according to keepEverything.
        BlockPos spawn = level.m_220360_();
        respawned.m_6034_(spawn.m_123341_() + 0.5, spawn.m_123342_(), spawn.m_123343_() + 0.5);
        level.m_8834_(respawned);
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerRespawnEvent(respawned, keepEverything));
        return respawned;
    }
}
