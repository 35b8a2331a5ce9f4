// Stand-in for Minecraft's MenuProvider: what a menu is called and how it is made for a player.
package net.minecraft.world;

import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;

public interface MenuProvider {
    Component m_5446_();

    AbstractContainerMenu m_7208_(int id, Inventory inventory, Player player);
}
