/*
 * Node jar block that reuses the plain jar's name and carries extra Gadomancy data. Placement
 * copies the item's "Gadomancy" tag into the jar entity, and drops come only from that entity.
 */
package solvedor.node;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.storage.loot.LootParams;
import net.minecraft.world.level.storage.loot.parameters.LootContextParams;

import tc4revival.content.NodeJarBlock;
import tc4revival.content.TCArcane;

public class ExtendedNodeJarBlock extends NodeJarBlock {
    @Override public String m_7705_() { return TCArcane.NODE_JAR.get().m_7705_(); }
    @Override public BlockEntity m_142194_(BlockPos pos, BlockState state) { return new ExtendedNodeJarEntity(pos, state); }
    @Override public void m_6402_(Level level, BlockPos pos, BlockState state, LivingEntity placer, ItemStack stack) {
        super.m_6402_(level, pos, state, placer, stack);
        // Applies only when the stack has a tag; a missing subtag yields an empty compound, and a
        // copy is stored so the jar and the item do not share it.
        if (level.m_7702_(pos) instanceof ExtendedNodeJarEntity jar && stack.m_41782_()) jar.extension = stack.m_41783_().m_128469_("Gadomancy").m_6426_();
    }
    @Override public List<ItemStack> m_49635_(BlockState state, LootParams.Builder parameters) {
        var tile = parameters.m_287159_(LootContextParams.f_81462_);
        // Drops one item from asItem when the jar's drop flag is set; otherwise, or without a jar
        // entity, nothing drops.
        return tile instanceof ExtendedNodeJarEntity jar && jar.drop ? List.of(jar.asItem()) : List.of();
    }
}
