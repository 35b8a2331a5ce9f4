// Stand-in for the host mod's golem menu: the golem it shows and its item samples, six to a page.
package tc4revival.content;

import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.MenuType;
import net.minecraft.world.item.ItemStack;

public class GolemMenu extends AbstractContainerMenu {
    private final GolemEntity golem;
    private int page;

    public GolemMenu(MenuType<?> type, int id, Inventory inventory, GolemEntity golem) {
        super(type, id);
        this.golem = golem;
    }

    /** The menu has no slots: shift-clicking moves nothing. */
    @Override public ItemStack m_7648_(Player player, int index) { return ItemStack.f_41583_; }
    @Override public boolean m_6875_(Player player) { return golem.m_6084_(); }

    public GolemEntity golem() { return golem; }
    public int page() { return page; }

    public int sampleCount() {
        GolemCoreType core = golem.configuration().core();
        return core != null && core.hasInventory ? golem.filters().size() : 0;
    }

    public int maxPage() {
        return Math.max(0, (sampleCount() - 1) / 6);
    }

    public ItemStack displayedSample(int index) {
        int slot = page * 6 + index;
        return slot < sampleCount() ? golem.filters().sample(slot) : ItemStack.f_41583_;
    }
}
