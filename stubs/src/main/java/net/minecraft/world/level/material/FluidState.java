// Stand-in for Minecraft's FluidState: the fluid at a position; the stand-in's levels hold none.
package net.minecraft.world.level.material;

import net.minecraft.tags.TagKey;

public class FluidState {
    public static final FluidState EMPTY = new FluidState();

    public boolean m_76178_() {
        return true;
    }

    /** Whether the fluid is in the tag; the empty fluid is in none. */
    public boolean m_205070_(TagKey<Fluid> tag) {
        return false;
    }
}
