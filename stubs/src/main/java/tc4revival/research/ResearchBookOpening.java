// Stand-in for the host mod's ResearchBookOpening: opens the research book for a player, open while its condition
// holds; a player with a connection is sent the message that opens the book (the research browser) on its client.
package tc4revival.research;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Predicate;

import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;

public class ResearchBookOpening {
    private static final Map<UUID, Predicate<ServerPlayer>> OPEN = new ConcurrentHashMap<>();

    /** The message that opens the research book on the player's client. */
    public record Open() implements Packet<ClientGamePacketListener> {
    }

    /** The second condition is the caller's own; the stand-in reads only stillValid. */
    public static void open(ServerPlayer player, InteractionHand hand, Predicate<ServerPlayer> stillValid,
            Predicate<ServerPlayer> other) {
        OPEN.put(player.m_20148_(), stillValid);
        if (player.f_8906_ != null) player.f_8906_.m_9829_(new Open());
    }

    /** Whether the player's book is still open; once its condition fails, the book closes. */
    public static boolean isOpen(ServerPlayer player) {
        Predicate<ServerPlayer> stillValid = OPEN.get(player.m_20148_());
        if (stillValid != null && stillValid.test(player)) return true;
        OPEN.remove(player.m_20148_());
        return false;
    }
}
