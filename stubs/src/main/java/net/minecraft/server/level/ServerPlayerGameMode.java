// Stand-in for Minecraft's ServerPlayerGameMode: breaking a block as a survival player does; the held tool wears and
// the block drops its loot when the tool may harvest it.
package net.minecraft.server.level;

import net.minecraft.core.BlockPos;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

public class ServerPlayerGameMode {
    private final ServerPlayer player;

    ServerPlayerGameMode(ServerPlayer player) {
        this.player = player;
    }

    public boolean m_9280_(BlockPos pos) {
        Level level = player.m_9236_();
        BlockState state = level.m_8055_(pos);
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
