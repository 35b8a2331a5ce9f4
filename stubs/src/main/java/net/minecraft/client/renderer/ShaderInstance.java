// Stand-in for Minecraft's ShaderInstance: a core shader read from shaders/core/NAME.json and the vertex (.vsh) and
// fragment (.fsh) programs it names; compiling them is not rebuilt. A missing file fails the load.
package net.minecraft.client.renderer;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mojang.blaze3d.vertex.VertexFormat;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.resources.ResourceProvider;

public class ShaderInstance {
    private final String name;

    public ShaderInstance(ResourceProvider resources, ResourceLocation name, VertexFormat format) throws IOException {
        this.name = name.toString();
        JsonObject json;
        try (InputStream in = resources.require(core(name.m_135827_(), name.m_135815_() + ".json")).m_215507_()) {
            json = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        }
        // Only the vertex and fragment entries are read; samplers, uniforms and the given vertex
        // format are ignored, unlike Minecraft's ShaderInstance.
        for (String[] program : new String[][] { { "vertex", ".vsh" }, { "fragment", ".fsh" } }) {
            ResourceLocation file = new ResourceLocation(json.get(program[0]).getAsString());
            resources.require(core(file.m_135827_(), file.m_135815_() + program[1])).m_215507_().close();
        }
    }

    public String name() {
        return name;
    }

    private static ResourceLocation core(String namespace, String file) {
        return new ResourceLocation(namespace, "shaders/core/" + file);
    }
}
