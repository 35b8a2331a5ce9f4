/*
 * Draws the ethereal familiar on the client: a wisp that orbits any player wearing the familiar
 * item in a necklace curio slot, plus the lightning bolts it fires. A tick handler gives each
 * visible wearer an age. That age drives the orbit path and sprite frame in the player render
 * hook, and also where packet-driven bolts start. Bolts are queued into one shared map, aged and
 * pruned each tick, and drawn after particles in two sweeps per color type. Every entry point
 * calls reset first, so state from a previous level never carries over.
 */
package solvedor.client;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import solvedor.ClientConfig;
import solvedor.familiar.FamiliarNetwork;
import solvedor.item.EtherealFamiliarItem;

import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RenderLevelStageEvent;
import net.minecraftforge.client.event.RenderPlayerEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

import tc4revival.aspect.TCAspects;
import tc4revival.client.ClientFocusEffects;
import tc4revival.client.TCRenderTypes;

import top.theillusivec4.curios.api.CuriosApi;

@Mod.EventBusSubscriber(modid = "gadomancy", value = Dist.CLIENT)
public class FamiliarVisuals {
    public static final ResourceLocation WISP =
            new ResourceLocation("thaumcraft", "textures/misc/wisp.png");
    public static final ResourceLocation PARTICLES =
            new ResourceLocation("thaumcraft", "textures/misc/particles.png");
    /**
     * Indexed by sweep in render: index 0 is the wide faint pass, index 1 the brighter inner pass.
     */
    public static final ResourceLocation[] LIGHTNING = {
            new ResourceLocation("thaumcraft", "textures/misc/p_large.png"),
            new ResourceLocation("thaumcraft", "textures/misc/p_small.png")
    };

    // wearer ages drive the orbit animation
    protected static final Map<UUID, Integer> AGES = new HashMap<>();
    /**
     * Maps each bolt to its color type (0 to 6, see color). The linked order keeps bolts of one
     * type drawn in the order they were added.
     */
    protected static final Map<FamiliarBoltGeometry, Integer> BOLTS = new LinkedHashMap<>();
    /**
     * Held only for identity comparison with the current client level; null while no level is
     * loaded.
     */
    protected static Object world;
    /**
     * Counts unpaused client ticks since the last level change; reset zeroes it.
     */
    public static int ticks;

    // drop per-world state when the client level changes
    protected static void reset() {
        // Uses reference comparison, so leaving to the menu (null level) or joining another level
        // both clear ages, bolts and the tick count before anything reads them.
        var now = Minecraft.m_91087_().f_91073_;
        if (world != now) {
            world = now;
            AGES.clear();
            BOLTS.clear();
            ticks = 0;
        }
    }

    /**
     * Returns the first familiar stack found in the necklace slots. It returns the empty stack
     * when the player has no curios inventory, no necklace handler or no familiar there, so
     * callers can test emptiness instead of null.
     */
    public static ItemStack worn(Player player) {
        return CuriosApi.getCuriosInventory(player).resolve()
                .flatMap(i -> i.getStacksHandler("necklace"))
                .map(h -> {
                    for (int i = 0; i < h.getStacks().getSlots(); i++) {
                        var stack = h.getStacks().getStackInSlot(i);
                        if (stack.m_41720_() instanceof EtherealFamiliarItem) return stack;
                    }
                    return ItemStack.f_41583_;
                })
                .orElse(ItemStack.f_41583_);
    }

    @SubscribeEvent
    public static void tick(TickEvent.ClientTickEvent event) {
        // Runs once per tick, at the end phase only, so ages advance by exactly one per client
        // tick.
        if (event.phase != TickEvent.Phase.END) return;
        reset();
        var mc = Minecraft.m_91087_();
        // While paused, ages and bolts freeze, which also freezes the orbit and bolt animation.
        if (mc.f_91073_ == null || mc.m_91104_()) return;
        ticks++;
        var live = new HashSet<UUID>();
        for (var player : mc.f_91073_.m_6907_()) {
            if (worn(player).m_41619_()) continue;
            live.add(player.m_20148_());
            // Ages start at 1 on the first tick a wearer is seen.
            AGES.merge(player.m_20148_(), 1, Integer::sum);
        }
        // Drops wearers who unequipped or left; if they equip again, the age restarts and the
        // orbit begins from its start point.
        AGES.keySet().retainAll(live);
        BOLTS.keySet().forEach(FamiliarBoltGeometry::tick);
        // Bolts are aged first and then removed once expired, so each bolt gets its final tick
        // before removal.
        BOLTS.keySet().removeIf(FamiliarBoltGeometry::expired);
    }

