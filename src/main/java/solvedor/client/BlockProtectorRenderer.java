/*
 * Draws the block protector as a miniature essentia jar inside a tilted frame that is built from
 * twelve box parts. The frame and jar turn to match the block's facing. A single reusable
 * JarDisplay stands in for a real jar block entity, so the jar's liquid renderer reads the
 * protector's essentia amount, aspect and filter. The frame texture switches to its lit version
 * while the protector has power.
 */
package solvedor.client;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;

import solvedor.automation.BlockProtector;
import solvedor.automation.BlockProtectorEntity;

import net.minecraft.client.Minecraft;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.PartPose;
import net.minecraft.client.model.geom.builders.CubeListBuilder;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.model.geom.builders.MeshDefinition;
import net.minecraft.client.model.geom.builders.PartDefinition;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderer;
import net.minecraft.client.renderer.blockentity.BlockEntityRendererProvider;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.resources.ResourceLocation;

import tc4revival.aspect.Aspect;
import tc4revival.client.EssentiaJarRenderer;
import tc4revival.content.EssentiaJarBlockEntity;
import tc4revival.content.TCArcane;

public class BlockProtectorRenderer implements BlockEntityRenderer<BlockProtectorEntity> {
  protected final ModelPart model;
  protected final EssentiaJarRenderer liquid = new EssentiaJarRenderer(null);
  protected final JarDisplay display = new JarDisplay();
  /**
   * Frame textures chosen in draw: ON while powered, OFF otherwise.
   */
  protected static final ResourceLocation OFF = new ResourceLocation("gadomancy", "textures/models/block_protector_off.png");
  protected static final ResourceLocation ON = new ResourceLocation("gadomancy", "textures/models/block_protector_on.png");

  /**
   * Builds the frame once on a 64x64 texture. The sloped pieces tilt by plus or minus 20 degrees.
   * Each leg tilts on both x and z, so it leans diagonally, with the signs matching its corner:
   * leg0 at (+3, +3) gets rx +a and rz -a.
   */
  public BlockProtectorRenderer(BlockEntityRendererProvider.Context context) {
    MeshDefinition mesh = new MeshDefinition();
    PartDefinition root = mesh.m_171576_();
    // 20 degrees in radians
    float a = 0.3490659F;

    part(root, "base", 0, 0, 0f, 0f, 0f, 16, 3, 16, -8f, 21f, -8f, 0f, 0f);
    part(root, "front", 0, 20, 0f, 0f, 0f, 4, 1, 1, -2f, 20f, -8f, 0f, 0f);
    part(root, "front_slope", 11, 20, 0f, 0f, 0f, 4, 1, 3, -2f, 20f, -7f, -a, 0f);
    part(root, "back", 27, 20, 0f, 0f, 0f, 4, 1, 1, -2f, 20f, 7f, 0f, 0f);
    part(root, "back_slope", 38, 20, 0f, 0f, -3f, 4, 1, 3, -2f, 20f, 7f, a, 0f);
    part(root, "left", 0, 25, 0f, 0f, 0f, 1, 1, 4, -8f, 20f, -2f, 0f, 0f);
    part(root, "left_slope", 11, 25, 0f, 0f, 0f, 3, 1, 4, -7f, 20f, -2f, 0f, a);
    part(root, "right_slope", 38, 25, -3f, 0f, 0f, 3, 1, 4, 7f, 20f, -2f, 0f, -a);
    part(root, "right", 27, 25, 0f, 0f, 0f, 1, 1, 4, 7f, 20f, -2f, 0f, 0f);
    part(root, "leg0", 0, 31, 0f, -7f, 0f, 2, 8, 2, 3f, 22f, 3f, a, -a);
    part(root, "leg1", 10, 31, -2f, -7f, -2f, 2, 8, 2, -3f, 22f, -3f, -a, a);
    part(root, "leg2", 20, 31, 0f, -7f, -2f, 2, 8, 2, 3f, 22f, -3f, -a, -a);
    part(root, "leg3", 30, 31, -2f, -7f, 0f, 2, 8, 2, -3f, 22f, 3f, a, a);

    model = LayerDefinition.m_171565_(mesh, 64, 64).m_171564_();
  }

