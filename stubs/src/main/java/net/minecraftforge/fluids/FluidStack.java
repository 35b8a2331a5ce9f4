// Stand-in for Forge's FluidStack: a fluid and an amount.
package net.minecraftforge.fluids;

import net.minecraft.world.level.material.Fluid;

public class FluidStack {
    /**
     * EMPTY holds a null fluid here, so its getFluid gives null; Forge's gives Fluids.EMPTY for
     * any empty stack.
     */
    public static final FluidStack EMPTY = new FluidStack(null, 0);
    private final Fluid fluid;
    private final int amount;

    public FluidStack(Fluid fluid, int amount) {
        this.fluid = fluid;
        this.amount = amount;
    }

    public Fluid getFluid() { return fluid; }
    public int getAmount() { return amount; }
    public boolean isEmpty() { return fluid == null || amount <= 0; }
}
