// Stand-in for Minecraft's DimensionDataStorage: a level's saved data by name, read from <name>.dat in the level's data
// folder when first asked for (made new when there is none), and the changed ones written back there on saving.
package net.minecraft.world.level.storage;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.util.HashMap;
import java.util.Map;
import java.util.function.Function;
import java.util.function.Supplier;
import java.util.zip.GZIPInputStream;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.NbtAccounter;
import net.minecraft.nbt.NbtIo;
import net.minecraft.world.level.saveddata.SavedData;

public class DimensionDataStorage {
    private final Map<String, SavedData> cache = new HashMap<>();
    private final File folder;

    public DimensionDataStorage(File folder) {
        this.folder = folder;
    }

    @SuppressWarnings("unchecked")
    public <T extends SavedData> T m_164861_(Function<CompoundTag, T> load, Supplier<T> create, String name) {
        return (T) cache.computeIfAbsent(name, key -> {
            File file = new File(folder, name + ".dat");
            if (!file.exists()) return create.get();
            try (DataInputStream in = new DataInputStream(new GZIPInputStream(new FileInputStream(file)))) {
                return load.apply(NbtIo.m_128934_(in, new NbtAccounter(Long.MAX_VALUE)).m_128469_("data"));
            } catch (IOException e) {
                // An unreadable file throws in this stub. Minecraft logs the error and makes the
                // data new.
                throw new UncheckedIOException("Cannot read saved data " + file, e);
            }
        });
    }

    /** Writes every changed saved data to its file as {data: ...}. */
    public void m_78151_() {
        cache.forEach((name, data) -> {
            if (!data.m_77764_()) return;
            CompoundTag root = new CompoundTag();
            // Only data goes into the root tag here. Minecraft also stores the data version, and
            // it logs write errors rather than throwing.
            root.m_128365_("data", data.m_7176_(new CompoundTag()));
            folder.mkdirs();
            try (OutputStream out = new FileOutputStream(new File(folder, name + ".dat"))) {
                NbtIo.m_128947_(root, out);
            } catch (IOException e) {
                throw new UncheckedIOException("Cannot write saved data " + name, e);
            }
            data.m_77760_(false);
        });
    }
}
