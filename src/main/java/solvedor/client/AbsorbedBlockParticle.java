/*
 * Spawns a block-textured particle and steers it toward a fixed target point on each update. The
 * constructor sets a random limit scaled by start.m_82554_(target) and small random starting
 * motion. m_5989_ counts up and ends the particle on reaching that limit or the target's block
 * cell. Otherwise it runs escapeSource to push the particle out of a solid source block, then
 * calls m_6257_, damps the motion and adds a capped pull toward the target.
 */
package solvedor.client;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.particle.TerrainParticle;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.util.Mth;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;

/**
 * Block-textured particle that drifts from its start position toward a target position.
 */
public class AbsorbedBlockParticle extends TerrainParticle
{
    /**
     * Fixed destination; the update ends the particle once its block cell equals the cell
     * containing this point.
     */
    protected final Vec3 target;

    public AbsorbedBlockParticle(final ClientLevel world, final Vec3 start, final Vec3 target,
                                 final BlockState blockState, final BlockPos pos)
    {
        // The super constructor is given zero motion; the three motion components are set below
        // from small random offsets instead.
        super(world, start.f_82479_, start.f_82480_, start.f_82481_, 0.0D, 0.0D, 0.0D, blockState, pos);
        this.target = target;
        f_107663_ = (this.f_107223_.m_188501_() * 0.3F + 0.4F) * 0.1F;
        // Scales start.m_82554_(target) by 3, truncates it and floors it at 1 so the bound on the
        // next line stays positive; e.g. a value of 2.5 gives base 7, so f_107225_ becomes 3 plus
        // m_188503_(7).
        final int base = Math.max(1, (int) (start.m_82554_(target) * 3.0D));
        f_107225_ = base / 2 + this.f_107223_.m_188503_(base);
        f_107215_ = this.f_107223_.m_188583_() * 0.01D;
        f_107216_ = this.f_107223_.m_188583_() * 0.01D;
        f_107217_ = this.f_107223_.m_188583_() * 0.01D;
        f_107226_  = 0.2F;
        f_107219_ = true;
    }

    @Override
    public void m_5989_()
    {
        // Copies the current coordinates into the f_107209_ trio before any movement this update.
        f_107209_ = f_107212_;
        f_107210_ = f_107213_;
        f_107211_ = f_107214_;

        // The post-increment compares the counter's old value with the limit set in the
        // constructor; reaching the target's block cell ends the particle as well.
        if (f_107224_++ >= f_107225_
                || BlockPos.m_274561_(f_107212_, f_107213_, f_107214_).equals(BlockPos.m_274446_(target)))
        {
            m_107274_();
            return;
        }

        // escapeSource may overwrite the motion components, so it runs before m_6257_ applies
        // them.
        escapeSource();
        m_6257_(f_107215_, f_107216_, f_107217_);
        f_107215_ *= 0.985D;
        f_107216_ *= 0.985D;
        f_107217_ *= 0.985D;

        Vec3 course = target.m_82492_(f_107212_, f_107213_, f_107214_);
        final double distance = course.m_82553_();
        // Guards the division by distance on the scaling step below.
        if (distance < 1.0E-8D)
        {
            m_107274_();
            return;
        }
        // Within 4 units the pull doubles to 0.6 and f_107663_ shrinks by 10% per update; e.g.
        // distance 10 gives a scale of 0.3 / 10 = 0.03, so course has length 0.3.
        final double speed = distance < 4.0D ? 0.6D : 0.3D;
        if (distance < 4.0D)
        {
            f_107663_ *= 0.9F;
        }
        course = course.m_82490_(speed / distance);
        // Each component is clamped to ±0.35 after the pull is added, so the steering only takes
        // effect at the next update's m_6257_ call.
        f_107215_ = Mth.m_14008_(f_107215_ + course.f_82479_, -0.35D, 0.35D);
        f_107216_ = Mth.m_14008_(f_107216_ + course.f_82480_, -0.35D, 0.35D);
        f_107217_ = Mth.m_14008_(f_107217_ + course.f_82481_, -0.35D, 0.35D);
    }

    /**
     * When inside a non-air, fluid-free block, pushes the particle toward the nearest face
     * whose neighbour is not a full solid block.
     */
    protected void escapeSource()
    {
        final BlockPos pos = BlockPos.m_274561_(f_107212_, f_107213_, f_107214_);
        if (f_107208_.m_46859_(pos) || !f_107208_.m_6425_(pos).m_76178_())
        {
            return;
        }

        // Offsets from the particle to each face of its cell, in the same order as directions;
        // e.g. an x fraction of 0.2 gives 0.2 toward WEST and 0.8 toward EAST.
        final double[] distances = {
                f_107212_ - pos.m_123341_(), 1.0D - (f_107212_ - pos.m_123341_()),
                f_107213_ - pos.m_123342_(), 1.0D - (f_107213_ - pos.m_123342_()),
                f_107214_ - pos.m_123343_(), 1.0D - (f_107214_ - pos.m_123343_())
        };
        final Direction[] directions = {
                Direction.WEST, Direction.EAST, Direction.DOWN,
                Direction.UP, Direction.NORTH, Direction.SOUTH
        };
        int choice = -1;
        double nearest = 9999.0D;
        // Picks the nearest face whose neighbour fails m_60804_. The strict < keeps the earlier
        // index on ties, and choice stays -1 when every neighbour passes, so no case matches and
        // the motion is left unchanged.
        for (int i = 0; i < 6; i++)
        {
            final BlockPos neighbor = pos.m_121945_(directions[i]);
            if (!f_107208_.m_8055_(neighbor).m_60804_(f_107208_, neighbor) && distances[i] < nearest)
            {
                nearest = distances[i];
                choice = i;
            }
        }
        final double strength = this.f_107223_.m_188501_() * 0.05F + 0.025F;
        final double jitter = (this.f_107223_.m_188501_() - this.f_107223_.m_188501_()) * 0.1F;
        // Even indices push in the negative direction of their axis and odd ones in the positive;
        // the other two axes both get the same jitter value.
        switch (choice)
        {
            case 0, 1 -> {
                f_107215_ = choice == 0 ? -strength : strength;
                f_107217_ = jitter;
                f_107216_ = jitter;
            }
            case 2, 3 -> {
                f_107216_ = choice == 2 ? -strength : strength;
                f_107217_ = jitter;
                f_107215_ = jitter;
            }
            case 4, 5 -> {
                f_107217_ = choice == 4 ? -strength : strength;
                f_107216_ = jitter;
                f_107215_ = jitter;
            }
        }
    }
}
