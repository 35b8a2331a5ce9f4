/*
 * Client-side visual effects for aura cores. tick builds each core's orbit state on first use and,
 * for the first 50 elapsed ticks, pulls six flow points from the activation block toward their
 * orbiting positions while spawning short-lived glows along them. After that, render keeps adding
 * glows at the orbit points every frame. All glows sit in one shared list: endTick ages and prunes
 * it, and render draws it as camera-facing textured quads. Both collections are emptied whenever
 * the client level object changes. finish spawns a one-off burst on the core's block and its six
 * neighbours: sparkles on success, particles on failure.
 */
package solvedor.client;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import solvedor.ClientConfig;
import solvedor.aura.AuraCoreEntity;

import java.util.ArrayList;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.client.Camera;
import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.particle.Particle;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.RandomSource;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RenderLevelStageEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

import org.joml.Matrix4f;

import tc4revival.aspect.TCAspects;
import tc4revival.client.ClientFocusEffects;
import tc4revival.client.TCRenderTypes;

@Mod.EventBusSubscriber(modid = "gadomancy", value = Dist.CLIENT)
public class AuraCoreEffects {
    /**
     * Keyed by identity, so each entity instance gets its own orbit state whatever its equals
     * does.
     */
    protected static final Map<AuraCoreEntity, Orbits> CORES = new IdentityHashMap<>();
    protected static final List<Glow> GLOWS = new ArrayList<>();
    /**
     * Last client level seen; it is compared by reference only, so a plain Object is enough.
     */
    protected static Object world;

    protected static final ResourceLocation FLOW = new ResourceLocation("gadomancy", "textures/fx/flow_large.png");
    /**
     * Alternative spark colours for six aspect tags; tick and render pick this or the aspect's own
     * colour by coin flip.
     */
    protected static final Map<String, Integer> SUB = Map.of(
            "aer", 0xFEFFC9, "ignis", 0xFFAA3C, "terra", 0x7EE35F, "aqua", 0x78CFCC, "ordo", 0xFFFFFF, "perditio", 0x000000
    );

    /**
     * Requires orbitals() to return at least six tags, matched by index with the six orbits.
     * counter still advances after elapsed reaches 50, so the orbits keep turning for render.
     */
    public static void tick(AuraCoreEntity core) {
        resetWorld();
        Orbits orbs = CORES.computeIfAbsent(core, Orbits::new);
        orbs.counter++;
        if (core.elapsed() >= 50) return;
        List<String> types = core.orbitals();
        RandomSource random = core.m_9236_().f_46441_;
        for (int i = 0; i < 6; i++) {
            String type = types.get(i);
            int color = TCAspects.catalog().require(type).color();
            Vec3 old = orbs.flows[i];
            Vec3 visual = orbs.point(i, core);
            // Moves the flow point 1/(50 - elapsed) of the remaining gap toward its orbit point,
            // so it lands exactly on the last tick. At elapsed 0 it covers 1/50 of the gap; at
            // elapsed 49 the divisor is 1 and it reaches the point. Math.max keeps the divisor at
            // least 1.
            Vec3 flow = old.m_82549_(visual.m_82546_(old).m_82490_(1.0 / Math.max(1, 50 - core.elapsed())));
            orbs.flows[i] = flow;
            add(flow, color, 0.2F, 27);
            // A smaller glow at the midpoint between the old and new positions fills the trail
            // between steps.
            add(old.m_165921_(flow, 0.5), color, 0.16F, 24);
            // One to three sparks within ±0.2 of the flow point on each axis.
            int count = 1 + random.m_188503_(3);
            for (int j = 0; j < count; j++) {
                add(flow.m_82549_(offset(random, 0.2)), random.m_188499_() ? SUB.get(type) : color, 0.1F, 18);
            }
        }
    }

    /**
     * Each component is uniform in [-range, range). For example, a roll of 0.75 with range 0.2
     * gives 0.75 * 0.4 - 0.2 = 0.1.
     */
    protected static Vec3 offset(RandomSource random, double range) {
        return new Vec3(random.m_188500_() * 2.0 * range - range, random.m_188500_() * 2.0 * range - range, random.m_188500_() * 2.0 * range - range);
    }

    /**
     * Any change of level, including to or from null, drops all orbit state and glows, so nothing
     * from the previous level is carried over.
     */
    protected static void resetWorld() {
        ClientLevel level = Minecraft.m_91087_().f_91073_;
        if (world != level) {
            world = level;
            CORES.clear();
            GLOWS.clear();
        }
    }

    /**
     * Glows are culled when no level is loaded or when farther from the camera than the configured
     * squared distance. The stored scale is randomised to between half and all of the request: 0.2
     * with a roll of 0.4 gives 0.2 * 1.4 * 0.5 = 0.14.
     */
    protected static void add(Vec3 pos, int color, float scale, int life) {
        Minecraft mc = Minecraft.m_91087_();
        if (mc.f_91073_ == null || mc.f_91063_.m_109153_().m_90583_().m_82557_(pos) > ClientConfig.distanceSquared()) return;
        GLOWS.add(new Glow(pos, color, scale * (1.0F + mc.f_91073_.f_46441_.m_188501_()) * 0.5F, life));
    }

