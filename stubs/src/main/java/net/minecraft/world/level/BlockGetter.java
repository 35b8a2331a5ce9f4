// Stand-in for Minecraft's BlockGetter: reading blocks, block entities and fluids, and rays through the blocks.
package net.minecraft.world.level;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.level.block.LiquidBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;

public interface BlockGetter {
    BlockEntity m_7702_(BlockPos pos);

    BlockState m_8055_(BlockPos pos);

    default FluidState m_6425_(BlockPos pos) {
        return new FluidState(m_8055_(pos).m_60734_() instanceof LiquidBlock liquid ? liquid : null);
    }

    /**
     * The first block along the ray that stops it, met where the ray enters it (walked in steps of a hundredth of a
     * block), or a miss at the ray's end.
     */
    default BlockHitResult m_45547_(ClipContext context) {
        Vec3 from = context.m_45702_(), ray = context.m_45693_().m_82546_(from);
        int steps = Math.max(1, (int) Math.ceil(ray.m_82553_() * 100));
        BlockPos last = null;
        for (int step = 0; step <= steps; step++) {
            Vec3 at = from.m_82549_(ray.m_82490_(step / (double) steps));
            BlockPos pos = BlockPos.m_274561_(at.f_82479_, at.f_82480_, at.f_82481_);
            if (pos.equals(last)) continue;
            if (context.stops(this, pos)) return new BlockHitResult(at, last == null ? Direction.UP : face(pos, last), pos, last == null);
            last = pos;
        }
        BlockPos end = BlockPos.m_274561_(context.m_45693_().f_82479_, context.m_45693_().f_82480_, context.m_45693_().f_82481_);
        return BlockHitResult.m_82426_(context.m_45693_(), Direction.UP, end);
    }

    /** The face of pos toward the block the ray came from. */
    private static Direction face(BlockPos pos, BlockPos from) {
        for (Direction direction : Direction.values()) {
            if (direction.m_122429_() * (from.m_123341_() - pos.m_123341_()) > 0 || direction.m_122430_() * (from.m_123342_() - pos.m_123342_()) > 0
                || direction.m_122431_() * (from.m_123343_() - pos.m_123343_()) > 0) return direction;
        }
        return Direction.UP;
    }
}
