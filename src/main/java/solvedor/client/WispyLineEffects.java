/*
 * Client-only queue of timed beams, each drawn every frame after particles as a wavy, textured
 * ribbon between two points. add() queues a Line, with at most 2048 held at once, and render()
 * draws every queued line as two crossed quad strips placed relative to the camera. After drawing,
 * render() lowers each line's frame count and drops the lines that have run out. Both entry points
 * call reset() first, which empties the shared LINES list when the client level object changes.
 * point() gives the displaced positions along a line and vertex() emits one vertex.
 */
package solvedor.client;

import com.mojang.blaze3d.vertex.VertexConsumer;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RenderLevelStageEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

import tc4revival.client.TCRenderTypes;
import tc4revival.config.TCConfig;

@Mod.EventBusSubscriber(modid = "gadomancy", value = Dist.CLIENT)
public class WispyLineEffects {

    /**
     * One queued beam from `from` to `to`; frames is how many more render passes it lives, lowered
     * by one per pass.
     */
    public static class Line {
        public final Vec3 from;
        public final Vec3 to;
        public final int color;
        public int frames;

        public Line(Vec3 from, Vec3 to, int frames, int color) {
            this.from = from;
            this.to = to;
            this.frames = frames;
            this.color = color;
        }
    }

    protected static final List<Line> LINES = new ArrayList<>();
    /**
     * Last client level seen by reset(), compared by identity.
     */
    protected static Object world;

    // Drops all pending lines whenever the client level changes.
    protected static void reset() {
        ClientLevel now = Minecraft.m_91087_().f_91073_;
        if (now != world) {
            world = now;
            LINES.clear();
        }
    }

    public static void add(Vec3 from, Vec3 to, int frames, int color) {
        reset();
        // Once 2048 lines are queued, further adds are dropped until some expire.
        if (LINES.size() < 2048) {
            LINES.add(new Line(from, to, frames, color));
        }
    }

    @SubscribeEvent
    public static void render(RenderLevelStageEvent event) {
        if (event.getStage() != RenderLevelStageEvent.Stage.AFTER_PARTICLES) {
            return;
        }
        reset();
        Minecraft mc = Minecraft.m_91087_();
        if (mc.f_91073_ == null) {
            return;
        }

        MultiBufferSource.BufferSource buffers = mc.m_91269_().m_110104_();
        RenderType type = TCRenderTypes.runes(ResourceLocation.parse("thaumcraft:textures/misc/wispy.png"));
        VertexConsumer out = buffers.m_6299_(type);
        // Integer division of the nanosecond clock, so time steps once every 30 ms before it
        // becomes a float.
        float time = System.nanoTime() / 30_000_000L;
        // Segment count is the rounded length times quality. Example: a length of 5.4 rounds to 5,
        // and with a config value of 4 (quality 2) that gives 10 segments.
        float quality = TCConfig.CLIENT.golemLinkQuality() / 2.0F;

        for (Line line : LINES) {
            Vec3 delta = line.from.m_82546_(line.to);
            float distance = (float) delta.m_82553_();
            float segments = Math.round(distance) * quality;
            // Lines too short for a single segment are not drawn but still age.
            if (segments < 1.0F) {
                line.frames--;
                continue;
            }
            // One strip is offset vertically and one horizontally, each 0.3 wide, so the ribbon
            // has width from more than one viewing angle.
            for (int plane = 0; plane < 2; plane++) {
                Vec3 width = plane == 0 ? new Vec3(0.0, 0.15, 0.0) : new Vec3(0.15, 0.0, 0.0);
                for (int i = 0; i < (int) segments; i++) {
                    Vec3 a = point(line, i, segments, delta, distance, quality, time).m_82546_(event.getCamera().m_90583_());
                    Vec3 b = point(line, i + 1, segments, delta, distance, quality, time).m_82546_(event.getCamera().m_90583_());
                    float p = i / segments;
                    float q = (i + 1) / segments;
                    // Alpha rises from 0 at the ends to 1 in the middle. Example: with 10
                    // segments, i=0 gives 0, i=5 gives 1 and i=10 gives 0.
                    float alphaA = 1.0F - Math.abs(i - segments / 2.0F) / (segments / 2.0F);
                    float alphaB = 1.0F - Math.abs((i + 1) - segments / 2.0F) / (segments / 2.0F);
                    // u runs along the line and scrolls with time; v spans 0 to 1 across the
                    // strip's width.
                    vertex(out, event, a.m_82546_(width), (1.0F - p) * distance + time * 0.02F, 1.0F, line.color, alphaA);
                    vertex(out, event, a.m_82549_(width), (1.0F - p) * distance + time * 0.02F, 0.0F, line.color, alphaA);
                    vertex(out, event, b.m_82549_(width), (1.0F - q) * distance + time * 0.02F, 0.0F, line.color, alphaB);
                    vertex(out, event, b.m_82546_(width), (1.0F - q) * distance + time * 0.02F, 1.0F, line.color, alphaB);
                }
            }
            line.frames--;
        }
        // Expired lines are removed only after the loop, because removing them inside the for-each
        // would throw ConcurrentModificationException.
        LINES.removeIf(line -> line.frames <= 0);
        // Flushes the vertices buffered for this render type.
        buffers.m_109912_(type);
    }

    // Position of segment point i along the line, displaced by a time-driven wave that fades towards the ends.
    protected static Vec3 point(Line line, int i, float segments, Vec3 delta, float distance, float quality, float time) {
        // The wobble is added to delta before the scale by p, so p=0 yields exactly line.to, and
        // i=segments (alpha 0) yields exactly line.from. The from coordinates modulo 16 shift the
        // phase of each axis.
        float p = i / segments;
        float alpha = 1.0F - Math.abs(i - segments / 2.0F) / (segments / 2.0F);
        double wave = distance * (1.0F - p) * quality - (time % 32767.0F) / 5.0F;
        return line.to.m_82549_(delta.m_82520_(
                Math.sin(((line.from.f_82481_ % 16.0) + wave) / 4.0) * 0.5D * alpha,
                Math.sin(((line.from.f_82479_ % 16.0) + wave) / 3.0) * 0.5D * alpha,
                Math.sin(((line.from.f_82480_ % 16.0) + wave) / 2.0) * 0.5D * alpha).m_82490_(p));
    }

    /**
     * Unpacks 0xRRGGBB into float channels and writes every vertex with the fixed light value 220,
     * transformed by the event's pose matrix.
     */
    protected static void vertex(VertexConsumer out, RenderLevelStageEvent event, Vec3 p, float u, float v, int rgb, float a) {
        out.m_252986_(event.getPoseStack().m_85850_().m_252922_(), (float) p.f_82479_, (float) p.f_82480_, (float) p.f_82481_)
                .m_85950_((rgb >> 16 & 255) / 255.0F, (rgb >> 8 & 255) / 255.0F, (rgb & 255) / 255.0F, a)
                .m_7421_(u, v)
                .m_85969_(220)
                .m_5752_();
    }
}
