// Stand-in for the host mod's golem item transfer: the item handler of a block's face, and inserting into it.
package tc4revival.content;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraftforge.common.capabilities.ForgeCapabilities;
import net.minecraftforge.items.IItemHandler;

public class GolemItemTransfer {
    public static IItemHandler at(ServerLevel level, BlockPos pos, Direction face) {
        BlockEntity entity = level.m_7702_(pos);
        return entity == null ? null : entity.getCapability(ForgeCapabilities.ITEM_HANDLER, face).orElse(null);
    }

    /** Fills matching stacks, then empty slots; commit false only simulates. Returns what did not fit. */
    public static ItemStack insert(IItemHandler inventory, ItemStack stack, boolean commit) {
        ItemStack rest = stack.m_41777_();
        for (int pass = 0; pass < 2 && !rest.m_41619_(); pass++) {
            for (int slot = 0; slot < inventory.getSlots() && !rest.m_41619_(); slot++) {
                if (inventory.getStackInSlot(slot).m_41619_() == (pass == 0)) continue;
                rest = inventory.insertItem(slot, rest, !commit);
            }
        }
        return rest;
    }
}
