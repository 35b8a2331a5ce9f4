// Stand-in for Minecraft's BlockTags: the block tags the stand-in names, their members read from
// data/<namespace>/tags/blocks/<path>.json.
package net.minecraft.tags;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.Block;
import net.minecraftforge.registries.ForgeRegistries;

public class BlockTags {
    public static final TagKey<Block> f_144282_ = new TagKey<>(Registries.f_256747_, new ResourceLocation("mineable/pickaxe"));
    private static final Map<TagKey<Block>, Set<ResourceLocation>> MEMBERS = new HashMap<>();

    public static synchronized boolean contains(TagKey<Block> tag, Block block) {
        // Unlike Minecraft, which binds tags from all loaded data packs and resolves nested #tag
        // entries, this stub reads one classpath file on first use and keeps it; a missing file
        // gives an empty tag.
        return MEMBERS.computeIfAbsent(tag, BlockTags::read).contains(ForgeRegistries.BLOCKS.getKey(block));
    }

    private static Set<ResourceLocation> read(TagKey<Block> tag) {
        Set<ResourceLocation> members = new HashSet<>();
        String path = "data/" + tag.f_203868_().m_135827_() + "/tags/blocks/" + tag.f_203868_().m_135815_() + ".json";
        try (InputStream in = BlockTags.class.getClassLoader().getResourceAsStream(path)) {
            if (in == null) return members;
            for (JsonElement value : JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject().getAsJsonArray("values")) {
                members.add(new ResourceLocation(value.getAsString()));
            }
        } catch (IOException e) {
            throw new IllegalStateException("Cannot read tag " + path, e);
        }
        return members;
    }
}
