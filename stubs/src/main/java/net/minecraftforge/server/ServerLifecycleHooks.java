// Stand-in for Forge's ServerLifecycleHooks: the running server.
package net.minecraftforge.server;

import net.minecraft.server.MinecraftServer;

public class ServerLifecycleHooks {
    private static MinecraftServer current;

    public static MinecraftServer getCurrentServer() {
        return current;
    }

    /**
     * Nothing sets the server here except this call, whereas Forge sets it itself as a server
     * starts.
     */
    public static void setServer(MinecraftServer server) {
        current = server;
    }
}
