// Stand-in for the host mod's arcane workbench block: used by a player, it opens the arcane workbench menu.
package tc4revival.content;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.SimpleMenuProvider;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraftforge.network.NetworkHooks;

public class ArcaneWorkbenchBlock extends Block {
    public ArcaneWorkbenchBlock() {
        super(Properties.m_284310_().m_60913_(2.5f, 5f));
    }

    @Override
    public InteractionResult m_6227_(BlockState state, Level level, BlockPos pos, Player player, InteractionHand hand, BlockHitResult hit) {
        if (player instanceof ServerPlayer user) NetworkHooks.openScreen(user, new SimpleMenuProvider((id, inventory, opener) ->
            new ArcaneWorkbenchMenu(id, inventory), Component.m_237115_("container.thaumcraft.arcane_workbench")), pos);
        return InteractionResult.m_19078_(level.f_46443_);
    }
}
