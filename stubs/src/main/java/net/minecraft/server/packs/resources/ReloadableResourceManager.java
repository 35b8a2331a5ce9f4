// Stand-in for Minecraft's ReloadableResourceManager: the client's resources, assets/NAMESPACE/PATH from every class
// path root (the mods' and the game's own) and then from the packs the repository took in.
package net.minecraft.server.packs.resources;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.TreeMap;
import java.util.function.Predicate;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.DataPacks;
import net.minecraft.server.packs.PackResources;
import net.minecraft.server.packs.repository.Pack;

public class ReloadableResourceManager implements ResourceManager {
    private final List<Pack> packs = new ArrayList<>();

    public void add(Pack pack) {
        packs.add(pack);
    }

    @Override
    public Optional<Resource> m_213713_(ResourceLocation location) {
        String path = "assets/" + location.m_135827_() + "/" + location.m_135815_();
        URL url = ReloadableResourceManager.class.getClassLoader().getResource(path);
        // The class path wins here, then the first pack added, unlike Minecraft, where a later
        // pack overrides the earlier ones.
        if (url != null) return Optional.of(new Resource(url::openStream));
        for (Pack pack : packs) {
            try (InputStream in = open(pack, path)) {
                if (in != null) return Optional.of(new Resource(() -> open(pack, path)));
            } catch (IOException e) {
                throw new IllegalStateException("Cannot read pack " + pack.id(), e);
            }
        }
        return Optional.empty();
    }

    @Override
    public Map<ResourceLocation, List<Resource>> m_214160_(String path, Predicate<ResourceLocation> filter) {
        Map<ResourceLocation, List<Resource>> found = new TreeMap<>(Comparator.comparing(ResourceLocation::toString));
        DataPacks.walk("assets", path, (namespace, dir, file) -> {
            ResourceLocation location = new ResourceLocation(namespace, path + "/" + dir.relativize(file).toString().replace('\\', '/'));
            if (filter.test(location)) found.computeIfAbsent(location, key -> new ArrayList<>()).add(new Resource(() -> Files.newInputStream(file)));
        });
        for (Pack pack : packs) {
            try (PackResources resources = pack.resources().open(pack.id())) {
                for (String file : resources.paths()) {
                    String[] parts = file.split("/", 3);
                    if (parts.length < 3 || !parts[0].equals("assets") || !parts[2].startsWith(path + "/")) continue;
                    ResourceLocation location = new ResourceLocation(parts[1], parts[2]);
                    if (filter.test(location)) found.computeIfAbsent(location, key -> new ArrayList<>()).add(new Resource(() -> open(pack, file)));
                }
            }
        }
        return found;
    }

    private static InputStream open(Pack pack, String path) throws IOException {
        return pack.resources().open(pack.id()).open(path);
    }
}
