// Stand-in for Minecraft's ClipContext: a ray from one point to another, and what stops it (the stand-in's rays stop
// at block collision shapes; it keeps no fluids).
package net.minecraft.world.level;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.Vec3;

public record ClipContext(Vec3 from, Vec3 to, Block block, Fluid fluid, Entity entity) {
    public enum Block { COLLIDER, OUTLINE }

    public enum Fluid { NONE, ANY }
}
