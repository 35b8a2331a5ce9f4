package solvedor.client;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.junit.jupiter.api.Test;

import com.mojang.blaze3d.vertex.PoseStack;

import solvedor.Gadomancy;
import solvedor.claw.InfusionClawEntity;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.core.BlockPos;

import tc4revival.content.TCItems;
import tc4revival.content.WandParts;

/** GadomancyClient registers this renderer; until then the test makes it as the registration would. */
class InfusionClawRendererTest {
    private final Minecraft client = StandInClient.start();

    @Test
    void aClawHoldingThePrimalStaffDrawsItsPlatesAndTheStaffWithItsRunes() {
        BlockPos pos = StandInClient.place(Gadomancy.CLAW.get().m_49966_());
        ((InfusionClawEntity) StandInClient.level().m_7702_(pos)).m_6836_(0,
            TCItems.CASTING_WAND.get().create(WandParts.Rod.PRIMAL_STAFF, WandParts.Cap.GOLD, false, false));
        client.tick();
        MultiBufferSource.BufferSource buffers = client.m_91269_().m_110104_();
        buffers.takeDrawn();
        new InfusionClawRenderer(null).m_6922_((InfusionClawEntity) client.f_91073_.m_7702_(pos), 0.5f, new PoseStack(), buffers, 0xF000F0, 0);
        List<String> textures = buffers.takeDrawn().stream().filter(batch -> batch.vertices() > 0).map(batch -> String.valueOf(batch.texture())).toList();
        assertTrue(textures.containsAll(List.of("gadomancy:textures/models/infusion_claw.png", "thaumcraft:textures/models/wand_rod_primal.png",
            "thaumcraft:textures/models/wand_cap_gold.png", "thaumcraft:textures/item/focus_primal_depth.png", "thaumcraft:textures/misc/script.png")),
            textures.toString());
    }
}
