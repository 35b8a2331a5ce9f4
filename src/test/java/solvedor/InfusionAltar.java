/*
 * Builds an infusion altar in the shared test area and drives one crafting run. The constructor
 * places the matrix and the pedestals. player and use make a researched wand holder click a block,
 * and craft chains those with tick before reading back the centre pedestal. Pedestal positions
 * come from the matrix and the AROUND offsets, so item(i) reads the pedestal the constructor
 * filled with component i.
 */
package solvedor;

import java.util.UUID;

import com.mojang.authlib.GameProfile;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.gametest.framework.GameTestServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.BlockHitResult;

import tc4revival.content.ArcanePedestalBlockEntity;
import tc4revival.content.InfusionMatrixBlockEntity;
import tc4revival.content.TCArcane;
import tc4revival.content.TCItems;
import tc4revival.content.WandParts;

import thaumcraft.api.ThaumcraftApiHelper;

/** The host's infusion altar in a fresh area: the matrix two above the centre arcane pedestal, pedestals around it. */
public class InfusionAltar {
    /**
     * Horizontal offsets of the component pedestals from the matrix: three out on the axes and two
     * out on the diagonals. Its eight entries cap the number of components.
     */
    private static final int[][] AROUND = { { 3, 0 }, { -3, 0 }, { 0, 3 }, { 0, -3 }, { 2, 2 }, { -2, -2 }, { 2, -2 }, { -2, 2 } };
    public final ServerLevel level = GameTestServer.server().m_129783_();
    public final BlockPos matrix = GameTestServer.area().m_7918_(8, 4, 8);

    /** The centre item and the components, each on its own pedestal. */
    public InfusionAltar(ItemStack center, ItemStack... components) {
        level.m_46597_(matrix, TCArcane.INFUSION_MATRIX.get().m_49966_());
        put(matrix.m_6625_(2), center);
        // Components go to AROUND in order, at the centre pedestal's height. A ninth component
        // would index past AROUND.
        for (int i = 0; i < components.length; i++) put(matrix.m_7918_(AROUND[i][0], -2, AROUND[i][1]), components[i]);
    }

    private void put(BlockPos pos, ItemStack stack) {
        level.m_46597_(pos, TCArcane.ARCANE_PEDESTAL.get().m_49966_());
        ((ArcanePedestalBlockEntity) level.m_7702_(pos)).m_6836_(0, stack);
    }

    public InfusionMatrixBlockEntity entity() {
        return (InfusionMatrixBlockEntity) level.m_7702_(matrix);
    }

    public ItemStack item(int pedestal) {
        // Any negative index selects the centre pedestal; 0 to 7 match the component order in the
        // constructor.
        BlockPos pos = pedestal < 0 ? matrix.m_6625_(2) : matrix.m_7918_(AROUND[pedestal][0], -2, AROUND[pedestal][1]);
        return ((ArcanePedestalBlockEntity) level.m_7702_(pos)).m_8020_(0);
    }

    /** A player who has done the research, holding a charged wand. */
    public ServerPlayer player(String... research) {
        // Each call gets a fresh random UUID, so every call makes a distinct player.
        ServerPlayer player = new ServerPlayer(level.m_7654_(), level, new GameProfile(UUID.randomUUID(), "Infuser"));
        for (String key : research) ThaumcraftApiHelper.completeResearch(player, key);
        player.m_21008_(InteractionHand.MAIN_HAND, TCItems.CASTING_WAND.get().create(WandParts.Rod.GREATWOOD, WandParts.Cap.GOLD, false, true));
        return player;
    }

    /** The player uses what it holds on the block at pos, as a right click does. */
    public InteractionResult use(ServerPlayer player, BlockPos pos) {
        return player.f_8941_.m_7179_(player, level, player.m_21205_(), InteractionHand.MAIN_HAND,
            new BlockHitResult(pos.m_252807_(), Direction.UP, pos, false));
    }

    /** A player who has done the research uses the wand on the matrix; once it has crafted, the centre item. */
    public ItemStack craft(String... research) {
        use(player(research), matrix);
        // After the wand click the matrix is ticked until it stops crafting, so the centre
        // pedestal is read only once the run is over.
        tick();
        return item(-1);
    }

    /** The server ticks until the matrix has crafted. */
    public void tick() {
        // Stops as soon as the matrix reports it is not crafting, or after 200 server ticks. If
        // crafting never started it runs no ticks, and craft then returns the centre item
        // unchanged.
        for (int tick = 0; tick < 200 && entity().crafting(); tick++) GameTestServer.server().tick();
    }
}
