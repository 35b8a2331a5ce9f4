// Stand-in for Forge's IClientFluidTypeExtensions: how the client draws a fluid (no stand-in fluid has a texture).
package net.minecraftforge.client.extensions.common;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.material.Fluid;
import net.minecraftforge.fluids.FluidStack;

public interface IClientFluidTypeExtensions {
    IClientFluidTypeExtensions DEFAULT = new IClientFluidTypeExtensions() { };

    static IClientFluidTypeExtensions of(Fluid fluid) {
        // Every fluid gets DEFAULT here; Forge asks the fluid's type.
        return DEFAULT;
    }

    default ResourceLocation getStillTexture(FluidStack stack) {
        return null;
    }
}
