// Stand-in for Forge's FluidUtil: no stand-in item holds a fluid, so no stack contains one.
package net.minecraftforge.fluids;

import java.util.Optional;

import net.minecraft.world.item.ItemStack;

public class FluidUtil {
    public static Optional<FluidStack> getFluidContained(ItemStack stack) {
        // Always empty here, whatever the stack; Forge reads the stack's fluid handler capability.
        return Optional.empty();
    }
}
