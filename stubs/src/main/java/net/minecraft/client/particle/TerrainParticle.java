// Stand-in for Minecraft's TerrainParticle: a small square of a block's texture (from the block atlas, drawn as every
// particle is), facing the camera.
package net.minecraft.client.particle;

import org.joml.Vector3f;

import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.Camera;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.core.BlockPos;
import net.minecraft.util.Mth;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;

public class TerrainParticle extends Particle {
    /** Half the square's side, in blocks. */
    protected float f_107663_ = 0.1f;

    public TerrainParticle(ClientLevel level, double x, double y, double z, double dx, double dy, double dz, BlockState state, BlockPos pos) {
        super(level, x, y, z);
        f_107215_ = dx;
        f_107216_ = dy;
        f_107217_ = dz;
        f_107226_ = 1;
        f_107663_ /= 2;
    }

    @Override
    public ParticleRenderType m_7556_() {
        return ParticleRenderType.f_107429_;
    }

    @Override
    public void m_5744_(VertexConsumer out, Camera camera, float partialTick) {
        Vec3 view = camera.m_90583_();
        float x = (float) (Mth.m_14139_(partialTick, f_107209_, f_107212_) - view.f_82479_);
        float y = (float) (Mth.m_14139_(partialTick, f_107210_, f_107213_) - view.f_82480_);
        float z = (float) (Mth.m_14139_(partialTick, f_107211_, f_107214_) - view.f_82481_);
        for (int corner = 0; corner < 4; corner++) {
            Vector3f at = new Vector3f(corner < 2 ? -1 : 1, corner == 0 || corner == 3 ? -1 : 1, 0).rotate(camera.m_253121_()).mul(f_107663_).add(x, y, z);
            out.m_5954_(at.x, at.y, at.z, f_107227_, f_107228_, f_107229_, f_107230_, corner < 2 ? 0 : 1, corner == 0 || corner == 3 ? 1 : 0,
                0, 0xF000F0, 0, 1, 0);
        }
    }
}
