/*
 * Keeps and plays client-side node effects sent from the server. receive dispatches each effect by
 * its kind. Some kinds spawn particles or lines at once through other client helpers, while
 * absorption trails and bursts are queued in static lists. The tick handler ages those lists and
 * drops expired entries, and the render handler draws every queued burst as a camera-relative
 * textured quad after particles. All three entry points call reset first, so queued effects are
 * cleared whenever the client level object changes.
 */
package solvedor.client;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import solvedor.node.NodeVisualNetwork;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RenderLevelStageEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

import org.joml.Matrix4f;

import tc4revival.client.ClientFocusEffects;
import tc4revival.client.EldritchWisps;
import tc4revival.client.TCRenderTypes;

/**
 * Client-side node effects received from the server: bolts, block absorption trails, bursts,
 * rune clouds, block sparkles and wispy lines.
 */
@Mod.EventBusSubscriber(modid = "gadomancy", value = Dist.CLIENT)
public class NodeVisualEffects {
    /**
     * One queued absorption trail from a block toward a point; ticks counts how many more ticks it
     * is emitted.
     */
    public static class Absorb {
        public final BlockPos from;
        public final Vec3 to;
        public final BlockState state;
        public int ticks;

        public Absorb(BlockPos pos, Vec3 to, int ticks) {
            this.from = pos;
            this.to = to;
            this.ticks = ticks;
            // The block state is read once here, so the trail keeps showing the block as it was
            // when the effect arrived, even if the block changes later. This reads the current
            // client level with no null check, so it relies on receive having returned early when
            // there is none.
            this.state = Minecraft.m_91087_().f_91073_.m_8055_(pos);
        }
    }

    protected static final List<Absorb> ABSORB = new ArrayList<>();
    /**
     * The level seen by the last reset call; it is typed as Object and only compared by identity.
     */
    protected static Object world;
    protected static final List<Burst> BURSTS = new ArrayList<>();

    /**
     * age advances once per client tick and picks the animation frame; scale is passed to quad as
     * the half-size.
     */
    public static class Burst {
        public final Vec3 at;
        public final float scale;
        public int age;

        public Burst(Vec3 at, float scale) {
            this.at = at;
            this.scale = scale;
        }
    }

    // Drops all pending effects when the client level changes
    protected static void reset() {
        ClientLevel now = Minecraft.m_91087_().f_91073_;
        // The comparison is by identity, so any new level object clears both queues, and going to
        // or from a null level also counts as a change.
        if (now != world) {
            world = now;
            ABSORB.clear();
            BURSTS.clear();
        }
    }

    public static void receive(NodeVisualNetwork.Effect e) {
        reset();
        ClientLevel level = Minecraft.m_91087_().f_91073_;
        if (level == null)
            return;
        switch (e.kind) {
            case 0:
                FamiliarVisuals.effectBolt(e.from, e.to, e.type);
                break;
            case 1:
                // The queue is capped at 512 trails, and further ones are dropped rather than
                // replacing old ones. The effect's type doubles as the trail length, clamped to at
                // most 20 ticks.
                if (ABSORB.size() < 512)
                    ABSORB.add(new Absorb(BlockPos.m_274446_(e.from), e.to, Math.min(20, e.type)));
                break;
            case 2:
                // The queue is capped at 256 bursts. The scale is an integer from 1 to 3, times a
                // factor in [0.5, 1), times 2, so it falls in [1, 6); for example, 2 with a factor
                // of 0.75 gives 3.
                if (BURSTS.size() < 256) {
                    BURSTS.add(new Burst(e.to, (1 + level.f_46441_.m_188503_(3))
                            * (level.f_46441_.m_188501_() * 0.5f + 0.5f) * 2f));
                }
                break;
            case 3: {
                // Type 1 picks the first palette and any other type picks the second; each rune
                // takes a random entry.
                int[] c = e.type == 1 ? new int[] { 395606, 75128, 791894, 65791, 65932 }
                        : new int[] { 11929351, 15611778, 15956768, 16738082, 16739632, 16711680 };
                BlockPos p = BlockPos.m_274446_(e.to);
                for (int i = 0; i < 20; i++) {
                    int color = c[level.f_46441_.m_188503_(c.length)];
                    // Each of the 20 runes sits at the block corner plus a random offset on each
                    // axis. The packed colour is split into red, green and blue bytes scaled to
                    // 0..1. The last argument is -0.01 half the time, and -0.02 or -0.03 a quarter
                    // of the time each.
                    EldritchWisps.rune(level, p.m_123341_() + offset(), p.m_123342_() + offset(),
                            p.m_123343_() + offset(),
                            (color >> 16 & 255) / 255f, (color >> 8 & 255) / 255f,
                            (color & 255) / 255f, 30 + level.f_46441_.m_188503_(10),
                            -0.01f - (level.f_46441_.m_188499_() ? (level.f_46441_.m_188499_() ? 0.02f : 0.01f)
                                    : 0.0f));
                }
                break;
            }
            case 4: {
                BlockPos p = BlockPos.m_274446_(e.to);
                // Sparkles every block of the 3x3x3 cube centred on the target, which is 27 calls.
                for (int x = -1; x <= 1; x++)
                    for (int y = -1; y <= 1; y++)
                        for (int z = -1; z <= 1; z++)
                            ClientFocusEffects.blockSparkle(level, p.m_7918_(x, y, z), -9999, 10);
                break;
            }
            case 5:
                // Kind 5 hands off to WispyLineEffects with a fixed 40; any unknown kind does
                // nothing.
                WispyLineEffects.add(e.from, e.to, 40, e.type);
        }
    }

