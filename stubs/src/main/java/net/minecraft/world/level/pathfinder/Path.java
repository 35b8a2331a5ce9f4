// Stand-in for Minecraft's Path: for straight-line movement, just where it ends and how near is near enough.
package net.minecraft.world.level.pathfinder;

import net.minecraft.world.phys.Vec3;

public record Path(Vec3 target, int accuracy) {
}
