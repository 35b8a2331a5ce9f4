// Stand-in for Minecraft's Pack: one pack of the repository, its pack.mcmeta info and how to open its files.
package net.minecraft.server.packs.repository;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import net.minecraft.network.chat.Component;
import net.minecraft.server.packs.PackResources;
import net.minecraft.server.packs.PackType;

public record Pack(String id, Component title, boolean required, ResourcesSupplier resources, Info info, PackType type,
                   Position position, boolean fixedPosition, PackSource source) {
    public enum Position { TOP, BOTTOM }

    @FunctionalInterface
    public interface ResourcesSupplier {
        PackResources open(String id);
    }

    /** The pack section of pack.mcmeta: its description and format. */
    public record Info(Component description, int format) {
    }

    /** Reads pack.mcmeta of the pack; null when it has none or it cannot be read. */
    public static Info m_246334_(String id, ResourcesSupplier resources) {
        try (PackResources pack = resources.open(id); InputStream in = pack.open("pack.mcmeta")) {
            if (in == null) return null;
            JsonObject meta = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject()
                .getAsJsonObject("pack");
            return new Info(Component.m_237113_(meta.get("description").getAsString()), meta.get("pack_format").getAsInt());
        } catch (IOException | RuntimeException e) {
            return null;
        }
    }

    public static Pack m_245512_(String id, Component title, boolean required, ResourcesSupplier resources, Info info,
            PackType type, Position position, boolean fixedPosition, PackSource source) {
        return new Pack(id, title, required, resources, info, type, position, fixedPosition, source);
    }
}
