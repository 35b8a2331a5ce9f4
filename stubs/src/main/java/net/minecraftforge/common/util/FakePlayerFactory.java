// Stand-in for Forge's FakePlayerFactory: fake players by profile.
package net.minecraftforge.common.util;

import java.util.UUID;

import com.mojang.authlib.GameProfile;

import net.minecraft.server.level.ServerLevel;

public class FakePlayerFactory {
    private static final GameProfile MINECRAFT = new GameProfile(UUID.fromString("41C82C87-7AfB-4024-BA57-13D2C99CAE77"), "[Minecraft]");

    public static FakePlayer get(ServerLevel level, GameProfile profile) {
        // Builds a new player on each call, unlike Forge's, which caches one per level and
        // profile.
        return new FakePlayer(level, profile);
    }

    public static FakePlayer getMinecraft(ServerLevel level) {
        return get(level, MINECRAFT);
    }
}
