// Stand-in for Minecraft's LootContextParam: the key of one loot parameter, of type T.
package net.minecraft.world.level.storage.loot.parameters;

public class LootContextParam<T> {
}