    @SubscribeEvent
    public static void tick(TickEvent.ClientTickEvent e) {
        // Only the END phase counts, so each entry ages once per tick.
        if (e.phase != TickEvent.Phase.END)
            return;
        reset();
        if (world == null || Minecraft.m_91087_().m_91104_())
            return;
        BURSTS.forEach(b -> b.age++);
        // A burst lives 31 ticks and is drawn at ages 0 through 30, each age selecting one column
        // of the 32-column frame strip used in render.
        BURSTS.removeIf(b -> b.age >= 31);
        // Each trail emits one step per tick before its count drops. A trail queued with ticks 3
        // emits three times, and one queued with 0 or less still emits once before removal.
        for (Absorb a : ABSORB) {
            CompressorEffects.absorb(a.from, a.to, a.state);
            a.ticks--;
        }
        ABSORB.removeIf(a -> a.ticks <= 0);
    }

    // Random offset in [-0.5, 0.5)
    protected static float offset() {
        RandomSource r = Minecraft.m_91087_().f_91073_.f_46441_;
        return r.m_188501_() * (r.m_188499_() ? 1f : -1f) / 2f;
    }

    /**
     * Emits one square in the pose's XY plane at z 0, with corners (-r,-r), (-r,r), (r,r), (r,-r).
     * u1/v1 go on the first corner and u2/v2 on the third, and every vertex shares the same colour
     * and light.
     */
    public static void quad(VertexConsumer b, Matrix4f matrix, float radius, float u1, float v1, float u2,
            float v2, float red, float green, float blue, float alpha, int light) {
        b.m_252986_(matrix, -radius, -radius, 0.0f).m_85950_(red, green, blue, alpha).m_7421_(u1, v1)
                .m_85969_(light).m_5752_();
        b.m_252986_(matrix, -radius, radius, 0.0f).m_85950_(red, green, blue, alpha).m_7421_(u1, v2)
                .m_85969_(light).m_5752_();
        b.m_252986_(matrix, radius, radius, 0.0f).m_85950_(red, green, blue, alpha).m_7421_(u2, v2)
                .m_85969_(light).m_5752_();
        b.m_252986_(matrix, radius, -radius, 0.0f).m_85950_(red, green, blue, alpha).m_7421_(u2, v1)
                .m_85969_(light).m_5752_();
    }

    @SubscribeEvent
    public static void render(RenderLevelStageEvent e) {
        // Draws only at the AFTER_PARTICLES stage.
        if (e.getStage() != RenderLevelStageEvent.Stage.AFTER_PARTICLES)
            return;
        reset();
        Minecraft mc = Minecraft.m_91087_();
        MultiBufferSource.BufferSource buffers = mc.m_91269_().m_110104_();
        RenderType type = TCRenderTypes.runes(
                ResourceLocation.parse("thaumcraft:textures/misc/nodes.png"));
        VertexConsumer b = buffers.m_6299_(type);
        for (Burst burst : BURSTS) {
            // Each burst position is made relative to the camera before the camera-derived
            // rotation is applied, so the quad turns with the view.
            Vec3 v = burst.at.m_82546_(e.getCamera().m_90583_());
            PoseStack m = e.getPoseStack();
            m.m_85836_();
            m.m_85837_(v.f_82479_, v.f_82480_, v.f_82481_);
            m.m_252781_(e.getCamera().m_253121_());
            // The age selects a 1/32-wide column from age/32 to (age+1)/32 in the bottom 1/32 row.
            // u is passed with the larger value first, so for example age 4 gives u 5/32, then
            // 4/32.
            quad(b, m.m_85850_().m_252922_(), burst.scale, (burst.age + 1) / 32f, 1f, burst.age / 32f, 0.96875f, 1f, 1f, 1f,
                    0.75f, 240);
            m.m_85849_();
        }
        // Ends the batch for this render type, so the queued quads are drawn at this stage.
        buffers.m_109912_(type);
    }
}
