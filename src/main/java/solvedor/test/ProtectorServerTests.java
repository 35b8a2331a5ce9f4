/*
 * Places the protector block in the test level and checks both its essentia reservoir and the
 * protection it enforces through Forge events. The first test puts an essentia jar under it
 * holding 64 of the aspect the protector orders, plus another block next to it. It then checks the
 * reservoir's fixed limits, draining and range growth after 18 ticks, and a save/load round trip.
 * The second test sets range 3 through the saved tag and registers the tile with ProtectorEvents.
 * It then checks mob griefing, enderman teleport, another dimension, a creeper fuse, an explosion
 * and removal of the block.
 */
package solvedor.test;

import solvedor.Gadomancy;
import solvedor.automation.BlockProtectorEntity;
import solvedor.automation.ProtectorEvents;

import java.lang.reflect.Field;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.gametest.framework.GameTest;
import net.minecraft.gametest.framework.GameTestHelper;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.monster.Creeper;
import net.minecraft.world.entity.monster.EnderMan;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.EntityMobGriefingEvent;
import net.minecraftforge.event.entity.EntityTeleportEvent;
import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.fml.util.ObfuscationReflectionHelper;
import net.minecraftforge.gametest.GameTestHolder;
import net.minecraftforge.gametest.PrefixGameTestTemplate;

import tc4revival.content.EssentiaJarBlockEntity;
import tc4revival.content.TCArcane;

/** Real block/entity, event, save, and comparator server tests. */
@GameTestHolder("gadomancy")
@PrefixGameTestTemplate(false)
public class ProtectorServerTests {
  @GameTest(templateNamespace = "gadomancy", template = "test_empty", timeoutTicks = 80)
  public static void fillsFromBelowAndExpandsWithRedstone(final GameTestHelper test) {
    final ServerLevel level = test.m_177100_();
    final BlockPos pos = test.m_177449_(new BlockPos(3, 3, 3));
    level.m_46597_(pos, Gadomancy.PROTECTOR.get().m_49966_());
    final BlockProtectorEntity tile = (BlockProtectorEntity) level.m_7702_(pos);
    level.m_46597_(pos.m_7495_(), TCArcane.ESSENTIA_JAR.get().m_49966_());
    final EssentiaJarBlockEntity source = (EssentiaJarBlockEntity)
        level.m_7702_(pos.m_7495_());
    // The jar is filled with tile.order(), the aspect the protector's filter accepts, so draining
    // can only happen through that filter.
    source.addToContainer(tile.order(), 64);
    level.m_46597_(pos.m_122029_(), Blocks.f_50330_.m_49966_());
    // Checked before any tick runs: capacity 8, minimum suction 128, and input accepted only from
    // below with no output downward.
    test.m_246336_(tile.capacity() == 8 && tile.minimumSuction() == 128
            && !tile.canOutput(Direction.DOWN) && tile.canInput(Direction.DOWN)
            && !tile.canInput(Direction.UP),
        "8-unit filtered input-only reservoir below");
    test.m_177306_(18, () -> {
      // After 18 ticks the jar must hold less than 64 and the protector more than 0, with range at
      // 1.
      test.m_246336_(source.amount() < 64 && tile.amount() > 0 && tile.range() == 1,
          "Actual pipe source drained and first growth step completed");
      // The block's m_6782_ value and its light emission are both required to equal 1, the current
      // range.
      test.m_246336_(tile.m_58900_().m_60734_().m_6782_(
              tile.m_58900_(), level, pos) == 1
          && tile.m_58900_().getLightEmission(level, pos) == 1,
          "Range drives comparator and light");
      final CompoundTag data = tile.m_187482_();
      // The copy loads the saved tag; its filter must equal order(), so the filter is restored and
      // not left empty.
      final BlockProtectorEntity copy = new BlockProtectorEntity(pos,
          tile.m_58900_());
      copy.m_142466_(data);
      test.m_246336_(copy.range() == tile.range() && copy.amount() == tile.amount()
              && copy.filter().equals(tile.order()),
          "Save retains range/saturation/storage and restores fixed filter");
      test.m_177412_();
    });
  }

