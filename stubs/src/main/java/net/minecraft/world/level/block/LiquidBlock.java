// Stand-in for Minecraft's LiquidBlock: a fluid's block, level 0 its source and 1 to 15 flowing, holding water or
// another fluid; nothing collides with it (the fluid itself does not flow in the stand-in).
package net.minecraft.world.level.block;

import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.IntegerProperty;
import net.minecraft.world.level.material.FluidState;

public class LiquidBlock extends Block {
    public static final IntegerProperty f_54688_ = IntegerProperty.m_61631_("level", 0, 15);
    private final boolean water;

    public LiquidBlock(Properties properties) {
        this(false, properties);
    }

    public LiquidBlock(boolean water, Properties properties) {
        super(properties.m_60910_());
        this.water = water;
    }

    @Override
    protected void m_7926_(StateDefinition.Builder<Block, BlockState> builder) {
        builder.m_61104_(f_54688_);
    }

    @Override
    public FluidState m_5888_(BlockState state) {
        // Only whether it is a source and whether it is water are kept; vanilla also derives the
        // flowing amount from the level.
        return new FluidState(state.m_61143_(f_54688_) == 0, water);
    }
}
