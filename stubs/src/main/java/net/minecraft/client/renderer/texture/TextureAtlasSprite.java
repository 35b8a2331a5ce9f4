// Stand-in for Minecraft's TextureAtlasSprite: a named image in an atlas.
package net.minecraft.client.renderer.texture;

import net.minecraft.resources.ResourceLocation;

public record TextureAtlasSprite(ResourceLocation m_245424_) {
}
