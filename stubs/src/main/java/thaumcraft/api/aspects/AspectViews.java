// Stand-in for the host API's AspectViews: how an aspect is shown (its name, capitalised from its tag; its icon and
// colour).
package thaumcraft.api.aspects;

import net.minecraft.resources.ResourceLocation;

import tc4revival.aspect.Aspect;

public class AspectViews {
    public record Display(String displayName, ResourceLocation texture, int color) {
    }

    public static Display display(Aspect aspect) {
        return new Display(Character.toUpperCase(aspect.tag().charAt(0)) + aspect.tag().substring(1), aspect.texture(), aspect.color());
    }
}
