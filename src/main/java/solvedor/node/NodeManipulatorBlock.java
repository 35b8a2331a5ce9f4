/*
 * Makes the pedestal block into the node manipulator. Each placed block gets a
 * NodeManipulatorEntity, which is ticked only where level.f_46443_ is false. A wand click asks
 * that entity to form the structure, and falls back to ordinary pedestal handling whenever that
 * does not apply.
 */
package solvedor.node;

import solvedor.Gadomancy;

import net.minecraft.core.BlockPos;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;

import tc4revival.content.ArcanePedestalBlock;
import tc4revival.content.CastingWandItem;

/**
 * The node manipulator: a pedestal whose block entity runs the manipulation on the server. Used with a wand it
 * forms the structure; otherwise it is a plain pedestal.
 */
public class NodeManipulatorBlock extends ArcanePedestalBlock {
    @Override
    public BlockEntity m_142194_(BlockPos pos, BlockState state) {
        return new NodeManipulatorEntity(pos, state);
    }

    @Override
    public <T extends BlockEntity> BlockEntityTicker<T> m_142354_(Level level, BlockState state, BlockEntityType<T> type) {
        // A level with f_46443_ set gets no ticker at all, so tile.tick() only runs where it is
        // false.
        return level.f_46443_ ? null : m_152132_(type, Gadomancy.MANIPULATOR_BE.get(), (w, p, s, tile) -> tile.tick());
    }

    @Override
    public InteractionResult m_6227_(BlockState state, Level level, BlockPos pos, Player player, InteractionHand hand, BlockHitResult hit) {
        // Any held item other than a CastingWandItem keeps the pedestal's own use behaviour.
        if (!(player.m_21120_(hand).m_41720_() instanceof CastingWandItem)) return super.m_6227_(state, level, pos, player, hand, hit);
        // With f_46443_ set the click reports SUCCESS without calling form, so form only runs
        // where f_46443_ is false.
        if (level.f_46443_) return InteractionResult.SUCCESS;
        // If the block entity is missing or of another type, or form returns false, the click is
        // handled as a plain pedestal use.
        return level.m_7702_(pos) instanceof NodeManipulatorEntity tile && tile.form(player, hand) ? InteractionResult.SUCCESS : super.m_6227_(state, level, pos, player, hand, hit);
    }
}
