// Stand-in for Minecraft's PackResources: the files of one pack, by their path inside it.
package net.minecraft.server.packs;

import java.io.IOException;
import java.io.InputStream;

public interface PackResources extends AutoCloseable {
    /** The file at the path inside the pack (assets/NAMESPACE/..., pack.mcmeta), or null when the pack has none. */
    InputStream open(String path) throws IOException;

    /** The paths of every file in the pack. */
    java.util.Set<String> paths();

    /**
     * Empty by default here, unlike Minecraft's abstract close.
     */
    @Override
    default void close() {
    }
}
