// Stand-in for Minecraft's MenuScreens: the screen made for each menu type on the client.
package net.minecraft.client.gui.screens;

import java.util.HashMap;
import java.util.Map;
import java.util.Optional;

import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.MenuType;

public class MenuScreens {
    private static final Map<MenuType<?>, ScreenConstructor<?, ?>> SCREENS = new HashMap<>();

    public interface ScreenConstructor<M extends AbstractContainerMenu, U extends Screen> {
        U m_96214_(M menu, Inventory inventory, Component title);
    }

    public static <M extends AbstractContainerMenu, U extends Screen> void m_96206_(MenuType<? extends M> type, ScreenConstructor<M, U> screen) {
        // A second registration for a type quietly replaces the first here; Minecraft throws on a
        // duplicate.
        SCREENS.put(type, screen);
    }

    @SuppressWarnings("unchecked")
    public static <M extends AbstractContainerMenu> Optional<ScreenConstructor<M, ?>> getScreenFactory(MenuType<M> type) {
        return Optional.ofNullable((ScreenConstructor<M, ?>) SCREENS.get(type));
    }
}
