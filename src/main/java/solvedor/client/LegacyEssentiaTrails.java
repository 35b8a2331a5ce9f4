/*
 * Keeps its own list of drifting square trail particles and draws them itself. add creates a Trail
 * that starts at one point and is steered toward a target. tick advances and culls the list at the
 * end of each client tick unless the game is paused. render draws every live trail in one batch
 * after block entities. All three first call reset, which empties the shared list whenever the
 * client level object differs from the one last seen, so trails never outlive their level.
 */
package solvedor.client;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import solvedor.ClientConfig;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Camera;
import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.particle.Particle;
import net.minecraft.client.particle.ParticleRenderType;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.util.Mth;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RenderLevelStageEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

import org.joml.Matrix4f;

import tc4revival.client.TCRenderTypes;

@Mod.EventBusSubscriber(modid = "gadomancy", value = Dist.CLIENT)
public class LegacyEssentiaTrails {

    /**
     * Shared by add, tick and render; add stops filling it at 8192 entries.
     */
    protected static final List<Trail> PARTICLES = new ArrayList<>();
    /**
     * Level seen on the last reset, compared by identity; it is null while no level is loaded.
     */
    protected static Object world;

    // Drops all trails once the client level changes.
    protected static void reset() {
        ClientLevel now = Minecraft.m_91087_().f_91073_;
        // A change to or from null counts too, so leaving a world empties the list.
        if (world != now) {
            world = now;
            PARTICLES.clear();
        }
    }

    public static void add(Vec3 from, Vec3 to, int color, float scale, int phase) {
        reset();

        Minecraft minecraft = Minecraft.m_91087_();
        // The trail is dropped, not queued, in three cases: no level is loaded; the start point's
        // squared distance from the main camera exceeds ClientConfig.limitSquared of 4096 or 1024,
        // chosen by a static Minecraft flag; or 8192 trails already exist.
        if (minecraft.f_91073_ != null
            && !(minecraft.f_91063_.m_109153_().m_90583_().m_82557_(from) > ClientConfig.limitSquared(Minecraft.m_91405_() ? 4096.0 : 1024.0))
            && PARTICLES.size() < 8192) {
            PARTICLES.add(new Trail(minecraft.f_91073_, from, to, color, scale, phase));
        }
    }

    @SubscribeEvent
    public static void tick(TickEvent.ClientTickEvent event) {
        // Only the END phase proceeds, so each trail moves one step per client tick.
        if (event.phase != TickEvent.Phase.END) {
            return;
        }
        reset();

        // While the game is paused, trails freeze: none age, move or get removed.
        if (Minecraft.m_91087_().f_91073_ != null && !Minecraft.m_91087_().m_91104_()) {
            PARTICLES.forEach(Particle::m_5989_);
            // Removal runs after every trail has ticked, so a trail that expired this tick is gone
            // before the next render.
            PARTICLES.removeIf(p -> !p.m_107276_());
        }
    }

    @SubscribeEvent
    public static void render(RenderLevelStageEvent event) {
        // Only this stage draws; other stages of the same event return early.
        if (event.getStage() != RenderLevelStageEvent.Stage.AFTER_BLOCK_ENTITIES) {
            return;
        }
        reset();

        if (PARTICLES.isEmpty()) {
            return;
        }

        // All trails share one render type, so one buffer is fetched here and flushed by the
        // batch-end call at the bottom.
        MultiBufferSource.BufferSource buffers = Minecraft.m_91087_().m_91269_().m_110104_();
        RenderType type = TCRenderTypes.sharpTranslucent(ProtectorEffects.TEXTURE);
        VertexConsumer out = buffers.m_6299_(type);

        for (Trail particle : PARTICLES) {
            particle.render(out, event.getCamera(), event.getPartialTick(), event.getPoseStack());
        }

        buffers.m_109912_(type);
    }

    /**
     * Particle that is ticked and drawn through the outer class's list rather than by its own
     * scheduling.
     */
    public static class Trail extends Particle {

        protected final Vec3 target;
        protected final int phase;
        protected float scale;

        public Trail(ClientLevel level, Vec3 from, Vec3 to, int color, float size, int phase) {
            super(level, from.f_82479_, from.f_82480_, from.f_82481_);

            this.target = to;
            this.phase = phase;
            // Size wobbles by up to 10% with phase: phase 0 keeps exactly size, and other phases
            // land between 0.9 and 1.1 times it.
            this.scale = (1.0F + 0.1F * Mth.m_14031_(phase / 2.0F)) * size;

            // Lifetime is about 30 ticks per block of distance, randomised between half and one
            // and a half of that. A 2-block trail gets base 60 and lives 30 to 89 ticks; when from
            // equals to, base is clamped to 1 and lifetime is 0.
            int base = Math.max(1, (int) (from.m_82554_(to) * 30.0));
            this.f_107225_ = (base / 2) + this.f_107223_.m_188503_(base);

            // Horizontal start speed is a phase-dependent offset of up to 0.01 plus Gaussian noise
            // with spread 0.01.
            this.f_107215_ = Mth.m_14031_(phase / 10.0F) * 0.01 + this.f_107223_.m_188583_() * 0.01;
            this.f_107217_ = Mth.m_14031_(phase / 10.0F) * 0.01 + this.f_107223_.m_188583_() * 0.01;
            // Vertical speed is about 0.01, signed toward the target's height; equal heights count
            // as upward.
            this.f_107216_ = (0.01 + 0.001 * Mth.m_14031_(phase / 3.0F)) * (to.f_82480_ >= from.f_82480_ ? 1 : -1);

            // Phase 5 instead starts almost straight up at about 0.1 with very little horizontal
            // drift; tick clamps this to 0.05 after the first move.
            if (phase == 5) {
                this.f_107215_ = Mth.m_14031_(phase / 10.0F) * 0.001 + this.f_107223_.m_188583_() * 0.002;
                this.f_107217_ = Mth.m_14031_(phase / 10.0F) * 0.001 + this.f_107223_.m_188583_() * 0.002;
                this.f_107216_ = 0.1 + 0.01 * Mth.m_14031_(phase / 3.0F);
            }

            // Each channel comes from packed 0xRRGGBB and is darkened by its own random factor of
            // 0.8 to 1.0. For example, 0xFF8000 gives red 0.8–1.0, green about 0.40–0.50 and blue
            // 0.
            this.f_107227_ = ((color >> 16) & 255) / 255.0F * (0.8F + this.f_107223_.m_188501_() * 0.2F);
            this.f_107228_ = ((color >> 8) & 255) / 255.0F * (0.8F + this.f_107223_.m_188501_() * 0.2F);
            this.f_107229_ = (color & 255) / 255.0F * (0.8F + this.f_107223_.m_188501_() * 0.2F);
            // Tick adds 0.01 times this value, that is 0.002, to vertical speed each tick; physics
            // is off, so moves do not collide with blocks.
            this.f_107226_ = 0.2F;
            this.f_107219_ = false;
        }