    // the orbiting figure-eight offset, shared by the wisp render and bolt starts
    public static Vec3 orbit(int age) {
        // One full orbit takes 160 ticks. At age 20, a is π/4, giving (0.707, 0.5, 0.707); at age
        // 40, a is π/2, giving (0, 0, 1). The vertical term runs at double frequency with half
        // amplitude, which traces the figure-eight over a unit horizontal circle.
        double a = Math.PI * 2 * age / 160d;
        return new Vec3(Math.cos(a), Math.sin(a * 2) / 2d, Math.sin(a));
    }

    /**
     * Queues a bolt with color type 0. Nothing is added while no level is loaded.
     */
    public static void nodeBolt(Vec3 from, Vec3 to) {
        reset();
        var mc = Minecraft.m_91087_();
        if (mc.f_91073_ != null)
            BOLTS.put(new FamiliarBoltGeometry(from, to, mc.f_91073_.f_46441_.m_188505_(), 10, 4f, 5), 0);
    }

    /**
     * The type picks the tint from color; values above 5 fall to the default tint.
     */
    public static void effectBolt(Vec3 from, Vec3 to, int type) {
        reset();
        var mc = Minecraft.m_91087_();
        if (mc.f_91073_ != null)
            BOLTS.put(new FamiliarBoltGeometry(from, to, mc.f_91073_.f_46441_.m_188505_(), 10, 4f, 5), type);
    }

    // type 5: purple glow with a black core
    public static void blackBolt(Vec3 from, Vec3 to) {
        reset();
        var mc = Minecraft.m_91087_();
        if (mc.f_91073_ != null)
            BOLTS.put(new FamiliarBoltGeometry(from, to, mc.f_91073_.f_46441_.m_188505_(), 10, 4f, 5), 5);
    }

    // a bolt from a nearby wearer's familiar to the packet's target
    public static void bolt(FamiliarNetwork.Bolt packet) {
        reset();
        var mc = Minecraft.m_91087_();
        if (mc.f_91073_ == null || mc.f_91074_ == null) return;
        // The owner must be a loaded player entity on this client, and must be close enough to the
        // local player within the configured squared limit.
        if (!(mc.f_91073_.m_6815_(packet.owner) instanceof Player player)) return;
        if (player.m_20280_(mc.f_91074_) > ClientConfig.limitSquared(1024.0)) return;
        // Only wearers counted by the last tick have an age; for anyone else no bolt is drawn.
        if (!AGES.containsKey(player.m_20148_())) return;

        var offset = orbit(AGES.get(player.m_20148_()));
        // The start height differs between the local player and others.
        var from = player.m_20182_().m_82549_(offset)
                .m_82520_(0, player == mc.f_91074_ ? 1.22d : 1.42d, 0);
        BOLTS.put(new FamiliarBoltGeometry(from, packet.target, mc.f_91073_.f_46441_.m_188505_(), 10, 4f, 5),
                packet.type);
    }

    @SubscribeEvent
    public static void player(RenderPlayerEvent.Post event) {
        reset();
        var player = event.getEntity();
        var stack = worn(player);
        if (stack.m_41619_()) return;
        var aspect = TCAspects.catalog().find(EtherealFamiliarItem.aspect(stack));
        if (aspect.isEmpty()) return;

        // A wearer not yet counted by tick renders at age 0, the orbit's start point.
        int age = AGES.getOrDefault(player.m_20148_(), 0);
        var offset = orbit(age);
        var pose = event.getPoseStack();
        // The push here is matched by the pop at the end, so the translation and rotation don't
        // leak into later player rendering.
        pose.m_85836_();
        // lower offset for the local player, head-high for everyone else
        pose.m_85837_(offset.f_82479_, offset.f_82480_
                + (player == Minecraft.m_91087_().f_91074_ ? 0.95 : 2.27), offset.f_82481_);
        // Rotating by the camera orientation turns the quads drawn in wisp toward the viewer
        // (billboarding).
        pose.m_252781_(Minecraft.m_91087_().f_91063_.m_109153_().m_253121_()); // face the camera
        // the familiar wears its aspect's color
        int color = aspect.get().color();
        // Privileged players get a hue that wraps every 3240 ms; at 1620 ms into the cycle the hue
        // is 0.5.
        if (privileged(player)) {
            // a cycling rainbow wisp with motes
            color = java.awt.Color.HSBtoRGB((System.currentTimeMillis() % 3240) / 3240f, 1f, 1f);
            // A one-in-three chance per render call. Each mote is jittered within ±0.3 on every
            // axis, because the difference of two floats in [0, 1) lies in (-1, 1).
            if (player.m_217043_().m_188503_(3) == 0) {
                var r = player.m_217043_();
                ClientFocusEffects.wispMote(player.m_9236_(), player.m_20182_().m_82549_(offset)
                        .m_82520_((r.m_188501_() - r.m_188501_()) * 0.3,
                                1.42 + (r.m_188501_() - r.m_188501_()) * 0.3,
                                (r.m_188501_() - r.m_188501_()) * 0.3), color);
            }
        }
        wisp(pose, event.getMultiBufferSource(), age, event.getPartialTick(), color);
        pose.m_85849_();
    }

