// Stand-in for Minecraft's EntityDataSerializers: the kinds of synced entity values the mod names.
package net.minecraft.network.syncher;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.item.ItemStack;

public class EntityDataSerializers {
    /**
     * These write, read and copy nothing; vanilla's serialize their values.
     */
    public static final EntityDataSerializer<BlockPos> f_135038_ = new EntityDataSerializer<>() {
    };
    public static final EntityDataSerializer<ItemStack> f_135033_ = new EntityDataSerializer<>() {
    };
    public static final EntityDataSerializer<CompoundTag> f_135042_ = new EntityDataSerializer<>() {
    };
}
