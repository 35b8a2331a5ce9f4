/*
 * Portal block that creates an AdditionalPortalEntity at each position and lets that entity drive
 * it every tick. Its m_7705_ value is taken from the eldritch portal, so both blocks report the
 * same one.
 */
package solvedor.maze;

import solvedor.Gadomancy;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;

import tc4revival.content.EldritchPortalBlock;
import tc4revival.content.TCEldritch;

public class AdditionalPortalBlock extends EldritchPortalBlock {
    @Override
    public String m_7705_() {
        return TCEldritch.PORTAL.get().m_7705_();
    }

    @Override
    public BlockEntity m_142194_(BlockPos pos, BlockState state) {
        return new AdditionalPortalEntity(pos, state);
    }

    @Override
    public <T extends BlockEntity> BlockEntityTicker<T> m_142354_(Level level, BlockState state, BlockEntityType<T> type) {
        // No side check is made here, so the same ticker serves both sides and tick() itself has
        // to tell them apart.
        return m_152132_(type, Gadomancy.PORTAL_BE.get(), (world, pos, tickState, tile) -> tile.tick());
    }

    // The portal ignores neighbour changes and keeps its state.
    @Override
    public BlockState m_7417_(BlockState state, Direction side, BlockState neighbor, LevelAccessor level, BlockPos pos, BlockPos neighborPos) {
        return state;
    }
}
