/*
 * Runs a client-side bubble effect outside the particle engine. emit queues a point; on each
 * render frame, frames turns every queued point into randomly placed bubbles for ten frames. ticks
 * moves and culls bubbles once per client tick, and render draws them all after the particle
 * stage. emit and all three handlers call prepare first. prepare empties both static lists when
 * the client level changes and reports whether a level exists.
 */
package solvedor.client;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import net.minecraft.client.Camera;
import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.particle.Particle;
import net.minecraft.client.particle.ParticleRenderType;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;
import net.minecraft.util.RandomSource;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RenderLevelStageEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

import org.joml.Matrix4f;

import tc4revival.client.TCRenderTypes;

@Mod.EventBusSubscriber(modid = "gadomancy", value = Dist.CLIENT)
public class DisguiseBubbles {

    /**
     * A pending spawn point and the number of render frames it has been active.
     */
    protected static class Emission {
        Vec3 point;
        int frames;

        Emission(Vec3 point) {
            this.point = point;
        }

    }

    protected static ClientLevel current;
    protected static final List<Emission> EMITTERS = new ArrayList<>();
    protected static final List<Bubble> BUBBLES = new ArrayList<>();

    /**
     * Comparing with the cached level clears both lists when the world changes or becomes null, so
     * bubbles never carry over between levels; returns false while no level is loaded.
     */
    protected static boolean prepare() {
        ClientLevel level = Minecraft.m_91087_().f_91073_;
        if(level != current) {
            EMITTERS.clear();
            BUBBLES.clear();
            current = level;
        }
        return level != null;
    }

    public static void emit(Vec3 point) {
        if(prepare()) {
            // Once 2048 emitters are queued, further points are dropped.
            if(EMITTERS.size() < 2048) {
                EMITTERS.add(new Emission(point));
            }
        }
    }

    @SubscribeEvent
    public static void frames(TickEvent.RenderTickEvent event) {
        if(event.phase != TickEvent.Phase.START) {
            return;
        }
        if(prepare() && !Minecraft.m_91087_().m_91104_()) {
            Iterator<Emission> all = EMITTERS.iterator();
            while(all.hasNext()) {
                Emission emitter = all.next();
                // Because the increment comes first, an emitter spawns on frames 1 to 10 and is
                // removed on its 11th. With a one-in-three chance per frame, that averages about
                // three bubbles.
                if(++emitter.frames > 10) {
                    all.remove();
                } else {
                    RandomSource random = current.f_46441_;
                    if(random.m_188503_(3) == 0 && BUBBLES.size() < 4000) {
                        // Each axis gets a random sign times m_188501_() scaled by 0.2, scattering
                        // bubbles around the emission point on all three axes.
                        double x = emitter.point.f_82479_ + (random.m_188499_() ? 1 : -1) * random.m_188501_() * 0.2;
                        double y = emitter.point.f_82480_ + (random.m_188499_() ? 1 : -1) * random.m_188501_() * 0.2;
                        double z = emitter.point.f_82481_ + (random.m_188499_() ? 1 : -1) * random.m_188501_() * 0.2;
                        BUBBLES.add(new Bubble(current, x, y, z));
                    }
                }
            }
        }
    }

    @SubscribeEvent
    public static void ticks(TickEvent.ClientTickEvent event) {
        if(event.phase != TickEvent.Phase.START) {
            return;
        }
        if(prepare() && !Minecraft.m_91087_().m_91104_()) {
            // Bubbles advance per client tick, but emitters expire after a count of render frames,
            // so at higher frame rates an emitter's spawning finishes sooner in real time.
            BUBBLES.forEach(Bubble::m_5989_);
            // Bubbles for which m_107276_() returns false after their update are dropped from the
            // list.
            BUBBLES.removeIf(bubble -> !bubble.m_107276_());
        }
    }

    @SubscribeEvent
    public static void render(RenderLevelStageEvent event) {
        if(event.getStage() != RenderLevelStageEvent.Stage.AFTER_PARTICLES) {
            return;
        }
        if(prepare()) {
            // All bubbles share one vertex consumer for the orb render type. The batch is ended
            // right after the loop, so they are drawn at this stage rather than with a later
            // flush.
            MultiBufferSource.BufferSource buffers = Minecraft.m_91087_().m_91269_().m_110104_();
            RenderType type = TCRenderTypes.orb(ResourceLocation.parse("thaumcraft:textures/misc/particles.png"));
            VertexConsumer out = buffers.m_6299_(type);
            for(Bubble bubble : BUBBLES) {
                bubble.render(out, event.getCamera(), event.getPartialTick(), event.getPoseStack());
            }
            buffers.m_109912_(type);
        }
    }

