/*
 * Defines the two parts of a pillar. The top and bottom variants differ in shape and drop, and
 * share a four-valued orientation state. Only the bottom part gets a block entity, whose render
 * box reaches one block higher so that rendering from it covers the top part.
 */
package solvedor.node;

import solvedor.Gadomancy;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.block.BaseEntityBlock;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.RenderShape;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.IntegerProperty;
import net.minecraft.world.level.storage.loot.LootParams;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.VoxelShape;

import tc4revival.content.TCEldritch;

public class ManipulatorPillarBlock extends BaseEntityBlock {
    /**
     * Allows the values 2 through 5.
     */
    public static final IntegerProperty ORIENTATION = IntegerProperty.m_61631_("orientation", 2, 5);
    public final boolean top;

    public ManipulatorPillarBlock(boolean top) {
        super(BlockBehaviour.Properties.m_284310_().m_60913_(3, 25).m_60955_().m_60918_(SoundType.f_56742_));
        this.top = top;
        // New placements start with orientation 2 unless the placement sets another value.
        m_49959_(m_49966_().m_61124_(ORIENTATION, 2));
    }

    @Override
    protected void m_7926_(StateDefinition.Builder<Block, BlockState> builder) {
        builder.m_61104_(ORIENTATION);
    }

    @Override
    public BlockEntity m_142194_(BlockPos pos, BlockState state) {
        // only the lower pillar part carries a block entity
        return top ? null : new PillarEntity(pos, state);
    }

    @Override
    public RenderShape m_7514_(BlockState state) {
        return RenderShape.ENTITYBLOCK_ANIMATED;
    }

    @Override
    public VoxelShape m_5940_(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) {
        // Sizes are in sixteenths of a block: the top is a 12 by 12 footprint, 12 high, and the
        // bottom is 14 by 14 at full height.
        return top ? m_49796_(2, 0, 2, 14, 12, 14) : m_49796_(1, 0, 1, 15, 16, 15);
    }

    @Override
    public List<ItemStack> m_49635_(BlockState state, LootParams.Builder params) {
        // Returns a fixed drop and does not use the loot table: plain eldritch stone for the top
        // and pedestal stone for the bottom.
        return List.of(new ItemStack(top ? TCEldritch.STONE.get() : TCEldritch.PEDESTAL_STONE.get()));
    }

    public static class PillarEntity extends BlockEntity {
        public PillarEntity(BlockPos pos, BlockState state) {
            super(Gadomancy.PILLAR_BE.get(), pos, state);
        }

        @Override
        public AABB getRenderBoundingBox() {
            // extends up to cover the top part rendered above
            return new AABB(f_58858_).m_82363_(0, 1, 0);
        }
    }
}
