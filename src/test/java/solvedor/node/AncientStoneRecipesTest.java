/*
 * Reads the gadomancy server config from the game-test world folder and checks that the recipes
 * are off under its ancientStoneRecipes = false setting. It rewrites the setting to true and
 * restarts to find them on, then puts the file back in finally and restarts again to find them
 * off.
 */
package solvedor.node;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;

import net.minecraft.gametest.framework.GameTestServer;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;

/** The ancient stone recipes follow the server config's setting, edited in its file and read at the next start. */
class AncientStoneRecipesTest {
    /**
     * Looks up both recipes and fails unless they agree, so one boolean stands for the pair.
     */
    private static boolean ancientStones(MinecraftServer server) {
        boolean stone = server.m_129894_().m_44043_(new ResourceLocation("gadomancy", "ancient_stone")).isPresent();
        assertEquals(stone, server.m_129894_().m_44043_(new ResourceLocation("gadomancy", "ancient_pedestal_stone")).isPresent());
        return stone;
    }

    @Test
    void editingTheConfigFileTurnsTheRecipesOnAtTheNextStartAndOffAgain() throws IOException {
        Path file = GameTestServer.server().worldFolder().resolve("serverconfig").resolve("gadomancy-server.toml");
        String written = Files.readString(file);
        // The file must hold the exact text replaced below, or the rewrite would change nothing
        // and the restart would prove nothing.
        assertTrue(written.contains("ancientStoneRecipes = false") && !ancientStones(GameTestServer.server()));
        try {
            Files.writeString(file, written.replace("ancientStoneRecipes = false", "ancientStoneRecipes = true"));
            assertTrue(ancientStones(GameTestServer.restart()));
        } finally {
            // The text read at the start goes back even if the true case fails, so the last
            // restart and later runs see the default.
            Files.writeString(file, written);
        }
        assertTrue(!ancientStones(GameTestServer.restart()));
    }
}
