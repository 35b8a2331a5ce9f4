// Stand-in for the host mod's WorldBiomeChanges: turning a column of the world into another biome.
package tc4revival.content;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.biome.Biome;

public class WorldBiomeChanges {
    /** The stand-in's levels have no biomes (world generation is not rebuilt), so the change is not kept. */
    public static void changeColumn(ServerLevel level, BlockPos pos, ResourceKey<Biome> biome) {
    }
}
