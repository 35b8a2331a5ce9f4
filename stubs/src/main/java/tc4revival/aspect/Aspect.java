// Stand-in for the host mod's Aspect: an aspect's tag, colour and the two aspects it is made of (none for the six
// primal ones), and its icon.
package tc4revival.aspect;

import java.util.List;

import net.minecraft.resources.ResourceLocation;

public record Aspect(String tag, int color, List<String> components) {
    public Aspect(String tag, int color) {
        this(tag, color, List.of());
    }

    public boolean isPrimal() {
        return TCAspects.catalog().primals().contains(this);
    }

    public ResourceLocation texture() {
        return new ResourceLocation("thaumcraft", "textures/aspects/" + tag + ".png");
    }
}
