// Stand-in for Minecraft's LevelAccessor: a level blocks may be told about when their neighbours change.
package net.minecraft.world.level;

public interface LevelAccessor extends LevelReader {
}
