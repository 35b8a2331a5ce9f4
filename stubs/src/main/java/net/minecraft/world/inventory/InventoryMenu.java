// Stand-in for Minecraft's InventoryMenu: a player's own menu over the main slots of its inventory (no crafting grid or
// armour slots; shift-click moves nothing), and the block atlas it names.
package net.minecraft.world.inventory;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

public class InventoryMenu extends AbstractContainerMenu {
    public static final ResourceLocation f_39692_ = new ResourceLocation("textures/atlas/blocks.png");

    /** The main slots where the screen shows them: three rows, the hotbar below. */
    public InventoryMenu(Inventory inventory) {
        super(null, 0);
        for (int slot = 0; slot < 36; slot++) m_38897_(new Slot(inventory, slot, 8 + slot % 9 * 18, slot < 9 ? 142 : 66 + slot / 9 * 18));
    }

    @Override public ItemStack m_7648_(Player player, int index) { return ItemStack.f_41583_; }
    @Override public boolean m_6875_(Player player) { return true; }
}
