// Stand-in for Forge's PacketDistributor: which players a packet goes to. Fake players have no connection and get none.
package net.minecraftforge.network;

import java.util.List;
import java.util.function.Function;
import java.util.function.Supplier;

import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.Level;
import net.minecraftforge.common.util.FakePlayer;
import net.minecraftforge.server.ServerLifecycleHooks;

public class PacketDistributor<T> {
    public static final PacketDistributor<TargetPoint> NEAR = new PacketDistributor<>(point -> {
        ServerLevel level = ServerLifecycleHooks.getCurrentServer().m_129880_(point.dimension());
        return level == null ? List.of() : level.m_6907_().stream().filter(player -> player instanceof ServerPlayer
                && player.m_20275_(point.x(), point.y(), point.z()) < point.r() * point.r())
            .map(ServerPlayer.class::cast).toList();
    });

    private final Function<T, List<ServerPlayer>> players;

    private PacketDistributor(Function<T, List<ServerPlayer>> players) {
        this.players = players;
    }

    public PacketTarget with(Supplier<T> input) {
        return new PacketTarget(() -> players.apply(input.get()).stream().filter(player -> !(player instanceof FakePlayer)).toList());
    }

    /**
     * Forge's TargetPoint also names a player to leave out; this one has none, so every near
     * player is picked.
     */
    public record TargetPoint(double x, double y, double z, double r, ResourceKey<Level> dimension) {
    }

    public record PacketTarget(Supplier<List<ServerPlayer>> players) {
    }
}
