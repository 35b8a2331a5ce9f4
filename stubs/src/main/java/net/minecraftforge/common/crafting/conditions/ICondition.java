// Stand-in for Forge's ICondition: a condition a data file (a recipe) may be loaded under.
package net.minecraftforge.common.crafting.conditions;

import net.minecraft.resources.ResourceLocation;

public interface ICondition {
    ResourceLocation getID();

    boolean test(IContext context);

    /** What a condition may ask about the data being loaded; the stand-in's conditions ask nothing. */
    interface IContext {
        IContext EMPTY = new IContext() {
        };
    }
}
