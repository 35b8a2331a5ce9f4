/*
 * Spawns client-side visuals for the essentia compressor and its darkness element. These are black
 * bolts, particles of nearby blocks being pulled in, and essentia trails whose colour slowly
 * blends through the stored aspects. tick runs once per call for a compressor and, by chance,
 * picks a random block near it to send an absorb particle toward its centre. Per-compressor colour
 * state lives in a weak map, so no entry keeps a removed compressor alive.
 */
package solvedor.client;

import solvedor.ClientConfig;
import solvedor.Gadomancy;
import solvedor.compressor.DarknessElementEntity;
import solvedor.compressor.EssentiaCompressorEntity;

import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.core.BlockPos;
import net.minecraft.util.Mth;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

import tc4revival.aspect.Aspect;
import tc4revival.content.TCArcane;

public class CompressorEffects {
  /**
   * Being weakly keyed, the map lets an entry go once its compressor is no longer referenced
   * anywhere else.
   */
  protected static final Map<EssentiaCompressorEntity, ColorCycle> COLORS = new WeakHashMap<>();

  /**
   * A 1-in-4 chance per call for a bolt from 0.2 above the entity to a random point. Each offset
   * is the difference of two random floats times 0.5, so it lies within plus or minus 0.5.
   */
  public static void darkness(DarknessElementEntity entity) {
    RandomSource random = entity.m_9236_().f_46441_;
    if (random.m_188503_(4) == 0) {
      FamiliarVisuals.blackBolt(entity.m_20182_().m_82520_(0.0, 0.2, 0.0), entity.m_20182_().m_82520_((random.m_188501_() - random.m_188501_()) * 0.5, (random.m_188501_() - random.m_188501_()) * 0.5, (random.m_188501_() - random.m_188501_()) * 0.5));
    }
  }

  public static void tick(EssentiaCompressorEntity tile) {
    ClientLevel level = Minecraft.m_91087_().f_91073_;
    if (level == null) return;
    BlockPos pos = tile.m_58899_();
    // Effects aim at one block above the compressor's centre.
    Vec3 center = pos.m_252807_().m_82520_(0.0, 1.0, 0.0);
    RandomSource random = level.f_46441_;

    // Stage 6 and above always fires a bolt. Stages below 2 fire 1 time in 6, and the stages in
    // between fire half the time. The bolt ends near the block, at a height of either +0.4 or
    // +2.6.
    if (tile.stage >= 6 || (tile.stage < 2 ? random.m_188503_(6) == 0 : random.m_188499_())) {
      FamiliarVisuals.blackBolt(
        center,
        new Vec3(
          pos.m_123341_() + 0.4 + random.m_188501_() * 0.2,
          pos.m_123342_() + 0.4 + (random.m_188499_() ? 2.2 : 0.0),
          pos.m_123343_() + 0.4 + random.m_188501_() * 0.2
        )
      );
    }

    // Each offset is a difference of two values from 0 to 3, so x and z range from -3 to 3 and y
    // from -2 to 4.
    BlockPos aim = pos.m_7918_(
      random.m_188503_(4) - random.m_188503_(4),
      1 + random.m_188503_(4) - random.m_188503_(4),
      random.m_188503_(4) - random.m_188503_(4)
    );
    int surface = level.m_6924_(Heightmap.Types.MOTION_BLOCKING, aim.m_123341_(), aim.m_123343_());
    // A target above the surface column is pulled down to the surface height, so the ray is aimed
    // at ground rather than open air.
    if (aim.m_123342_() > surface) aim = aim.m_175288_(surface);
    Vec3 direction = aim.m_252807_().m_82546_(center).m_82541_();
    // The ray starts 0.51 along the direction from the centre, so it begins just outside the
    // half-block around the centre.
    BlockHitResult hit = level.m_45547_(new ClipContext(center.m_82549_(direction.m_82490_(0.51)), aim.m_252807_(), ClipContext.Block.COLLIDER, ClipContext.Fluid.ANY, null));
    // Absorbs only a real block hit that is not the compressor itself and lies within squared
    // distance 16, which is 4 blocks.
    if (hit.m_6662_() == HitResult.Type.BLOCK && !level.m_8055_(hit.m_82425_()).m_60713_(Gadomancy.COMPRESSOR.get()) && hit.m_82425_().m_123331_(pos) < 16.0) {
      absorb(hit.m_82425_(), center, level.m_8055_(hit.m_82425_()));
    }
    if (tile.pedestal != null) {
      // While a pedestal is linked, five thaumium particles per call rise from the block above it.
      for (int i = 0; i < 5; ++i) {
        absorb(tile.pedestal.m_7494_(), center, TCArcane.THAUMIUM_BLOCK.get().m_49966_());
      }
    }

    if (!tile.contents.isEmpty()) {
      int color = COLORS.computeIfAbsent(tile, t -> new ColorCycle()).update(tile);
      LegacyEssentiaTrails.add(pos.m_252807_().m_82520_(0.0, -0.1, 0.0), center, color, 0.8f, 1);
      LegacyEssentiaTrails.add(pos.m_252807_().m_82520_(0.0, 2.1, 0.0), center, color, 0.8f, 1);
    }
  }

