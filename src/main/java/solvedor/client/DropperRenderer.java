/*
 * Renders the arcane dropper as a cuboid model plus two miniature bellows on opposite sides,
 * oriented by the block's FACING and FLIPPED properties. The constructor builds the model once
 * from a table of box specs. m_6922_ reads the block state and passes it to draw, which positions
 * body and bellows within a single push/pop pair. renderBellows reuses one bellows renderer and
 * one bellows block entity for every dropper.
 */
package solvedor.client;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;

import solvedor.automation.ArcaneDropperBlock;
import solvedor.automation.ArcaneDropperBlockEntity;

import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.PartPose;
import net.minecraft.client.model.geom.builders.CubeListBuilder;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.model.geom.builders.MeshDefinition;
import net.minecraft.client.model.geom.builders.PartDefinition;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderer;
import net.minecraft.client.renderer.blockentity.BlockEntityRendererProvider;
import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;

import tc4revival.client.BellowsRenderer;
import tc4revival.content.BellowsBlock;
import tc4revival.content.BellowsBlockEntity;
import tc4revival.content.TCArcane;

public class DropperRenderer implements BlockEntityRenderer<ArcaneDropperBlockEntity> {
  private final ModelPart body;
  /**
   * The bellows renderer is created with a null context, and only its render method is used here.
   */
  private final BellowsRenderer bellows = new BellowsRenderer(null);
  /**
   * This field stays null until the first bellows draw.
   */
  private BellowsBlockEntity referenceBellows;
  private static final ResourceLocation TEXTURE = new ResourceLocation("gadomancy", "textures/models/arcane_dropper.png");

  public DropperRenderer(BlockEntityRendererProvider.Context context) {
    MeshDefinition mesh = new MeshDefinition();
    PartDefinition root = mesh.m_171576_();
    // Each entry: texture u, v, offset x, y, z, size x, y, z
    int[][] parts = {{44, 0, -1, 10, -4, 2, 14, 8}, {0, 0, -8, 8, 4, 16, 16, 4}, {0, 20, -8, 8, -8, 16, 16, 4}, {34, 22, 1, 10, -4, 7, 2, 8}, {34, 32, 1, 20, -4, 7, 4, 8}, {34, 52, -8, 20, -4, 7, 4, 8}, {0, 40, -8, 10, -4, 7, 2, 8}, {21, 50, 3, 8, -4, 5, 2, 8}, {0, 50, -8, 8, -4, 5, 2, 8}, {0, 61, -3, 8, -4, 6, 2, 1}, {14, 61, -3, 8, 3, 6, 2, 1}};

    // Each row becomes one cube named "part" plus its index, with the box at the local origin and
    // the offset applied through the part pose. For example, row 0 is a 2x14x8 box placed at (-1,
    // 10, -4) and textured from u 44, v 0.
    for (int i = 0; i < parts.length; i++) {
      int[] p = parts[i];
      root.m_171599_("part" + i, CubeListBuilder.m_171558_().m_171514_(p[0], p[1]).m_171481_(0f, 0f, 0f, p[5], p[6], p[7]), PartPose.m_171419_(p[2], p[3], p[4]));
    }

    // The 64x64 size is the texture size that the u and v values index into.
    body = LayerDefinition.m_171565_(mesh, 64, 64).m_171564_();
  }

  @Override
  public void m_6922_(ArcaneDropperBlockEntity tile, float partial, PoseStack pose, net.minecraft.client.renderer.MultiBufferSource buffers, int light, int overlay) {
    draw(tile.m_58900_().m_61143_(ArcaneDropperBlock.FACING), tile.m_58900_().m_61143_(ArcaneDropperBlock.FLIPPED), pose, buffers, light, overlay);
  }

  public void draw(net.minecraft.core.Direction side, boolean flipped, PoseStack pose, net.minecraft.client.renderer.MultiBufferSource buffers, int light, int overlay) {
    pose.m_85836_();
    pose.m_85837_(0.5D, -0.5D, 0.5D);

    // DOWN keeps the model's default pose. UP turns it upside down about X and shifts it two units
    // to compensate.
    if (side == net.minecraft.core.Direction.UP) {
      pose.m_252781_(Axis.f_252529_.m_252977_(180f));
      pose.m_252880_(0f, -2f, 0f);
    } else if (side != net.minecraft.core.Direction.DOWN) {
      // Other sides tilt the model a quarter turn about the horizontal axis perpendicular to the
      // facing, then shift it by the facing step. For NORTH (step x 0, z -1), the axis is (-1, 0,
      // 0) and the shift is (0, -1, -1).
      pose.m_252781_(new org.joml.Quaternionf().rotationAxis(-(float) (Math.PI / 2), side.m_122431_(), 0f, -side.m_122429_()));
      pose.m_252880_(side.m_122429_(), -1f, side.m_122431_());
    }

    if (side.m_122434_() == net.minecraft.core.Direction.Axis.X) {
      // Facings along X invert flipped, so for those sides the extra quarter turn about Y applies
      // when the property is false.
      flipped = !flipped;
    }

    if (flipped) {
      pose.m_252781_(Axis.f_252436_.m_252977_(90f));
    }

    body.m_104301_(pose, buffers.m_6299_(RenderType.m_110458_(TEXTURE)), light, overlay);
    renderBellows(pose, buffers, light, overlay);
    // The second bellows is the first one turned half a turn about Y, which puts it on the
    // opposite side.
    pose.m_252781_(Axis.f_252436_.m_252977_(180f));
    renderBellows(pose, buffers, light, overlay);
    pose.m_85849_();
  }

  private void renderBellows(PoseStack pose, net.minecraft.client.renderer.MultiBufferSource buffers, int light, int overlay) {
    if (referenceBellows == null) {
      // The entity faces south and sits at the origin; it is built on first use and then shared by
      // every draw.
      referenceBellows = new BellowsBlockEntity(BlockPos.f_121853_, TCArcane.BELLOWS.get().m_49966_().m_61124_(BellowsBlock.FACING, net.minecraft.core.Direction.SOUTH));
    }

    pose.m_85836_();
    // The translate, quarter turn and uneven scale size the bellows and place it against the
    // dropper body.
    pose.m_85837_(0D, 0.75D, 0.25D);
    pose.m_252781_(Axis.f_252436_.m_252977_(90f));
    pose.m_85837_(-0.05D, 0.03D, 0D);
    pose.m_85841_(0.6f, 0.44f, 0.55f);
    bellows.render(referenceBellows, 0f, pose, buffers, light, overlay);
    pose.m_85849_();
  }
}
