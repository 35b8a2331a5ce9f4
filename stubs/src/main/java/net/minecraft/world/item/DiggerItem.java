// Stand-in for Minecraft's DiggerItem: a tool that digs the blocks of its tag at its speed, harvests them, and wears
// by one for each block with hardness it breaks (the tier's level is not modelled).
package net.minecraft.world.item;

import net.minecraft.core.BlockPos;
import net.minecraft.tags.TagKey;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;

public class DiggerItem extends Item {
    private final float speed;
    private final TagKey<Block> blocks;

    public DiggerItem(float speed, TagKey<Block> blocks, Properties properties) {
        super(properties);
        this.speed = speed;
        this.blocks = blocks;
    }

    @Override
    public float m_8102_(ItemStack stack, BlockState state) {
        return state.m_204336_(blocks) ? speed : 1;
    }

    @Override
    public boolean m_8096_(BlockState state) {
        return state.m_204336_(blocks);
    }

    @Override
    public boolean m_6813_(ItemStack stack, Level level, BlockState state, BlockPos pos, LivingEntity miner) {
        // The break callback does nothing in this stub; Minecraft's tools broadcast the main-hand
        // break event there.
        if (!level.f_46443_ && state.m_60800_(level, pos) != 0) stack.m_41622_(1, miner, broken -> { });
        return true;
    }
}
