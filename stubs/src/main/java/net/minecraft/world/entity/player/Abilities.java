// Stand-in for Minecraft's Abilities: what a player's game mode allows.
package net.minecraft.world.entity.player;

public class Abilities {
    public boolean f_35937_;
    /** May place and break blocks. */
    public boolean f_35938_ = true;
}
