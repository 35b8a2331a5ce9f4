/*
 * Draws a wand or staff item from stacked parts: rod, cap, a cube drawn by hand, a translucent
 * glowing focus, and for some rods a ring of animated runes. Every part is placed inside its own
 * saved pose, so its scale never carries over to the next part. The staff variant is raised and
 * stretched, and gets a second cap. Colours, light and rune pulses follow the ticks value, so the
 * model shimmers over time.
 */
package solvedor.client;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.mojang.math.Axis;

import java.time.LocalDate;

import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.PartPose;
import net.minecraft.client.model.geom.builders.CubeListBuilder;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.model.geom.builders.MeshDefinition;
import net.minecraft.client.model.geom.builders.PartDefinition;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.core.Direction;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.Vec3;

import org.joml.Matrix4f;

import tc4revival.client.TCRenderTypes;
import tc4revival.content.CastingWandItem;
import tc4revival.content.WandParts;

public class ClawWandRenderer {
  protected final ModelPart rod;
  protected final ModelPart cap;
  protected final ModelPart focus;

  /**
   * The three parts share one 32x32 texture layout. Each part's texture is picked at draw time, so
   * the same geometry works for every rod and cap.
   */
  public ClawWandRenderer() {
    MeshDefinition mesh = new MeshDefinition();
    PartDefinition root = mesh.m_171576_();
    root.m_171599_("rod", CubeListBuilder.m_171558_().m_171514_(0, 8).m_171481_(-1f, -1f, -1f, 2f, 7f, 2f), PartPose.m_171419_(0f, 2f, 0f));
    root.m_171599_("cap", CubeListBuilder.m_171558_().m_171514_(0, 0).m_171481_(-1f, -1f, -1f, 2f, 2f, 2f), PartPose.f_171404_);
    root.m_171599_("focus", CubeListBuilder.m_171558_().m_171514_(0, 0).m_171481_(-3f, -6f, -3f, 6f, 6f, 6f), PartPose.f_171404_);
    ModelPart baked = LayerDefinition.m_171565_(mesh, 32, 32).m_171564_();
    rod = baked.m_171324_("rod");
    cap = baked.m_171324_("cap");
    focus = baked.m_171324_("focus");
  }

  /**
   * The stack's item must be a CastingWandItem, or the cast fails. For a staff the whole model is
   * lifted 0.2, and the rod is stretched to twice its height and 1.2 times its width.
   */
  public void render(ItemStack stack, float ticks, PoseStack pose, MultiBufferSource buffers, int light, int overlay) {
    CastingWandItem wand = (CastingWandItem)stack.m_41720_();
    boolean staff = wand.isStaff(stack);
    WandParts.Rod part = wand.rod(stack);
    pose.m_85836_();
    if (staff) {
      pose.m_85837_(0.0, 0.2, 0.0);
    }
    pose.m_85836_();
    if (staff) {
      pose.m_85837_(0.0, -0.1, 0.0);
      pose.m_85841_(1.2f, 2.0f, 1.2f);
    }
    // Glowing rods use the fixed light value 205 instead of the world light passed in.
    rod.m_104301_(pose, buffers.m_6299_(RenderType.m_110458_(ResourceLocation.parse(part.texture()))), part.glowing() ? 205 : light, overlay);
    pose.m_85849_();
    pose.m_85836_();
    pose.m_85841_(staff ? 1.3f : 1.2f, staff ? 1.1f : 1.0f, staff ? 1.3f : 1.2f);
    VertexConsumer out = buffers.m_6299_(RenderType.m_110458_(ResourceLocation.parse(wand.cap(stack).texture())));
    cap.m_104301_(pose, out, light, overlay);
    // A staff gets a second cap 0.225 higher, squashed to 0.66 of the height. It reuses the same
    // buffer and texture as the first cap.
    if (staff) {
      pose.m_85837_(0.0, 0.225, 0.0);
      pose.m_85841_(1.0f, 0.66f, 1.0f);
      cap.m_104301_(pose, out, light, overlay);
    }
    pose.m_85849_();
    pose.m_85836_();
    pose.m_85837_(0.0, staff ? -0.15 : -0.09, 0.0);
    // Shrinks the unit cube from cube to about 0.16 of a block. A staff gets a slightly taller
    // box.
    pose.m_85841_(staff ? 0.165f : 0.16f, staff ? 0.1765f : 0.16f, staff ? 0.165f : 0.16f);
    cube(pose, buffers, light, overlay);
    pose.m_85849_();
    pose.m_85836_();
    if (staff) {
      pose.m_85837_(0.0, -0.0475, 0.0);
    }
    pose.m_85841_(staff ? 0.525f : 0.5f, staff ? 0.5525f : 0.5f, staff ? 0.525f : 0.5f);
    // Focus tint: 0xA5 / 255 = 0.647 red, 0xA1 / 255 = 0.631 green, 0xC1 / 255 = 0.757 blue, drawn
    // at 0.6 alpha.
    int color = 0xA5A1C1;
    LocalDate now = LocalDate.now();
    // On one fixed calendar day the focus uses the spec_h texture; on every other day it uses
    // wand.
    ResourceLocation texture = ResourceLocation.parse("thaumcraft:textures/models/" + (now.getMonthValue() == 10 && now.getDayOfMonth() == 31 ? "spec_h" : "wand") + ".png");
    // The light value swings between 195 and 215 as sin(ticks / 3) moves between -1 and 1, which
    // makes the focus flicker.
    focus.m_104306_(pose, buffers.m_6299_(RenderType.m_110473_(texture)), (int)(205f + Math.sin(ticks / 3f) * 10f), overlay, (color >> 16 & 0xFF) / 255f, (color >> 8 & 0xFF) / 255f, (color & 0xFF) / 255f, 0.6f);
    pose.m_85849_();
    if (part.runes()) {
      // Four sides, each turned a further 90 degrees. Each side holds four runes at offsets 0.36,
      // 0.50, 0.64 and 0.78. The glyph index i + side * 3 runs from 0 to 12, so neighbouring sides
      // share one glyph: side 0 with i 3 and side 1 with i 0 both give 3.
      for (int side = 0; side < 4; ++side) {
        pose.m_85836_();
        pose.m_252781_(Axis.f_252436_.m_252977_(90 * (side + 1)));
        for (int i = 0; i < 4; ++i) {
          rune(pose, buffers, 0.36 + i * 0.14, -0.01, -0.08, (i + side * 3) % 16, ticks);
        }
        pose.m_85849_();
      }
    }
    pose.m_85849_();
  }

