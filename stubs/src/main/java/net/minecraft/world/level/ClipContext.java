// Stand-in for Minecraft's ClipContext: a ray from one point to another, with what it stops at (the blocks' collision
// or outline shapes, and fluids or not).
package net.minecraft.world.level;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.Vec3;

public class ClipContext {
    public enum Block { COLLIDER, OUTLINE }

    public enum Fluid { NONE, ANY }

    private final Vec3 from, to;
    private final Block block;
    private final Fluid fluid;

    public ClipContext(Vec3 from, Vec3 to, Block block, Fluid fluid, Entity entity) {
        this.from = from;
        this.to = to;
        this.block = block;
        this.fluid = fluid;
    }

    public Vec3 m_45702_() {
        return from;
    }

    public Vec3 m_45693_() {
        return to;
    }

    /** Whether the ray stops in the block at pos: not air, and its shape is not empty or it holds a fluid that counts. */
    boolean stops(BlockGetter level, BlockPos pos) {
        var state = level.m_8055_(pos);
        return !state.m_60795_() && !(block == Block.COLLIDER ? state.m_60812_(level, pos) : state.m_60808_(level, pos)).m_83281_()
            || fluid == Fluid.ANY && !level.m_6425_(pos).m_76178_();
    }
}
