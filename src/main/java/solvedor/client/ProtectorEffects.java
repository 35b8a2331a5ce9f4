/*
 * Client-side wisp effects for block protectors. tick(BlockProtectorEntity) spawns Wisp particles
 * above a protector and over non-player living entities inside its area, and keeps them in one
 * shared static list. The client tick handler advances every wisp and drops dead ones. The
 * AFTER_PARTICLES render handler draws them all into a single buffer and flushes it. Each entry
 * point calls prepare() first, so the list is emptied whenever the client level changes and wisps
 * from an earlier level are never ticked or drawn.
 */
package solvedor.client;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import solvedor.ClientConfig;
import solvedor.automation.BlockProtectorEntity;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Camera;
import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.particle.Particle;
import net.minecraft.client.particle.ParticleRenderType;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RenderLevelStageEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

import org.joml.Matrix4f;

import tc4revival.client.TCRenderTypes;

@Mod.EventBusSubscriber(modid = "gadomancy", value = Dist.CLIENT)
public class ProtectorEffects {
    /**
     * Ordered oldest first, since add() appends at the end and evicts from index 0 when the cap is
     * hit.
     */
    protected static final List<Wisp> PARTICLES = new ArrayList<>();
    /**
     * Level the wisps in PARTICLES belong to, compared by identity in prepare(); null means no
     * level is loaded.
     */
    protected static ClientLevel current;
    protected static final ResourceLocation TEXTURE = new ResourceLocation("thaumcraft", "textures/misc/particles.png");

    /**
     * Resets the list whenever the client's level differs from the stored one, including the
     * change to null on leaving a level. Every public entry point calls this before touching
     * PARTICLES.
     */
    protected static void prepare() {
        ClientLevel world = Minecraft.m_91087_().f_91073_;
        if (current != world) {
            current = world;
            PARTICLES.clear();
        }
    }

    /**
     * Spawns this call's wisps for one protector; a range of 0 emits nothing.
     */
    public static void tick(BlockProtectorEntity tile) {
        prepare();
        if (current == null || tile.range() == 0) return;
        RandomSource random = current.f_46441_;
        BlockPos p = tile.m_58899_();
        Vec3 start = new Vec3(p.m_123341_() + 0.5, p.m_123342_() + 0.68, p.m_123343_() + 0.5);
        // Grows as range falls: range 15 gives 0, range 5 gives 1 - 5/15 ≈ 0.667, so the first
        // wisp's size becomes 0.3 - 0.15 * 0.667 = 0.2. A range above 15 makes it negative and the
        // wisps larger.
        float sizeMod = 1 - tile.range() / 15f;
        // Maps the particle setting to 0..2, raising the spawn odds below.
        int quality = switch (Minecraft.m_91087_().f_91066_.m_231929_().m_231551_()) {
            case ALL -> 2;
            case DECREASED -> 1;
            case MINIMAL -> 0;
        };
        // One chance in 9 - 2q: 1 in 5 at ALL, 1 in 7 at DECREASED, 1 in 9 at MINIMAL. The target
        // is a random point in the central 0.4-wide square at the same height, so the wisp drifts
        // sideways from the centre.
        if (random.m_188503_(9 - quality * 2) == 0)
            add(start, new Vec3(p.m_123341_() + 0.3 + random.m_188501_() * 0.4,
                    p.m_123342_() + 0.68, p.m_123343_() + 0.3 + random.m_188501_() * 0.4), 0.3f - 0.15f * sizeMod, -0.025f);
        // Rarer and tighter wisps: 1 in 7, 11 or 15 by quality, aimed into the central 0.2-wide
        // square.
        if (random.m_188503_(15 - quality * 4) == 0)
            add(start, new Vec3(p.m_123341_() + 0.4 + random.m_188501_() * 0.2,
                    p.m_123342_() + 0.68, p.m_123343_() + 0.4 + random.m_188501_() * 0.2), 0.2f - 0.15f * sizeMod, -0.02f);
        // Players are skipped, and each other entity in the area has a 1 in 20 chance per call.
        for (LivingEntity entity : current.m_45976_(LivingEntity.class, tile.area())) {
            if (!(entity instanceof Player) && random.m_188503_(20) == 0) {
                AABB box = entity.m_20191_();
                double width = box.f_82291_ - box.f_82288_;
                double x = random.m_188500_() * width + box.f_82288_;
                double y = random.m_188500_() * (box.f_82292_ - box.f_82289_) + box.f_82289_;
                double z = random.m_188500_() * width + box.f_82290_;
                // snap the spawn point onto one face of the entity's box
                switch (random.m_188503_(5)) {
                    // Cases set max x, max y, max z, min x and min z; min y is never chosen, so no
                    // wisp starts on the bottom face.
                    case 0 -> x = box.f_82291_;
                    case 1 -> y = box.f_82292_;
                    case 2 -> z = box.f_82293_;
                    case 3 -> x = box.f_82288_;
                    case 4 -> z = box.f_82290_;
                }
                // The target stays at the same height, shifted 0 to 0.2 in x and z.
                add(new Vec3(x, y, z), new Vec3(x + random.m_188501_() * 0.2, y,
                        z + random.m_188501_() * 0.2), 0.2f, -0.02f);
            }
        }
    }

    /**
     * Drops the wisp when the camera is too far from its start. The squared distance is compared
     * with ClientConfig.limitSquared of the squared range, avoiding a square root; a range of 25
     * passes 625.
     */
    protected static void add(Vec3 from, Vec3 to, float size, float gravity) {
        double visible = Minecraft.m_91405_() ? 50 : 25;
        if (Minecraft.m_91087_().f_91063_.m_109153_().m_90583_()
                .m_82557_(from) > ClientConfig.limitSquared(visible * visible)) return;
        // The cap of 2000 evicts the oldest wisp to make room.
        if (PARTICLES.size() >= 2000) PARTICLES.remove(0);
        // Uses the level prepare() stored, so callers must call prepare() first, as tick does.
        PARTICLES.add(new Wisp(current, from, to, size, gravity));
    }

