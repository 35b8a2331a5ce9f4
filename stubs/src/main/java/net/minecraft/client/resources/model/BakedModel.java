// Stand-in for Minecraft's BakedModel: a block's model, here the shape it is drawn as.
package net.minecraft.client.resources.model;

import net.minecraft.client.model.geom.ModelPart;

public record BakedModel(ModelPart shape) {
}
