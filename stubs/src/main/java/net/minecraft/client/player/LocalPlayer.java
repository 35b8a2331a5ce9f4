// Stand-in for Minecraft's LocalPlayer: the client's own player, which closes its open menu.
package net.minecraft.client.player;

import com.mojang.authlib.GameProfile;

import net.minecraft.client.Minecraft;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

public class LocalPlayer extends Player {
    public LocalPlayer(Level level, GameProfile profile) {
        super(level, profile);
    }

    /** Closes the open menu, on the server too, and its screen. */
    public void m_6915_() {
        Minecraft.m_91087_().f_91072_.closeContainer();
        f_36096_ = null;
        Minecraft.m_91087_().m_91152_(null);
    }
}
