// Stand-in for Minecraft's LevelChunk: a 16x16 column of a level (the stand-in keeps every chunk loaded).
package net.minecraft.world.level.chunk;

import net.minecraft.world.level.Level;

public record LevelChunk(Level level, int x, int z) {
}
