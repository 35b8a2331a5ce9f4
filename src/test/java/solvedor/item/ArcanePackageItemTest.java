/*
 * Packs two stacks into an arcane package, has a player use it from the main hand, and checks that
 * the held stack is used up and that the two packed stacks drop near the player with their counts
 * intact. The drops are discarded at the end because the level is shared with the other tests.
 */
package solvedor.item;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.junit.jupiter.api.Test;

import solvedor.Gadomancy;

import net.minecraft.core.BlockPos;
import net.minecraft.gametest.framework.GameTestServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.util.FakePlayer;
import net.minecraftforge.common.util.FakePlayerFactory;

class ArcanePackageItemTest {
    private final ServerLevel level = GameTestServer.server().m_129783_();
    private final BlockPos pos = GameTestServer.area().m_7918_(8, 4, 8);

    @Test
    void usingAPackageGivesItsContentsBackAtThePlayer() {
        ArcanePackageItem item = Gadomancy.PACKAGE.get();
        ItemStack stack = new ItemStack(item);
        // setContents returns true when it accepts the list; two different items let the checks
        // tell the drops apart by item and count.
        assertTrue(item.setContents(stack, List.of(new ItemStack(Items.f_42415_, 2), new ItemStack(Items.f_42417_, 5))));
        FakePlayer player = FakePlayerFactory.getMinecraft(level);
        player.m_146884_(Vec3.m_82512_(pos));
        player.m_21008_(InteractionHand.MAIN_HAND, stack);
        player.f_8941_.m_6261_(player, level, stack, InteractionHand.MAIN_HAND);
        assertTrue(stack.m_41619_());
        // The box is pos's block grown by one on every side; exactly two drops means nothing else
        // spilled and no stack was split.
        List<ItemEntity> drops = level.m_45976_(ItemEntity.class, new AABB(pos).m_82400_(1));
        assertEquals(2, drops.size());
        assertTrue(drops.stream().anyMatch(drop -> drop.m_32055_().m_150930_(Items.f_42415_) && drop.m_32055_().m_41613_() == 2));
        assertTrue(drops.stream().anyMatch(drop -> drop.m_32055_().m_150930_(Items.f_42417_) && drop.m_32055_().m_41613_() == 5));
        drops.forEach(ItemEntity::m_146870_);
    }
}
