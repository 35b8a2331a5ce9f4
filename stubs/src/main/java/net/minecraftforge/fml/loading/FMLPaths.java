// Stand-in for Forge's FMLPaths: the game directory (the working directory unless the start names one) and its config folder.
package net.minecraftforge.fml.loading;

import java.nio.file.Path;

public enum FMLPaths {
    GAMEDIR(""), CONFIGDIR("config");

    private static Path root = Path.of("");
    private final String relative;

    FMLPaths(String relative) {
        this.relative = relative;
    }

    /** Sets the game directory, as the starts' --gameDir does. */
    public static void loadAbsolutePaths(Path rootPath) {
        root = rootPath;
    }

    public Path get() {
        return root.toAbsolutePath().resolve(relative);
    }
}
