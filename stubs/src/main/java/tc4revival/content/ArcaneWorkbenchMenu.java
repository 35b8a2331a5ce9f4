// Stand-in for the host mod's arcane workbench menu: the result slot (0), the 3x3 grid (1-9), the wand slot (10) and
// the player's inventory (11-46). The result is that of the arcane recipe that fits the grid (asked by its type),
// shown while the crafter has its research and the wand holds its vis; taking it pays the vis from the wand and uses
// one item of each grid slot.
package tc4revival.content;

import net.minecraft.world.Container;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.inventory.TransientCraftingContainer;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

import thaumcraft.api.ThaumcraftApiHelper;

public class ArcaneWorkbenchMenu extends AbstractContainerMenu {
    private final Player player;
    private final TransientCraftingContainer grid = new TransientCraftingContainer(this, 3, 3);
    private final TransientCraftingContainer wand = new TransientCraftingContainer(this, 1, 1);
    private final TransientCraftingContainer result = new TransientCraftingContainer(this, 1, 1);
    private ArcaneRecipe recipe;

    public ArcaneWorkbenchMenu(int id, Inventory inventory) {
        super(TCArcane.ARCANE_WORKBENCH_MENU.get(), id);
        player = inventory.f_35978_;
        m_38897_(new Slot(result, 0, 160, 64) {
            @Override public boolean m_5857_(ItemStack stack) { return false; }
            @Override public void m_142406_(Player taker, ItemStack stack) { craft(); }
        });
        for (int i = 0; i < 9; i++) m_38897_(new Slot(grid, i, 40 + i % 3 * 24, 40 + i / 3 * 24));
        m_38897_(new Slot(wand, 0, 160, 24) {
            @Override public boolean m_5857_(ItemStack stack) { return stack.m_41720_() instanceof CastingWandItem; }
        });
        for (int i = 0; i < 36; i++) m_38897_(new Slot(inventory, i, 16 + i % 9 * 18, 151 + i / 9 * 18));
    }

    /** The grid or the wand changed: the server finds the result anew. */
    @Override
    public void m_6199_(Container changed) {
        Level level = player.m_9236_();
        if (changed == result || level.f_46443_) return;
        recipe = level.m_7465_().m_44015_(TCRecipes.ARCANE_TYPE, grid, level).filter(found -> researched(found) && pay(found, false)).orElse(null);
        result.m_6836_(0, recipe == null ? ItemStack.f_41583_ : recipe.m_5874_(grid, level.m_9598_()));
    }

    private boolean researched(ArcaneRecipe found) {
        return found.research().isEmpty() || ThaumcraftApiHelper.isResearchComplete(player, found.research());
    }

    private boolean pay(ArcaneRecipe found, boolean commit) {
        ItemStack stack = wand.m_8020_(0);
        return stack.m_41720_() instanceof CastingWandItem item && item.consumeForPlayer(stack, player, found.vis(), true, true, commit);
    }

    private void craft() {
        pay(recipe, true);
        for (int i = 0; i < 9; i++) grid.m_7407_(i, 1);
    }

    @Override
    public ItemStack m_7648_(Player player, int index) {
        return ItemStack.f_41583_;
    }

    @Override
    public boolean m_6875_(Player player) {
        return true;
    }
}
