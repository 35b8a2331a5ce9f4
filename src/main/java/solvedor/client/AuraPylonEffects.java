/*
 * Client-side effects for aura pylons. tick advances the orbit clock of tiles whose cap() is true.
 * For index-0 tiles holding essentia, it also sends essentia trails up to section 2. visible
 * spawns coloured wisps at the pylon. While section 0 holds essentia, it also adds three orbiting
 * glows through AuraCoreEffects' shared glow list. Wisps live in a local list that the client tick
 * advances and prunes and render draws in two passes by darkness. Both collections are cleared
 * when the client level changes.
 */
package solvedor.client;

import com.mojang.blaze3d.vertex.VertexConsumer;

import solvedor.ClientConfig;
import solvedor.aura.AuraPylonEntity;

import java.awt.Color;
import java.util.ArrayList;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.particle.Particle;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.util.RandomSource;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RenderLevelStageEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

import tc4revival.aspect.Aspect;
import tc4revival.aspect.TCAspects;
import tc4revival.client.TCRenderTypes;

@Mod.EventBusSubscriber(modid = "gadomancy", value = Dist.CLIENT)
public class AuraPylonEffects {
    protected static final Map<AuraPylonEntity, Orbits> ORBITS = new IdentityHashMap<>();
    protected static final List<ColoredWisp> WISPS = new ArrayList<>();
    protected static Object world;

    protected static void reset() {
        ClientLevel level = Minecraft.m_91087_().f_91073_;
        if (world != level) {
            world = level;
            ORBITS.clear();
            WISPS.clear();
        }
    }

    public static void tick(AuraPylonEntity tile) {
        reset();
        // Unformed tiles do nothing. Tiles with cap() true only advance their orbit age.
        if (!tile.formed) return;
        if (tile.cap()) {
            Orbits orbs = ORBITS.computeIfAbsent(tile, Orbits::new);
            orbs.age++;
            return;
        }
        // Every other tick, on odd counts, a trail runs from 0.3 below this tile's centre to 1.2
        // above section 2's centre, in the aspect colour. An unknown tag draws no trail.
        if (tile.index == 0 && tile.amount > 0 && tile.ticks % 2 == 1) {
            AuraPylonEntity master = tile.section(2);
            if (master != null) {
                TCAspects.catalog().find(tile.aspect).ifPresent(aspect -> LegacyEssentiaTrails.add(
                        tile.m_58899_().m_252807_().m_82520_(0.0, -0.3, 0.0),
                        master.m_58899_().m_252807_().m_82520_(0.0, 1.2, 0.0),
                        aspect.color(),
                        1.0F,
                        5
                ));
            }
        }
    }

    public static void visible(AuraPylonEntity tile, float partialTicks) {
        reset();
        if (!tile.formed || Minecraft.m_91087_().m_91104_()) return;
        Orbits orbs = ORBITS.computeIfAbsent(tile, Orbits::new);
        // Records the game time of the latest visible call.
        orbs.lastSeen = tile.m_58904_().m_46467_();
        RandomSource random = tile.m_58904_().f_46441_;
        // An unknown tag falls back to the tempestas aspect for colour and darkness.
        Aspect aspect = TCAspects.catalog().find(tile.aspect).orElse(TCAspects.catalog().require("tempestas"));
        int color = aspect.color();
        boolean dark = aspect.tag().equals("perditio") || aspect.tag().equals("tenebrae") || aspect.tag().equals("exanimis");
        Vec3 center = tile.m_58899_().m_252807_().m_82520_(0.0, 0.2, 0.0);
        // On average one half-scale wisp per 12 calls, and one quarter-scale wisp per 20 calls in
        // a colour darkened twice.
        if (random.m_188503_(12) == 0) addWisp(center, color, 0.5F, dark);
        if (random.m_188503_(20) == 0) addWisp(center, new Color(color).darker().darker().getRGB(), 0.25F, dark);
        AuraPylonEntity input = tile.section(0);
        // Orbit glows appear only while section 0 holds essentia. Alpha 85 makes them a third as
        // opaque as default glows (85 of 255).
        if (input == null || input.amount <= 0) return;
        for (int i = 0; i < 3; i++) {
            Vec3 pos = orbs.point(i, center);
            AuraCoreEffects.addAlpha(pos, color, 0.2F, 24, 85);
            if (random.m_188503_(3) == 0) {
                int sub = random.m_188499_() ? new Color(color).brighter().brighter().getRGB() : color;
                AuraCoreEffects.addAlpha(pos.m_82549_(AuraCoreEffects.offset(random, 0.2)), sub, random.m_188499_() ? 0.1F : 0.2F, 18, 85);
            }
        }
    }

