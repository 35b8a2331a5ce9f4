// Stand-in for the host mod's AddonResourceRequirements: an add-on names files of the original mod's jar that the
// player must own; scan looks for that jar in the game directory (and its mods folder) by file name and SHA-256, and
// prepare copies the named files out of it into a folder of the game directory.
package tc4revival.resources;

import java.io.IOException;
import java.io.InputStream;
import java.nio.file.FileSystem;
import java.nio.file.FileSystems;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.HexFormat;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class AddonResourceRequirements {
    /**
     * The jar (file name, name of the mod, SHA-256 in hex, where to get it) and the files to take from it: each key is
     * the path in the prepared pack, its value the path inside the jar; optional files are taken when the jar has them.
     */
    public record Requirement(String id, String fileName, String modName, String sha256, String url,
                              Map<String, String> files, Map<String, String> optionalFiles) {
    }

    /** A requirement and the player's jar that meets it. */
    public record Resolved(Requirement requirement, Path jar) {
    }

    /** The requirements met, in the order asked. */
    public record Scan(List<Resolved> resolved) {
    }

    /** The folder the files were copied to and the paths a pack over it may serve. */
    public record Prepared(Path directory, Set<String> allowed) {
    }

    public static Scan scan(Path game, List<Requirement> requirements) throws IOException {
        List<Resolved> resolved = new ArrayList<>();
        for (Requirement requirement : requirements) {
            for (Path folder : List.of(game, game.resolve("mods"))) {
                Path jar = folder.resolve(requirement.fileName());
                if (Files.isRegularFile(jar) && sha256(jar).equalsIgnoreCase(requirement.sha256())) {
                    resolved.add(new Resolved(requirement, jar));
                    break;
                }
            }
        }
        return new Scan(resolved);
    }

    public static Prepared prepare(Path game, Resolved found) throws IOException {
        Requirement requirement = found.requirement();
        Path directory = game.resolve("thaumcraft_original_resources").resolve(requirement.id());
        Set<String> allowed = new LinkedHashSet<>();
        try (FileSystem jar = FileSystems.newFileSystem(found.jar())) {
            for (Map.Entry<String, String> file : requirement.files().entrySet()) {
                Path source = jar.getPath(file.getValue());
                if (!Files.isRegularFile(source)) throw new IOException(requirement.fileName() + " has no " + file.getValue());
                copy(source, directory.resolve(file.getKey()), allowed, file.getKey());
            }
            for (Map.Entry<String, String> file : requirement.optionalFiles().entrySet()) {
                Path source = jar.getPath(file.getValue());
                if (Files.isRegularFile(source)) copy(source, directory.resolve(file.getKey()), allowed, file.getKey());
            }
        }
        Files.writeString(directory.resolve("pack.mcmeta"), "{\"pack\": {\"description\": \"" + requirement.modName()
            + " resources\", \"pack_format\": 15}}");
        allowed.add("pack.mcmeta");
        return new Prepared(directory, allowed);
    }

    private static void copy(Path source, Path target, Set<String> allowed, String path) throws IOException {
        Files.createDirectories(target.getParent());
        Files.copy(source, target, StandardCopyOption.REPLACE_EXISTING);
        allowed.add(path);
    }

    private static String sha256(Path file) throws IOException {
        try (InputStream in = Files.newInputStream(file)) {
            MessageDigest digest = MessageDigest.getInstance("SHA-256");
            byte[] buffer = new byte[8192];
            for (int read; (read = in.read(buffer)) > 0; ) digest.update(buffer, 0, read);
            return HexFormat.of().formatHex(digest.digest());
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
