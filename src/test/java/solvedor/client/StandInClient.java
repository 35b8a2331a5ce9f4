/*
 * Collects the one client shared by the client tests, plus small helpers that act on its
 * in-process server level. start() sets the client up and comes first. place(), use() and hold()
 * change the server world, and the client only sees those changes after run() ticks it, with each
 * tick followed by one frame whose draws are collected. player() and hold() reach the server-side
 * entity that has the client player's id. at() and textures() turn draws into the strings the
 * tests compare.
 */
package solvedor.client;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.gametest.framework.GameTestServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;

/**
 * The client tests' way in: the stand-in client set up behind the resource-pack step (there
 * LegacyGolemResources refuses to start without the player's own copy of the original jar), its
 * server, and helpers to place things on the server and run ticks with a frame each. A test per
 * registered renderer places its block and checks what the renderer drew there:
 * {@code drawnBy(place(state), 2, "DropperRenderer")}.
 */
final class StandInClient {
    /**
     * Every client test shares this instance. Whatever one test leaves behind, such as a placed
     * block or an open screen, carries into the next test unless that test undoes it.
     */
    static final Minecraft CLIENT = Minecraft.m_91087_();

    private StandInClient() {
    }

    /** Sets the client up, once; each client test starts with it. */
    static Minecraft start() {
        // Returns the same instance on every call, so callers can read its fields directly.
        CLIENT.setUp();
        return CLIENT;
    }

    static ServerLevel level() {
        return CLIENT.m_91092_().m_129783_();
    }

    /** Places the state at the middle of a fresh area and stands the player two blocks beside it. */
    static BlockPos place(BlockState state) {
        // The block goes 8, 1, 8 into the test area. The player then stands 2 blocks along x from
        // it, so a renderer test's view depends on that offset.
        BlockPos pos = GameTestServer.area().m_7918_(8, 1, 8);
        level().m_46597_(pos, state);
        CLIENT.f_91074_.m_146884_(pos.m_7918_(2, 0, 0).m_252807_());
        return pos;
    }

    /** The client's own player on the in-process server. */
    static ServerPlayer player() {
        // The lookup uses the client player's entity id. The cast throws if the entity with that
        // id is not a ServerPlayer.
        return (ServerPlayer) level().m_6815_(CLIENT.f_91074_.m_19879_());
    }

    /** The client's player uses the block through its game mode on the server, as its use packet would; what opens shows on the client. */
    static void use(BlockPos pos) {
        // The hit names the upper face and passes whatever is in the main hand, so the outcome
        // depends on what hold() last put there.
        player().f_8941_.m_7179_(player(), level(), player().m_21205_(), InteractionHand.MAIN_HAND, new BlockHitResult(Vec3.m_82512_(pos), Direction.UP, pos, false));
    }

    /** Puts the stack in the main hand of the client's player on the server; the client hears of it on the next tick. */
    static void hold(ItemStack stack) {
        ((Player) level().m_6815_(CLIENT.f_91074_.m_19879_())).m_21008_(InteractionHand.MAIN_HAND, stack);
    }

    /** Runs the ticks, each followed by a frame, and returns everything drawn. */
    static List<Minecraft.Drawn> run(int ticks) {
        List<Minecraft.Drawn> drawn = new ArrayList<>();
        // Draws build up across all ticks, so run(2) returns both frames' draws together and
        // run(0) returns an empty list.
        for (int tick = 0; tick < ticks; tick++) {
            CLIENT.tick();
            drawn.addAll(CLIENT.frame(0.5f));
        }
        return drawn;
    }

    /** The position as the draws of a block entity's renderer name it. */
    static String at(BlockPos pos) {
        // Joins the three coordinates with single spaces, the form renderer draw descriptions use
        // for a position.
        return pos.m_123341_() + " " + pos.m_123342_() + " " + pos.m_123343_();
    }

    /** Of the draws, the textures of those whose drawer's description starts with the prefix. */
    static List<String> textures(List<Minecraft.Drawn> drawn, String prefix) {
        // Only draws with vertices count, so empty draws add no texture. Duplicates collapse to
        // the first one seen, and a null texture becomes "null".
        return drawn.stream().filter(one -> one.by().startsWith(prefix) && one.vertices() > 0)
            .map(one -> String.valueOf(one.texture())).distinct().toList();
    }
}
