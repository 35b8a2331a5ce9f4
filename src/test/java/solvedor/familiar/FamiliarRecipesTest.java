/*
 * Reloads the server's data packs by naming the vanilla and mod resource packs. It checks that the
 * server's recipe object after the reload is a different instance and that it holds the expanded
 * familiar recipe familiar_damage_1/ignis. The identity check shows the reload built a new recipe
 * set rather than keeping the old one.
 */
package solvedor.familiar;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.junit.jupiter.api.Test;

import net.minecraft.gametest.framework.GameTestServer;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;

class FamiliarRecipesTest {
    @Test
    void aDataPackReloadReadsTheRecipesAgainAndExpandsTheFamiliarTemplatesOnceMore() {
        MinecraftServer server = GameTestServer.server();
        var before = server.m_129894_();
        server.m_129861_(List.of("vanilla", "mod_resources"));
        assertTrue(server.m_129894_() != before);
        assertTrue(server.m_129894_().m_44043_(new ResourceLocation("gadomancy", "familiar_damage_1/ignis")).isPresent());
    }
}
