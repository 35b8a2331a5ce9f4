// Stand-in for Minecraft's ResourceManager: the client's resources, assets/NAMESPACE/PATH from the class path (the mods'
// and the game's own) and then from the packs the repository took in.
package net.minecraft.server.packs.resources;

import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.PackResources;
import net.minecraft.server.packs.repository.Pack;

public class ResourceManager implements ResourceProvider {
    private final List<Pack> packs = new ArrayList<>();

    public void add(Pack pack) {
        packs.add(pack);
    }

    @Override
    public Optional<Resource> m_213713_(ResourceLocation location) {
        String path = "assets/" + location.m_135827_() + "/" + location.m_135815_();
        URL url = ResourceManager.class.getClassLoader().getResource(path);
        if (url != null) return Optional.of(url::openStream);
        for (Pack pack : packs) {
            try (PackResources resources = pack.resources().open(pack.id()); InputStream in = resources.open(path)) {
                if (in != null) return Optional.of(() -> pack.resources().open(pack.id()).open(path));
            } catch (java.io.IOException e) {
                throw new IllegalStateException("Cannot read pack " + pack.id(), e);
            }
        }
        return Optional.empty();
    }
}
