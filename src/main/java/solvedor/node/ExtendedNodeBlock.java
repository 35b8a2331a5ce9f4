package solvedor.node;

import solvedor.Gadomancy;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;

import tc4revival.content.AuraNodeBlock;
import tc4revival.content.TCArcane;

/** An aura node block with the plain node's name whose block entity carries a Gadomancy extension. */
public class ExtendedNodeBlock extends AuraNodeBlock {
    /**
     * Uses the plain aura node's description id, so both blocks show the same name.
     */
    @Override public String m_7705_() { return TCArcane.AURA_NODE.get().m_7705_(); }
    @Override public BlockEntity m_142194_(BlockPos pos, BlockState state) { return new ExtendedNodeEntity(pos, state); }
    @Override public <T extends BlockEntity> BlockEntityTicker<T> m_142354_(Level level, BlockState state, BlockEntityType<T> type) {
        // The ticker is attached only for the EXTENDED_NODE_BE type.
        return m_152132_(type, Gadomancy.EXTENDED_NODE_BE.get(), (w, p, s, node) -> node.tick());
    }
}
