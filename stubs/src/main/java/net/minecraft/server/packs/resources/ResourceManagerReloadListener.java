// Stand-in for Minecraft's ResourceManagerReloadListener: a reload listener that does its work in one call.
package net.minecraft.server.packs.resources;

@FunctionalInterface
public interface ResourceManagerReloadListener extends PreparableReloadListener {
    void m_6213_(ResourceManager resources);

    @Override
    default void reload(ResourceManager resources) {
        m_6213_(resources);
    }
}
