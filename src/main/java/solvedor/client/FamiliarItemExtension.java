/*
 * Draws the ethereal familiar item as a two-layer animated wisp instead of a model, with hand
 * poses borrowed from WandItemExtension. getCustomRenderer creates one Renderer on first use and
 * reuses it. Renderer looks up the stack's aspect and draws nothing if the catalog has no match.
 * Otherwise it sets a pose per display context together with five facing floats, then draws an
 * outer quad tinted in the aspect's colour and a white inner quad. Both quads step through their
 * frames with FamiliarVisuals.ticks.
 */
package solvedor.client;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.mojang.math.Axis;

import solvedor.item.EtherealFamiliarItem;

import java.util.Optional;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.BlockEntityWithoutLevelRenderer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.world.entity.HumanoidArm;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.client.extensions.common.IClientItemExtensions;

import org.joml.Vector3f;

import tc4revival.aspect.Aspect;
import tc4revival.aspect.TCAspects;
import tc4revival.client.TCRenderTypes;
import tc4revival.client.WandItemExtension;

public class FamiliarItemExtension implements IClientItemExtensions {
    protected Renderer renderer;

    @Override
    public BlockEntityWithoutLevelRenderer getCustomRenderer() {
        if (renderer == null) renderer = new Renderer();
        return renderer;
    }

    @Override
    public boolean applyForgeHandTransform(PoseStack pose, LocalPlayer player, HumanoidArm arm, ItemStack stack, float partialTick, float equipProgress, float swingProgress) {
        // A new WandItemExtension is made on each call, so the familiar is held exactly as a wand
        // would be.
        return new WandItemExtension().applyForgeHandTransform(pose, player, arm, stack, partialTick, equipProgress, swingProgress);
    }

    public static class Renderer extends BlockEntityWithoutLevelRenderer {
        public Renderer() {
            super(Minecraft.m_91087_().m_167982_(), Minecraft.m_91087_().m_167973_());
        }