    // Texture span is just under one 1/16 tile of the particle sheet
    protected static void quad(VertexConsumer out, Matrix4f pose, float size, float u, float v, float a) {
        // The (-size,-size) corner takes the far u and v edges and (+size,+size) the near ones, so
        // the tile is mirrored along x relative to vertex position. Each corner is white with
        // alpha a.
        out.m_252986_(pose, -size, -size, 0.0F).m_85950_(1F, 1F, 1F, a).m_7421_(u + 0.0624375F, v + 0.0624375F).m_85969_(240).m_5752_();
        out.m_252986_(pose, -size, +size, 0.0F).m_85950_(1F, 1F, 1F, a).m_7421_(u + 0.0624375F, v).m_85969_(240).m_5752_();
        out.m_252986_(pose, +size, +size, 0.0F).m_85950_(1F, 1F, 1F, a).m_7421_(u, v).m_85969_(240).m_5752_();
        out.m_252986_(pose, +size, -size, 0.0F).m_85950_(1F, 1F, 1F, a).m_7421_(u, v + 0.0624375F).m_85969_(240).m_5752_();
    }

    public static class Bubble extends Particle {

        /**
         * Sprite index on the sheet: 16 maps to column 0 of row 1, and the final ticks step it to
         * 17, 18 and 19.
         */
        protected int frame = 16;
        protected float radius;

        public Bubble(ClientLevel level, double x, double y, double z) {
            super(level, x, y, z);
            // Alpha later handed to quad as a.
            this.f_107230_ = 0.25F;
            float size = (f_107223_.m_188501_() * 0.5F + 0.5F) * 2;
            // Example: if both draws return 0.5, size is (0.25 + 0.5) * 2 = 1.5 and radius is 0.1
            // * 1.5 * 0.35 = 0.0525.
            radius = 0.1F * size * (f_107223_.m_188501_() * 0.3F + 0.2F);
            this.f_107215_ = (f_107223_.m_188500_() * 2 - 1) * 0.02;
            // Unlike x and z, the vertical term has no 2x-1 centring, so it is a single scaled
            // draw.
            this.f_107216_ = f_107223_.m_188500_() * 0.02;
            this.f_107217_ = (f_107223_.m_188500_() * 2 - 1) * 0.02;
            // Lifetime counter: a draw of 0 gives 2 + 8 / 0.2 = 42, and a draw of 0.5 gives 2 + 8
            // / 0.6, which truncates to 15.
            this.f_107225_ = (int)(2 + 8 / (f_107223_.m_188500_() * 0.8 + 0.2));
            this.f_107219_ = false;
            this.m_107250_(0.02F, 0.02F);
        }

        @Override
        public void m_5989_() {
            // The previous position is saved before moving so render can interpolate between it
            // and the new one.
            this.f_107209_ = this.f_107212_;
            this.f_107210_ = this.f_107213_;
            this.f_107211_ = this.f_107214_;
            this.m_107264_(this.f_107212_ + f_107215_, this.f_107213_ + f_107216_, this.f_107214_ + f_107217_);
            // Velocity keeps 85% per tick, so drift fades over the lifetime.
            this.f_107215_ *= 0.85;
            this.f_107216_ *= 0.85;
            this.f_107217_ *= 0.85;
            // Post-decrement trace from 3: the counter becomes 2, 1, 0 while frame goes 17, 18,
            // 19, then the next tick finds 0 and calls m_107274_.
            if(this.f_107225_-- <= 0) {
                this.m_107274_();
            } else if(f_107225_ <= 2) {
                frame++;
            }
        }

        @Override
        public ParticleRenderType m_7556_() {
            return ParticleRenderType.f_107433_;
        }

        @Override
        public void m_5744_(VertexConsumer out, Camera camera, float partial) {
            // A fresh PoseStack means the camera-relative translation below starts from identity.
            render(out, camera, partial, new PoseStack());
        }

        public void render(VertexConsumer out, Camera camera, float partial, PoseStack stack) {
            stack.m_85836_();
            Vec3 vec = camera.m_90583_();
            // The position is interpolated by the partial tick and made relative to the camera,
            // since the pose stack carries no camera translation of its own.
            double px = Mth.m_14139_(partial, this.f_107209_, this.f_107212_) - vec.f_82479_;
            double py = Mth.m_14139_(partial, this.f_107210_, this.f_107213_) - vec.f_82480_;
            double pz = Mth.m_14139_(partial, this.f_107211_, this.f_107214_) - vec.f_82481_;
            stack.m_85837_(px, py, pz);
            stack.m_252781_(camera.m_253121_());
            // frame % 16 picks the column and frame / 16 the row, each tile being 1/16 of the
            // sheet.
            float u = (frame % 16) / 16F;
            float v = ((frame / 16) / 16F);
            quad(out, stack.m_85850_().m_252922_(), radius, u, v, f_107230_);
            stack.m_85849_();
        }

    }

}
