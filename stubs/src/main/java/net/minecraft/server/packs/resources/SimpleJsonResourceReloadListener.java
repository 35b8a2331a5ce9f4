// Stand-in for Minecraft's SimpleJsonResourceReloadListener: reads every data/<namespace>/<directory>/**.json of the
// data packs (here: the class path's folders) into a map by id and hands it to apply.
package net.minecraft.server.packs.resources;

import java.io.IOException;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.net.URISyntaxException;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Enumeration;
import java.util.Map;
import java.util.TreeMap;
import java.util.stream.Stream;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import net.minecraft.resources.ResourceLocation;

public abstract class SimpleJsonResourceReloadListener {
    private final String directory;

    protected SimpleJsonResourceReloadListener(String directory) {
        this.directory = directory;
    }

    public void reload() {
        apply(scan(directory));
    }

    protected abstract void apply(Map<ResourceLocation, JsonElement> files);

    public static Map<ResourceLocation, JsonElement> scan(String directory) {
        Map<ResourceLocation, JsonElement> files = new TreeMap<>();
        try {
            Enumeration<URL> roots = SimpleJsonResourceReloadListener.class.getClassLoader().getResources("data");
            while (roots.hasMoreElements()) {
                URL root = roots.nextElement();
                if (!root.getProtocol().equals("file")) continue;
                try (Stream<Path> namespaces = Files.list(Path.of(root.toURI()))) {
                    for (Path namespace : (Iterable<Path>) namespaces::iterator) {
                        Path folder = namespace.resolve(directory);
                        if (!Files.isDirectory(folder)) continue;
                        try (Stream<Path> paths = Files.walk(folder)) {
                            for (Path file : (Iterable<Path>) paths.filter(path -> path.toString().endsWith(".json"))::iterator) {
                                String path = folder.relativize(file).toString().replace('\\', '/');
                                try (Reader reader = Files.newBufferedReader(file)) {
                                    files.put(new ResourceLocation(namespace.getFileName().toString(), path.substring(0, path.length() - 5)),
                                        JsonParser.parseReader(reader));
                                }
                            }
                        }
                    }
                }
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        } catch (URISyntaxException e) {
            throw new IllegalStateException(e);
        }
        return files;
    }
}
