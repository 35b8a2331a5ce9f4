// Stand-in for Minecraft's BlockHitResult: the block, face and point a player aims at or a
// ray hits (or the end of a ray that hit nothing).
package net.minecraft.world.phys;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;

public class BlockHitResult extends HitResult {
    private final Vec3 location;
    private final Direction direction;
    private final BlockPos pos;
    private final boolean inside;
    private final Type type;

    public BlockHitResult(Vec3 location, Direction direction, BlockPos pos, boolean inside) {
        this(Type.BLOCK, location, direction, pos, inside);
    }

    private BlockHitResult(Type type, Vec3 location, Direction direction, BlockPos pos, boolean inside) {
        this.type = type;
        this.location = location;
        this.direction = direction;
        this.pos = pos;
        this.inside = inside;
    }

    /** A ray that hit nothing, ending at location. */
    public static BlockHitResult m_82426_(Vec3 location, Direction direction, BlockPos pos) {
        return new BlockHitResult(Type.MISS, location, direction, pos, false);
    }

    @Override
    public Type m_6662_() { return type; }
    public Vec3 m_82450_() { return location; }
    public Direction m_82434_() { return direction; }
    public BlockPos m_82425_() { return pos; }
    public boolean m_82436_() { return inside; }
}
