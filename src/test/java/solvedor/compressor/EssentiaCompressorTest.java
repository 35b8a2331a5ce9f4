/*
 * Builds a column of three compressor blocks in the server's test area and gives a fake player the
 * compressor research and a wand. The player then uses the wand on the middle block through its
 * game mode, as a use packet would. The test finally reads the block entity at the bottom block
 * and expects it to report the column as formed.
 */
package solvedor.compressor;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.UUID;

import org.junit.jupiter.api.Test;

import com.mojang.authlib.GameProfile;

import solvedor.Gadomancy;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.gametest.framework.GameTestServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.util.FakePlayer;

import tc4revival.content.TCItems;
import tc4revival.content.WandParts;

import thaumcraft.api.ThaumcraftApiHelper;

class EssentiaCompressorTest {
    private final ServerLevel level = GameTestServer.server().m_129783_();
    private final BlockPos base = GameTestServer.area().m_7918_(5, 4, 5);

    @Test
    void usingAWandOnTheMiddleBlockFormsTheStack() {
        // The blocks stack upward from base, so the middle block is one step above base, and base
        // holds the entity that is checked.
        for (int i = 0; i < 3; i++) level.m_46597_(base.m_6630_(i), Gadomancy.COMPRESSOR.get().m_49966_());
        FakePlayer player = new FakePlayer(level, new GameProfile(UUID.randomUUID(), "Former"));
        ThaumcraftApiHelper.completeResearch(player, "gadomancy:essentia_compressor");
        // The wand is built from a fixed rod and cap, with the research completed first.
        player.m_21008_(InteractionHand.MAIN_HAND, TCItems.CASTING_WAND.get().create(WandParts.Rod.SILVERWOOD_STAFF, WandParts.Cap.GOLD, false, true));
        BlockPos middle = base.m_7494_();
        player.f_8941_.m_7179_(player, level, player.m_21205_(), InteractionHand.MAIN_HAND, new BlockHitResult(Vec3.m_82512_(middle), Direction.NORTH, middle, false));
        // The cast throws if the block at base holds no compressor entity.
        assertTrue(((EssentiaCompressorEntity) level.m_7702_(base)).valid());
    }
}