    public static void addAlpha(Vec3 pos, int color, float scale, int life, int alpha) {
        resetWorld();
        add(pos, color, scale, life);
        // Alpha is set only when the last glow sits exactly at pos, which is how this detects that
        // add appended one instead of culling it.
        if (!GLOWS.isEmpty() && GLOWS.get(GLOWS.size() - 1).pos.equals(pos)) {
            GLOWS.get(GLOWS.size() - 1).alpha = alpha;
        }
    }

    /**
     * Each end phase that is not paused forgets cores that are no longer alive. It also raises
     * every glow's age by one and drops the glow once age reaches life, so a life of 24 shows for
     * ages 0 to 23.
     */
    @SubscribeEvent
    public static void endTick(TickEvent.ClientTickEvent event) {
        if (event.phase != TickEvent.Phase.END) return;
        resetWorld();
        if (Minecraft.m_91087_().m_91104_()) return;
        CORES.keySet().removeIf(core -> !core.m_6084_());
        GLOWS.removeIf(glow -> ++glow.age >= glow.life);
    }

    @SubscribeEvent
    public static void render(RenderLevelStageEvent event) {
        if (event.getStage() != RenderLevelStageEvent.Stage.AFTER_PARTICLES) return;
        resetWorld();
        Minecraft mc = Minecraft.m_91087_();
        if (mc.f_91073_ == null) return;
        if (!mc.m_91104_()) {
            for (Map.Entry<AuraCoreEntity, Orbits> entry : CORES.entrySet()) {
                AuraCoreEntity core = entry.getKey();
                // Only cores past 48 elapsed ticks, and within the configured squared distance of
                // the player, get per-frame glows, plus a spark about one time in three.
                if (core.elapsed() < 49 || mc.f_91074_ == null || core.m_20280_(mc.f_91074_) > ClientConfig.distanceSquared()) continue;
                List<String> types = core.orbitals();
                for (int i = 0; i < 6; i++) {
                    Vec3 pos = entry.getValue().point(i, core);
                    String type = types.get(i);
                    int color = TCAspects.catalog().require(type).color();
                    add(pos, color, 0.1F, 24);
                    if (mc.f_91073_.f_46441_.m_188503_(3) == 0) {
                        add(pos.m_82549_(offset(mc.f_91073_.f_46441_, 0.2)),
                                mc.f_91073_.f_46441_.m_188499_() ? SUB.get(type) : color,
                                mc.f_91073_.f_46441_.m_188499_() ? 0.05F : 0.075F,
                                18);
                    }
                }
            }
        }
        if (GLOWS.isEmpty()) return;
        MultiBufferSource.BufferSource buffers = mc.m_91269_().m_110104_();
        // Every glow goes into one batch with the flow texture, flushed at the end.
        RenderType type = TCRenderTypes.sharpTranslucent(FLOW);
        VertexConsumer out = buffers.m_6299_(type);
        Camera camera = event.getCamera();
        for (Glow glow : GLOWS) {
            // Grows during the first half of its life and shrinks during the second
            float growth = (float) glow.age / (glow.life / 2);
            // Halving life is integer division, so the peak falls at age life/2 and the curve
            // mirrors back down. With life 24 the half is 12: age 6 gives 0.5, and age 18 gives
            // 1.5, mirrored to 0.5. With life 27 the half is 13, so the size hits 0 at age 26.
            if (growth >= 1.0F) growth = 2.0F - growth;
            float scale = glow.scale * Math.max(0.0F, growth);
            PoseStack poseStack = event.getPoseStack();
            poseStack.m_85836_();
            // The glow is placed relative to the camera and then given the camera's rotation, so
            // the quad always faces the viewer.
            Vec3 pos = glow.pos.m_82546_(camera.m_90583_());
            poseStack.m_85837_(pos.f_82479_, pos.f_82480_, pos.f_82481_);
            poseStack.m_252781_(camera.m_253121_());
            Matrix4f matrix = poseStack.m_85850_().m_252922_();
            int r = glow.color >> 16 & 0xFF;
            int g = glow.color >> 8 & 0xFF;
            int b = glow.color & 0xFF;
            // v is 1 on the lower edge and 0 on the upper, which keeps the texture upright.
            vertex(out, matrix, -scale, -scale, 0, 1, r, g, b, glow.alpha);
            vertex(out, matrix, scale, -scale, 1, 1, r, g, b, glow.alpha);
            vertex(out, matrix, scale, scale, 1, 0, r, g, b, glow.alpha);
            vertex(out, matrix, -scale, scale, 0, 0, r, g, b, glow.alpha);
            poseStack.m_85849_();
        }
        buffers.m_109912_(type);
    }

