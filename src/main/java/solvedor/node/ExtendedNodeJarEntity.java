/*
 * Node jar entity that keeps a Gadomancy compound beside the base jar contents. It saves the
 * compound under "Gadomancy", writes it into items built by asItem, and passes it to the node
 * released by a wand.
 */
package solvedor.node;

import solvedor.Gadomancy;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.block.state.BlockState;

import tc4revival.content.AuraNodeBlockEntity;
import tc4revival.content.NodeJarBlockEntity;

public class ExtendedNodeJarEntity extends NodeJarBlockEntity {
    public CompoundTag extension = new CompoundTag();
    public ExtendedNodeJarEntity(BlockPos pos, BlockState state) { super(Gadomancy.EXTENDED_JAR_BE.get(), pos, state); }
    @Override protected void m_183515_(CompoundTag tag) { super.m_183515_(tag); tag.m_128365_("Gadomancy", extension.m_6426_()); }
    @Override public void m_142466_(CompoundTag tag) { super.m_142466_(tag); extension = tag.m_128469_("Gadomancy").m_6426_(); }
    public ItemStack asItem() {
        // The item tag is the jar contents plus a copy of the extension, under the same key the
        // block reads back when the jar is placed.
        ItemStack stack = new ItemStack(Gadomancy.EXTENDED_JAR_ITEM.get()); CompoundTag tag = contents().write();
        tag.m_128365_("Gadomancy", extension.m_6426_()); stack.m_41751_(tag); return stack;
    }
    @Override public net.minecraft.world.InteractionResult onWandUseFirst(ItemStack wand, UseOnContext context) {
        // Copied before the base call, because after a successful use an aura node entity may
        // occupy this position instead of the jar.
        CompoundTag keep = extension.m_6426_(); var result = super.onWandUseFirst(wand, context);
        // Conversion happens only when the result consumes the action and an aura node now stands
        // at this position.
        if (result.m_19077_() && f_58857_ instanceof ServerLevel server && server.m_7702_(f_58858_) instanceof AuraNodeBlockEntity) {
            ExtendedNodeEntity node = ExtendedNodeEntity.convert(server, f_58858_);
            // Type and Growth from the kept compound restore the node's extension and growth
            // state.
            if (node != null) { node.extension = keep.m_128461_("Type"); node.growth.load(keep.m_128469_("Growth")); node.sync(); }
        }
        return result;
    }
}
