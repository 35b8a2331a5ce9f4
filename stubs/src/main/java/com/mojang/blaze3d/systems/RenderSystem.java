// Stand-in for Mojang's RenderSystem: the blend switches the mod calls; draws are recorded, not blended, so they keep nothing.
package com.mojang.blaze3d.systems;

public class RenderSystem {
    public static void enableBlend() {
    }

    public static void defaultBlendFunc() {
    }
}
