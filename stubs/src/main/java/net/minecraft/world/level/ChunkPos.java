// Stand-in for Minecraft's ChunkPos: a chunk's coordinates packed in one long.
package net.minecraft.world.level;

public class ChunkPos {
    public static long m_45589_(int x, int z) {
        return (long) x & 4294967295L | ((long) z & 4294967295L) << 32;
    }

    public static int m_45592_(long key) {
        return (int) (key & 4294967295L);
    }

    public static int m_45602_(long key) {
        return (int) (key >>> 32 & 4294967295L);
    }
}
