// Stand-in for Minecraft's PreparableReloadListener: hears of each reload of the resources (the stand-in reloads in
// one step, on the client's thread).
package net.minecraft.server.packs.resources;

public interface PreparableReloadListener {
    void reload(ResourceManager resources);
}
