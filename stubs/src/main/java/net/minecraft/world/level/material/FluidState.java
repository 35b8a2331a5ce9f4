// Stand-in for Minecraft's FluidState: the fluid at a position, whether it is a source and whether it is water (the
// fluid does not flow in the stand-in).
package net.minecraft.world.level.material;

import net.minecraft.tags.FluidTags;
import net.minecraft.tags.TagKey;

public class FluidState {
    public static final FluidState EMPTY = new FluidState(false, false);
    private final boolean source, water;

    public FluidState(boolean source, boolean water) {
        this.source = source;
        this.water = water;
    }

    public boolean m_76178_() {
        // Only the EMPTY instance counts as empty here. Minecraft asks the fluid type.
        return this == EMPTY;
    }

    public boolean m_76170_() {
        return source;
    }

    /** Whether the fluid is in the tag: water is in the water tag; the empty fluid is in none. */
    public boolean m_205070_(TagKey<Fluid> tag) {
        return water && tag == FluidTags.f_13131_;
    }
}
