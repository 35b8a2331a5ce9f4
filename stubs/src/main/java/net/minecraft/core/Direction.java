// Stand-in for Minecraft's Direction: the six faces with their axis, steps and data values.
package net.minecraft.core;

public enum Direction {
    DOWN(0, -1, 0), UP(0, 1, 0), NORTH(0, 0, -1), SOUTH(0, 0, 1), WEST(-1, 0, 0), EAST(1, 0, 0);

    public enum Axis {
        X, Y, Z;

        public boolean m_122478_() { return this == Y; }
        public boolean m_122479_() { return this != Y; }
    }

    /** The four horizontal directions, as Minecraft lists them. */
    public enum Plane implements Iterable<Direction> {
        HORIZONTAL;

        public java.util.Iterator<Direction> iterator() {
            return java.util.List.of(NORTH, EAST, SOUTH, WEST).iterator();
        }
    }

    private final int x, y, z;

    Direction(int x, int y, int z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public int m_122429_() { return x; }
    public int m_122430_() { return y; }
    public int m_122431_() { return z; }

    public Vec3i m_122436_() {
        return new Vec3i(x, y, z);
    }

    public Axis m_122434_() {
        return x != 0 ? Axis.X : y != 0 ? Axis.Y : Axis.Z;
    }

    public Direction m_122424_() {
        return values()[ordinal() ^ 1];
    }

    public int m_122411_() {
        return ordinal();
    }

    public static Direction m_122376_(int value) {
        return values()[Math.abs(value % 6)];
    }

    /** A quarter turn about the axis; a direction along that axis stays as it is. */
    public Direction m_175362_(Axis axis) {
        if (m_122434_() == axis) return this;
        return switch (axis) {
            case X -> turn(DOWN, SOUTH, UP, NORTH);
            case Y -> turn(NORTH, EAST, SOUTH, WEST);
            case Z -> turn(DOWN, WEST, UP, EAST);
        };
    }

    private Direction turn(Direction... cycle) {
        for (int i = 0; i < 4; i++) if (cycle[i] == this) return cycle[(i + 1) % 4];
        return this;
    }

    public Direction m_122428_() { return m_175362_(Axis.Y).m_122424_(); }
}
