// Stand-in for the host mod's ExternalResourcePack: a pack over a folder outside the game's jars, serving only the
// allowed paths.
package tc4revival.resources;

import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Set;

import net.minecraft.server.packs.PackResources;

public class ExternalResourcePack implements PackResources {
    private final String id;
    private final Path directory;
    private final Set<String> allowed;

    public ExternalResourcePack(String id, Path directory, Set<String> allowed) {
        this.id = id;
        this.directory = directory;
        this.allowed = allowed;
    }

    @Override
    public InputStream open(String path) throws IOException {
        Path file = directory.resolve(path);
        return allowed.contains(path) && Files.isRegularFile(file) ? Files.newInputStream(file) : null;
    }

    @Override
    public Set<String> paths() {
        return allowed;
    }

    @Override
    public String toString() {
        return id;
    }
}
