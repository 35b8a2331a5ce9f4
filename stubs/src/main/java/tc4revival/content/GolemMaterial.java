// Stand-in for the host mod's golem materials: the stats each gives its golems.
package tc4revival.content;

import net.minecraft.resources.ResourceLocation;

import thaumcraft.api.golems.GolemApi;

public enum GolemMaterial {
    WOOD(new GolemApi.Material(20, 6, 0.35f, false, 1, 8, 75, 1, false, new ResourceLocation("thaumcraft", "textures/models/golem_wood.png")));

    private final GolemApi.Material properties;

    GolemMaterial(GolemApi.Material properties) {
        this.properties = properties;
    }

    public GolemApi.Material properties() {
        return properties;
    }
}