    /**
     * Emits one vertex in the quad's own plane (z 0) with packed light 240, so glows are not
     * darkened by world lighting.
     */
    protected static void vertex(VertexConsumer out, Matrix4f matrix, float x, float y, float u, float v, int r, int g, int b, int a) {
        out.m_252986_(matrix, x, y, 0).m_6122_(r, g, b, a).m_7421_(u, v).m_85969_(240).m_5752_();
    }

    public static void finish(AuraCoreEntity core, boolean success) {
        ClientLevel level = Minecraft.m_91087_().f_91073_;
        if (level == null) return;
        BlockPos pos = BlockPos.m_274446_(core.m_20182_());
        List<BlockPos> blocks = new ArrayList<>(List.of(pos));
        // The burst covers the block containing the core's position plus its six face neighbours.
        for (Direction direction : Direction.values()) blocks.add(pos.m_121945_(direction));
        for (BlockPos block : blocks) {
            if (success) {
                ClientFocusEffects.blockSparkle(level, block, -9999, 10);
                continue;
            }
            // On failure, each block gets 2 to 7 particles. Origins are within ±1 of the block
            // centre, and velocities go up to ±0.01 horizontally and ±0.1 vertically. Each
            // particle is scaled by 2 when creation succeeds.
            int count = 2 + level.f_46441_.m_188503_(6);
            for (int i = 0; i < count; i++) {
                Vec3 origin = Vec3.m_82512_(block).m_82549_(offset(level.f_46441_, 1.0));
                Vec3 motion = offset(level.f_46441_, 1.0).m_82542_(0.01, 0.1, 0.01);
                Particle smoke = Minecraft.m_91087_().f_91061_.m_107370_(
                        ParticleTypes.f_123762_,
                        origin.f_82479_, origin.f_82480_, origin.f_82481_,
                        motion.f_82479_, motion.f_82480_, motion.f_82481_
                );
                if (smoke != null) smoke.m_6569_(2.0F);
            }
        }
    }

    /**
     * Six orbits per core, turned by counter, which tick raises once per call.
     */
    public static class Orbits {
        protected final Vec3[] axes = new Vec3[6];
        protected final Vec3[] flows = new Vec3[6];
        protected final int[] periods = new int[6];
        protected final int[] offsets = new int[6];
        protected int counter;

        public Orbits(AuraCoreEntity core) {
            RandomSource random = core.m_9236_().f_46441_;
            for (int i = 0; i < 6; i++) {
                // Axis y is drawn from [0, 1), so every axis leans upward. Periods are 120 to 159
                // ticks and phase offsets 0 to 79. All flows start at the centre of the activation
                // block.
                axes[i] = new Vec3(random.m_188500_() * 2.0 - 1.0, random.m_188500_(), random.m_188500_() * 2.0 - 1.0).m_82541_();
                periods[i] = 120 + random.m_188503_(40);
                offsets[i] = random.m_188503_(80);
                flows[i] = Vec3.m_82512_(core.activation());
            }
        }

        public Vec3 point(int index, AuraCoreEntity core) {
            Vec3 axis = axes[index];
            // Rotate a unit vector perpendicular to the axis around that axis
            Vec3 ortho = axis.f_82481_ == 0.0 ? new Vec3(axis.f_82480_, -axis.f_82479_, 0.0) : new Vec3(0.0, axis.f_82481_, -axis.f_82480_);
            // The vector picked is perpendicular to the axis in both branches, since its dot
            // product with the axis cancels. Checking z avoids the zero vector (0, z, -y) that
            // would arise for an axis along x.
            ortho = ortho.m_82541_();
            // Example: counter 100, offset 20, period 120 gives 120 % 120 = 0, so the angle is 0.
            // Counter 50 gives 70/120 of a full turn.
            double angle = Math.PI * 2.0 * ((counter + offsets[index]) % periods[index]) / periods[index];
            // ortho and axis × ortho are perpendicular unit vectors, so this combination stays on
            // the unit circle around the axis.
            ortho = ortho.m_82490_(Math.cos(angle)).m_82549_(axis.m_82537_(ortho).m_82490_(Math.sin(angle)));
            // The radius is 1 through elapsed 50 and then shrinks linearly over 500 ticks: elapsed
            // 300 gives 0.5, and from 550 on it is 0.
            double scale = core.elapsed() <= 50 ? 1.0 : Math.max(0.0, (500 - (core.elapsed() - 50)) / 500.0);
            return core.m_20182_().m_82549_(ortho.m_82490_(scale));
        }
    }

    /**
     * One billboard quad. endTick counts age up to life, and alpha stays 255 unless addAlpha
     * lowers it.
     */
    public static class Glow {
        protected final Vec3 pos;
        protected final int color;
        protected final int life;
        protected final float scale;
        protected int age;
        protected int alpha = 255;

        public Glow(Vec3 pos, int color, float scale, int life) {
            this.pos = pos;
            this.color = color;
            this.scale = scale;
            this.life = life;
        }
    }
}