        @Override
        public void m_5989_() {
            // The previous position is saved first so render can interpolate between the last tick
            // and this one.
            this.f_107209_ = this.f_107212_;
            this.f_107210_ = this.f_107213_;
            this.f_107211_ = this.f_107214_;

            // Age is compared before it is incremented, so a trail moves lifetime times, and
            // lifetime 0 removes it on its first tick.
            if (this.f_107224_++ >= this.f_107225_) {
                this.m_107274_();
                return;
            }

            this.f_107216_ += 0.01 * this.f_107226_;
            this.m_6257_(this.f_107215_, this.f_107216_, this.f_107217_);
            // Damping by 1.5% and the clamp to ±0.05 come after the move, so a larger start speed
            // is used for one move only.
            this.f_107215_ = Mth.m_14008_(this.f_107215_ * 0.985, -0.05, 0.05);
            this.f_107216_ = Mth.m_14008_(this.f_107216_ * 0.985, -0.05, 0.05);
            this.f_107217_ = Mth.m_14008_(this.f_107217_ * 0.985, -0.05, 0.05);

            Vec3 delta = this.target.m_82492_(this.f_107212_, this.f_107213_, this.f_107214_);
            double distance = delta.m_82553_();
            // Within 2 blocks of the target the trail shrinks 2% per tick, and from scale 1 it
            // dies after about 80 ticks. Reaching the target kills it at once, which also keeps
            // the division below away from a zero distance.
            if (distance < 2.0) {
                this.scale *= 0.98F;
            }
            if (this.scale < 0.2F || distance < 1.0E-8) {
                this.m_107274_();
                return;
            }

            // The added velocity has length 0.01 beyond one block and 0.01/distance inside it. At
            // 4 blocks the factor is 0.0025, giving 0.01; at 0.5 blocks it is 0.04, giving 0.02.
            delta = delta.m_82490_(0.01 / Math.min(1.0, distance) / distance);
            this.f_107215_ += delta.f_82479_;
            this.f_107216_ += delta.f_82480_;
            this.f_107217_ += delta.f_82481_;
        }

        @Override
        public ParticleRenderType m_7556_() {
            return ParticleRenderType.f_107433_;
        }

        @Override
        public void m_5744_(VertexConsumer out, Camera camera, float partial) {
            // A fresh pose stack means only the camera-relative translation and the camera
            // rotation apply.
            this.render(out, camera, partial, new PoseStack());
        }

        public void render(VertexConsumer out, Camera camera, float partial, PoseStack pose) {
            // Push and pop leave the caller's stack as found, since render reuses it for every
            // trail.
            pose.m_85836_();

            Vec3 view = camera.m_90583_();
            // The position is interpolated by partial tick and made relative to the camera.
            pose.m_85837_(
                Mth.m_14139_(partial, this.f_107209_, this.f_107212_) - view.f_82479_,
                Mth.m_14139_(partial, this.f_107210_, this.f_107213_) - view.f_82480_,
                Mth.m_14139_(partial, this.f_107211_, this.f_107214_) - view.f_82481_
            );

            // Applying the camera orientation keeps the quad facing the viewer.
            pose.m_252781_(camera.m_253121_());

            // Half-width pulses by ±25% over age, offset by phase; at scale 1 it ranges from 0.075
            // to 0.125.
            float half = 0.1F * this.scale * (1.0F + 0.25F * Mth.m_14031_((this.f_107224_ - this.phase) / 5.0F));
            Matrix4f matrix = pose.m_85850_().m_252922_();

            // The corners go in order around the square, sampling u 0.5625–0.625 and v
            // 0.0625–0.125 of the render type's texture.
            vertex(out, matrix, -half, -half, 0.5625F, 0.125F);
            vertex(out, matrix, -half, half, 0.625F, 0.125F);
            vertex(out, matrix, half, half, 0.625F, 0.0625F);
            vertex(out, matrix, half, -half, 0.5625F, 0.0625F);

            pose.m_85849_();
        }

        protected void vertex(VertexConsumer out, Matrix4f matrix, float x, float y, float u, float v) {
            // Alpha is fixed at 0.5 and packed light at 240, whatever the world lighting.
            out.m_252986_(matrix, x, y, 0.0F)
                .m_85950_(this.f_107227_, this.f_107228_, this.f_107229_, 0.5F)
                .m_7421_(u, v)
                .m_85969_(240)
                .m_5752_();
        }
    }
}
