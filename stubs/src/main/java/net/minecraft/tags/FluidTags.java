// Stand-in for Minecraft's FluidTags: the fluid tags the mod names.
package net.minecraft.tags;

import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.material.Fluid;

public class FluidTags {
    public static final TagKey<Fluid> f_13131_ = new TagKey<>(ResourceKey.<Fluid>m_135788_(new ResourceLocation("fluid")), new ResourceLocation("water"));
}
