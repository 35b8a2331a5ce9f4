// Stand-in for Minecraft's data packs: the JSON files under data/<namespace>/<folder>/ of every class path root
// (and the files of any folder there).
package net.minecraft.server.packs;

import java.io.IOException;
import java.io.Reader;
import java.net.URI;
import java.net.URL;
import java.nio.file.*;
import java.util.*;
import java.util.stream.Stream;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import net.minecraft.resources.ResourceLocation;

public class DataPacks {
    /** Each file by its id (namespace and the path below the folder, without .json), in id order. */
    public static Map<ResourceLocation, JsonObject> read(String folder) {
        Map<ResourceLocation, JsonObject> found = new TreeMap<>();
        files("data", folder).forEach((id, file) -> {
            if (!id.m_135815_().endsWith(".json")) return;
            try (Reader reader = Files.newBufferedReader(file)) {
                String path = id.m_135815_().substring(folder.length() + 1);
                found.put(new ResourceLocation(id.m_135827_(), path.substring(0, path.length() - 5)), JsonParser.parseReader(reader).getAsJsonObject());
            } catch (IOException e) {
                throw new IllegalStateException("Cannot read " + file, e);
            }
        });
        return found;
    }

    /** Every file under top/<namespace>/<folder>/ of every class path root, by namespace and path below the namespace. */
    public static Map<ResourceLocation, Path> files(String top, String folder) {
        Map<ResourceLocation, Path> found = new TreeMap<>();
        try {
            for (URL url : Collections.list(DataPacks.class.getClassLoader().getResources(top))) {
                Path data = root(url.toURI(), top);
                try (Stream<Path> namespaces = Files.list(data)) {
                    for (Path namespace : namespaces.toList()) {
                        Path base = namespace.resolve(folder);
                        if (!Files.isDirectory(base)) continue;
                        try (Stream<Path> files = Files.walk(base)) {
                            for (Path file : files.filter(Files::isRegularFile).toList()) {
                                found.put(new ResourceLocation(namespace.getFileName().toString().replace("/", ""),
                                    namespace.relativize(file).toString().replace('\\', '/')), file);
                            }
                        }
                    }
                }
            }
        } catch (IOException | java.net.URISyntaxException e) {
            throw new IllegalStateException("Cannot read " + top + "/*/" + folder, e);
        }
        return found;
    }

    private static Path root(URI uri, String top) throws IOException {
        if (!uri.getScheme().equals("jar")) return Path.of(uri);
        String jar = uri.toString().substring(0, uri.toString().indexOf("!/"));
        FileSystem system;
        try {
            system = FileSystems.newFileSystem(URI.create(jar), Map.of());
        } catch (FileSystemAlreadyExistsException open) {
            system = FileSystems.getFileSystem(URI.create(jar));
        }
        return system.getPath("/" + top);
    }
}
