// Stand-in for Minecraft's Heightmap: the kinds of surface a level's height is asked by.
package net.minecraft.world.level.levelgen;

public class Heightmap {
    /** MOTION_BLOCKING: the highest block that blocks motion or holds a fluid. */
    public enum Types { MOTION_BLOCKING }
}
