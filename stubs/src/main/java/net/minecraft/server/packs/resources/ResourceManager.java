// Stand-in for Minecraft's ResourceManager: the resources of the loaded packs.
package net.minecraft.server.packs.resources;

import java.io.FileNotFoundException;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

import net.minecraft.resources.ResourceLocation;

public interface ResourceManager {
    /** Every pack's copy of each resource under path whose location passes filter. */
    Map<ResourceLocation, List<Resource>> m_214160_(String path, Predicate<ResourceLocation> filter);

    /** The resource at location (its folder listed for it), or FileNotFoundException. */
    default Resource m_215593_(ResourceLocation location) throws FileNotFoundException {
        String path = location.m_135815_();
        List<Resource> found = m_214160_(path.contains("/") ? path.substring(0, path.lastIndexOf('/')) : "", location::equals).get(location);
        if (found == null || found.isEmpty()) throw new FileNotFoundException("Missing resource " + location);
        return found.get(found.size() - 1);
    }
}
