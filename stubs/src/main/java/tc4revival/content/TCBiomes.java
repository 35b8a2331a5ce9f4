// Stand-in for the host mod's TCBiomes: the keys of its biomes.
package tc4revival.content;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.biome.Biome;

public class TCBiomes {
    public static final ResourceKey<Biome> TAINTED_LAND = ResourceKey.m_135785_(Registries.BIOME, new ResourceLocation("thaumcraft", "tainted_land"));
}
