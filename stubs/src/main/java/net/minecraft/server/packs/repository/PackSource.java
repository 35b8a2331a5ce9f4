// Stand-in for Minecraft's PackSource: where a pack comes from; f_10528_ is built in.
package net.minecraft.server.packs.repository;

public record PackSource(String name) {
    public static final PackSource f_10528_ = new PackSource("builtin");
}
