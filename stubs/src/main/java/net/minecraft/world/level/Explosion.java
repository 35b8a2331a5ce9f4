// Stand-in for Minecraft's Explosion: its centre, radius and source, and the blocks it will break. Plain rule: a
// block breaks when the blast left at its centre, radius less distance, beats (resistance + 0.3) * 0.3.
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;

public class Explosion {
    private final Level level;
    private final Entity source;
    private final Vec3 centre;
    private final float radius;
    private final List<BlockPos> toBlow = new ArrayList<>();

    public Explosion(Level level, Entity source, double x, double y, double z, float radius) {
        this.level = level;
        this.source = source;
        this.centre = new Vec3(x, y, z);
        this.radius = radius;
    }

    /** Lists the blocks the blast breaks. */
    public void m_46061_() {
        BlockPos middle = BlockPos.m_274561_(centre.f_82479_, centre.f_82480_, centre.f_82481_);
        int reach = (int) Math.ceil(radius);
        for (int x = -reach; x <= reach; x++) {
            for (int y = -reach; y <= reach; y++) {
                for (int z = -reach; z <= reach; z++) {
                    BlockPos pos = middle.m_7918_(x, y, z);
                    BlockState state = level.m_8055_(pos);
                    double left = radius - Vec3.m_82512_(pos).m_82554_(centre);
                    if (!state.m_60795_() && left > (state.m_60734_().m_7325_() + 0.3) * 0.3) toBlow.add(pos);
                }
            }
        }
    }

    /** The blocks to break; Forge's Detonate handlers may change it. */
    public List<BlockPos> m_46081_() {
        return toBlow;
    }

    public Entity m_253049_() {
        return source;
    }

    /** Forge: the centre of the blast. */
    public Vec3 getPosition() {
        return centre;
    }
}
