// Stand-in for Minecraft's AbstractContainerMenu: an open menu's type and window id.
package net.minecraft.world.inventory;

public abstract class AbstractContainerMenu {
    public final int f_38840_;
    private final MenuType<?> type;

    protected AbstractContainerMenu(MenuType<?> type, int id) {
        this.type = type;
        f_38840_ = id;
    }

    public MenuType<?> m_6772_() {
        return type;
    }
}
