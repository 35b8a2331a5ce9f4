// Stand-in for Minecraft's FluidState: the fluid in a block, which is the liquid block's own or none.
package net.minecraft.world.level.material;

import net.minecraft.world.level.block.Block;

public record FluidState(Block liquid) {
    public boolean m_76178_() {
        return liquid == null;
    }
}