  public static void absorb(BlockPos from, Vec3 target, BlockState state) {
    Minecraft mc = Minecraft.m_91087_();
    ClientLevel level = mc.f_91073_;
    // Skips air, and any block farther from the camera than the configured limit. The base limit
    // is 64 blocks when Minecraft.m_91405_() is true and 32 blocks otherwise.
    if (level == null || state.m_60795_() || mc.f_91063_.m_109153_().m_90583_().m_82557_(from.m_252807_()) > ClientConfig.limitSquared(Minecraft.m_91405_() ? 64.0 * 64.0 : 32.0 * 32.0)) return;
    RandomSource r = level.f_46441_;
    // The particle starts at a random point inside the source block and travels to target.
    mc.f_91061_.m_107344_(new AbsorbedBlockParticle(level, new Vec3(from.m_123341_() + r.m_188501_(), from.m_123342_() + r.m_188501_(), from.m_123343_() + r.m_188501_()), target, state, from));
  }

  /**
   * Starts white. The d fields hold the amount subtracted from each channel per update.
   */
  public static class ColorCycle {
    public float r = 1.0f;
    public float g = 1.0f;
    public float b = 1.0f;
    public float dr;
    public float dg;
    public float db;

    public int update(EssentiaCompressorEntity tile) {
      // Every 20 game ticks the next aspect is chosen by (time / 20) mod count. The steps are set
      // so the channels reach its colour in 20 updates: with r at 1.0 and a target red of 0, dr =
      // 0.05, so r reaches 0 after 20 updates. The aspect list must not be empty, which tick
      // ensures before calling.
      if (tile.m_58904_().m_46467_() % 20 == 0) {
        List<Aspect> aspects = tile.contents.aspects();
        int color = aspects.get((int)(tile.m_58904_().m_46467_() / 20 % aspects.size())).color();
        dr = (r - (color >> 16 & 0xFF) / 255f) / 20f;
        dg = (g - (color >> 8 & 0xFF) / 255f) / 20f;
        db = (b - (color & 0xFF) / 255f) / 20f;
      }
      // Clamping keeps each channel within 0 to 1 for the packing. The result is packed as
      // 0xRRGGBB.
      r = Mth.m_14036_(r - dr, 0.0f, 1.0f);
      g = Mth.m_14036_(g - dg, 0.0f, 1.0f);
      b = Mth.m_14036_(b - db, 0.0f, 1.0f);
      return ((int)(r * 255f)) << 16 | ((int)(g * 255f)) << 8 | (int)(b * 255f);
    }
  }
}
