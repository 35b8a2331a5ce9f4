// Stand-in for Minecraft's data packs: the JSON files under data/<namespace>/<folder>/ of every class path root.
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
        walk("data", folder, (namespace, dir, file) -> {
            String path = dir.relativize(file).toString().replace('\\', '/');
            if (!path.endsWith(".json")) return;
            try (Reader reader = Files.newBufferedReader(file)) {
                found.put(new ResourceLocation(namespace, path.substring(0, path.length() - 5)), JsonParser.parseReader(reader).getAsJsonObject());
            }
        });
        return found;
    }

    public interface FileVisitor {
        void visit(String namespace, Path folder, Path file) throws IOException;
    }

    /** Visits every file under <top>/<namespace>/<folder>/ of every class path root. */
    public static void walk(String top, String folder, FileVisitor visitor) {
        try {
            // Only class path roots are read here; Minecraft also reads the packs in the world's
            // datapacks folder.
            for (URL url : Collections.list(DataPacks.class.getClassLoader().getResources(top))) {
                try (Stream<Path> namespaces = Files.list(root(url.toURI(), "/" + top))) {
                    for (Path namespace : namespaces.toList()) {
                        Path dir = namespace.resolve(folder);
                        if (!Files.isDirectory(dir)) continue;
                        try (Stream<Path> files = Files.walk(dir)) {
                            for (Path file : files.filter(Files::isRegularFile).toList()) {
                                visitor.visit(namespace.getFileName().toString().replace("/", ""), dir, file);
                            }
                        }
                    }
                }
            }
        } catch (IOException | java.net.URISyntaxException e) {
            throw new IllegalStateException("Cannot read " + top + "/*/" + folder, e);
        }
    }

    /** The top folder ("/data", "/assets") of a class path root that the URI of that folder points into. */
    public static Path root(URI uri, String top) throws IOException {
        if (!uri.getScheme().equals("jar")) return Path.of(uri);
        String jar = uri.toString().substring(0, uri.toString().indexOf("!/"));
        FileSystem system;
        try {
            system = FileSystems.newFileSystem(URI.create(jar), Map.of());
        } catch (FileSystemAlreadyExistsException open) {
            system = FileSystems.getFileSystem(URI.create(jar));
        }
        return system.getPath(top);
    }
}
