/*
 * Arcane pedestal block entity bound to the ANCIENT_PEDESTAL_BE type; all behaviour is inherited
 * from ArcanePedestalBlockEntity.
 */
package solvedor.compressor;

import solvedor.Gadomancy;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.state.BlockState;

import tc4revival.content.ArcanePedestalBlockEntity;

public class AncientPedestalEntity extends ArcanePedestalBlockEntity {
    public AncientPedestalEntity(BlockPos pos, BlockState state) {
        super(Gadomancy.ANCIENT_PEDESTAL_BE.get(), pos, state);
    }
}
