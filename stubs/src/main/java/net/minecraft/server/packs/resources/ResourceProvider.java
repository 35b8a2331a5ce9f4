// Stand-in for Minecraft's ResourceProvider: finds resource files by location.
package net.minecraft.server.packs.resources;

import java.io.FileNotFoundException;
import java.util.Optional;

import net.minecraft.resources.ResourceLocation;

@FunctionalInterface
public interface ResourceProvider {
    Optional<Resource> m_213713_(ResourceLocation location);

    /** The resource, or FileNotFoundException naming it when there is none. */
    default Resource require(ResourceLocation location) throws FileNotFoundException {
        return m_213713_(location).orElseThrow(() -> new FileNotFoundException("Missing resource " + location));
    }

    default Resource m_215593_(ResourceLocation location) throws FileNotFoundException {
        return require(location);
    }
}
