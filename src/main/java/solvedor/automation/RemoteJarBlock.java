/*
 * Block for the remote jar, which creates RemoteJarEntity tiles and ticks them only on the server.
 */
package solvedor.automation;

import solvedor.Gadomancy;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;

public class RemoteJarBlock extends StickyJarBlock {
    /**
     * The remote subclass replaces the sticky jar tile, so the network id and sticky flag have
     * somewhere to live.
     */
    @Override public BlockEntity m_142194_(BlockPos pos, BlockState state) { return new RemoteJarEntity(pos, state); }

    @Override public <T extends BlockEntity> BlockEntityTicker<T> m_142354_(Level level, BlockState state, BlockEntityType<T> type) {
        // No ticker on the client. Otherwise every REMOTE_JAR_BE entity runs tick(), which drives
        // network balancing.
        return level.f_46443_ ? null : m_152132_(type, Gadomancy.REMOTE_JAR_BE.get(), (l, p, s, be) -> ((RemoteJarEntity) be).tick());
    }
}
