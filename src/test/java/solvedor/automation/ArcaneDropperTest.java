/*
 * Checks the arcane dropper's placement, its comparator output and its side capabilities. place
 * has a fake player looking at a given yaw and pitch click a face of a fresh stone block with the
 * dropper item. It returns the state placed next to that face. The other tests set the block
 * directly and read it back from the world.
 */
package solvedor.automation;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import solvedor.Gadomancy;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.gametest.framework.GameTestServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.capabilities.ForgeCapabilities;
import net.minecraftforge.common.util.FakePlayer;
import net.minecraftforge.common.util.FakePlayerFactory;

class ArcaneDropperTest {
    private final ServerLevel level = GameTestServer.server().m_129783_();
    private final BlockPos origin = GameTestServer.area();

    /** Places the dropper item on a face of a stone block with the player looking at yaw and pitch. */
    private BlockState place(Direction face, float yaw, float pitch) {
        BlockPos stone = origin.m_7918_(4, 4, 4);
        level.m_46597_(stone, Blocks.f_50069_.m_49966_());
        // The spot beside the face is reset first, so every call places into the same cleared
        // position.
        level.m_46597_(stone.m_121945_(face), Blocks.f_50016_.m_49966_());
        // FakePlayerFactory.getMinecraft hands back the same fake player for the level on each
        // call. That is why yaw, pitch and held item are all set anew every time.
        FakePlayer player = FakePlayerFactory.getMinecraft(level);
        player.m_146922_(yaw);
        player.m_146926_(pitch);
        player.m_21008_(InteractionHand.MAIN_HAND, new ItemStack(Gadomancy.DROPPER_ITEM.get()));
        player.f_8941_.m_7179_(player, level, player.m_21205_(), InteractionHand.MAIN_HAND,
            new BlockHitResult(Vec3.m_82512_(stone), face, stone, false));
        return level.m_8055_(stone.m_121945_(face));
    }

    @Test
    void placementFacesTheClickedFaceAndFlipsWithTheLook() {
        BlockState onTop = place(Direction.UP, 10, 0);
        assertEquals(Direction.UP, onTop.m_61143_(ArcaneDropperBlock.FACING));
        // From above, looking along Z flips the dropper; looking along X does not.
        assertTrue(onTop.m_61143_(ArcaneDropperBlock.FLIPPED));
        assertFalse(place(Direction.UP, 100, 0).m_61143_(ArcaneDropperBlock.FLIPPED));
        // On a side face it flips when the player looks further up or down than sideways.
        assertEquals(Direction.EAST, place(Direction.EAST, 90, 45).m_61143_(ArcaneDropperBlock.FACING));
        assertTrue(place(Direction.EAST, 90, 45).m_61143_(ArcaneDropperBlock.FLIPPED));
        // At yaw 90 with pitch 45 the east-facing dropper flips, while at yaw 60 with pitch 10 it
        // does not.
        assertFalse(place(Direction.EAST, 60, 10).m_61143_(ArcaneDropperBlock.FLIPPED));
    }

    @Test
    void comparatorReadsTheItemsInFront() {
        BlockPos pos = origin.m_7918_(3, 4, 3);
        level.m_46597_(pos, Gadomancy.DROPPER.get().m_49966_());
        BlockState state = level.m_8055_(pos);
        // With nothing in front, the comparator reads 0.
        assertEquals(0, state.m_60674_(level, pos));
        Vec3 mouth = Vec3.m_82512_(pos.m_6625_(2));
        // Two drops of 64 and 32 items go to the block two below pos, which the test treats as the
        // dropper's front.
        level.m_7967_(new ItemEntity(level, mouth.f_82479_, mouth.f_82480_, mouth.f_82481_, new ItemStack(Items.f_42415_, 64)));
        level.m_7967_(new ItemEntity(level, mouth.f_82479_, mouth.f_82480_, mouth.f_82481_, new ItemStack(Items.f_42415_, 32)));
        level.m_7654_().tick();
        // One and a half stacks over twelve slots: floor(1.5 / 12 * 14) + 1.
        assertEquals(2, state.m_60674_(level, pos));
    }

    @Test
    void flippingMovesTheClosedSidesToTheOtherAxis() {
        BlockPos pos = origin.m_7918_(8, 4, 8);
        level.m_46597_(pos, Gadomancy.DROPPER.get().m_49966_());
        // The same block entity reference is queried after the state change, so its capabilities
        // must follow the current FLIPPED value.
        ArcaneDropperBlockEntity dropper = (ArcaneDropperBlockEntity) level.m_7702_(pos);
        assertFalse(dropper.getCapability(ForgeCapabilities.ITEM_HANDLER, Direction.EAST).isPresent());
        assertTrue(dropper.getCapability(ForgeCapabilities.ITEM_HANDLER, Direction.NORTH).isPresent());
        assertTrue(dropper.getCapability(ForgeCapabilities.ITEM_HANDLER, Direction.UP).isPresent());
        // Unflipped, EAST is closed while NORTH and UP are open. Setting FLIPPED opens EAST and
        // closes NORTH and DOWN.
        level.m_46597_(pos, level.m_8055_(pos).m_61124_(ArcaneDropperBlock.FLIPPED, true));
        assertTrue(dropper.getCapability(ForgeCapabilities.ITEM_HANDLER, Direction.EAST).isPresent());
        assertFalse(dropper.getCapability(ForgeCapabilities.ITEM_HANDLER, Direction.NORTH).isPresent());
        assertFalse(dropper.getCapability(ForgeCapabilities.ITEM_HANDLER, Direction.DOWN).isPresent());
    }
}
