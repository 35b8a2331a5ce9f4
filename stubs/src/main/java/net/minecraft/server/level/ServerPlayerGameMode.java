// Stand-in for Minecraft's ServerPlayerGameMode: a player using the held item on a block, as a survival player does.
package net.minecraft.server.level;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.BlockHitResult;

public class ServerPlayerGameMode {
    private final ServerPlayer player;

    ServerPlayerGameMode(ServerPlayer player) {
        this.player = player;
    }

    /** The block is used first; if it does nothing, the item is used on it. */
    public InteractionResult m_7179_(ServerPlayer user, Level level, ItemStack stack, InteractionHand hand, BlockHitResult hit) {
        InteractionResult used = level.m_8055_(hit.m_82425_()).m_60664_(level, user, hand, hit);
        if (used.m_19077_() || stack.m_41619_()) return used;
        return stack.m_41661_(new UseOnContext(user, hand, hit));
    }
}
