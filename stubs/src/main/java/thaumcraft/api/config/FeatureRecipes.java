// Stand-in for the host API's FeatureRecipes: recipe conditions whose answer waits until the configs are loaded.
package thaumcraft.api.config;

import java.util.LinkedHashSet;
import java.util.Set;

import net.minecraft.resources.ResourceLocation;

public class FeatureRecipes {
    private static final Set<ResourceLocation> DEFERRED = new LinkedHashSet<>();

    public static void deferCondition(ResourceLocation condition) {
        DEFERRED.add(condition);
    }
}
