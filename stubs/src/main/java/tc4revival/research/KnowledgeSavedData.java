// Stand-in for the host mod's KnowledgeSavedData: every player's knowledge, kept per server.
package tc4revival.research;

import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.UUID;
import java.util.WeakHashMap;

import net.minecraft.server.MinecraftServer;

public class KnowledgeSavedData {
    private static final Map<MinecraftServer, KnowledgeSavedData> BY_SERVER = new WeakHashMap<>();
    private final Map<UUID, Set<String>> research = new HashMap<>();

    public static synchronized KnowledgeSavedData get(MinecraftServer server) {
        return BY_SERVER.computeIfAbsent(server, key -> new KnowledgeSavedData());
    }

    /** A copy of the player's knowledge; empty for a player who has researched nothing. */
    public Optional<PlayerKnowledge> snapshot(UUID player) {
        return Optional.ofNullable(research.get(player)).map(markers -> new PlayerKnowledge(Set.copyOf(markers)));
    }

    public void complete(UUID player, String key) {
        research.computeIfAbsent(player, id -> new LinkedHashSet<>()).add(key);
    }
}