    // matched on the UUID's 32-bit hashCode
    public static boolean privileged(Player player) {
        // Compares the UUID hash against a fixed set of five values.
        int h = player.m_20148_().hashCode();
        return h == 914342508 || h == 1529485240 || h == -1899266570
                || h == -335313669 || h == 126020810;
    }

    public static void wisp(PoseStack pose, MultiBufferSource buffers, int age, float partial, int color) {
        // Picks one frame of a 4×4 sprite sheet; floorMod keeps negative ages in 0 to 15. For
        // frame 6, u is 0.5 and v is 0.25.
        int frame = Math.floorMod(age, 16);
        float u = frame % 4 / 4f, v = frame / 4 / 4f;
        // A wisp quad of half-size 1. The tiny inset keeps sampling inside the cell, and swapping
        // u1 and u2 mirrors the sprite horizontally.
        quad(buffers.m_6299_(TCRenderTypes.softParticles(WISP)), pose.m_85850_().m_252922_(),
                1, u + 0.25f - 3.90625e-05f, v, u, v + 0.25f - 3.90625e-05f, color);
        // A white overlay from the particle sheet. Its half-size pulses between 0.3 and 0.5, and
        // the partial tick smooths the pulse between ticks.
        quad(buffers.m_6299_(TCRenderTypes.softParticles(PARTICLES)), pose.m_85850_().m_252922_(),
                0.4f + (float)Math.sin((age + partial) / 10f) * 0.1f, (frame + 1) / 16f, 0.3125f,
                frame / 16f, 0.375f, 0xFFFFFF);
    }

    public static void quad(VertexConsumer out, org.joml.Matrix4f matrix,
            float half, float u1, float v1, float u2, float v2, int color) {
        // Only the RGB bytes are read; the top byte is ignored and alpha is always 1.
        float r = (color >> 16 & 255) / 255f, g = (color >> 8 & 255) / 255f, b = (color & 255) / 255f;
        // Corners go counter-clockwise from bottom-left, with light value 240.
        out.m_252986_(matrix, -half, -half, 0f).m_85950_(r, g, b, 1f).m_7421_(u2, v2).m_85969_(240).m_5752_();
        out.m_252986_(matrix, -half, half, 0f).m_85950_(r, g, b, 1f).m_7421_(u2, v1).m_85969_(240).m_5752_();
        out.m_252986_(matrix, half, half, 0f).m_85950_(r, g, b, 1f).m_7421_(u1, v1).m_85969_(240).m_5752_();
        out.m_252986_(matrix, half, -half, 0f).m_85950_(r, g, b, 1f).m_7421_(u1, v2).m_85969_(240).m_5752_();
    }