        @Override
        public void m_108829_(ItemStack stack, ItemDisplayContext context, PoseStack pose, MultiBufferSource buffers, int light, int overlay) {
            Optional<Aspect> aspect = TCAspects.catalog().find(EtherealFamiliarItem.aspect(stack));
            // Returns before the pose is pushed, so an unknown aspect leaves the stack balanced.
            if (aspect.isEmpty()) return;
            pose.m_85836_();
            pose.m_85837_(0.5d, 0.5d, 0.5d);

            // Five fixed floats that quad reads as a horizontal axis (data[0], 0, data[2]) and a
            // vertical axis (data[3], data[1], data[4]), setting which way the quads face in that
            // context.
            float[] faceData;
            if (context == ItemDisplayContext.GUI) {
                pose.m_85841_(0.625f, -0.625f, -0.625f);
                pose.m_252781_(Axis.f_252529_.m_252977_(210.0f));
                pose.m_252781_(Axis.f_252436_.m_252977_(-45.0f));
                pose.m_85837_(0.0d, -0.45d, 0.0d);
                faceData = new float[] {-0.71445745f, 0.9573291f, 0.69967884f, -0.20220716f, -0.20647818f};
            } else if (context.m_269069_()) {
                // Mirrors along x so the left hand shows the right hand's pose flipped.
                if (context == ItemDisplayContext.FIRST_PERSON_LEFT_HAND) pose.m_85841_(-1.0f, 1.0f, 1.0f);
                pose.m_85837_(-0.5d, -0.5d, -0.5d);
                pose.m_85837_(0.0d, 1.0d, 0.8d);
                faceData = new float[] {-0.4186075f, 0.99932945f, -0.90816724f, 0.033253096f, -0.015327567f};
            } else if (context == ItemDisplayContext.THIRD_PERSON_LEFT_HAND || context == ItemDisplayContext.THIRD_PERSON_RIGHT_HAND) {
                boolean left = context == ItemDisplayContext.THIRD_PERSON_LEFT_HAND;
                pose.m_85837_(left ? 0.0625d : -0.0625d, -0.125d, 0.625d);
                pose.m_252781_(Axis.f_252436_.m_252977_(-180.0f));
                pose.m_252781_(Axis.f_252529_.m_252977_(90.0f));
                if (left) pose.m_85841_(-1.0f, 1.0f, 1.0f);
                pose.m_85837_(-0.0625d, 0.4375d, 0.0625d);
                pose.m_85837_(0.0d, 0.1875d, 0.0d);
                pose.m_85841_(0.625f, -0.625f, 0.625f);
                pose.m_252781_(Axis.f_252529_.m_252977_(-100.0f));
                pose.m_252781_(Axis.f_252436_.m_252977_(45.0f));
                pose.m_85837_(-0.5d, -0.5d, -0.5d);
                pose.m_85837_(0.5d, 0.5d, 0.7d);
                faceData = new float[] {0.85535365f, 0.9868404f, -0.51804453f, 0.083717324f, 0.13822734f};
            } else {
                // All remaining contexts turn the pose with a rotation taken from the game's
                // renderer and use plain axes (1,0,0) and (0,1,0).
                pose.m_85841_(0.5f, 0.5f, 0.5f);
                pose.m_252781_(Minecraft.m_91087_().f_91063_.m_109153_().m_253121_());
                faceData = new float[] {1.0f, 1.0f, 0.0f, 0.0f, 0.0f};
            }

            pose.m_85841_(1.3f, 1.3f, 1.3f);
            pose.m_85837_(0.0d, 0.45d, 0.0d);
            int time = FamiliarVisuals.ticks;
            // One of 16 frames per tick, arranged 4 by 4: tick 21 gives frame 5, so left and top
            // are 0.25.
            int wisp = Math.floorMod(time, 16);
            float left = (wisp % 4) / 4.0f;
            float top = (wisp / 4) / 4.0f;
            // The small inset trims each frame's edge so the next cell is not sampled.
            float right = left + 0.25f - 3.90625e-05f;
            float bottom = top + 0.25f - 3.90625e-05f;

            VertexConsumer outer = buffers.m_6299_(TCRenderTypes.softParticles(FamiliarVisuals.WISP));
            // Right and left are passed swapped here, so this quad's texture runs opposite to the
            // inner one.
            quad(outer, pose, 1.0f, right, top, left, bottom, aspect.get().color(), faceData);
            VertexConsumer inner = buffers.m_6299_(TCRenderTypes.softParticles(FamiliarVisuals.PARTICLES));
            // Inner size swings between 0.3 and 0.5, one cycle every 20π, about 63 ticks.
            float size = 0.4f + (float) Math.sin(time / 10.0f) * 0.1f;
            // The inner frame is one of 16 columns, each 1/16 wide, in the band from v 0.3125 to
            // 0.375.
            quad(inner, pose, size, (wisp + 1) / 16.0f, 0.3125f, wisp / 16.0f, 0.375f, 0xffffff, faceData);

            pose.m_85849_();
        }

        /**
         * Corners sit at plus or minus horizontal and vertical, so a scale of 1 spans two units on
         * each axis.
         */
        public static void quad(VertexConsumer consumer, PoseStack pose, float scale, float left, float top, float right, float bottom, int color, float[] data) {
            float hx = data[0];
            float hz = data[2];
            float vx = data[3];
            float vy = data[1];
            float vz = data[4];
            Vector3f horizontal = new Vector3f(hx, 0.0f, hz).mul(scale);
            Vector3f vertical = new Vector3f(vx, vy, vz).mul(scale);
            vertex(consumer, pose, new Vector3f(horizontal).negate().sub(vertical), left, bottom, color);
            vertex(consumer, pose, new Vector3f(horizontal).negate().add(vertical), left, top, color);
            vertex(consumer, pose, new Vector3f(horizontal).add(vertical), right, top, color);
            vertex(consumer, pose, new Vector3f(horizontal).sub(vertical), right, bottom, color);
        }

        /**
         * Colour is unpacked as 0xRRGGBB with alpha fixed at 1, and light is fixed at 240 rather
         * than the caller's value, so the wisp's lighting never depends on its surroundings.
         */
        public static void vertex(VertexConsumer consumer, PoseStack pose, Vector3f position, float u, float v, int color) {
            consumer.m_252986_(pose.m_85850_().m_252922_(), position.x(), position.y(), position.z())
                    .m_85950_(((color >> 16) & 255) / 255.0f, ((color >> 8) & 255) / 255.0f, (color & 255) / 255.0f, 1.0f)
                    .m_7421_(u, v)
                    .m_85969_(240)
                    .m_5752_();
        }
    }
}
