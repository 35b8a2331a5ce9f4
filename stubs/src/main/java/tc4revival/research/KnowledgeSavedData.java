// Stand-in for the host mod's KnowledgeSavedData: every player's knowledge, kept per server.
package tc4revival.research;

import java.util.HashMap;
import java.util.Map;
import java.util.Optional;
import java.util.UUID;
import java.util.WeakHashMap;
import java.util.function.Function;
import java.util.function.IntUnaryOperator;

import net.minecraft.server.MinecraftServer;

public class KnowledgeSavedData {
    private static final Map<MinecraftServer, KnowledgeSavedData> BY_SERVER = new WeakHashMap<>();
    private final Map<UUID, PlayerKnowledge.State> players = new HashMap<>();

    public static synchronized KnowledgeSavedData get(MinecraftServer server) {
        return BY_SERVER.computeIfAbsent(server, key -> new KnowledgeSavedData());
    }

    /** A copy of the player's knowledge; empty for a player who has no knowledge kept yet. */
    public Optional<PlayerKnowledge> snapshot(UUID player) {
        return Optional.ofNullable(players.get(player)).map(PlayerKnowledge.State::snapshot);
    }

    public void complete(UUID player, String key) {
        update(player, bound -> 0, state -> state.rememberResearch(key));
    }

    /** Changes the player's knowledge and returns what the change gives; the host's random draws are not needed here. */
    public <T> T update(UUID player, IntUnaryOperator random, Function<PlayerKnowledge.State, T> change) {
        return change.apply(players.computeIfAbsent(player, id -> new PlayerKnowledge.State()));
    }
}
