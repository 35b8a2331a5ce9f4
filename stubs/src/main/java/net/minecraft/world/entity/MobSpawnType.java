// Stand-in for Minecraft's MobSpawnType: why a mob is spawned.
package net.minecraft.world.entity;

/**
 * Only one of Minecraft's spawn reasons exists in this stub.
 */
public enum MobSpawnType { NATURAL }
