// Stand-in for Minecraft's LootContextParams: the loot parameters the mod and the loot functions read.
package net.minecraft.world.level.storage.loot.parameters;

import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.entity.BlockEntity;

public class LootContextParams {
    public static final LootContextParam<BlockEntity> f_81462_ = new LootContextParam<>();
    public static final LootContextParam<ItemStack> f_81463_ = new LootContextParam<>();
}
