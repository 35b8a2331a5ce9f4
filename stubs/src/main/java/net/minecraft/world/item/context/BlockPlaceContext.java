// Stand-in for Minecraft's BlockPlaceContext: the block goes beside the clicked face unless the clicked block is air.
package net.minecraft.world.item.context;

import net.minecraft.core.BlockPos;

public class BlockPlaceContext extends UseOnContext {
    private final BlockPos placeAt;

    public BlockPlaceContext(UseOnContext context) {
        super(context.m_43725_(), context.m_43723_(), context.m_43724_(), context.m_43722_(), context.m_43718_());
        BlockPos clicked = context.m_8083_();
        placeAt = m_43725_().m_8055_(clicked).m_60795_() ? clicked : clicked.m_121945_(context.m_43719_());
    }

    @Override
    public BlockPos m_8083_() {
        return placeAt;
    }

    public boolean m_7059_() {
        // Only air is free here; Minecraft also places into replaceable blocks.
        return m_43725_().m_8055_(placeAt).m_60795_();
    }
}
