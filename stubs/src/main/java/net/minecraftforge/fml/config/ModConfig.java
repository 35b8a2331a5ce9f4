// Stand-in for Forge's ModConfig: one registered spec of a mod, its file, and the config data it was loaded into.
package net.minecraftforge.fml.config;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.LinkedHashMap;

import com.electronwill.nightconfig.core.CommentedConfig;
import com.electronwill.nightconfig.core.file.FileNotFoundAction;
import com.electronwill.nightconfig.core.io.WritingMode;
import com.electronwill.nightconfig.toml.TomlFormat;
import com.electronwill.nightconfig.toml.TomlParser;
import com.electronwill.nightconfig.toml.TomlWriter;

import net.minecraftforge.common.ForgeConfigSpec;
import net.minecraftforge.fml.loading.FMLPaths;

public class ModConfig {
    public enum Type { COMMON, CLIENT, SERVER }

    private final Type type;
    private final ForgeConfigSpec spec;
    private final String fileName;
    private CommentedConfig data;

    public ModConfig(Type type, ForgeConfigSpec spec, String fileName) {
        this.type = type;
        this.spec = spec;
        this.fileName = fileName;
    }

    public Type getType() {
        return type;
    }

    public ForgeConfigSpec getSpec() {
        return spec;
    }

    public String getFileName() {
        return fileName;
    }

    public CommentedConfig getConfigData() {
        return data;
    }

    /**
     * Loads the config from its TOML file in the folder; values missing or invalid there take the spec's defaults,
     * and the file is written back (so a missing one is written with every default). A server config missing from the
     * world starts as the game directory's defaultconfigs/ copy, where there is one.
     */
    void load(Path folder) {
        Path file = folder.resolve(fileName), defaults = FMLPaths.GAMEDIR.get().resolve("defaultconfigs").resolve(fileName);
        try {
            if (type == Type.SERVER && !Files.exists(file) && Files.exists(defaults)) Files.copy(defaults, Files.createDirectories(folder).resolve(fileName));
            data = Files.exists(file) ? new TomlParser().parse(file, FileNotFoundAction.THROW_ERROR) : TomlFormat.newConfig(LinkedHashMap::new);
            // Unlike Forge, no ModConfigEvent.Loading is posted to the mod's bus, and later edits
            // to the file are not watched or reloaded.
            spec.setConfig(data);
            Files.createDirectories(folder);
            new TomlWriter().write(data, file, WritingMode.REPLACE);
        } catch (IOException e) {
            throw new UncheckedIOException("Cannot load config " + file, e);
        }
    }
}