  @GameTest(templateNamespace = "gadomancy", template = "test_empty")
  public static void protectsMobsExplosionsAndOnlyItsOwnDimension(final GameTestHelper test) {
    final ServerLevel level = test.m_177100_();
    final BlockPos pos = test.m_177449_(new BlockPos(3, 3, 3));
    level.m_46597_(pos, Gadomancy.PROTECTOR.get().m_49966_());
    final BlockProtectorEntity tile = (BlockProtectorEntity) level.m_7702_(pos);
    // Range is forced to 3 by editing the saved tag under "ProtectRange" and loading it back,
    // which avoids waiting for growth.
    final CompoundTag data = tile.m_187482_();
    data.m_128405_("ProtectRange", 3);
    tile.m_142466_(data);
    // Registration comes before any event is posted, since the handlers only see protectors known
    // to ProtectorEvents.
    ProtectorEvents.register(tile);
    final EnderMan enderman = EntityType.f_20566_.m_20615_(level);
    // The enderman stands one block along x from the protector, well inside range 3.
    enderman.m_6034_(pos.m_123341_() + 1, pos.m_123342_(), pos.m_123343_());
    final EntityMobGriefingEvent grief = new EntityMobGriefingEvent(enderman);
    MinecraftForge.EVENT_BUS.post(grief);
    test.m_246336_(grief.getResult() == Event.Result.DENY, "Protected mob griefing denied");
    final EntityTeleportEvent.EnderEntity teleport =
        new EntityTeleportEvent.EnderEntity(enderman, 1, 2, 3);
    MinecraftForge.EVENT_BUS.post(teleport);
    test.m_246336_(teleport.isCanceled(), "Enderman teleport inhibited");
    // The same center point, looked up in a different level taken from the server, must not count
    // as protected; the null check keeps a missing level from passing.
    final ServerLevel other = level.m_7654_().m_129880_(Level.f_46429_);
    test.m_246336_(other != null && !ProtectorEvents.protectedAt(other, pos.m_252807_()),
        "Protection cannot leak into another dimension");
    final Creeper creeper = EntityType.f_20558_.m_20615_(level);
    creeper.m_146884_(pos.m_252807_());
    // The creeper field is reached by reflection under the name shown; it is set to 20 and must
    // read 0 after resetFuse. IllegalAccessException is rethrown unchecked to fail the test.
    final Field field = ObfuscationReflectionHelper.findField(Creeper.class, "f_32270_");
    try {
      field.setInt(creeper, 20);
      ProtectorEvents.resetFuse(creeper);
      test.m_246336_(field.getInt(creeper) == 0, "Actual creeper fuse field reset");
    } catch (final IllegalAccessException error) {
      throw new RuntimeException(error);
    }

    final BlockPos target = pos.m_122012_();
    level.m_46597_(target, Blocks.f_50058_.m_49966_());
    // A power-2 explosion is centered on the protector's block center, and the block placed at
    // target must still be the same block afterwards.
    level.m_254849_(null, pos.m_123341_() + 0.5, pos.m_123342_() + 0.5, pos.m_123343_() + 0.5, 2,
        Level.ExplosionInteraction.TNT);
    test.m_246336_(level.m_8055_(target).m_60713_(Blocks.f_50058_),
        "Protected explosion retains block while normal explosion processing runs");
    // After this call on pos, protectedAt must report no protection, which requires the protector
    // to leave ProtectorEvents' registry.
    level.m_7471_(pos, false);
    test.m_246336_(!ProtectorEvents.protectedAt(level, pos.m_252807_()),
        "Unloaded machine unregisters protection");
    test.m_177412_();
  }
}
