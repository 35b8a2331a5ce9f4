// Stand-in for Minecraft's ResourceManager: the resources of the loaded packs.
package net.minecraft.server.packs.resources;

import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

import net.minecraft.resources.ResourceLocation;

public interface ResourceManager extends ResourceProvider {
    /** Every pack's copy of each resource under path whose location passes filter. */
    Map<ResourceLocation, List<Resource>> m_214160_(String path, Predicate<ResourceLocation> filter);
}
