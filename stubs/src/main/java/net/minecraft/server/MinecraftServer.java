// Stand-in for Minecraft's MinecraftServer: its world folder, levels and the tick loop, posting Forge's server and tick
// events; a data-pack reload; stopping writes the levels' saved data and unloads them.
package net.minecraft.server;

import java.nio.file.Path;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.CompletableFuture;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.DataPacks;
import net.minecraft.server.players.PlayerList;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.item.crafting.RecipeManager;
import net.minecraft.world.level.Level;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.level.LevelEvent;
import net.minecraftforge.event.server.ServerAboutToStartEvent;
import net.minecraftforge.event.server.ServerStartedEvent;
import net.minecraftforge.fml.config.ConfigTracker;
import net.minecraftforge.fml.config.ModConfig;
import net.minecraftforge.server.ServerLifecycleHooks;

public class MinecraftServer {
    private final Map<ResourceKey<Level>, ServerLevel> levels = new LinkedHashMap<>();
    private final Path world;
    private RecipeManager recipes;
    private final PlayerList players = new PlayerList(this);

    /** Starts the server on the world folder: server configs load (from its serverconfig/), the recipes are read, then
     * ServerAboutToStartEvent and the levels (the data packs' dimensions too), which read their saved data there. */
    public MinecraftServer(Path world) {
        this.world = world;
        ServerLifecycleHooks.setServer(this);
        ConfigTracker.INSTANCE.loadConfigs(ModConfig.Type.SERVER, world.resolve("serverconfig"));
        recipes = new RecipeManager();
        MinecraftForge.EVENT_BUS.post(new ServerAboutToStartEvent(this));
        levels.put(Level.f_46428_, new ServerLevel(this, Level.f_46428_));
        levels.put(Level.f_46429_, new ServerLevel(this, Level.f_46429_));
        // Each dimension of the data packs (data/<ns>/dimension/<name>.json, its "type" one of their dimension
        // types) is a level of its own.
        var types = DataPacks.read("dimension_type").keySet();
        DataPacks.read("dimension").forEach((id, json) -> {
            if (!types.contains(new ResourceLocation(json.get("type").getAsString()))) throw new IllegalStateException("Unknown dimension type of " + id);
            ResourceKey<Level> key = ResourceKey.m_135785_(Registries.f_256858_, id);
            levels.putIfAbsent(key, new ServerLevel(this, key));
        });
        MinecraftForge.EVENT_BUS.post(new ServerStartedEvent(this));
    }

    /** The world folder. */
    public Path worldFolder() {
        return world;
    }

    /** Reloads the data packs, as the reload command does: the recipes are read again, then the players synched. */
    public CompletableFuture<Void> m_129861_(Collection<String> packs) {
        // The pack ids are ignored here and the future is already complete, unlike Minecraft,
        // which reloads with the chosen packs and completes the future once the reload ends.
        recipes = new RecipeManager();
        players.m_11315_();
        return CompletableFuture.completedFuture(null);
    }

    /** Stops the server: each level writes its saved data and is unloaded (Forge's LevelEvent.Unload). */
    public void m_7041_() {
        // Only the saved data is written and the unload posted here; Minecraft's stop also saves
        // the players and chunks and closes each level.
        for (ServerLevel level : levels.values()) {
            level.m_8895_().m_78151_();
            MinecraftForge.EVENT_BUS.post(new LevelEvent.Unload(level));
        }
    }

    public ServerLevel m_129783_() {
        return levels.get(Level.f_46428_);
    }

    public ServerLevel m_129880_(ResourceKey<Level> key) {
        return levels.get(key);
    }

    public PlayerList m_6846_() {
        return players;
    }

    public RecipeManager m_129894_() {
        return recipes;
    }

    public void tick() {
        // No ServerTickEvent is posted here around the level ticks, unlike Forge's server loop,
        // which posts one before and after them.
        Collection<ServerLevel> all = levels.values();
        for (ServerLevel level : all) {
            MinecraftForge.EVENT_BUS.post(new TickEvent.LevelTickEvent(TickEvent.Phase.START, level));
            level.m_8793_();
            MinecraftForge.EVENT_BUS.post(new TickEvent.LevelTickEvent(TickEvent.Phase.END, level));
        }
    }
}
