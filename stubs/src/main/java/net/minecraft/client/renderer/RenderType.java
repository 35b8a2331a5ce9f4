// Stand-in for Minecraft's RenderType: a named draw state (vertex format, mode, set-up and clearing). Those the
// stand-in makes with a texture bind it as shader texture 0 on set-up; two of them with the same name and texture are
// the same type.
package net.minecraft.client.renderer;

import java.util.Objects;

import com.mojang.blaze3d.systems.RenderSystem;
import com.mojang.blaze3d.vertex.DefaultVertexFormat;
import com.mojang.blaze3d.vertex.VertexFormat;

import net.minecraft.resources.ResourceLocation;

public class RenderType extends RenderStateShard {
    private final VertexFormat format;
    private final VertexFormat.Mode mode;
    private final int bufferSize;
    private final ResourceLocation texture;

    public RenderType(String name, VertexFormat format, VertexFormat.Mode mode, int bufferSize, boolean affectsCrumbling,
            boolean sortOnUpload, Runnable setup, Runnable clear) {
        // The affectsCrumbling and sortOnUpload flags are dropped.
        this(name, format, mode, bufferSize, null, setup, clear);
    }

    /** Quads drawn with the texture (none: drawn from sprites that have no file of their own). */
    public RenderType(String name, ResourceLocation texture) {
        this(name, DefaultVertexFormat.f_85820_, VertexFormat.Mode.QUADS, 256, texture, () -> RenderSystem.setShaderTexture(0, texture), () -> {
        });
    }

    private RenderType(String name, VertexFormat format, VertexFormat.Mode mode, int bufferSize, ResourceLocation texture, Runnable setup,
            Runnable clear) {
        super(name, setup, clear);
        this.format = format;
        this.mode = mode;
        this.bufferSize = bufferSize;
        this.texture = texture;
    }

    public String name() {
        return f_110133_;
    }

    /** The texture the stand-in made it with, if any. */
    public ResourceLocation texture() {
        return texture;
    }

    public VertexFormat m_110508_() {
        return format;
    }

    public VertexFormat.Mode m_173186_() {
        return mode;
    }

    public int m_110507_() {
        return bufferSize;
    }

    /**
     * Each factory call here makes a new object, so textured types compare by name and texture;
     * Minecraft's caches its textured types, so the same texture gives the same object.
     */
    @Override
    public boolean equals(Object other) {
        return this == other || texture != null && other instanceof RenderType type && type.getClass() == getClass()
            && f_110133_.equals(type.f_110133_) && texture.equals(type.texture);
    }

    @Override
    public int hashCode() {
        return texture == null ? System.identityHashCode(this) : Objects.hash(f_110133_, texture);
    }

    /** Translucent blocks, from the block atlas. */
    public static RenderType m_110466_() {
        return new RenderType("translucent", new ResourceLocation("textures/atlas/blocks.png"));
    }

    public static RenderType m_110446_(ResourceLocation texture) {
        return new RenderType("entity_solid", texture);
    }

    public static RenderType m_110458_(ResourceLocation texture) {
        return new RenderType("entity_cutout_no_cull", texture);
    }

    public static RenderType m_110473_(ResourceLocation texture) {
        return new RenderType("entity_translucent", texture);
    }
}