    protected static void addWisp(Vec3 center, int color, float scale, boolean dark) {
        ClientLevel level = Minecraft.m_91087_().f_91073_;
        // The cutoff passed to limitSquared is 2500 (50 blocks squared) or 625 (25 squared),
        // depending on a static Minecraft flag.
        if (level == null || Minecraft.m_91087_().f_91063_.m_109153_().m_90583_().m_82557_(center) > ClientConfig.limitSquared(Minecraft.m_91405_() ? 2500.0 : 625.0)) return;
        RandomSource random = level.f_46441_;
        // Starts 0.05 off centre on x and z, with horizontal motion up to ±0.2 on each of x and z
        // and none vertically.
        WISPS.add(new ColoredWisp(level,
                center.m_82520_(0.05, 0.0, 0.05),
                center.m_82520_(-0.2 + random.m_188501_() * 0.4, 0.0, -0.2 + random.m_188501_() * 0.4),
                scale,
                color,
                dark));
    }

    @SubscribeEvent
    public static void tick(TickEvent.ClientTickEvent event) {
        if (event.phase != TickEvent.Phase.END) return;
        reset();
        if (Minecraft.m_91087_().f_91073_ == null || Minecraft.m_91087_().m_91104_()) return;
        // Removed or unformed tiles lose their orbit state. Wisps are ticked, then dropped once no
        // longer alive.
        ORBITS.keySet().removeIf(tile -> tile.m_58901_() || !tile.formed);
        WISPS.forEach(Particle::m_5989_);
        WISPS.removeIf(particle -> !particle.m_107276_());
    }

    @SubscribeEvent
    public static void render(RenderLevelStageEvent event) {
        if (event.getStage() != RenderLevelStageEvent.Stage.AFTER_PARTICLES) return;
        reset();
        MultiBufferSource.BufferSource buffers = Minecraft.m_91087_().m_91269_().m_110104_();
        // Two passes draw each wisp once, in the render type matching its dark flag: runes for
        // light, sharp translucent for dark. Each batch is flushed before the next.
        for (boolean dark : new boolean[]{false, true}) {
            RenderType type = dark ? TCRenderTypes.sharpTranslucent(ProtectorEffects.TEXTURE) : TCRenderTypes.runes(ProtectorEffects.TEXTURE);
            VertexConsumer out = buffers.m_6299_(type);
            for (ColoredWisp wisp : WISPS) {
                if (wisp.dark == dark) wisp.m_5744_(out, event.getCamera(), event.getPartialTick());
            }
            buffers.m_109912_(type);
        }
    }

    public static class ColoredWisp extends ProtectorEffects.Wisp {
        public final boolean dark;

        public ColoredWisp(ClientLevel level, Vec3 pos, Vec3 motion, float scale, int color, boolean dark) {
            super(level, pos, motion, scale, -0.04F);
            this.dark = dark;
            // Dark aspects get a near-black random tint instead of the aspect color
            this.f_107227_ = dark ? this.f_107223_.m_188501_() * 0.1F : (color >> 16 & 255) / 255.0F;
            this.f_107228_ = dark ? this.f_107223_.m_188501_() * 0.1F : (color >> 8 & 255) / 255.0F;
            this.f_107229_ = dark ? this.f_107223_.m_188501_() * 0.1F : (color & 255) / 255.0F;
            // A non-dark colour with no red component gets red raised to full.
            if (!dark && this.f_107227_ == 0.0F) this.f_107227_ = 1.0F;
        }
    }

    /**
     * Three orbits per pylon. age advances only in tick for cap tiles, so it drives the angle.
     */
    public static class Orbits {
        protected final Vec3[] axes = new Vec3[3];
        protected final int[] periods = new int[3];
        protected final int[] offsets = new int[3];
        protected final double[] radii = new double[3];
        protected int age;
        protected long lastSeen;

        /**
         * Periods are 60 to 99 ticks, offsets 0 to 79, and radii in [2, 3) blocks.
         */
        public Orbits(AuraPylonEntity tile) {
            RandomSource random = tile.m_58904_().f_46441_;
            for (int i = 0; i < 3; i++) {
                axes[i] = new Vec3(random.m_188500_() * 2.0 - 1.0, random.m_188500_(), random.m_188500_() * 2.0 - 1.0).m_82541_();
                periods[i] = 60 + random.m_188503_(40);
                offsets[i] = random.m_188503_(80);
                radii[i] = 2.0 + random.m_188500_();
            }
        }

        public Vec3 point(int index, Vec3 center) {
            Vec3 axis = axes[index];
            // Rotate a unit vector perpendicular to the axis around that axis
            Vec3 ortho = axis.f_82481_ == 0.0 ? new Vec3(axis.f_82480_, -axis.f_82479_, 0.0) : new Vec3(0.0, axis.f_82481_, -axis.f_82480_);
            ortho = ortho.m_82541_();
            double angle = Math.PI * 2.0 * ((age + offsets[index]) % periods[index]) / periods[index];
            // Same rotation as the core orbits, but scaled by a fixed per-orbit radius instead of
            // shrinking: radius 2.5 traces a 2.5-block circle around center.
            Vec3 offset = ortho.m_82490_(Math.cos(angle)).m_82549_(axis.m_82537_(ortho).m_82490_(Math.sin(angle))).m_82490_(radii[index]);
            return center.m_82549_(offset);
        }
    }
}
