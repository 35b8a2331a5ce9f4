/*
 * Arcane pedestal block that creates an AncientPedestalEntity as its block entity; everything else
 * is inherited from ArcanePedestalBlock.
 */
package solvedor.compressor;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

import tc4revival.content.ArcanePedestalBlock;

public class AncientPedestalBlock extends ArcanePedestalBlock {
    @Override
    public BlockEntity m_142194_(BlockPos pos, BlockState state) {
        return new AncientPedestalEntity(pos, state);
    }
}
