/*
 * Draws a translucent, shifting highlight over the cells in front of an arcane dropper that the
 * player is looking at. It only draws while the player holds a casting wand whose attached focus
 * is not an architect focus. The handler runs in the after-translucent-blocks stage and collects
 * the target cells into a set. It then draws each cell through ConnectedFaces, using render types
 * rerouted to the overlay shader by DropperOverlayRender.wrap.
 */
package solvedor.client;

import com.mojang.blaze3d.vertex.PoseStack;

import solvedor.automation.ArcaneDropperBlock;
import solvedor.automation.ArcaneDropperBlockEntity;

import java.util.HashSet;

import net.minecraft.client.Minecraft;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RenderLevelStageEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

import tc4revival.client.ConnectedFaces;
import tc4revival.content.ArchitectFocusItem;
import tc4revival.content.CastingWandItem;
import tc4revival.content.WandFocusItem;

@Mod.EventBusSubscriber(modid = "gadomancy", value = Dist.CLIENT)
public class DropperOverlay {
  @SubscribeEvent
  public static void render(RenderLevelStageEvent event) {
    Minecraft mc = Minecraft.m_91087_();
    // The stage check limits drawing to a single stage per frame, and both the local player and
    // the level must exist.
    if (event.getStage() != RenderLevelStageEvent.Stage.AFTER_TRANSLUCENT_BLOCKS || mc.f_91074_ == null || mc.f_91073_ == null) {
      return;
    }

    if (!(mc.f_91077_ instanceof BlockHitResult hit) || hit.m_6662_() != HitResult.Type.BLOCK) {
      return;
    }

    ItemStack wand = mc.f_91074_.m_21205_();
    // The focus is read from the wand stack itself, and an architect focus turns the overlay off.
    if (!(wand.m_41720_() instanceof CastingWandItem) || WandFocusItem.attached(wand).m_41720_() instanceof ArchitectFocusItem) {
      return;
    }

    if (!(mc.f_91073_.m_7702_(hit.m_82425_()) instanceof ArcaneDropperBlockEntity dropper)) {
      return;
    }

    Direction direction = dropper.m_58900_().m_61143_(ArcaneDropperBlock.FACING);
    // The center sits two blocks out along FACING, so the 3x3x3 cube spans one to three blocks in
    // front. For a dropper at (0, 64, 0) facing north, the center is (0, 64, -2) and the cube
    // covers x -1..1, y 63..65, z -3..-1.
    BlockPos center = hit.m_82425_().m_5484_(direction, 2);
    // The HashSet keeps each position once.
    HashSet<BlockPos> positions = new HashSet<>();

    for (int x = -1; x <= 1; x++) {
      for (int y = -1; y <= 1; y++) {
        for (int z = -1; z <= 1; z++) {
          positions.add(center.m_7918_(x, y, z));
        }
      }
    }

    positions.add(hit.m_82425_().m_121945_(direction));

    PoseStack pose = event.getPoseStack();
    Vec3 camera = event.getCamera().m_90583_();
    var buffers = mc.m_91269_().m_110104_();
    float tick = mc.f_91074_.f_19797_;

    for (BlockPos pos : positions) {
      pose.m_85836_();
      // The pose is relative to the camera, so each cell is shifted by its block position minus
      // the camera position.
      Vec3 offset = Vec3.m_82528_(pos).m_82546_(camera);
      pose.m_85837_(offset.f_82479_, offset.f_82480_, offset.f_82481_);

      // The set serves as both neighbor tests. Each color channel oscillates per cell, offset by
      // one of its coordinates: red and green stay within 0.1 to 0.5 and blue within 0.6 to 1.0,
      // at a fixed alpha of 0.2.
      ConnectedFaces.render(pos, positions::contains, positions::contains, pose, type -> buffers.m_6299_(DropperOverlayRender.wrap(type)), (float) Math.sin(tick / 2 + pos.m_123341_()) * 0.2f + 0.3f, (float) Math.sin(tick / 3 + pos.m_123342_()) * 0.2f + 0.3f, (float) Math.sin(tick / 4 + pos.m_123343_()) * 0.2f + 0.8f, 0.2f, true);

      pose.m_85849_();
    }

    // The batched buffers are flushed once, after every cell has been queued.
    buffers.m_109911_();
  }
}
