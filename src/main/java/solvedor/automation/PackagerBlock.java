/*
 * Makes the packager a directional block whose state lives in a PackagerBlockEntity. Placement
 * sets FACING, and the ticker sends every tick to PackagerBlockEntity.tick. Using the block opens
 * the entity's menu through NetworkHooks.openScreen. Neighbour updates pass the boolean from
 * level.m_276867_(pos) to powerChanged. Replacing the block with a different one spills the
 * entity's contents at pos.
 */
package solvedor.automation;

import solvedor.Gadomancy;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.Containers;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.BaseEntityBlock;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.RenderShape;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.DirectionProperty;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.VoxelShape;
import net.minecraftforge.network.NetworkHooks;

public class PackagerBlock extends BaseEntityBlock {
    /**
     * Direction kept in each block state. PackagerBlockEntity.m_7071_ compares a face against it
     * to decide which side exposes slots 9, 10 and 0 to 8.
     */
    public static final DirectionProperty FACING = BlockStateProperties.f_61374_;

    public PackagerBlock() {
        super(BlockBehaviour.Properties.m_284310_().m_60978_(2.5f).m_60955_());
        // The default state faces NORTH, so a state built without placement context still carries
        // a FACING value.
        m_49959_(f_49792_.m_61090_().m_61124_(FACING, Direction.NORTH));
    }

    @Override protected void m_7926_(StateDefinition.Builder<Block, BlockState> builder) {
        builder.m_61104_(FACING);
    }

    @Override public BlockState m_5573_(BlockPlaceContext context) {
        return m_49966_().m_61124_(FACING, context.m_8125_().m_122424_());
    }

    @Override public BlockEntity m_142194_(BlockPos pos, BlockState state) {
        return new PackagerBlockEntity(pos, state);
    }

    @Override public RenderShape m_7514_(BlockState state) {
        return RenderShape.ENTITYBLOCK_ANIMATED;
    }

    @Override
    public VoxelShape m_5940_(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) {
        // The six arguments give one box from 0,0,0 to 16,12,16, lower than a full 16 on the
        // second axis.
        return m_49796_(0, 0, 0, 16, 12, 16);
    }

    @Override public <T extends BlockEntity> BlockEntityTicker<T> m_142354_(Level level,
                                                                           BlockState state, BlockEntityType<T> type) {
        // The lambda casts blockEntity to PackagerBlockEntity. It relies on m_152132_ being given
        // Gadomancy.PACKAGER_BE as the type to compare against.
        return m_152132_(type, Gadomancy.PACKAGER_BE.get(),
                (lvl, blockPos, blockState, blockEntity) -> PackagerBlockEntity.tick(lvl, blockPos, blockState,
                        (PackagerBlockEntity) blockEntity));
    }

    @Override
    public InteractionResult m_6227_(BlockState state, Level level, BlockPos pos, Player player,
                                    InteractionHand hand, BlockHitResult hit) {
        // A menu opens only when the player is a ServerPlayer and the object at pos is a
        // PackagerBlockEntity. The entity serves as MenuProvider, and pos is written for the
        // receiving side.
        if (player instanceof ServerPlayer server && level.m_7702_(pos) instanceof PackagerBlockEntity machine)
            NetworkHooks.openScreen(server, machine, pos);
        // The result depends only on level.f_46443_, so the same value is returned whether or not
        // a screen opened.
        return InteractionResult.m_19078_(level.f_46443_);
    }

    @Override public void m_6861_(BlockState state, Level level, BlockPos pos, Block block, BlockPos from, boolean moving) {
        // Nothing happens when level.f_46443_ is set. Otherwise the current power boolean goes to
        // powerChanged, and PackagingCycle acts on it only at a rising edge.
        if (!level.f_46443_ && level.m_7702_(pos) instanceof PackagerBlockEntity machine)
            machine.powerChanged(level.m_276867_(pos));
    }

    @Override public void m_6810_(BlockState old, Level level, BlockPos pos, BlockState replacement, boolean moving) {
        // Contents go to Containers.m_19002_ only when old.m_60713_ rejects the replacement's
        // block. super.m_6810_ runs in every case afterwards.
        if (!old.m_60713_(replacement.m_60734_()) && level.m_7702_(pos) instanceof PackagerBlockEntity machine)
            Containers.m_19002_(level, pos, machine);
        super.m_6810_(old, level, pos, replacement, moving);
    }
}
