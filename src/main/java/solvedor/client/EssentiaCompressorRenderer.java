/*
 * Draws the essentia compressor either as a single packed block or, once the multiblock is formed,
 * as one large model plus a camera-facing spinning vortex. Unformed tiles each draw their own
 * packed model. For a formed structure, only the part with index 0 draws, so the model appears
 * once. The vortex pulses in size over time, grows with the tile's stage, and jitters above stage
 * 4.
 */
package solvedor.client;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.mojang.math.Axis;

import solvedor.compressor.EssentiaCompressorEntity;

import net.minecraft.client.Minecraft;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderer;
import net.minecraft.client.renderer.blockentity.BlockEntityRendererProvider;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.RandomSource;

import org.joml.Matrix4f;

import tc4revival.client.TCRenderTypes;

public class EssentiaCompressorRenderer implements BlockEntityRenderer<EssentiaCompressorEntity> {
  /**
   * Both models are built once per renderer instance by CompressorModels.
   */
  protected final ModelPart formed = CompressorModels.formed();
  protected final ModelPart packed = CompressorModels.packed();
  protected static final ResourceLocation FORMED = ResourceLocation.parse("gadomancy:textures/models/essentia_compressor.png"), PACKED = ResourceLocation.parse("gadomancy:textures/blocks/block_packed_compressor.png"), VORTEX = ResourceLocation.parse("thaumcraft:textures/misc/vortex.png");

  public EssentiaCompressorRenderer(BlockEntityRendererProvider.Context context) {}

  @Override
  public void m_6922_(EssentiaCompressorEntity tile, float partial, PoseStack pose, net.minecraft.client.renderer.MultiBufferSource buffers, int light, int overlay) {
    if (!tile.formed()) {
      // false selects the in-world vertical offset.
      packed(pose, buffers, light, overlay, false);
      return;
    }

    // Only the first part of the formed structure draws the whole model
    if (tile.index != 0) {
      return;
    }

    pose.m_85836_();
    pose.m_85837_(0.5D, -0.5D, 0.5D);
    pose.m_252781_(Axis.f_252529_.m_252977_(180f));
    // The pose is turned upside down about X and shifted two units before the first draw.
    pose.m_252880_(0f, -2f, 0f);
    VertexConsumer out = buffers.m_6299_(RenderType.m_110458_(FORMED));
    formed.m_104301_(pose, out, light, overlay);
    // The same model is drawn again after another half turn about X, so it appears in both
    // orientations, sharing one vertex consumer.
    pose.m_252781_(Axis.f_252529_.m_252977_(180f));
    formed.m_104301_(pose, out, light, overlay);
    pose.m_85849_();
    vortex(tile, partial, pose, buffers);
  }

  public void packed(PoseStack pose, net.minecraft.client.renderer.MultiBufferSource buffers, int light, int overlay, boolean item) {
    pose.m_85836_();
    pose.m_85837_(0.5D, -0.5D, 0.5D);
    pose.m_252781_(Axis.f_252529_.m_252977_(180f));
    // The item flag changes only the vertical offset; everything else matches the packed block in
    // the world.
    pose.m_85837_(0.0D, item ? -2.9D : -2.877D, 0.0D);
    packed.m_104301_(pose, buffers.m_6299_(RenderType.m_110458_(PACKED)), light, overlay);
    pose.m_85849_();
  }

  protected void vortex(EssentiaCompressorEntity tile, float partial, PoseStack pose, net.minecraft.client.renderer.MultiBufferSource buffers) {
    Minecraft mc = Minecraft.m_91087_();
    long time = tile.m_58904_().m_46467_();
    // age rises from 0 to 2 over 800 ticks and is folded back into a 0-to-1-to-0 triangle. For
    // example, time 1000 gives 200 / 400 = 0.5.
    float age = (time % 800L) / 400f;

    if (age >= 1f) {
      age = 2f - age;
    }

    // This is half the quad's side length. At age 0.5 and stage 5, it is (0.2 + 0.05) * 1.2 = 0.3
    // blocks.
    float half = (0.2f + 0.1f * age) * (1f + tile.stage * 0.04f);
    pose.m_85836_();
    pose.m_85837_(0.5D, 1.5D, 0.5D);

    if (tile.stage > 4) {
      // Above stage 4, the vortex is nudged every frame on each axis by up to 0.001 per stage
      // beyond 4; at stage 7, for example, the limit is 0.003.
      float shake = 0.001f * (tile.stage - 4);
      RandomSource r = tile.m_58904_().f_46441_;
      pose.m_252880_((r.m_188501_() * 2f - 1f) * shake, (r.m_188501_() * 2f - 1f) * shake, (r.m_188501_() * 2f - 1f) * shake);
    }

    // Rotating by the camera's orientation makes the quad face the viewer. The spin after it
    // completes one full turn every 300 ticks, with the angle decreasing.
    pose.m_252781_(mc.f_91063_.m_109153_().m_253121_());
    pose.m_252781_(Axis.f_252403_.m_252961_((float) (Math.PI * 2D * (1f - (time % 300L) / 300f))));
    VertexConsumer out = buffers.m_6299_(TCRenderTypes.sharpTranslucent(VORTEX));
    Matrix4f matrix = pose.m_85850_().m_252922_();
    // The four corners are emitted in order with full white color, UVs covering the whole texture,
    // and a fixed light value.
    out.m_252986_(matrix, -half, -half, 0f).m_6122_(255, 255, 255, 255).m_7421_(0f, 1f).m_85969_(220).m_5752_();
    out.m_252986_(matrix, -half, half, 0f).m_6122_(255, 255, 255, 255).m_7421_(1f, 1f).m_85969_(220).m_5752_();
    out.m_252986_(matrix, half, half, 0f).m_6122_(255, 255, 255, 255).m_7421_(1f, 0f).m_85969_(220).m_5752_();
    out.m_252986_(matrix, half, -half, 0f).m_6122_(255, 255, 255, 255).m_7421_(0f, 0f).m_85969_(220).m_5752_();
    pose.m_85849_();
  }

  @Override
  public boolean m_5932_(EssentiaCompressorEntity tile) {
    // Returning true keeps the default off-screen check from skipping this renderer.
    return true;
  }
}
