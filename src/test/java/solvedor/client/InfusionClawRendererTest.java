/*
 * Checks that an infusion claw holding a primal staff with gold caps draws its own model along
 * with the staff's rod, cap, focus and rune textures. The wand goes into slot 0 of the server's
 * claw entity and one frame is run. containsAll is used, so extra textures or a different order do
 * not fail the test, and the full list is printed on failure.
 */
package solvedor.client;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.junit.jupiter.api.Test;

import solvedor.Gadomancy;
import solvedor.claw.InfusionClawEntity;

import net.minecraft.core.BlockPos;

import tc4revival.content.TCItems;
import tc4revival.content.WandParts;

class InfusionClawRendererTest {
    @Test
    void aClawHoldingThePrimalStaffDrawsItsPlatesAndTheStaffWithItsRunes() {
        StandInClient.start();
        BlockPos pos = StandInClient.place(Gadomancy.CLAW.get().m_49966_());
        ((InfusionClawEntity) StandInClient.level().m_7702_(pos)).m_6836_(0,
            TCItems.CASTING_WAND.get().create(WandParts.Rod.PRIMAL_STAFF, WandParts.Cap.GOLD, false, false));
        List<String> textures = StandInClient.textures(StandInClient.run(1), "InfusionClawRenderer " + StandInClient.at(pos));
        assertTrue(textures.containsAll(List.of("gadomancy:textures/models/infusion_claw.png", "thaumcraft:textures/models/wand_rod_primal.png",
            "thaumcraft:textures/models/wand_cap_gold.png", "thaumcraft:textures/item/focus_primal_depth.png", "thaumcraft:textures/misc/script.png")),
            textures.toString());
    }
}
