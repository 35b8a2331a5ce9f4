/*
 * Defines a block with an animated entity renderer and a block entity. It comes in a portal and a
 * non-portal variant, and the block entity reads the variant back from its current block state.
 */
package solvedor.node;

import solvedor.Gadomancy;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.BaseEntityBlock;
import net.minecraft.world.level.block.RenderShape;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;

public class ManipulationFocusBlock extends BaseEntityBlock {
    /**
     * Fixed when the block is built, so each variant is a separate block instance.
     */
    public final boolean portal;

    public ManipulationFocusBlock(boolean portal) {
        super(BlockBehaviour.Properties.m_284310_().m_60913_(3, 25).m_60955_().m_60918_(SoundType.f_56742_));
        this.portal = portal;
    }

    @Override
    public BlockEntity m_142194_(BlockPos pos, BlockState state) {
        return new FocusEntity(pos, state);
    }

    @Override
    public RenderShape m_7514_(BlockState state) {
        return RenderShape.ENTITYBLOCK_ANIMATED;
    }

    public static class FocusEntity extends BlockEntity {
        public FocusEntity(BlockPos pos, BlockState state) {
            super(Gadomancy.FOCUS_BE.get(), pos, state);
        }

        public boolean portal() {
            // Gives false when the block at this position is not a ManipulationFocusBlock.
            return m_58900_().m_60734_() instanceof ManipulationFocusBlock b && b.portal;
        }
    }
}