    @SubscribeEvent
    public static void tick(TickEvent.ClientTickEvent event) {
        // The event fires in both phases, so this keeps updates to once per tick.
        if (event.phase != TickEvent.Phase.END) return;
        prepare();
        // Wisps are not advanced while m_91104_ returns true, so they hold still.
        if (current == null || Minecraft.m_91087_().m_91104_()) return;
        PARTICLES.forEach(Particle::m_5989_);
        // Runs after ticking, so a wisp that ends this tick is removed in the same tick.
        PARTICLES.removeIf(p -> !p.m_107276_());
    }

    @SubscribeEvent
    public static void render(RenderLevelStageEvent event) {
        // The event fires for many stages, and wisps are drawn only once, after the vanilla
        // particles.
        if (event.getStage() != RenderLevelStageEvent.Stage.AFTER_PARTICLES) return;
        prepare();
        if (PARTICLES.isEmpty()) return;
        // All wisps share one vertex consumer, and m_109912_ flushes that render type at the end,
        // so the batch is drawn within this stage.
        MultiBufferSource.BufferSource buffers = Minecraft.m_91087_().m_91269_().m_110104_();
        RenderType type = TCRenderTypes.runes(TEXTURE);
        VertexConsumer out = buffers.m_6299_(type);
        for (Wisp particle : PARTICLES) {
            // Calls the wisp's own render with the event's pose stack rather than the Particle
            // entry point.
            particle.render(out, event.getCamera(), event.getPartialTick(), event.getPoseStack());
        }
        buffers.m_109912_(type);
    }

    /**
     * Particle ticked and drawn by ProtectorEffects through PARTICLES. It travels from its start
     * toward a target point and shrinks to nothing.
     */
    public static class Wisp extends Particle {
        protected final float size;

        public Wisp(ClientLevel level, Vec3 from, Vec3 to, float scale, float gravity) {
            super(level, from.f_82479_, from.f_82480_, from.f_82481_);
            // The random factor spans 0.5 to 1, so size is 1 to 2 times scale; a scale of 0.2
            // gives 0.2 to 0.4.
            this.size = (f_107223_.m_188501_() * 0.5f + 0.5f) * 2 * scale;
            // 36 divided by a value from 0.7 to 1.0, giving 36 to 51 after truncation.
            f_107225_ = (int) (36 / (f_107223_.m_188500_() * 0.3 + 0.7));
            f_107226_ = gravity;
            f_172258_ = 0.98f;
            f_107219_ = true;
            this.m_107250_(0.1F, 0.1F);
            // Per-tick velocity is the start-to-target offset divided by f_107225_, so the full
            // distance spans those ticks before any other per-tick change.
            Vec3 motion = to.m_82546_(from).m_82490_(1.0 / f_107225_);
            f_107215_ = motion.f_82479_;
            f_107216_ = motion.f_82480_;
            f_107217_ = motion.f_82481_;
            // Each colour channel lies between 0.8 and 1.0, giving near-white tints.
            f_107227_ = 0.8f + f_107223_.m_188501_() * 0.2f;
            f_107228_ = 0.8f + f_107223_.m_188501_() * 0.2f;
            f_107229_ = 0.8f + f_107223_.m_188501_() * 0.2f;
        }

        protected void vertex(VertexConsumer out, Matrix4f matrix, float x, float y, float u, float v) {
            // Alpha is fixed at 0.5 and light at 240. z is 0 because the quad lies flat in the
            // camera-facing plane set up in render.
            out.m_252986_(matrix, x, y, 0).m_85950_(f_107227_, f_107228_, f_107229_, 0.5f)
                    .m_7421_(u, v).m_85969_(240).m_5752_();
        }

        @Override
        public ParticleRenderType m_7556_() {
            return ParticleRenderType.f_107433_;
        }

        @Override
        public void m_5744_(VertexConsumer out, Camera camera, float partial) {
            render(out, camera, partial, new PoseStack());
        }

        public void render(VertexConsumer out, Camera camera, float partial, PoseStack pose) {
            pose.m_85836_();
            Vec3 view = camera.m_90583_();
            // Interpolates between the previous and current positions by the partial tick,
            // relative to the camera.
            pose.m_85837_(Mth.m_14139_(partial, f_107209_, f_107212_) - view.f_82479_,
                    Mth.m_14139_(partial, f_107210_, f_107213_) - view.f_82480_,
                    Mth.m_14139_(partial, f_107211_, f_107214_) - view.f_82481_);
            // Applies the camera's rotation so the quad faces the viewer.
            pose.m_252781_(camera.m_253121_());
            // Shrinks linearly: with size 0.4, f_107225_ 40 and f_107224_ 10, half = 0.2 * 30 / 40
            // = 0.15. It reaches 0 when the two are equal.
            float half = size * 0.5f * (f_107225_ - f_107224_) / f_107225_;
            Matrix4f matrix = pose.m_85850_().m_252922_();
            // Samples a one-eighth cell in the lower-left corner of the sheet (u 0 to 0.125, v
            // 0.875 to 1), with u mirrored across the quad.
            vertex(out, matrix, -half, -half, 0.125f, 1);
            vertex(out, matrix, half, -half, 0, 1);
            vertex(out, matrix, half, half, 0, 0.875f);
            vertex(out, matrix, -half, half, 0.125f, 0.875f);
            pose.m_85849_();
        }
    }
}