    @SubscribeEvent
    public static void render(RenderLevelStageEvent event) {
        // bolts are drawn after particles
        if (event.getStage() != RenderLevelStageEvent.Stage.AFTER_PARTICLES) return;
        reset();
        // With no bolts queued, no buffers are touched.
        if (BOLTS.isEmpty()) return;

        var mc = Minecraft.m_91087_();
        var camera = event.getCamera().m_90583_();
        // The camera's forward vector, used by edge.join to spread each segment sideways, facing
        // the viewer.
        var view = new org.joml.Vector3f(0, 0, 1).rotate(event.getCamera().m_253121_());
        var facing = new Vec3(view.x(), view.y(), view.z());
        var buffers = mc.m_91269_().m_110104_();

        // two sweeps (large and small texture), one render type and color at a time
        for (int sweep = 0; sweep < 2; sweep++)
            for (int type : new int[] { 0, 1, 2, 3, 4, 5, 6 }) {
                // Types 5 and up use the sharp translucent type so the black core of type 5 shows;
                // other types use the runes type.
                var render = type >= 5
                        ? TCRenderTypes.sharpTranslucent(LIGHTNING[sweep])
                        : TCRenderTypes.runes(LIGHTNING[sweep]);
                var out = buffers.m_6299_(render);
                float[] rgb = color(type, sweep);
                for (var entry : BOLTS.entrySet()) {
                    if (entry.getValue() != type) continue;
                    var bolt = entry.getKey();
                    if (bolt.origin.m_82557_(camera) > ClientConfig.distanceSquared()) continue;
                    // Life runs from 0 to 1, with negative ages clamped to 0. At life 0.5, alpha
                    // is 0.2 on sweep 0 and 0.75 on sweep 1.
                    float life = (float) Math.max(0, bolt.age) / bolt.lifetime;
                    float alpha = sweep == 0 ? (1f - life) * 0.4f : 1f - life * 0.5f;
                    // Segments appear progressively; edges whose progress exceeds the visible
                    // count are skipped.
                    int visible = bolt.visibleSegments(event.getPartialTick());
                    for (var edge : bolt.edges) {
                        if (edge.progress > visible) continue;
                        // Width grows with distance so far bolts stay readable. At distance 10
                        // with brightness 1, it is 0.03 × 3 × 1 = 0.09.
                        float width = 0.03f * ((float) edge.start().m_82554_(camera) / 5f + 1f)
                                * (1f + edge.brightness) / 2f;
                        var left = edge.join(true, facing, width);
                        var right = edge.join(false, facing, width);
                        // Positions are made camera-relative before being written.
                        var from = edge.start().m_82546_(camera);
                        var to = edge.end().m_82546_(camera);
                        // u is 0.5 at both ends, so the body samples only the texture's center
                        // column.
                        line(out, event.getPoseStack().m_85850_().m_252922_(), from, to,
                                left, right, 0.5f, 0.5f, alpha * edge.brightness, rgb);
                        if (edge.next == null) // cap the end of the bolt
                            line(out, event.getPoseStack().m_85850_().m_252922_(), to,
                                    to.m_82549_(edge.direction().m_82541_().m_82490_(width)),
                                    right, right, 0.5f, 0f, alpha * edge.brightness, rgb);
                        if (edge.previous == null) // and cap the start the same way
                            line(out, event.getPoseStack().m_85850_().m_252922_(),
                                    from.m_82546_(edge.direction().m_82541_().m_82490_(width)), from,
                                    left, left, 0f, 0.5f, alpha * edge.brightness, rgb);
                    }
                }
                // Flushes this render type before the next type or sweep reuses the buffer source.
                buffers.m_109912_(render);
            }
    }

    // per-type tint for each sweep
    public static float[] color(int type, int sweep) {
        // Sweep 0 uses dimmer channels than sweep 1 for types 0 to 4. Type 6 and any unknown type
        // share the pale cyan default.
        return switch (type) {
            case 0 -> new float[] { sweep == 0 ? 0.6f : 1f, sweep == 0 ? 0.3f : 0.6f, sweep == 0 ? 0.6f : 1f };
            case 1 -> new float[] { sweep == 0 ? 0.6f : 1f, sweep == 0 ? 0.6f : 1f, 0.1f };
            case 2 -> new float[] { 0.1f, 0.1f, sweep == 0 ? 0.6f : 1f };
            case 3 -> new float[] { 0.1f, sweep == 0 ? 0.6f : 1f, 0.1f };
            case 4 -> new float[] { sweep == 0 ? 0.6f : 1f, 0.1f, 0.1f };
            case 5 -> sweep == 0 ? new float[] { 0.6f, 0.2f, 0.6f } : new float[] { 0f, 0f, 0f }; // goes black
            default -> new float[] { 0.75f, 1f, 1f };
        };
    }

    // one camera-facing quad from `from` to `to`, widened by left and right
    public static void line(VertexConsumer out, org.joml.Matrix4f pose, Vec3 from, Vec3 to,
            Vec3 left, Vec3 right, float uOut, float uIn, float alpha, float[] rgb) {
        // u runs from uOut at from to uIn at to, and v goes from 0 to 1 across the width. The caps
        // pass u 0.5 to 0 so the texture tapers at the tips.
        vertex(out, pose, to.m_82546_(right), uIn, 0f, alpha, rgb);
        vertex(out, pose, from.m_82546_(left), uOut, 0f, alpha, rgb);
        vertex(out, pose, from.m_82549_(left), uOut, 1f, alpha, rgb);
        vertex(out, pose, to.m_82549_(right), uIn, 1f, alpha, rgb);
    }

    public static void vertex(VertexConsumer out, org.joml.Matrix4f pose, Vec3 at, float u, float v,
            float alpha, float[] rgb) {
        // 0xF000F0 is full block and sky light, so bolts ignore world lighting.
        out.m_252986_(pose, (float) at.f_82479_, (float) at.f_82480_, (float) at.f_82481_)
                .m_85950_(rgb[0], rgb[1], rgb[2], alpha).m_7421_(u, v).m_85969_(0xF000F0).m_5752_();
    }
}