  /**
   * Draws a unit cube centred on the origin, face by face. For each direction, the face centre is
   * the normal times 0.5. The up vector is z for top and bottom faces and y for all others, and
   * right is built from up and the normal. Corners i = 0 to 3 take (x, y) = (-1, -1), (-1, 1), (1,
   * 1), (1, -1), which gives UVs (0, 1), (0, 0), (1, 0), (1, 1).
   */
  protected void cube(PoseStack pose, MultiBufferSource buffers, int light, int overlay) {
    VertexConsumer out = buffers.m_6299_(RenderType.m_110458_(ResourceLocation.parse("thaumcraft:textures/item/focus_primal_depth.png")));
    PoseStack.Pose frame = pose.m_85850_();
    for (Direction dir : Direction.values()) {
      Vec3 n = Vec3.m_82528_(dir.m_122436_());
      Vec3 up = dir.m_122434_() == Direction.Axis.Y ? new Vec3(0.0, 0.0, 1.0) : new Vec3(0.0, 1.0, 0.0);
      Vec3 right = up.m_82537_(n);
      for (int i = 0; i < 4; ++i) {
        int x = i < 2 ? -1 : 1;
        int y = i == 0 || i == 3 ? -1 : 1;
        Vec3 v = n.m_82490_(0.5).m_82549_(right.m_82490_(x * 0.5)).m_82549_(up.m_82490_(y * 0.5));
        out.m_252986_(frame.m_252922_(), (float)v.f_82479_, (float)v.f_82480_, (float)v.f_82481_).m_85950_(1.0f, 1.0f, 1.0f, 1.0f).m_7421_((x + 1) / 2f, (1 - y) / 2f).m_86008_(overlay).m_85969_(light).m_252939_(frame.m_252943_(), dir.m_122429_(), dir.m_122430_(), dir.m_122431_()).m_5752_();
      }
    }
  }

  protected void rune(PoseStack pose, MultiBufferSource buffers, double x, double y, double z, int index, float ticks) {
    // The index * 5 phase shift keeps runes from pulsing in step. Red stays between 0.78 and 0.98,
    // green between 0.53 and 0.73, alpha between 0.4 and 0.8, and the half size between 0.055 and
    // 0.065.
    float r = (float)Math.sin((ticks + index * 5) / 5f) * 0.1f + 0.88f;
    float g = (float)Math.sin((ticks + index * 5) / 7f) * 0.1f + 0.63f;
    float pulse = (float)Math.sin((ticks + index * 5) / 10f) * 0.2f;
    float size = 0.06f + pulse / 40f;
    pose.m_85836_();
    pose.m_252781_(Axis.f_252403_.m_252977_(90f));
    pose.m_85837_(x, y, z);
    Matrix4f matrix = pose.m_85850_().m_252922_();
    VertexConsumer out = buffers.m_6299_(TCRenderTypes.runes(ResourceLocation.parse("thaumcraft:textures/misc/script.png")));
    // The script texture is read as 16 glyph columns, each 0.0625 wide. Index 5 maps to u from
    // 0.3125 to 0.375.
    float low = index / 16f;
    float high = low + 0.0625f;
    // Runes use a fixed light of 200, so their brightness does not depend on the world light.
    out.m_252986_(matrix, -size, size, 0.0f).m_85950_(r, g, 0.2f, pulse + 0.6f).m_7421_(high, 1.0f).m_85969_(200).m_5752_();
    out.m_252986_(matrix, size, size, 0.0f).m_85950_(r, g, 0.2f, pulse + 0.6f).m_7421_(high, 0.0f).m_85969_(200).m_5752_();
    out.m_252986_(matrix, size, -size, 0.0f).m_85950_(r, g, 0.2f, pulse + 0.6f).m_7421_(low, 0.0f).m_85969_(200).m_5752_();
    out.m_252986_(matrix, -size, -size, 0.0f).m_85950_(r, g, 0.2f, pulse + 0.6f).m_7421_(low, 1.0f).m_85969_(200).m_5752_();
    pose.m_85849_();
  }
}
