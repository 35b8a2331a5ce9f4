/*
 * Aims the client player at a placed arcane dropper and checks the overlay: holding a plain wand
 * draws exactly one overlay after translucent blocks, using the dropper_overlay shader and the
 * connected faces texture. Attaching an architect's focus to the wand removes that draw.
 */
package solvedor.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.junit.jupiter.api.Test;

import solvedor.Gadomancy;

import net.minecraft.client.Minecraft;
import net.minecraft.core.BlockPos;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.Vec3;

import tc4revival.content.TCItems;
import tc4revival.content.WandParts;
import tc4revival.content.WandFocusItem;

class DropperOverlayTest {
    private static final String STAGE = "RenderLevelStageEvent AFTER_TRANSLUCENT_BLOCKS";
    private final Minecraft client = StandInClient.start();

    @Test
    void aWandAimedAtTheDropperShowsWhereItDropsWithTheOverlayShader() {
        BlockPos pos = StandInClient.place(Gadomancy.DROPPER.get().m_49966_());
        // The look vector runs from the player's eye, 1.62 above the feet, to the dropper's
        // centre.
        Vec3 look = Vec3.m_82512_(pos).m_82546_(client.f_91074_.m_20182_().m_82520_(0, 1.62, 0));
        // Yaw is atan2(-x, z) in degrees; a dropper straight along +z gives atan2(0, 1) = 0.
        client.f_91074_.m_146922_((float) Math.toDegrees(Math.atan2(-look.f_82479_, look.f_82481_)));
        // Pitch is -asin(y / length), so a dropper below the eye (y negative) gives a positive
        // pitch, looking down.
        client.f_91074_.m_146926_((float) Math.toDegrees(-Math.asin(look.f_82480_ / look.m_82553_())));
        ItemStack wand = TCItems.CASTING_WAND.get().create(WandParts.Rod.GREATWOOD, WandParts.Cap.GOLD, false, false);
        StandInClient.hold(wand);
        // Draws with no vertices are filtered out, so only draws that produced geometry count
        // toward the single overlay.
        List<Minecraft.Drawn> overlay = StandInClient.run(1).stream().filter(one -> one.by().equals(STAGE) && one.vertices() > 0).toList();
        assertEquals(1, overlay.size());
        assertEquals("gadomancy:dropper_overlay", overlay.get(0).shader());
        assertEquals("thaumcraft:textures/misc/connected_faces.png", String.valueOf(overlay.get(0).texture()));
        // With the architect's focus on the wand the overlay is that focus's business.
        WandFocusItem.attach(wand, new ItemStack(TCItems.ARCHITECT_FOCUS.get()));
        StandInClient.hold(wand.m_41777_());
        // With the focus attached, nothing at all is drawn at that stage.
        assertTrue(StandInClient.textures(StandInClient.run(1), STAGE).isEmpty());
    }
}