  /**
   * The box starts at (bx, by, bz) with size w x h x d, and its texture starts at (u, v). The part
   * pivots at (x, y, z) and is rotated by rx and rz, with the rotation about y always 0.
   */
  protected static void part(PartDefinition root, String name, int u, int v, float bx, float by, float bz, float w, float h, float d, float x, float y, float z, float rx, float rz) {
    root.m_171599_(name, CubeListBuilder.m_171558_().m_171514_(u, v).m_171481_(bx, by, bz, w, h, d), PartPose.m_171423_(x, y, z, rx, 0f, rz));
  }

  @Override
  public void m_6922_(BlockProtectorEntity tile, float partial, PoseStack pose, MultiBufferSource buffers, int light, int overlay) {
    // The frame looks powered when power() is above zero, and its facing comes from the block
    // state's FACING property.
    draw(tile, tile.power() > 0, tile.m_58900_().m_61143_(BlockProtector.FACING), partial, pose, buffers, light, overlay);
  }

  /**
   * tile may be null, as when called with no block entity; then the jar's liquid is skipped and
   * only the empty jar and the frame are drawn.
   */
  public void draw(BlockProtectorEntity tile, boolean powered, Direction facing, float partial, PoseStack pose, MultiBufferSource buffers, int light, int overlay) {
    pose.m_85836_();
    pose.m_85837_(0.5, 0.0, 0.5);
    // Angle for the turn about the block centre: EAST turns 90 degrees, SOUTH 180, WEST 270. NORTH
    // and any other value stay at 0.
    float angle = switch (facing) {
      case EAST -> 90f;
      case SOUTH -> 180f;
      case WEST -> 270f;
      default -> 0f;
    };
    pose.m_252781_(Axis.f_252436_.m_252977_(angle));
    pose.m_85837_(-0.5, 0.0, -0.5);
    pose.m_85836_();
    pose.m_85837_(0.0, -0.155, 0.0);
    // The jar is drawn at 0.4 scale. The 0.75 shift in scaled space equals 0.3 blocks, so the jar
    // spans 0.3 to 0.7 across the block, and its bottom sits at -0.155 + 0.3 = 0.145.
    pose.m_85841_(0.4f, 0.4f, 0.4f);
    pose.m_85837_(0.75, 0.75, 0.75);
    if (tile != null) {
      // The display is shared by every protector this renderer draws. It points at this tile only
      // for the liquid call and is cleared right after, so no tile stays attached to it between
      // frames.
      display.source = tile;
      liquid.render(display, partial, pose, buffers, light, overlay);
      display.source = null;
    }
    Minecraft.m_91087_().m_91289_().m_110912_(TCArcane.ESSENTIA_JAR.get().m_49966_(), pose, buffers, light, overlay);
    pose.m_85849_();
    // Model parts use pixel units with y growing downward. Lifting by 1.5 blocks and flipping 180
    // degrees puts the base, which spans pixels 21 to 24, at 24/16 = 1.5 - 1.5 = 0, which is the
    // block floor.
    pose.m_85837_(0.5, 1.5, 0.5);
    pose.m_252781_(Axis.f_252529_.m_252977_(180f));
    model.m_104301_(pose, buffers.m_6299_(RenderType.m_110458_(powered ? ON : OFF)), light, overlay);
    pose.m_85849_();
  }

  /**
   * A jar block entity with no world of its own. The liquid renderer reads each value through
   * these overrides, and each one gives an empty default while source is null.
   */
  public static class JarDisplay extends EssentiaJarBlockEntity {
    protected BlockProtectorEntity source;

    public JarDisplay() {
      super(BlockPos.f_121853_, TCArcane.ESSENTIA_JAR.get().m_49966_());
    }

    @Override
    public int amount() {
      // Multiplied by 8 so that the protector's amount fills the jar on the jar's own scale.
      return source == null ? 0 : source.amount() * 8;
    }

    @Override
    public Aspect aspect() {
      return source == null ? null : source.aspect();
    }

    @Override
    public Aspect filter() {
      return source == null ? null : source.filter();
    }

    @Override
    public Direction facing() {
      // Always NORTH, because draw has already turned the pose to the protector's facing.
      return Direction.NORTH;
    }

    @Override
    public BlockPos m_58899_() {
      return source == null ? BlockPos.f_121853_ : source.m_58899_();
    }
  }
}
