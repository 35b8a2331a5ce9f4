// Stand-in for Minecraft's MinecraftServer: its levels and the tick loop, posting Forge's server and tick events.
package net.minecraft.server;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.item.crafting.RecipeManager;
import net.minecraft.world.level.Level;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.server.ServerAboutToStartEvent;
import net.minecraftforge.event.server.ServerStartedEvent;
import net.minecraftforge.fml.config.ConfigTracker;
import net.minecraftforge.fml.config.ModConfig;
import net.minecraftforge.server.ServerLifecycleHooks;

public class MinecraftServer {
    private final Map<ResourceKey<Level>, ServerLevel> levels = new LinkedHashMap<>();
    private final RecipeManager recipes;
    private int tickCount;

    /** Starts the server: server configs load, the recipes are read, then ServerAboutToStartEvent and the levels. */
    public MinecraftServer() {
        ServerLifecycleHooks.setServer(this);
        ConfigTracker.INSTANCE.loadConfigs(ModConfig.Type.SERVER);
        recipes = new RecipeManager();
        MinecraftForge.EVENT_BUS.post(new ServerAboutToStartEvent(this));
        levels.put(Level.f_46428_, new ServerLevel(this, Level.f_46428_));
        levels.put(Level.f_46429_, new ServerLevel(this, Level.f_46429_));
        MinecraftForge.EVENT_BUS.post(new ServerStartedEvent(this));
    }

    public ServerLevel m_129783_() {
        return levels.get(Level.f_46428_);
    }

    public ServerLevel m_129880_(ResourceKey<Level> key) {
        return levels.get(key);
    }

    public Iterable<ServerLevel> m_129785_() {
        return levels.values();
    }

    public RecipeManager m_129894_() {
        return recipes;
    }

    public int m_129921_() {
        return tickCount;
    }

    public void tick() {
        tickCount++;
        Collection<ServerLevel> all = levels.values();
        for (ServerLevel level : all) {
            MinecraftForge.EVENT_BUS.post(new TickEvent.LevelTickEvent(TickEvent.Phase.START, level));
            level.m_8793_();
            MinecraftForge.EVENT_BUS.post(new TickEvent.LevelTickEvent(TickEvent.Phase.END, level));
        }
    }
}
