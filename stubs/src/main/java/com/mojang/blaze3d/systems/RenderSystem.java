// Stand-in for Mojang's RenderSystem: the draw state that render types set up (the shader and the shader textures)
// and the blend switches the mod calls (draws are recorded, not blended); nothing reaches a GPU.
package com.mojang.blaze3d.systems;

import java.util.function.Supplier;

import net.minecraft.client.renderer.ShaderInstance;
import net.minecraft.resources.ResourceLocation;

public class RenderSystem {
    private static Supplier<ShaderInstance> shader = () -> null;
    private static final ResourceLocation[] TEXTURES = new ResourceLocation[12];

    public static void setShader(Supplier<ShaderInstance> supplier) {
        shader = supplier;
    }

    public static ShaderInstance getShader() {
        return shader.get();
    }

    public static void setShaderTexture(int unit, ResourceLocation texture) {
        TEXTURES[unit] = texture;
    }

    /** The texture bound to the unit. */
    public static ResourceLocation shaderTexture(int unit) {
        return TEXTURES[unit];
    }

    /**
     * This is empty here, unlike Mojang's RenderSystem, which enables GL blending;
     * defaultBlendFunc sets no blend function either.
     */
    public static void enableBlend() {
    }

    public static void defaultBlendFunc() {
    }
}
