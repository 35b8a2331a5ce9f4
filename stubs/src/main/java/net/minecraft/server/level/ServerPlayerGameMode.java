// Stand-in for Minecraft's ServerPlayerGameMode: a survival player using the held item on a block (Forge's
// RightClickBlock posted first: cancelled, it gives the use's result; then Forge's onItemUseFirst; a sneaking player's
// held item skips the block's use unless it lets the block have it) or in the air, and breaking a block; the held
// tool wears and the block drops its loot when the tool may harvest it.
package net.minecraft.server.level;

import java.util.Arrays;

import net.minecraft.core.BlockPos;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;

public class ServerPlayerGameMode {
    private final ServerPlayer player;

    ServerPlayerGameMode(ServerPlayer player) {
        this.player = player;
    }

    /**
     * Forge's onItemUseFirst comes first (anything but PASS ends the use), then the block is used, unless the player
     * sneaks with an item in hand that does not let the block have the use (Forge's doesSneakBypassUse); if the block
     * does nothing, the item is used on it.
     */
    public InteractionResult m_7179_(ServerPlayer user, Level level, ItemStack stack, InteractionHand hand, BlockHitResult hit) {
        PlayerInteractEvent.RightClickBlock event = new PlayerInteractEvent.RightClickBlock(user, hand, hit.m_82425_(), hit);
        if (MinecraftForge.EVENT_BUS.post(event)) return event.getCancellationResult();
        UseOnContext context = new UseOnContext(user, hand, hit);
        if (!stack.m_41619_()) {
            InteractionResult first = stack.m_41720_().onItemUseFirst(stack, context);
            if (first != InteractionResult.PASS) return first;
        }
        boolean skipBlock = user.m_6144_() && Arrays.stream(InteractionHand.values()).map(user::m_21120_)
            .anyMatch(held -> !held.m_41619_() && !held.m_41720_().doesSneakBypassUse(held, level, hit.m_82425_(), user));
        InteractionResult used = skipBlock ? InteractionResult.PASS : level.m_8055_(hit.m_82425_()).m_60664_(level, user, hand, hit);
        if (used.m_19077_() || stack.m_41619_()) return used;
        return stack.m_41661_(context);
    }

    /** The item used in the air: the hand then holds the stack the use gives back. */
    public InteractionResult m_6261_(ServerPlayer user, Level level, ItemStack stack, InteractionHand hand) {
        if (stack.m_41619_()) return InteractionResult.PASS;
        InteractionResultHolder<ItemStack> used = stack.m_41720_().m_7203_(level, user, hand);
        user.m_21008_(hand, used.m_19095_());
        return used.m_19089_();
    }

    public boolean m_9280_(BlockPos pos) {
        Level level = player.m_9236_();
        BlockState state = level.m_8055_(pos);
        // No Forge BreakEvent is posted here and no game mode check is made, unlike Minecraft with
        // Forge, where that event can cancel the break before the block goes.
        if (state.m_60795_()) return false;
        BlockEntity blockEntity = level.m_7702_(pos);
        ItemStack tool = player.m_21205_(), used = tool.m_41777_();
        boolean harvest = player.m_36298_(state);
        level.m_7471_(pos, false);
        if (!player.m_150110_().f_35937_) {
            tool.m_41686_(level, state, pos, player);
            if (harvest) Block.m_49881_(state, level, pos, blockEntity, player, used);
        }
        return true;
    }
}
