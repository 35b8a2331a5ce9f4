// Stand-in for the host mod's ClientKnowledge: the client's copy of its own player's knowledge, read from the
// in-process server.
package tc4revival.client;

import java.util.Optional;

import net.minecraft.client.Minecraft;
import net.minecraftforge.server.ServerLifecycleHooks;

import tc4revival.research.KnowledgeSavedData;
import tc4revival.research.PlayerKnowledge;

public class ClientKnowledge {
    public static Optional<PlayerKnowledge> snapshot() {
        Minecraft minecraft = Minecraft.m_91087_();
        if (minecraft.f_91074_ == null || ServerLifecycleHooks.getCurrentServer() == null) return Optional.empty();
        return KnowledgeSavedData.get(ServerLifecycleHooks.getCurrentServer()).snapshot(minecraft.f_91074_.m_20148_());
    }
}
